/*
 * Shows an incoming push as a dialog over a black screen that appears above the lock screen and
 * turns the display on. The hint and message come from the intent or the saved state. They survive
 * recreation through onSaveInstanceState and getExtras. The dialog reports back through the two
 * listener methods. Cancel just closes. Show picks a target screen from mHint, starts it, clears
 * the matching notification, and then closes this activity.
 */
package com.norrerio.hantalk.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.view.WindowManager;

import com.norrerio.hantalk.network.bean.ChatMessageInfo;
import com.norrerio.hantalk.network.bean.CommentInfo;
import com.norrerio.hantalk.network.bean.FeedInfo;
import com.norrerio.hantalk.network.bean.PayloadInfo;
import com.norrerio.hantalk.notification.NotiManager;
import com.norrerio.hantalk.ui.dialog.PushMessageDialog;

import java.io.Serializable;
import java.util.List;

public class PushMessageActivity extends BaseActivity implements PushMessageDialog.OnPushDialogClickListener {

    private static final String TAG = "PushMessageActivity";

    private String mHint;
    private Object mMessage;

    private void getExtras(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            Intent pushIntent = getIntent();
            mHint = pushIntent.getStringExtra("hint");
            mMessage = pushIntent.getSerializableExtra("message");
        } else {
            mHint = savedInstanceState.getString("hint");
            mMessage = savedInstanceState.getSerializable("message");
        }
    }

    @Override
    protected String getActivityName() {
        return TAG;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // 액션바를 숨긴다
            actionBar.hide();
        }

        getExtras(savedInstanceState);

        // A plain black view fills the screen, so only the dialog is visible on top of it.
        View rootView = new View(this);
        rootView.setBackgroundColor(Color.BLACK);

        setContentView(rootView);

        // The window can show over the lock screen and wakes the display when it opens.
        this.getWindow()
            .addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);

        if (mMessage != null) {
            // A dialog restored by the fragment manager has no message or listener, so it is removed
            // before the new one is shown.
            Fragment restoredDialog = getSupportFragmentManager().findFragmentByTag(TAG);
            if (restoredDialog != null) {
                getSupportFragmentManager().beginTransaction().remove(restoredDialog).commit();
            }
            // The dialog gets the hint, the message and this activity as its click listener. It is
            // shown under TAG so that the lookup above can find a restored copy.
            PushMessageDialog pushMessageDialog = new PushMessageDialog(mHint, mMessage, this);
            pushMessageDialog.show(getSupportFragmentManager(), TAG);
        } else {
            // With no message there is nothing to show, so the activity closes at once.
            finish();
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        getExtras(savedInstanceState);
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        if (mHint != null) {
            outState.putString("hint", mHint);
        }
        if (mMessage != null) {
            // The cast holds because mMessage was read through getSerializableExtra or
            // getSerializable.
            outState.putSerializable("message", (Serializable) mMessage);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onClickCancelButton(Dialog dialog) {
        dialog.dismiss();
        finish();
    }

    @Override
    public void onClickShowButton(Dialog dialog, String hint, Object message) {
        // The flag is set when any activity in ActivityManager's list is MainActivity,
        // MainActivityCooperator or GpsCommutingCheckActivity. Classes are matched by simple name,
        // and the list's order plays no part.
        boolean topIsMainActivity = false;

        List<Activity> activityList = ActivityManager.getInstance().getAllActivityList();
        for (Activity activity : activityList) {
            if (MainActivity.class.getSimpleName().equals(activity.getClass().getSimpleName()) ||
                MainActivityCooperator.class.getSimpleName().equals(activity.getClass().getSimpleName()) ||
                GpsCommutingCheckActivity.class.getSimpleName().equals(activity.getClass().getSimpleName())) {
                topIsMainActivity = true;
                break;
            }
        }

        Intent startIntent = null;

        // The switch reads the activity's own mHint, not the hint argument. A hint matching no
        // case starts nothing, but the dialog is still dismissed and the activity still finishes.
        switch(mHint) {
            case "invite":
                // Each branch casts message to the type its hint implies. A message of another
                // type throws ClassCastException.
                PayloadInfo payloadInfo = (PayloadInfo) message;
                if (topIsMainActivity) {
                    startIntent = new Intent(this, GroupActivity.class);
                } else {
                    // With no main screen running, the app starts from its launcher intent. The
                    // extras put on it below travel with it.
                    startIntent = NotiManager.getLauncherIntent(this);
                }
                startIntent.putExtra("groupId", payloadInfo.groupId);
                startActivity(startIntent);
                NotiManager.cancel(this, NotiManager.TAG_GROUP_NOTIFICATION, NotiManager.GROUP_NOTIFICATION_ID);
                break;

            case "talk":
                ChatMessageInfo messageInfo = (ChatMessageInfo) message;
                if (topIsMainActivity) {
                    // 메인화면이 존재하면 톡 상세화면으로 간다
                    startIntent = new Intent(this, TalkDetailActivity.class);
                    // CLEAR_TOP removes any activities above an existing TalkDetailActivity in the
                    // task, so the talk screen comes to the front.
                    startIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                } else {
                    // 메인화면이 없으면 런처 인텐트로 앱을 시작한다
                    startIntent = NotiManager.getLauncherIntent(this);
                }
                startIntent.putExtra("chatId", messageInfo.chatId);
                startActivity(startIntent);
                NotiManager.cancel(this, NotiManager.TAG_TALK_NOTIFICATION, NotiManager.TALK_NOTIFICATION_ID);
                break;

            // Both feed hints open the same screen with the same extras.
            case "feedCreate":
            case "feedMentioned":
                FeedInfo feedInfo = (FeedInfo) message;
                if (topIsMainActivity) {
                    startIntent = new Intent(this, FeedDetailActivity.class);
                } else {
                    startIntent = NotiManager.getLauncherIntent(this);
                }
                startIntent.putExtra("groupId", feedInfo.groupId);
                // The whole FeedInfo is passed along with its group id.
                startIntent.putExtra("feedInfo", feedInfo);
                startActivity(startIntent);
                NotiManager.cancel(this, NotiManager.TAG_FEED_NOTIFICATION, NotiManager.FEED_NOTIFICATION_ID);
                break;

            case "commentCreate":
            case "commentMentioned":
                CommentInfo commentInfo = (CommentInfo) message;
                if (topIsMainActivity) {
                    // With the main screen running, the comment is located by its group, feed and
                    // comment ids, with the feed position fixed at 0. The launcher path instead
                    // carries the whole CommentInfo.
                    startIntent = new Intent(this, FeedDetailActivity.class);
                    startIntent.putExtra("groupId", commentInfo.groupId);
                    startIntent.putExtra("feedId", commentInfo.feedId);
                    startIntent.putExtra("commentId", commentInfo.commentId);
                    startIntent.putExtra("feedPosition", 0);
                } else {
                    startIntent = NotiManager.getLauncherIntent(this);
                    startIntent.putExtra("commentInfo", commentInfo);
                }
                startActivity(startIntent);
                NotiManager.cancel(this, NotiManager.TAG_COMMENT_NOTIFICATION, NotiManager.COMMENT_NOTIFICATION_ID);
                break;
        }

        // The dialog is dismissed and the activity finishes after every hint, matched or not.
        dialog.dismiss();
        finish();
    }
}
