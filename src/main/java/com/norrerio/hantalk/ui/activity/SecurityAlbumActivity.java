/*
 * Shows a list of image strings in a three-column grid, with a text view that appears only when
 * the list is empty. Tapping a cell sends its position through GalleryClickEvent and closes the
 * screen. The list arrives in the launching intent under "guideImages" and is saved to the
 * instance state under the same key, so a recreated activity rebuilds the same grid.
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
import com.norrerio.hantalk.ui.adapter.SecurityAlbumListAdapter;
import com.norrerio.hantalk.ui.widget.RecyclerItemClickListener;

import java.util.ArrayList;

public class SecurityAlbumActivity extends BaseActivity implements RecyclerItemClickListener.OnItemClickListener {

    private static final String TAG = "SecurityAlbumActivity";

    private SecurityAlbumListAdapter mAdapter;
    private ArrayList<String> mImages;

    @BindView(R.id.a_gallery_coordinatorlayout)
    CoordinatorLayout mCoordinatorLayout;

    @BindView(R.id.a_gallery_toolbar)
    Toolbar mToolbar;

    @BindView(R.id.a_gallery_recyclerview)
    RecyclerView mRecyclerView;

    @BindView(R.id.a_gallery_tv_empty)
    TextView mTvEmpty;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getExtras(savedInstanceState);

        // The bound views are used only after the layout has been set.
        setContentView(R.layout.a_gallery);

        setSupportActionBar(mToolbar);
        enableHomeUp();
        setTitle(R.string.show_collection);

        RecyclerItemClickListener recyclerItemClickListener = new RecyclerItemClickListener(this, mRecyclerView);
        recyclerItemClickListener.setOnItemClickListener(this);
        mRecyclerView.addOnItemTouchListener(recyclerItemClickListener);
        mRecyclerView.setHasFixedSize(true);
        // The grid has three columns. For example, 7 images fill two full rows and one cell of a
        // third.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mAdapter = new SecurityAlbumListAdapter();
        mAdapter.addAll(mImages);
        mRecyclerView.setAdapter(mAdapter);
        // The empty text shows only when the adapter has no items, for example when no list was
        // passed in.
        mTvEmpty.setVisibility((mAdapter.getItemCount() > 0) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onItemClick(View view, int position) {
        // The tapped position is sent to listeners, and finish returns to the previous screen.
        GalleryClickEvent.getInstance().sendEvent(position);

        finish();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Written under the same key that getExtras reads back when the activity is recreated.
        outState.putStringArrayList("guideImages", mImages);
    }

    @Override
    protected String getActivityName() {
        return TAG;
    }

    /**
     * Saved state takes precedence over the intent. A missing list in either becomes an empty
     * list, so the adapter fill and the state save always get a non-null list.
     */
    private void getExtras(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            mImages = getIntent().getStringArrayListExtra("guideImages");
        } else {
            mImages = savedInstanceState.getStringArrayList("guideImages");
        }

        if (mImages == null) {
            mImages = new ArrayList<>();
        }
    }
}
