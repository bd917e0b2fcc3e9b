/*
 * Lays out an in-app notification showing a sender's profile picture, a combined name line, and
 * message text or an emoticon. Each public setter takes one kind of push payload and drives the
 * private setIcon, setName, setMessage and setEmo helpers, setting message and emoticon visibility
 * itself. Chat messages also follow the notification preview setting. A Realm instance is opened
 * when the view is attached to a window and closed when it is detached.
 */
package com.norrerio.hantalk.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.norrerio.hantalk.R;
import com.norrerio.hantalk.glide.GlideHelper;
import com.norrerio.hantalk.network.RetrofitHelper;
import com.norrerio.hantalk.network.bean.ChatMessageInfo;
import com.norrerio.hantalk.network.bean.CommentInfo;
import com.norrerio.hantalk.network.bean.FeedInfo;
import com.norrerio.hantalk.network.bean.PayloadInfo;
import com.norrerio.hantalk.notification.NotiManager;
import com.norrerio.hantalk.realm.RealmHelper;
import com.norrerio.hantalk.util.EmoticonUtils;
import com.norrerio.hantalk.util.TextUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import io.realm.Realm;

/**
 * Custom Toast
 */
public class ToastMessageView extends LinearLayout {
    /**
     * Kept for image loading and string lookups.
     */
    private final Context mContext;
    /**
     * Null until the first attach; a new instance is obtained on each attach and closed on detach.
     */
    private Realm mRealm;

    @BindView(R.id.w_toast_message_view_circleimageview)
    CircleImageView mCircleImageView;

    @BindView(R.id.w_toast_message_view_tv_title)
    TextView mTvTitle;

    @BindView(R.id.w_toast_message_view_tv_message)
    TextView mTvMessage;

    @BindView(R.id.w_toast_message_view_iv_emoticon)
    ImageView mIvEmoticon;

    public ToastMessageView(Context context) {
        this(context, null);
    }

    public ToastMessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init(context);
    }

    @SuppressLint("NewApi")
    public ToastMessageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init(context);
    }

    private void init(Context context) {
        inflate(context, R.layout.w_toast_message_view, this);

        ButterKnife.bind(this);
    }

    private void setEmo(String emo) {
        String emoticonUrlPath = EmoticonUtils.getEmoticonUrlPath(emo);
        // The emoticon code is turned into a path, then into a full URL, before loading into the
        // emoticon view.
        GlideHelper.load(getContext(),
                RetrofitHelper.getInstance().buildEmoticonUrl(emoticonUrlPath), -1, mIvEmoticon);
    }

    private void setIcon(String profilePath) {

        // Clearing first cancels any earlier load into this image view; the default profile
        // drawable is passed to the loader along with the URL.
        Glide.clear(mCircleImageView);
        GlideHelper.load(mContext,
                RetrofitHelper.getInstance().buildImageUrl(profilePath),
                R.drawable.feed_img_profile_default, mCircleImageView);
    }

    private void setMessage(String str) {
        mTvMessage.setText(str);
    }

    private void setName(String str) {
        mTvTitle.setText(str);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Each attach obtains its own instance, paired with the close in onDetachedFromWindow.
        mRealm = RealmHelper.getInstance().getDefaultInstance();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mRealm != null) {
            mRealm.close();
        }
    }

    /**
     * 댓글 push 알림일 경우 표시해주는 DTO
     * @param commentInfo
     */
    public void setCommentMessage(CommentInfo commentInfo) {

        setIcon(commentInfo.writer.profile_pic);
        setName(TextUtils.combineTextNamePattern(
                commentInfo.writer.name, commentInfo.writer.rank, commentInfo.writer.nickName));

        // The comment, feed and invite setters always show the text line and hide the emoticon,
        // resetting whatever an earlier chat message set.
        mIvEmoticon.setVisibility(View.GONE);
        mTvMessage.setVisibility(VISIBLE);
        setMessage(commentInfo.pushText);
    }

    /**
     * 게시글 push 알 경우 표시해주는 DTO
     * @param mFeedInfo
     */
    public void setFeedMessage(FeedInfo mFeedInfo) {
        setIcon(mFeedInfo.writer.profile_pic);
        setName(TextUtils.combineTextNamePattern(
                mFeedInfo.writer.name, mFeedInfo.writer.rank, mFeedInfo.writer.nickName));

        mIvEmoticon.setVisibility(View.GONE);
        mTvMessage.setVisibility(VISIBLE);
        setMessage(mFeedInfo.pushText);
    }

    /**
     * 그룹 초대 push 알리 경우 표시해주는 DTO
     * @param groupInviteInfo
     */
    public void setGroupInviteMessage(PayloadInfo groupInviteInfo) {
        // Invites take the picture and name from the invitor rather than from a writer.
        setIcon(groupInviteInfo.invitorInfo.profile_pic);
        setName(TextUtils.combineTextNamePattern(
                groupInviteInfo.invitorInfo.name, groupInviteInfo.invitorInfo.rank, groupInviteInfo.invitorInfo.nickName));

        mIvEmoticon.setVisibility(View.GONE);
        mTvMessage.setVisibility(VISIBLE);
        setMessage(groupInviteInfo.text);
    }

    /**
     * 그룹 채팅 push 알림일 경우 표시해주는 DTO
     * @param chatMessage
     */
    public void setTalkMessage(ChatMessageInfo chatMessage) {
        setIcon(chatMessage.writer.profile_pic);
        setName(TextUtils.combineTextNamePattern(
                chatMessage.writer.name, chatMessage.writer.rank, chatMessage.writer.nickName));

        // Runs whatever the preview setting, so with preview off a chat carrying an emoticon shows
        // the emoticon next to the generic new-message text.
        if (!android.text.TextUtils.isEmpty(chatMessage.emo)) {
            mIvEmoticon.setVisibility(View.VISIBLE);
            setEmo(chatMessage.emo);
        } else {
            mIvEmoticon.setVisibility(View.GONE);
        }

        // With preview on, the text line appears only for non-empty text, so an emoticon-only chat
        // shows just the emoticon; with preview off, the actual text is replaced by the generic
        // new-message string.
        if (NotiManager.isPreviewEnabled()) {
            if (!android.text.TextUtils.isEmpty(chatMessage.emo)) {
                mIvEmoticon.setVisibility(View.VISIBLE);
                setEmo(chatMessage.emo);
            } else {
                mIvEmoticon.setVisibility(View.GONE);
            }

            if (!android.text.TextUtils.isEmpty(chatMessage.text)) {
                mTvMessage.setVisibility(VISIBLE);
                setMessage(chatMessage.text);
            } else {
                mTvMessage.setVisibility(View.GONE);
            }
        } else {
            mTvMessage.setVisibility(VISIBLE);
            mTvMessage.setText(mContext.getString(R.string.new_message));
        }
    }



}
