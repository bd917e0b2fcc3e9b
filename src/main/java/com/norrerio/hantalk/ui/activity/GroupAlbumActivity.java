/*
 * Shows a group's media in a three-column grid. onCreate hands the intent's groupId and attachment
 * list to the presenter, which is given this activity as its View. Each loadData call fetches one
 * page at mOffset, appends it to the adapter and updates mHasMore. The scroll listener asks for
 * the next page only when the last cell is visible, the last page was full, and no request is in
 * flight.
 */
package com.norrerio.hantalk.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.norrerio.hantalk.R;
import com.norrerio.hantalk.network.RetrofitSubscriber;
import com.norrerio.hantalk.network.api.GroupService;
import com.norrerio.hantalk.network.bean.FileInfo;
import com.norrerio.hantalk.network.bean.GetGroupFilesResponse;
import com.norrerio.hantalk.ui.adapter.GroupAlbumListAdapter;
import com.norrerio.hantalk.ui.dialog.DialogManager;
import com.norrerio.hantalk.ui.presenter.GroupAlbumPresenter;
import com.norrerio.hantalk.util.ToastUtils;

import java.util.ArrayList;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Grid of a group's images and videos. Given "attachments" it shows those; given only "groupId"
 * it loads the group's media page by page as the grid reaches its end.
 */
public class GroupAlbumActivity extends BaseActivity implements GroupAlbumPresenter.View {
    private static final String TAG = "GroupAlbumActivity";
    /**
     * Page size, and also the test for more: a page of 60 items means another may follow.
     */
    private static final int LIMIT = 60;

    private RecyclerView mRecyclerView;
    private GroupAlbumListAdapter mAdapter;
    private GroupAlbumPresenter mPresenter;

    private String mGroupId;
    /**
     * Number of items loaded so far, used as the next page's offset.
     */
    private int mOffset;
    /**
     * Stays false until a full page arrives, so scrolling never starts loading on its own.
     */
    private boolean mHasMore;
    /**
     * True while a request is in flight, so repeated onScrolled calls do not send duplicate
     * requests.
     */
    private boolean mListLock;

    @Override
    protected String getActivityName() {
        return TAG;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mGroupId = getIntent().getStringExtra("groupId");
        dialog = DialogManager.buildProgressDialog(this, subscriptions);
        setContentView(R.layout.a_group_album);
        enableHomeUp();
        setTitle(R.string.album);
        mPresenter = new GroupAlbumPresenter(this);
        mAdapter = new GroupAlbumListAdapter();
        final GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        mRecyclerView = findViewById(R.id.a_group_album_recyclerview);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Fires once the last adapter position is visible, for example item 59 of 60.
                if (mHasMore && !mListLock && layoutManager.findLastVisibleItemPosition() == mAdapter.getItemCount() - 1) {
                    loadData(mGroupId);
                }
            }
        });
        mPresenter.validate(mGroupId, (ArrayList<FileInfo>) getIntent().getSerializableExtra("attachments"));
    }

    @Override
    public void loadData(String groupId) {
        mListLock = true;
        showLoading();
        // Asks for both media types as one comma-joined value, "image,video". Work runs on a new
        // thread and callbacks come back on the main thread, where the adapter and dialog are
        // touched.
        retrofit.create(GroupService.class).getGroupFiles(groupId, mOffset, LIMIT, String.format("%s,%s", "image", "video"))
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RetrofitSubscriber<GetGroupFilesResponse>() {
                    @Override
                    public void onError(String code, String message) {
                        // Unlocking lets the next scroll try again; an empty code shows nothing
                        // beyond closing the dialog.
                        mListLock = false;
                        hideLoading();
                        if (!TextUtils.isEmpty(code)) {
                            showToast(message);
                        }
                    }

                    @Override
                    public void onSuccess(GetGroupFilesResponse response) {
                        // A full page means there may be more.
                        mHasMore = response.data.list.size() >= LIMIT;
                        // Example: a first page of 60 gives mHasMore true and mOffset 60; a second
                        // page of 25 gives false and 85, which ends scroll loading.
                        mOffset += response.data.list.size();
                        drawAttachments(response.data.list);
                        mListLock = false;
                        hideLoading();
                    }
                });
    }

    @Override
    public void drawAttachments(ArrayList<FileInfo> attachments) {
        // Appends rather than replaces, so each page extends the grid; a full refresh follows.
        mAdapter.addAll(attachments);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void finishActivity() {
        finish();
    }

    @Override
    public void showLoading() {
        dialog.show();
    }

    @Override
    public void hideLoading() {
        dialog.dismiss();
    }

    @Override
    public void showToast(String text) {
        ToastUtils.show(text);
    }
}
