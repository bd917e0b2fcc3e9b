/*
 * A ListView adapter that shows comments: each row has the writer's icon and name, a date, text
 * with mentions and hashtags, an optional emoticon, image or file attachment, and a like button
 * with a count. Comments are held twice, in a list that gives display order and in a map keyed by
 * commentId, and add, addAll, clear and remove change both. getView reuses rows through a
 * ViewHolder stored in the row's tag. It sets every visible part and every listener from the
 * current item, because a recycled row still carries the previous comment's state. Most user
 * actions go to the OnCommentPopupClickListener given to setOnCommentFuncClickListener. Taps on
 * the icon and on a photo start activities here. setFontSize takes effect only for rows built
 * after it is called.
 */
package com.norrerio.hantalk.ui.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.util.Pair;
import android.support.v7.widget.PopupMenu;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norrerio.hantalk.R;
import com.norrerio.hantalk.glide.GlideHelper;
import com.norrerio.hantalk.network.RetrofitHelper;
import com.norrerio.hantalk.network.bean.CommentInfo;
import com.norrerio.hantalk.network.bean.MemberInfo;
import com.norrerio.hantalk.ui.activity.PhotoViewActivity;
import com.norrerio.hantalk.ui.activity.ProfileDetailActivity;
import com.norrerio.hantalk.ui.widget.HashTag;
import com.norrerio.hantalk.util.EmoticonUtils;
import com.norrerio.hantalk.util.FileUtils;
import com.norrerio.hantalk.util.Logger;
import com.norrerio.hantalk.util.TimeUtils;
import com.norrerio.hantalk.util.Utils;
import com.norrerio.hantalk.util.ViewUtils;
import com.like.LikeButton;
import com.like.OnLikeListener;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;

public class CommentListAdapter extends BaseAdapter {
    private final Activity mActivity;
    /**
     * Compared with each comment's sno; when they are equal, the current user wrote the comment
     * and gets the edit/delete menu.
     */
    private final String mMySno;
    private final ArrayList<CommentInfo> mCommentList;
    /**
     * Holds the same instances as mCommentList. With a repeated commentId, the map keeps the last
     * one while the list keeps both.
     */
    private final HashMap<String, CommentInfo> mCommentMap;
    private final HashTag.OnHashTagClickListener mHashTagClickListener;
    /**
     * May be null until set. getView attaches the writer, long-press and more-button handlers only
     * when it is non-null.
     */
    private OnCommentPopupClickListener mPopupClickListener;

    /**
     * 0 keeps the layout's text sizes. It is read only when a ViewHolder is constructed.
     */
    private int fontSize;

    private boolean mHasFeedPermission;

    public interface OnCommentPopupClickListener {
        void onClickComment(MemberInfo info);

        void onClickModifyComment(CommentInfo info);

        void onClickDeleteComment(CommentInfo info);

        void onClickCommentFile(CommentInfo info);

        void onClickCommentLike(CommentInfo info);

        void onClickCommentLikeList(CommentInfo info);

        void onClickCancelCommentLike(CommentInfo info);
    }


    @SuppressLint("InflateParams")
    public CommentListAdapter(Activity activity, String mySno, HashTag.OnHashTagClickListener listener) {
        mActivity = activity;
        mMySno = mySno;
        mCommentList = new ArrayList<>();
        mCommentMap = new HashMap<>();
        mHashTagClickListener = listener;
    }

    /**
     * Passes the writer's sno and info on to the profile screen. On API 21 and later, the icon and
     * name are shared as transition elements under their own transition names.
     */
    private void onClickProfileDetail(CommentInfo commentInfo, ImageView ivIcon, TextView tvWriterName) {
        Intent intent = new Intent(mActivity, ProfileDetailActivity.class);
        intent.putExtra("sno", commentInfo.sno);
        intent.putExtra("writerInfo", commentInfo.writer);


        if (Build.VERSION.SDK_INT >= 21) {
            Pair<View, String> imagePair = Pair.create((View) ivIcon, ivIcon.getTransitionName());
            Pair<View, String> textPair = Pair.create((View) tvWriterName, tvWriterName.getTransitionName());

            ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(mActivity, imagePair, textPair);
            mActivity.startActivity(intent, options.toBundle());
        } else {
            mActivity.startActivity(intent);
        }
    }

    /**
     * Toggles from the item's stored state, not the button's, and moves the count by one. For
     * example, liked with 3 becomes unliked with 2; then the button is set to match.
     */
    private void setGoodChecked(CommentInfo item, LikeButton btnLike) {
        if (item.goodChecked) {
            item.goodChecked = false;
            item.goodCount--;
        } else {
            item.goodChecked = true;
            item.goodCount++;
        }


        btnLike.setLiked(item.goodChecked);
    }

    /**
     * A count of 5 shows " 5" and 120 shows " 99+"; 0 or below hides the view.
     */
    private void setGoodCount(CommentInfo item, TextView tvLikeCount) {
        if (item.goodCount > 0) {
            tvLikeCount.setText(item.goodCount > 99 ? " 99+" : String.format(" %d", item.goodCount));
            tvLikeCount.setVisibility(View.VISIBLE);
        } else {
            tvLikeCount.setVisibility(View.GONE);
        }
    }

    /**
     * Anchored to the more button even when opened by a long press. Menu ids other than modify and
     * delete do nothing, but every click is reported as handled.
     */
    private void showCommentFunc(CommentInfo commentInfo, ImageButton ibMoreButton) {
        PopupMenu popupMenu = new PopupMenu(ibMoreButton.getContext(), ibMoreButton);
        MenuInflater inflater = popupMenu.getMenuInflater();
        inflater.inflate(R.menu.menu_popup_comment, popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener(item -> {
            switch (item.getItemId()) {
                case R.id.menu_modify:
                    mPopupClickListener.onClickModifyComment(commentInfo);
                    break;
                case R.id.menu_delete:
                    mPopupClickListener.onClickDeleteComment(commentInfo);
                    break;
            }
            return true;
        });
        popupMenu.show();
    }


    /**
     * Appends to the list and indexes by commentId, so modify and remove can find this instance
     * later.
     */
    public boolean add(CommentInfo item) {
        mCommentMap.put(item.commentId, item);
        return mCommentList.add(item);
    }

    /**
     * A null list returns false and changes nothing. Otherwise every comment is indexed before the
     * whole batch is appended in order.
     */
    public boolean addAll(ArrayList<CommentInfo> commentInfos) {
        if (commentInfos == null)
            return false;

        for (CommentInfo tempComment : commentInfos) {
            mCommentMap.put(tempComment.commentId, tempComment);
        }

        return mCommentList.addAll(commentInfos);
    }

    /**
     * Both containers are emptied together so the map cannot hand out comments that are no longer
     * shown.
     */
    public void clear() {
        mCommentList.clear();
        mCommentMap.clear();
    }


    @Override
    public int getCount() {
        return mCommentList.size();
    }

    @Override
    public CommentInfo getItem(int i) {
        return mCommentList.get(i);
    }

    /**
     * Returns 0 for every position, so item ids cannot tell rows apart.
     */
    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;

        // Inflated without attaching to parent. The holder goes into the tag so a recycled row
        // skips the id lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.i_feed_comment, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final CommentInfo item = getItem(position);

        if (holder.ivIcon != null) {
            GlideHelper.load(holder.ivIcon.getContext(), RetrofitHelper.getInstance().buildImageUrl(item.writer.profile_pic), R.drawable.feed_img_comment_profile_default, holder.ivIcon);
        }
        ViewUtils.setNamePatternText(holder.tvWriterName, item.writer.name, item.writer.rank, item.writer.nickName, null);
        holder.tvDate.setText(TimeUtils.getCommonDate(item.date));
        ViewUtils.setMentionAndHashTag(holder.tvContent, item.mentions, item.text, mHashTagClickListener);

        // With neither attachment nor emoticon, the whole attachment area is hidden. When both are
        // set, the attachment wins and the emoticon is not shown.
        if (TextUtils.isEmpty(item.attachment) && TextUtils.isEmpty(item.emo)) {
            holder.rlAttachmentRoot.setVisibility(View.GONE);
            holder.ivAttachment.setVisibility(View.GONE);
            holder.rlCommentFileRoot.setVisibility(View.GONE);
        } else {
            Context context = holder.ivAttachment.getContext();

            // Emoticon only: loaded with -1 as its placeholder. The click listener is cleared
            // because a recycled row may still carry a photo-opening listener.
            if (TextUtils.isEmpty(item.attachment)) {
                holder.rlAttachmentRoot.setVisibility(View.VISIBLE);
                holder.ivAttachment.setVisibility(View.VISIBLE);
                holder.rlCommentFileRoot.setVisibility(View.GONE);

                GlideHelper.load(context, RetrofitHelper.getInstance().buildEmoticonUrl(EmoticonUtils.getEmoticonUrlPath(item.emo)), -1, holder.ivAttachment);
                holder.ivAttachment.setOnClickListener(null);
            } else {
                // fileType is read only when attachment is non-empty. The value "file" shows a
                // name, a size in MB and an icon chosen from the MIME type of the name, and a tap
                // is forwarded to the listener.
                if (item.fileType.equals("file")) {
                    holder.rlAttachmentRoot.setVisibility(View.VISIBLE);
                    holder.rlCommentFileRoot.setVisibility(View.VISIBLE);
                    holder.ivAttachment.setVisibility(View.GONE);

                    holder.tvName.setText(item.viewName);
                    holder.tvVolume.setText(Utils.byteToMb(item.size));

                    ViewUtils.setFileIcon(FileUtils.getMimeType(item.viewName), holder.ivThumbnail);

                    holder.rlCommentFileRoot.setOnClickListener(v -> mPopupClickListener.onClickCommentFile(item));

                } else {
                    // Any other file type is shown as an image. The thumbnail URL is the full URL
                    // plus ".thumb", so "X" loads "X.thumb", while a tap opens the full "X" in
                    // PhotoViewActivity.
                    holder.rlAttachmentRoot.setVisibility(View.VISIBLE);
                    holder.ivAttachment.setVisibility(View.VISIBLE);
                    holder.rlCommentFileRoot.setVisibility(View.GONE);

                    String originUrl = RetrofitHelper.getInstance().buildImageUrl(item.attachment);
                    String thumbUrl = String.format("%s%s", originUrl, ".thumb");

                    GlideHelper.load(context, thumbUrl, R.drawable.feed_img_comment_loading, holder.ivAttachment);
                    holder.ivAttachment.setOnClickListener(v -> {
                        Intent intent = new Intent(mActivity, PhotoViewActivity.class);
                        intent.putExtra("url", originUrl);
                        if (Build.VERSION.SDK_INT >= 21) {
                            ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(mActivity, holder.ivAttachment, holder.ivAttachment.getTransitionName());
                            mActivity.startActivity(intent, options.toBundle());
                        } else {
                            mActivity.startActivity(intent);
                        }
                    });
                }

            }
        }

        // Both branches below reset the long-click listener, so a recycled row that showed the
        // user's own comment loses the menu when reused for someone else's.
        if (mPopupClickListener != null) {
            holder.tvWriterName.setOnClickListener(v -> mPopupClickListener.onClickComment(item.writer));

            // Only the writer of the comment can open the edit/delete menu
            if (mMySno.equals(item.sno)) {
                holder.rlCommentRoot.setOnLongClickListener(view -> {
                    showCommentFunc(item, holder.btnMore);
                    return false;
                });
            } else {
                holder.rlCommentRoot.setOnLongClickListener(null);
            }

            holder.ivIcon.setOnClickListener(view -> {
                onClickProfileDetail(item, holder.ivIcon, holder.tvWriterName);
            });


            Logger.d("commentlistadapter", "mHasFeedPermission: " + mHasFeedPermission);
            Logger.d("commentlistadapter", "item.permission: " + item.permission);

            // The more button and its text are shown only for the user's own comments. The text
            // view is looked up on each bind because the holder does not keep it.
            if (mMySno.equals(item.sno)) {
                holder.btnMore.setVisibility(View.VISIBLE);
                ButterKnife.findById(holder.rlCommentRoot, R.id.i_feed_comment_tv_more).setVisibility(View.VISIBLE);
                holder.btnMore.setOnClickListener(view -> showCommentFunc(item, holder.btnMore));
            } else {
                holder.btnMore.setVisibility(View.GONE);
                ButterKnife.findById(holder.rlCommentRoot, R.id.i_feed_comment_tv_more).setVisibility(View.GONE);
            }
        }

        // The like state is applied from the item every time, since the recycled row may have
        // shown another comment.
        holder.btnLike.setLiked(item.goodChecked);

        setGoodCount(item, holder.tvLikeCount);

        holder.llLikeList.setOnClickListener(view -> mPopupClickListener.onClickCommentLikeList(item));
        // Each callback toggles the item's own state, refreshes the count and then notifies the
        // listener. The item therefore already holds the new count and flag when the listener
        // runs.
        holder.btnLike.setOnLikeListener(new OnLikeListener() {
            @Override
            public void liked(LikeButton likeButton) {
                setGoodChecked(item, holder.btnLike);
                setGoodCount(item, holder.tvLikeCount);

                mPopupClickListener.onClickCommentLike(item);
            }

            @Override
            public void unLiked(LikeButton likeButton) {
                setGoodChecked(item, holder.btnLike);
                setGoodCount(item, holder.tvLikeCount);

                mPopupClickListener.onClickCancelCommentLike(item);
            }
        });

        return convertView;
    }

    /**
     * Copies only text, attachment and its file type onto the stored instance. The list holds that
     * same object (so may the With tab, which reads the file type of an attachment), so the next
     * getView shows the change. The commentId must already be present; otherwise item is null.
     */
    public void modify(CommentInfo modifyItem) {
        CommentInfo item = mCommentMap.get(modifyItem.commentId);

        item.text = modifyItem.text;
        item.attachment = modifyItem.attachment;
        item.fileType = modifyItem.fileType;
    }

    /**
     * An unknown id makes the map lookup return null, leaves the list unchanged unless it holds a
     * null entry, and returns null.
     */
    public CommentInfo remove(String commentId) {
        CommentInfo commentInfo = mCommentMap.get(commentId);

        mCommentList.remove(commentInfo);
        return mCommentMap.remove(commentId);
    }

    public void setOnCommentFuncClickListener(OnCommentPopupClickListener listener) {
        mPopupClickListener = listener;
    }


    /**
     * Non-static, so it can read the adapter's fontSize while binding. The more button starts
     * hidden until getView decides.
     */
    class ViewHolder {
        @BindView(R.id.i_feed_comment_rl_root)
        RelativeLayout rlCommentRoot;

        @BindView(R.id.i_feed_comment_iv_writer_icon)
        CircleImageView ivIcon;

        @BindView(R.id.i_feed_comment_tv_writer_name)
        TextView tvWriterName;

        @BindView(R.id.i_feed_comment_tv_date)
        TextView tvDate;

        @BindView(R.id.i_feed_comment_btn_more_button)
        ImageButton btnMore;

        @BindView(R.id.i_feed_comment_tv_content)
        TextView tvContent;

        @BindView(R.id.i_feed_comment_rl_attachment)
        RelativeLayout rlAttachmentRoot;

        @BindView(R.id.i_feed_comment_iv_attachment)
        ImageView ivAttachment;

        @BindView(R.id.i_feed_comment_buttons_likebutton)
        LikeButton btnLike;

        @BindView(R.id.l_feed_comment_buttons_ll_like)
        LinearLayout llLikeList;

        @BindView(R.id.l_feed_comment_buttons_tv_like)
        TextView tvLike;

        @BindView(R.id.l_feed_comment_buttons_tv_like_count)
        TextView tvLikeCount;

        @BindView(R.id.l_feed_comment_file_rl_root)
        RelativeLayout rlCommentFileRoot;

        @BindView(R.id.l_feed_comment_file_iv_icon)
        ImageView ivThumbnail;

        @BindView(R.id.l_feed_comment_file_tv_count)
        TextView tvVolume;

        @BindView(R.id.l_feed_comment_file_tv_name)
        TextView tvName;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);

            btnMore.setVisibility(View.GONE);

            // fontSize 12 gives 11sp for the name, content and date, and 10sp for the like label
            // and count.
            if (CommentListAdapter.this.fontSize != 0) {
                tvWriterName.setTextSize(TypedValue.COMPLEX_UNIT_SP, CommentListAdapter.this.fontSize - 1);
                tvContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, CommentListAdapter.this.fontSize - 1);
                tvDate.setTextSize(TypedValue.COMPLEX_UNIT_SP, CommentListAdapter.this.fontSize - 1);
                tvLike.setTextSize(TypedValue.COMPLEX_UNIT_SP, CommentListAdapter.this.fontSize - 2);
                tvLikeCount.setTextSize(TypedValue.COMPLEX_UNIT_SP, CommentListAdapter.this.fontSize - 2);
            }
        }
    }

    public void setFeedPermission(boolean isPermitted) {
        mHasFeedPermission = isPermitted;
    }

    /**
     * Existing rows keep their sizes, because only new ViewHolders read this value.
     */
    public void setFontSize(int fontSize) {
        this.fontSize = fontSize;
    }
}
