/*
 * Shows the files of one talk or one group in a pull-to-refresh list that loads more pages while
 * scrolling, and lets the user preview or download a tapped file. The mode and ids come from the
 * launching intent, or from the saved bundle on recreation. loadTalkFile and loadGroupFile
 * implement TalkFilePresenter.View, and the scroll listener also calls them directly. Both page by
 * mOffset, append to one shared adapter and clear mListLock, which the scroll listener sets before
 * it asks for the next page. mDownloadFile carries the tapped file from the item dialog to the
 * preview, viewer or download step, and to the permission callback.
 */
package com.norrerio.hantalk.ui.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.norrerio.hantalk.R;
import com.norrerio.hantalk.bean.DownloadFile;
import com.norrerio.hantalk.event.ModifyChatEvent;
import com.norrerio.hantalk.network.RetrofitSubscriber;
import com.norrerio.hantalk.network.api.ChatService;
import com.norrerio.hantalk.network.api.GroupService;
import com.norrerio.hantalk.network.bean.ChatMessageInfo;
import com.norrerio.hantalk.network.bean.FileInfo;
import com.norrerio.hantalk.network.bean.GetChatMessagesResponse;
import com.norrerio.hantalk.network.bean.GetGroupFilesResponse;
import com.norrerio.hantalk.network.bean.GetPreviewResponse;
import com.norrerio.hantalk.realm.RealmHelper;
import com.norrerio.hantalk.receiver.DownloadReceiver;
import com.norrerio.hantalk.ui.adapter.TalkFileListAdapter;
import com.norrerio.hantalk.ui.presenter.TalkFilePresenter;
import com.norrerio.hantalk.ui.widget.RecyclerItemClickListener;
import com.norrerio.hantalk.util.DownloadUtils;
import com.norrerio.hantalk.util.FileUtils;
import com.norrerio.hantalk.util.PermissionUtils;
import com.norrerio.hantalk.util.SnackbarUtils;
import com.norrerio.hantalk.util.ToastUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TalkFileActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,
        TalkFilePresenter.View, RecyclerItemClickListener.OnItemClickListener {

    /**
     * TAG is also the value returned by getActivityName.
     */
    private static final String TAG = "TalkFileActivity";
    /** 그룹파일 과 톡파일을 구분하기 위한 */
    public static final String TYPE_FILE_GROUP = "typeFileGroup";
    /**
     * mType is compared only against TYPE_FILE_GROUP, so any other value, this one included, runs
     * the talk-mode branches.
     */
    public static final String TYPE_FILE_TALK = "typeFileTalk";

    @BindView(R.id.a_talk_file_coordinatorlayout)
    CoordinatorLayout mCoordinatorLayout;
    @BindView(R.id.a_talk_swiperefreshlayout)
    SwipeRefreshLayout    mSwipeRefreshLayout;
    @BindView(R.id.a_talk_file_recyclerview)
    RecyclerView          mRecyclerView;
    /** 데이터가 없을시에 보여지는 TextView */
    @BindView(R.id.a_talk_file_tv_empty)
    TextView              mTvEmpty;

    /**
     * The adapter holds ChatMessageInfo items in both modes, so group files are converted into
     * that type before they are added.
     */
    TalkFileListAdapter                        mAdapter;
    /**
     * This is set by onItemClick and read by the dialog actions. It stays set when storage
     * permission is missing, so onRequestPermissionsResult can start the same download after a
     * grant.
     */
    private DownloadFile                       mDownloadFile;
    /** 톡 정보 */
    String                                     mChatId;
    /**
     * This is read from the "viewerType" key. It must not be null, because onCreate and the scroll
     * listener call equals on it.
     */
    private String                             mType;
    private String                             mGroupId;
    private GroupService mGroupApi;
    private ChatService  mChatApi;

    /** 그룹 파일리스트 */
    ArrayList<ChatMessageInfo> mGroupFileList;

    /** 리스트 로딩에 필요한 변수들 */
    int     mOffset = 0;
    /**
     * This is true while a page request started by scrolling is in flight. The success and error
     * callbacks of both loaders reset it to false.
     */
    boolean mListLock;
    /**
     * This is true when the last page came back full, so another page may exist.
     */
    boolean mHasMore;

    private TalkFilePresenter mPresenter;

    /** 톡 파일을 불러온다. */
    @Override
    public void loadTalkFile(String source) {
        // Requests up to 21 talk files starting at mOffset. The request runs on a new thread, and
        // its result is delivered on the main thread. bindToLifecycle ties the subscription to
        // this activity's lifecycle. source is used only when the chat turns out to be gone.
        showLoading();
        mChatApi.getTalkFiles(mChatId, mOffset, 21, "file", "date:-1")
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RetrofitSubscriber<GetChatMessagesResponse>() {
                    @Override
                    public void onError(String code, String message) {
                        // An empty code means no server error code came back. It is reported as a
                        // network failure, with a snackbar that retries the request.
                        if (TextUtils.isEmpty(code)) {
                            SnackbarUtils.show(mCoordinatorLayout, R.string.message_network_fail,
                                    R.string.retry, v -> loadTalkFile(mChatId));
                        } else {
                            switch (code) {
                                case "NOT_FOUND_CHAT":
                                case "NOT_JOINED_USER_CHAT":
                                    // The talk is no longer usable, so in one Realm transaction
                                    // its local record is deleted, a ModifyChatEvent is sent with
                                    // source, every TalkDetailActivity is finished, and so is this
                                    // one.
                                    realm.executeTransaction(realm -> {
                                        RealmHelper.getInstance().getTalk(realm, mChatId).deleteFromRealm();
                                        ModifyChatEvent.getInstance().sendEvent(source);

                                        ActivityManager.getInstance().finishAllActivityOfTag(TalkDetailActivity.class.getSimpleName());
                                        finish();
                                    });
                                    break;
                            }

                            // The server message is shown as a toast for every non-empty code,
                            // including the codes that closed the screen.
                            showToast(message);
                        }

                        // Unlock recyclerview
                        mListLock = false;
                        hideLoading();
                    }

                    @Override
                    public void onSuccess(GetChatMessagesResponse response) {
                        // Example: at offset 0, a page of 21 sets mHasMore to true and mOffset to
                        // 21. A next page of 5 sets mHasMore to false and mOffset to 26.
                        int lastIndexData = response.data.list.size();
                        mHasMore = lastIndexData >= 21;
                        mOffset = mOffset + lastIndexData;

                        // An empty page leaves the adapter untouched, so the empty text below then
                        // depends only on items from earlier pages.
                        if (lastIndexData > 0) {
                            mAdapter.addAll(response.data.list);
                            mAdapter.notifyDataSetChanged();
                        }

                        // The empty text is visible only while the adapter holds no items.
                        mTvEmpty.setVisibility(mAdapter.getItemCount() > 0 ? View.GONE : View.VISIBLE);
                        mListLock = false;
                        hideLoading();
                    }
                });
    }

    /** 그룹 파일을 불러온다. */
    @Override
    public void loadGroupFile(String source) {
        // Group pages hold up to 20 files, so a page counts as full at 20 here, not at 21 as in
        // talk mode. mGroupApi and mGroupFileList exist only in group mode, so this must be called
        // only then.
        showLoading();
        mGroupApi.getGroupFiles(mGroupId, mOffset, 20, "file")
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RetrofitSubscriber<GetGroupFilesResponse>() {
                    @Override
                    public void onError(String code, String message) {
                        if (TextUtils.isEmpty(code)) {
                            SnackbarUtils.show(mCoordinatorLayout, R.string.message_network_fail, R.string.retry, v -> loadGroupFile(source));
                        } else {
                            switch (code) {
                                case "NOT_FOUND_GROUP":
                                case "NOT_JOINED_GROUP":
                                    // A missing group, or one the user is not in, just closes the
                                    // screen, with no local cleanup. The toast below is still
                                    // shown.
                                    finish();
                                    break;
                            }
                            showToast(message);
                        }

                        // Unlock recyclerview
                        mListLock = false;
                        hideLoading();
                    }

                    @Override
                    public void onSuccess(GetGroupFilesResponse response) {
                        // Example: at offset 0, a page of 20 sets mOffset to 20 and mHasMore to
                        // true. A next page of 7 sets mOffset to 27 and mHasMore to false.
                        int lastIndexData = response.data.list.size();
                        mHasMore = lastIndexData >= 20;
                        mOffset = mOffset + lastIndexData;

                        if (lastIndexData > 0) {
                            // 이번 페이지의 파일만 어댑터에 추가한다.
                            mGroupFileList.clear();
                            for (FileInfo fileInfo : response.data.list) {
                                // Each FileInfo is copied into a ChatMessageInfo. This lets the
                                // adapter and onItemClick read attachment, viewName and mime in
                                // the same way in both modes.
                                ChatMessageInfo messageInfo = new ChatMessageInfo();
                                messageInfo.attachment = fileInfo.name;
                                messageInfo.viewName = fileInfo.viewName;
                                messageInfo.mime = fileInfo.mime;
                                messageInfo.date = fileInfo.date;
                                mGroupFileList.add(messageInfo);
                            }

                            mAdapter.addAll(mGroupFileList);
                            mAdapter.notifyDataSetChanged();
                        }

                        mTvEmpty.setVisibility(mAdapter.getItemCount() > 0 ? View.GONE : View.VISIBLE);
                        mListLock = false;
                        hideLoading();
                    }
                });
    }

    @Override
    public void onRefresh() {
        // The offset is reset and the list emptied before the reload, so the first page starts at
        // 0 and is not appended to old items. mHasMore and mListLock are left as they are here.
        mOffset = 0;
        mAdapter.clear();
        mAdapter.notifyDataSetChanged();
        mPresenter.validateLoadData(mType, mGroupId, mChatId);
    }


//======================================================================================================================
// Show File(Drm) Start
//======================================================================================================================

    /**
     * 파일 다운로드 요청
     */
    public void downloadFile(DownloadFile file) {
        // The file is stored before the permission check, so a later permission grant can start
        // this download.
        mDownloadFile = file;
        if (PermissionUtils.hasStoragePermission(this)) {
            // The id returned by downloadStart is kept on the receiver registered in onCreate.
            downloadReceiver.downloadId = DownloadUtils.getInstance(this).downloadStart(mDownloadFile.downloadUrl, mDownloadFile.fileName, mDownloadFile.mimeType, "file");
        }
    }

    /**
     * 파일 미리보기 화면을 연다.
     */
    public void getPreviewFiles(DownloadFile file) {
        // The spinner shown here is hidden in both callbacks before anything else runs.
        showLoading();

        mChatApi.getPreviewFiles(file.url)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RetrofitSubscriber<GetPreviewResponse>() {
                    @Override
                    public void onError(String code, String message) {
                        hideLoading();

                        if (TextUtils.isEmpty(code)) {
                            SnackbarUtils.show(mCoordinatorLayout, R.string.message_server_fail, R.string.retry, v -> getPreviewFiles(file));
                        } else {
                            showToast(message);
                        }
                    }

                    @Override
                    public void onSuccess(GetPreviewResponse response) {
                        hideLoading();
                        Intent intent;
                        // The preview URL from the response is passed to MeDetailActivity in the
                        // "url" extra.
                        intent = new Intent(getApplicationContext(), MeDetailActivity.class);
                        intent.putExtra("url", response.data.url);
                        startActivity(intent);
                    }
                });
    }

    /** pasoo preview */
    public void getFasooViewFile(String url) {
        // Unlike getPreviewFiles, this request shows no loading indicator.
        mChatApi.getFasooViewFile(url)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RetrofitSubscriber<GetPreviewResponse>() {
                    @Override
                    public void onError(String code, String message) {
                        if (TextUtils.isEmpty(code)) {
                            SnackbarUtils.show(mCoordinatorLayout, R.string.message_server_fail, R.string.retry, v -> getFasooViewFile(url));
                        } else {
                            showToast(message);
                        }
                    }

                    @Override
                    public void onSuccess(GetPreviewResponse response) {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        try {
                            // A null launch intent means the viewer package has no launchable
                            // activity on the device. In that case the intent opens the market
                            // details page for that package instead.
                            if (getPackageManager().getLaunchIntentForPackage(getString(R.string.pasooview_package_name)) == null) {
                                intent.setData(Uri.parse("market://details?id=" + getString(R.string.pasooview_package_name)));
                            } else {
                                intent.addCategory(Intent.CATEGORY_DEFAULT);
                                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                                intent.setPackage(getString(R.string.pasooview_package_name));
                                // The preview URL is URL-encoded as UTF-8 and placed inside the
                                // viewer's own URI scheme, restricted to that package.
                                intent.setData(Uri.parse("fasooview://open/url=" + URLEncoder.encode(response.data.url, "UTF-8")));
                            }
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        // The new-task flag is set on both branches before the intent is started.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                });
    }

    @Override
    protected String getActivityName() {
        return TAG;
    }

//======================================================================================================================
// Show File End
//======================================================================================================================

//======================================================================================================================
// Activity Life Cycle Start
//======================================================================================================================

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The ids and type are read before anything uses them. On recreation the bundle is used
        // instead of the intent.
        getExtras(savedInstanceState);

        setContentView(R.layout.a_talk_file);

        mPresenter = new TalkFilePresenter(this);
        enableHomeUp();
        setTitle(R.string.show_file);
        mSwipeRefreshLayout.setOnRefreshListener(this);

        /** Chatting Init */
        unLockRecyclerView();
        // The layout manager is final so the scroll listener below can read its item counts and
        // first visible position.
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        // Taps on rows are routed through this listener to onItemClick.
        RecyclerItemClickListener itemClickListener = new RecyclerItemClickListener(this, mRecyclerView);
        itemClickListener.setOnItemClickListener(this);
        mRecyclerView.addOnItemTouchListener(itemClickListener);
        mAdapter = new TalkFileListAdapter();
        mRecyclerView.setAdapter(mAdapter);

        /** set File event **/
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The next page is requested when the last row is on screen. Example: with 21
                // items, 8 attached children and the first visible position at 13, 8 + 13 = 21, so
                // a load starts. The totalCount check skips an empty list.
                int childCount = mRecyclerView.getChildCount();
                int totalCount = layoutManager.getItemCount();
                int firstItemCompletelyVisible = layoutManager.findFirstVisibleItemPosition();

                if (totalCount == childCount + firstItemCompletelyVisible && totalCount != 0) {
                    // While a request is in flight, further scroll events do nothing, which keeps
                    // the same offset from being requested twice.
                    if (mListLock) return;
                    if (mHasMore) {
                        mListLock = true;
                        // The ids are passed as source. In group mode source is used only for the
                        // retry, and in talk mode only when the chat is gone.
                        if (mType.equals(TYPE_FILE_GROUP)) {
                            loadGroupFile(mGroupId);
                        } else {
                            loadTalkFile(mChatId);
                        }
                    }
                }
            }
        });

        // Create Download Receiver
        downloadReceiver = new DownloadReceiver(mCoordinatorLayout);
        // The receiver is built on mCoordinatorLayout and registered with this activity.
        // downloadFile and onRequestPermissionsResult store their download ids on it.
        downloadReceiver.register(this);

        /**
         * Load ChatType
         *
         * 톡으로 들어왔을 경우 톡 파일 리스트를 가져오고
         * 그룹으로 들어왔을 경우 그룹 파일 리스트를 가져온다.
         * 실질적으로 리스트 갱신은 리스너에서 처리한다.
         */
        // mChatApi serves both modes (the previews); mGroupFileList and mGroupApi exist only in
        // group mode.
        mChatApi = retrofit.create(ChatService.class);
        // mType must be set by now, because equals is called on it here.
        if (mType.equals(TYPE_FILE_GROUP)) {
            mGroupFileList = new ArrayList<>();
            mGroupApi = retrofit.create(GroupService.class);
        }

        // The first load is the same presenter call that onRefresh makes, given the type and both
        // ids.
        mPresenter.validateLoadData(mType, mGroupId, mChatId);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The ids and type are always saved, because a restored bundle is read instead of the
        // intent.
        outState.putString("chatId", mChatId);
        outState.putString("groupId", mGroupId);
        outState.putString("viewerType", mType);

        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // The same three keys are read again from the restored bundle that onCreate already read.
        getExtras(savedInstanceState);

        super.onRestoreInstanceState(savedInstanceState);
    }

//======================================================================================================================
// Activity Life Cycle End
//======================================================================================================================

//======================================================================================================================
// Event Handler Start
//======================================================================================================================

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only the storage permission request is handled. Results for any other request code are
        // ignored.
        switch (requestCode) {
            case PermissionUtils.REQUEST_PERMISSION_GROUP_STORAGE:
                // Both of the first two results must be granted, so there must be at least two
                // results. Any other outcome shows the permission toast and starts no download.
                if (grantResults.length > 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    if (mDownloadFile != null) {
                        downloadReceiver.downloadId = DownloadUtils.getInstance(this).downloadStart(mDownloadFile.downloadUrl, mDownloadFile.fileName, mDownloadFile.mimeType, "file");
                        // The pending file is cleared once its download starts, so a later grant
                        // does not start it again.
                        mDownloadFile = null;
                    }
                } else {
                    ToastUtils.show(getString(R.string.permission_group_storage));
                }
                break;
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // Taps are ignored while the list is refreshing or loading, since the spinner is showing
        // then.
        if (mSwipeRefreshLayout.isRefreshing()) return;

        // The tapped row's ChatMessageInfo supplies the attachment, viewName and mime used to
        // build the DownloadFile.
        ChatMessageInfo chatMessageInfo = mAdapter.getItem(position);

        // The built file is stored in the field, so every dialog choice and the permission
        // callback act on the same file.
        mDownloadFile = FileUtils.buildDownloadFile(chatMessageInfo.attachment, chatMessageInfo.viewName, chatMessageInfo.mime);

        new AlertDialog.Builder(this)
                .setItems(
                        new CharSequence[]{    getString(R.string.synap_preview)
                                             , getString(R.string.pasoo_preview)
                                             , getString(R.string.file_download)
                                             , getString(R.string.dialog_cancel)},
                        (dialog, which) -> {
                            // which is the index into the four labels above: 0 opens the preview
                            // screen, 1 opens the external viewer, 2 downloads the file and 3
                            // cancels.
                            switch (which) {
                                case 0: //synap preview
                                    getPreviewFiles(mDownloadFile);
                                    break;
                                case 1: //pasoo preview
                                    getFasooViewFile(mDownloadFile.url);
                                    break;
                                case 2: //file download
                                    downloadFile(mDownloadFile);
                                    break;
                                case 3: //cancel
                                    dialog.dismiss();
                                    break;
                            }
                            // The dialog is dismissed after every choice, whichever index was
                            // picked.
                            dialog.dismiss();
                        })
                .show();

    }

//======================================================================================================================
// Event Handler End
//======================================================================================================================

//======================================================================================================================
// Util Method Start
//======================================================================================================================

    @Override
    public void finishActivity() {
        finish();
    }

    @Override
    public void showLoading() {
        // The change is posted to the SwipeRefreshLayout's message queue instead of being applied
        // directly, so it runs later from that queue.
        mSwipeRefreshLayout.post(() -> mSwipeRefreshLayout.setRefreshing(true));
    }

    @Override
    public void hideLoading() {
        // The change is posted in the same way as showLoading, so a show and a hide run in the
        // order they were queued.
        mSwipeRefreshLayout.post(() -> mSwipeRefreshLayout.setRefreshing(false));
    }

    /** 리스트 로딩 상태를 초기화 한다. */
    @Override
    public void unLockRecyclerView() {
        // The list is unlocked and assumed to have more pages, so the next scroll to the end can
        // request a page.
        mListLock = false;
        mHasMore = true;
    }

    @Override
    public void showToast(String content) {
        ToastUtils.show(content);
    }

//======================================================================================================================
// Util Method End
//======================================================================================================================

    /** 멤버 변수들을 초기화 한다. */
    private void getExtras(Bundle savedInstanceState) {
        // A null bundle means a fresh start, so the intent extras are read. Otherwise the keys
        // written by onSaveInstanceState are read. A missing key leaves its field null.
        if (savedInstanceState == null) {
            mChatId =  getIntent().getStringExtra("chatId");
            mGroupId = getIntent().getStringExtra("groupId");
            mType = getIntent().getStringExtra("viewerType");
        } else {
            mChatId = savedInstanceState.getString("chatId");
            mGroupId = savedInstanceState.getString("groupId");
            mType = savedInstanceState.getString("viewerType");
        }
    }
}
