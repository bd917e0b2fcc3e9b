/*
 * Lets the user pick a talk-archive option for one chat and save it to the server. onCreate reads
 * the chat id and current archive code from the intent or saved state, wires the list adapter,
 * creates the chat service and loads the options. It marks the current code once the options
 * arrive. Tapping an item moves the selection and replaces the pending request. The confirm menu
 * item asks for confirmation, then sends the request and, on success, broadcasts the chat id,
 * shows a toast and closes. Both network calls run on a new thread, deliver on the main thread and
 * are tied to the activity lifecycle.
 */
package com.norrerio.hantalk.ui.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import butterknife.BindView;

import com.google.gson.Gson;
import com.norrerio.hantalk.MyApplication;
import com.norrerio.hantalk.R;
import com.norrerio.hantalk.event.TalkArchiveEvent;
import com.norrerio.hantalk.network.RetrofitSubscriber;
import com.norrerio.hantalk.network.api.ChatService;
import com.norrerio.hantalk.network.bean.GetTalkArchiveInfo;
import com.norrerio.hantalk.network.bean.GetTalkArchiveResponse;
import com.norrerio.hantalk.network.bean.ModifyTalkArchiveRequest;
import com.norrerio.hantalk.network.bean.PutTalkArchiveResponse;
import com.norrerio.hantalk.network.bean.TalkArchive;
import com.norrerio.hantalk.ui.adapter.TalkArchiveListAdapter;
import com.norrerio.hantalk.util.Logger;
import com.norrerio.hantalk.util.SnackbarUtils;
import com.norrerio.hantalk.util.ToastUtils;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * accepts the chat id and talk archive code as intent extras "chatId" and "talkArchiveCode"
 */

public class TalkArchiveSettingActivity extends BaseActivity implements TalkArchiveListAdapter.OnTalkArciveItemClickListener {

    @BindView(R.id.a_state_coordinatorlayout) CoordinatorLayout mCoordinatorLayout;

    @BindView(R.id.a_state_recyclerview)
    RecyclerView mRecyclerView;

    /**
     * Used as the chat id in the save call and as the event payload. It is written to saved state
     * only when non-null.
     */
    String          mChatId;
    TalkArchiveListAdapter  mAdapter;

    private static final String TAG = "TalkArchiveSettingActivity";
    String              mTalkArchiveCode;

    private ChatService         mChatApi;
    /**
     * Stays null until the user taps an item, so the confirm dialog then shows only the fixed
     * message text.
     */
    private TalkArchive         mTalkArchive;
    /**
     * Starts out holding the current code, so confirming without tapping anything resends the
     * existing choice. It is replaced on every item tap.
     */
    private ModifyTalkArchiveRequest request;

    /**
     * A saved bundle takes priority over the intent. Both sources use the same two keys.
     */
    private void getExtras(Bundle savedInstanceState) {
        if ( savedInstanceState == null ) {
            mChatId = getIntent().getStringExtra("chatId");
            mTalkArchiveCode = getIntent().getStringExtra("talkArchiveCode");
        } else {
            mChatId = savedInstanceState.getString("chatId");
            mTalkArchiveCode = savedInstanceState.getString("talkArchiveCode");
        }
    }

    @Override
    protected String getActivityName() {
        return TAG;
    }

    public void getTalkArchiveOptions() {
        mChatApi.getTalkArchiveOptions()
                .compose(this.<GetTalkArchiveResponse>bindToLifecycle())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RetrofitSubscriber<GetTalkArchiveResponse>() {
                    @Override
                    public void onError(String code, String msg) {
                        // An empty error code is treated as a network failure, and the snackbar's
                        // retry calls this method again. Any other code shows the server's
                        // message.
                        if (TextUtils.isEmpty(code)) {
                            SnackbarUtils.show(mCoordinatorLayout, R.string.message_network_fail, R.string.retry, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    getTalkArchiveOptions();
                                }
                            });
                        } else {
                            ToastUtils.show(msg);
                        }
                    }

                    @Override
                    public void onSuccess(GetTalkArchiveResponse getTalkArchiveResponse) {
                        GetTalkArchiveInfo data = getTalkArchiveResponse.data;
                        // The adapter is set again after adding the options. The current code is
                        // then highlighted; if it is null or matches no option, presumably nothing
                        // is marked.
                        mAdapter.addAll(data.talkArchiveOptions);
                        mRecyclerView.setAdapter(mAdapter);
                        mAdapter.setCurrentTalkArchive(mTalkArchiveCode);
                    }
                });
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getExtras(savedInstanceState);

        setContentView( R.layout.a_state );
        enableHomeUp();
        setTitle( R.string.talk_archive );
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        mAdapter = new TalkArchiveListAdapter(this);
        mRecyclerView.setAdapter(mAdapter);
        // The service must exist before the next line, which calls it right away.
        mChatApi = ServiceFactory.create(ChatService.class);
        getTalkArchiveOptions();

        // The results are delivered on the main thread, so onSuccess cannot run before onCreate
        // returns. This means the request is always set before the list can be tapped.
        request = new ModifyTalkArchiveRequest();
        request.talkArchiveCode = mTalkArchiveCode;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate( R.menu.menu_common_confirm, menu );
        return super.onCreateOptionsMenu( menu );
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = false;
        // Only the confirm item is handled here; any other item, such as home-up, goes to the base
        // class.
        if ( R.id.menu_confirm == item.getItemId() ) {
                new AlertDialog.Builder(this)
                        .setMessage((mTalkArchive != null ? mTalkArchive.name : "") + getString(R.string.message_talk_archive_setting))
                        .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // This reads the request field when the button is pressed, not
                                // when the dialog was built, so a tap made while the dialog is
                                // open still counts.
                                requestModify(request);
                            }
                        })
                        .setNegativeButton(R.string.dialog_cancel, null)
                        .show();

            result = true;
        } else {
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // This reads the same keys that onCreate already read from the bundle. It runs before the
        // base restore.
        getExtras(savedInstanceState);
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Both keys are written only when a chat id exists; otherwise a restore leaves both values
        // null.
        if ( mChatId != null ) {
            outState.putString("chatId", mChatId);
            outState.putString("talkArchiveCode", mTalkArchiveCode);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onTalkArchiveItemClick(TalkArchive talkArchive) {
        // The highlight is updated first, and a new request then replaces the previous one, so
        // only the last tap is kept.
        mAdapter.setCurrentTalkArchive(talkArchive.code);
        request = new ModifyTalkArchiveRequest();
        request.talkArchiveCode = talkArchive.code;
        mTalkArchive = talkArchive;
    }

    /**
     * The parameter hides the request field. A retry resends this same object even if the
     * selection has changed since.
     */
    public void requestModify(final ModifyTalkArchiveRequest request) {

        mChatApi.setTalkArchive(mChatId, request)
                .compose(this.<PutTalkArchiveResponse>bindToLifecycle())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RetrofitSubscriber<PutTalkArchiveResponse>() {
                    @Override
                    public void onError(String code, String msg) {
                        Logger.d(TAG, "code : " + code + ", msg : " + msg);
                        if (TextUtils.isEmpty(code)) {
                            SnackbarUtils.show(mCoordinatorLayout, R.string.message_network_fail, R.string.retry, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    requestModify(request);
                                }
                            });
                        } else {
                            // "FORMAT_ERROR" falls through to default, so every server error code
                            // ends in the same toast showing the message.
                            switch ( code ) {
                                case "FORMAT_ERROR" :
                                default:
                                    ToastUtils.show(msg);
                                    break;
                            }
                        }
                    }

                    @Override
                    public void onSuccess(PutTalkArchiveResponse putTalkArchiveResponse) {
                        // The chat id is sent before finishing so that listeners can update that
                        // chat. The screen then closes.
                        TalkArchiveEvent.getInstance().sendEvent(mChatId);
                        ToastUtils.show(getString(R.string.message_talk_archive_setting_completed));
                        finish();
                    }
                });
        // This runs on the main thread right after subscribing. Because the callbacks are also
        // delivered on the main thread, this log line comes before either result.
        if ( MyApplication.isDebug ) {
            Logger.d(TAG, "requestModify: " + new Gson().toJson(request));
        }
    }
}
