/*
 * Shows a list of profile background images in a three-column grid. Tapping an image sends its
 * position through GalleryClickEvent and closes the screen. On first creation the list comes from
 * the launching intent; after recreation it comes from the saved state. Both use the key
 * "profileBgImages", and onSaveInstanceState writes the list back under that key. onCreate reads
 * the list before filling the adapter, and the empty text is shown only when the adapter has no
 * items.
 */
package com.norrerio.hantalk.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.norrerio.hantalk.R;
import com.norrerio.hantalk.event.GalleryClickEvent;
import com.norrerio.hantalk.network.bean.ProfileBgInfo;
import com.norrerio.hantalk.ui.adapter.ProfileAlbumListAdapter;
import com.norrerio.hantalk.ui.widget.RecyclerItemClickListener;

import java.util.ArrayList;

public class ProfileAlbumActivity extends BaseActivity implements RecyclerItemClickListener.OnItemClickListener {
    private static final String TAG = "ProfileAlbumActivity";

    @BindView(R.id.a_gallery_coordinatorlayout)
    CoordinatorLayout mCoordinatorLayout;
    @BindView(R.id.a_gallery_toolbar)
    Toolbar mToolbar;
    @BindView(R.id.a_gallery_recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.a_gallery_tv_empty)
    TextView mTvEmpty;

    private ArrayList<ProfileBgInfo> mImages;

    private ProfileAlbumListAdapter mAdapter;

    @Override
    protected String getActivityName() {
        return TAG;
    }

    private void getExtras(Bundle savedInstanceState) {

        if (savedInstanceState == null) {
            mImages = (ArrayList<ProfileBgInfo>) getIntent().getSerializableExtra("profileBgImages");
        } else {
            mImages = (ArrayList<ProfileBgInfo>) savedInstanceState.getSerializable("profileBgImages");
        }

        // A missing extra or saved entry becomes an empty list, so the adapter and the saved state
        // never receive null.
        if(mImages == null) {
            mImages = new ArrayList<>();
        }

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // mImages must be set here, before it is added to the adapter further down.
        getExtras(savedInstanceState);

        setContentView(R.layout.a_gallery);

        setSupportActionBar(mToolbar);
        enableHomeUp();
        setTitle(R.string.show_collection);

        RecyclerItemClickListener onTouchItemListener = new RecyclerItemClickListener(this, mRecyclerView);
        onTouchItemListener.setOnItemClickListener(this);

        mRecyclerView.addOnItemTouchListener(onTouchItemListener);
        mRecyclerView.setHasFixedSize(true);

        // The 3 sets the number of columns, so positions 0 to 2 form the first row.
        GridLayoutManager irvLayoutManager = new GridLayoutManager(this, 3);
        mRecyclerView.setLayoutManager(irvLayoutManager);
        mAdapter = new ProfileAlbumListAdapter();
        mAdapter.addAll(mImages);

        mRecyclerView.setAdapter(mAdapter);

        // With an empty list the count is 0 and the empty text is shown; with, say, 5 images the
        // text is hidden.
        mTvEmpty.setVisibility(mAdapter.getItemCount() > 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saving the list lets getExtras restore it after recreation instead of reading the intent
        // again.
        outState.putSerializable("profileBgImages", mImages);
    }

    @Override
    public void onItemClick(View view, int position) {
        // Sends the adapter position: with 3 columns, the second cell of the second row is
        // position 4.
        GalleryClickEvent.getInstance().sendEvent(position);
        finish();
    }
}
