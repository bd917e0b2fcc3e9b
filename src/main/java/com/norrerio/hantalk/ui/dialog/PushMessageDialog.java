/*
 * Shows a push event as a popup pinned near the top of the screen. The hint string chooses how the
 * message object is cast and displayed: as a chat message, a group invite, a feed post or a
 * comment. NotiManager's preview setting decides in most cases whether the body text or a generic
 * line is shown. Both buttons and any dismissal are forwarded to the listener, which receives the
 * dialog built in onCreateDialog. The views exist only after onCreateDialog binds them, and that
 * method needs mContext, which onAttach sets.
 */
package com.norrerio.hantalk.ui.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norrerio.hantalk.MyApplication;
import com.norrerio.hantalk.R;
import com.norrerio.hantalk.glide.GlideHelper;
import com.norrerio.hantalk.network.RetrofitHelper;
import com.norrerio.hantalk.network.bean.ChatMessageInfo;
import com.norrerio.hantalk.network.bean.CommentInfo;
import com.norrerio.hantalk.network.bean.FeedInfo;
import com.norrerio.hantalk.network.bean.PayloadInfo;
import com.norrerio.hantalk.notification.NotiManager;
import com.norrerio.hantalk.util.DisplayUtils;
import com.norrerio.hantalk.util.EmoticonUtils;
import com.norrerio.hantalk.util.ViewUtils;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * The four views are null until onCreateDialog calls ButterKnife.bind on the dialog.
 */
@SuppressWarnings("FieldCanBeLocal")
public class PushMessageDialog extends DialogFragment {

    // UI REFERENCES
    @BindView(R.id.d_push_message_iv_icon)
    CircleImageView mIvIcon;

    @BindView(R.id.d_push_message_tv_name)
    TextView mTvName;

    @BindView(R.id.d_push_message_tv_message)
    TextView mTvMessage;

    @BindView(R.id.d_push_message_iv_emo)
    ImageView mIvEmo;

    // MEMBER VARIABLES
    private Context mContext;
    /**
     * Created in onCreateDialog and passed to every listener callback, so it is null if a callback
     * runs before that.
     */
    private Dialog mDialog;

    /**
     * Chooses the rendering branch. The empty value set by the no-arg constructor matches no case,
     * so the layout is shown unfilled.
     */
    private final String mHint;
    private final Object mMessage;
    private final OnPushDialogClickListener mListener;

    public interface OnPushDialogClickListener {
        void onClickCancelButton(Dialog dialog);
        void onClickShowButton(Dialog dialog, String hint, Object message);
    }

    /**
     * This is the constructor the framework uses when it re-creates the fragment. With a null
     * listener and null message, the buttons do nothing and no content is filled in.
     */
    public PushMessageDialog() {
        mHint = "";
        mMessage = null;
        mListener = null;
    }

    /**
     * A fragment rebuilt by the system drops these arguments, because they are kept only in fields
     * and not in a Bundle.
     */
    @SuppressLint("ValidFragment")
    public PushMessageDialog(String hint, Object message, OnPushDialogClickListener listener) {
        mHint = hint;
        mMessage = message;
        mListener = listener;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Saved for onCreateDialog, which the fragment lifecycle runs after onAttach.
        mContext = context;
    }

    @OnClick(R.id.d_push_message_btn_cancel)
    public void onClickCancel() {
         if (mListener != null) {
             mListener.onClickCancelButton(mDialog);
         }
    }

    @OnClick(R.id.d_push_message_btn_view)
    public void onClickShow() {
        if (mListener != null) {
             // Passes the raw hint and message so the listener can decide where to navigate.
             mListener.onClickShowButton(mDialog, mHint, mMessage);
        }
    }

     @NonNull
     @Override
     public Dialog onCreateDialog(Bundle savedInstanceState) {
         // Custom Dialog
        mDialog = new Dialog(mContext, R.style.Dialog);
        mDialog.setContentView(R.layout.d_push_message);
        ButterKnife.bind(this, mDialog);

        // Anchors the window to the top edge and pushes it down 85dp, converted to pixels for the
        // current screen density.
        Window window = mDialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.TOP;
        params.y = (int) DisplayUtils.dpToPx(85.0f);
        window.setAttributes(params);

        // An unmatched hint, or a null message in any branch, leaves the views exactly as the
        // layout defines them.
        switch (mHint) {
             case "talk":
                 // For "talk", the message must be a ChatMessageInfo; the cast fails on any other
                 // non-null type.
                 ChatMessageInfo chatMessageInfo = (ChatMessageInfo) mMessage;
                 if (chatMessageInfo == null) {
                     break;
                 }

                 GlideHelper.load(mContext, RetrofitHelper.getInstance().buildImageUrl(chatMessageInfo.writer.profile_pic), R.drawable.chat_img_profile_default, mIvIcon);
                 ViewUtils.setNamePatternText(mTvName, chatMessageInfo.writer.name, chatMessageInfo.writer.rank, chatMessageInfo.writer.nickName, null);

                 // With previews off, the emoticon is hidden and a generic new-message line
                 // replaces the chat text.
                 if (NotiManager.isPreviewEnabled()) {
                     if (TextUtils.isEmpty(chatMessageInfo.emo)) {
                         mIvEmo.setVisibility(View.GONE);
                     } else {
                         mIvEmo.setVisibility(View.VISIBLE);
                         String path = EmoticonUtils.getEmoticonUrlPath(chatMessageInfo.emo);
                         GlideHelper.load(mContext, RetrofitHelper.getInstance().buildEmoticonUrl(path), -1, mIvEmo);
                     }

                     mTvMessage.setText(chatMessageInfo.text);
                 } else {
                     mIvEmo.setVisibility(View.GONE);
                     mTvMessage.setText(getString(R.string.new_message));
                 }
                 break;

             case "invite":
                 PayloadInfo payloadInfo = (PayloadInfo) mMessage;
                 if (payloadInfo == null) {
                     break;
                 }

                 mIvEmo.setVisibility(View.GONE);

                 GlideHelper.load(mContext, RetrofitHelper.getInstance().buildImageUrl(payloadInfo.profile_pic), R.drawable.group_img_default, mIvIcon);
                 mTvName.setText(payloadInfo.groupName);

                 if (NotiManager.isPreviewEnabled()) {
                     // Inviter and invitee names are placed around two translated fragments.
                     String my = payloadInfo.invitorInfo.name;
                     String invited = payloadInfo.inviteeInfo.name;
                     String preText = MyApplication.getInstance().getString(R.string.message_group_invite_1);
                     String postText = MyApplication.getInstance().getString(R.string.message_group_invite_2);
                     // For group "G", inviter "A" and invitee "B" this gives "[G] A" + preText + "
                     // B" + postText.
                     mTvMessage.setText(String.format("[%s] %s%s %s%s", payloadInfo.groupName, my, preText, invited, postText));
                 } else {
                     mTvMessage.setText(R.string.new_message);
                 }
                 break;

             // Both hints share one branch. The wording comes from feedInfo.isMentioned, not from
             // which hint arrived.
             case "feedCreate":
             case "feedMentioned":
                 FeedInfo feedInfo = (FeedInfo) mMessage;
                 if (feedInfo == null) {
                     break;
                 }

                 mIvEmo.setVisibility(View.GONE);

                 GlideHelper.load(mContext, RetrofitHelper.getInstance().buildImageUrl(feedInfo.writer.profile_pic), R.drawable.feed_img_comment_profile_default, mIvIcon);
                 String combinedText = com.norrerio.hantalk.util.TextUtils.combineTextNamePattern(feedInfo.writer.name, feedInfo.writer.rank, feedInfo.writer.nickName);
                 mTvName.setText(combinedText);

                 if (NotiManager.isPreviewEnabled()) {
                     // The formatted text is written back into the message object, so the listener
                     // later receives the formatted version.
                     feedInfo.text = NotiManager.formatMentionedText(feedInfo.text, feedInfo.mentions);
                     int typeMessageId;
                     if (feedInfo.isMentioned) {
                         typeMessageId = R.string.notification_feed_mentioned;
                     } else {
                         typeMessageId = R.string.notification_feed;
                     }
                     // For group "G" and writer "W" this produces [G] W, then the type wording,
                     // then the quoted body.
                     mTvMessage.setText(String.format("[%s] %s%s \"%s\"", feedInfo.groupName, combinedText, MyApplication.getInstance().getString(typeMessageId), feedInfo.text));
                 } else {
                     int typeMessageId;
                     if (feedInfo.isMentioned) {
                         typeMessageId = R.string.notification_feed_mentioned;
                     } else {
                         typeMessageId = R.string.notification_feed;
                     }
                     mTvMessage.setText(String.format("[%s] %s%s", feedInfo.groupName, combinedText, MyApplication.getInstance().getString(typeMessageId)));
                 }
                 break;

             // The writer line is built the same way as for feed posts, and combinedText reuses
             // the variable declared in the feed branch.
             case "commentCreate":
             case "commentMentioned":
                 CommentInfo commentInfo = (CommentInfo) mMessage;
                 if (commentInfo == null) {
                     break;
                 }

                 GlideHelper.load(mContext, RetrofitHelper.getInstance().buildImageUrl(commentInfo.writer.profile_pic), R.drawable.feed_img_comment_profile_default, mIvIcon);
                 combinedText = com.norrerio.hantalk.util.TextUtils.combineTextNamePattern(commentInfo.writer.name, commentInfo.writer.rank, commentInfo.writer.nickName);
                 mTvName.setText(combinedText);

                 // A "good" reaction always uses the same wording and hides the emoticon, whatever
                 // the preview setting.
                 if (commentInfo.commentType.equals("good")) {
                     mIvEmo.setVisibility(View.GONE);
                     mTvMessage.setText(String.format("[%s] %s%s", commentInfo.groupName, combinedText, MyApplication.getInstance().getString(R.string.notification_good)));
                 } else {

                     // The emoticon is shown for any comment that has one, even when previews are
                     // off.
                     if (TextUtils.isEmpty(commentInfo.emo)) {
                         mIvEmo.setVisibility(View.GONE);
                     } else {
                         mIvEmo.setVisibility(View.VISIBLE);
                         String path = EmoticonUtils.getEmoticonUrlPath(commentInfo.emo);
                         GlideHelper.load(mContext, RetrofitHelper.getInstance().buildEmoticonUrl(path), -1, mIvEmo);
                     }

                     // Like the feed text, this rewrites the shared message object that the
                     // listener receives.
                     commentInfo.text = NotiManager.formatMentionedText(commentInfo.text, commentInfo.mentions);

                     if (commentInfo.isMentioned) {
                         if (NotiManager.isPreviewEnabled()) {
                             mTvMessage.setText(String.format("[%s] %s%s \"%s\"", commentInfo.groupName, combinedText, MyApplication.getInstance().getString(R.string.notification_comment_mentioned), commentInfo.text));
                         } else {
                             mTvMessage.setText(String.format("[%s] %s%s", commentInfo.groupName, combinedText, MyApplication.getInstance().getString(R.string.notification_comment_mentioned)));
                         }
                     } else {
                         // The wording is chosen in order: a mention first, then a subscribed
                         // comment, then a plain comment notice. Each of these then has a preview
                         // and a no-preview form.
                         if (commentInfo.isSubscribed) {
                             String preText = MyApplication.getInstance().getString(R.string.notification_comment_other_1);
                             String postText = MyApplication.getInstance().getString(R.string.notification_comment_other_2);

                             if (NotiManager.isPreviewEnabled()) {
                                 mTvMessage.setText(String.format("[%s] %s %s %s%s \"%s\"", commentInfo.groupName, combinedText, preText, combinedText, postText, commentInfo.text));
                             } else {
                                 mTvMessage.setText(String.format("[%s] %s %s %s%s", commentInfo.groupName, combinedText, preText, combinedText, postText));
                             }
                         } else {
                             if (NotiManager.isPreviewEnabled()) {
                                 mTvMessage.setText(String.format("[%s] %s%s \"%s\"", commentInfo.groupName, combinedText, MyApplication.getInstance().getString(R.string.notification_comment), commentInfo.text));
                             } else {
                                 mTvMessage.setText(String.format("[%s] %s%s", commentInfo.groupName, combinedText, MyApplication.getInstance().getString(R.string.notification_comment)));
                             }
                         }
                     }
                 }
                 break;
         }

         return mDialog;
     }

     /**
      * Every dismissal reports through onClickCancelButton, whether it comes from the back key, an
      * outside touch or code, so the listener gets this callback even when the cancel button was
      * not pressed.
      */
     @Override
     public void onDismiss(DialogInterface dialog) {
         super.onDismiss(dialog);
         if (mListener != null) {
             mListener.onClickCancelButton(mDialog);
         }
     }
}
