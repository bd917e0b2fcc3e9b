/*
 * Keeps the user's comments in a list for row order and in a map keyed by commentId for lookup,
 * and binds each one to a row showing content, group name and date. add, addAll, remove and clear
 * update both collections together so the two stay in step. None of them notifies RecyclerView, so
 * callers must call a notify method after changing data. onBindViewHolder chooses the icon and
 * content text from which of attachment, emo and text are set.
 */
package com.norrerio.hantalk.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norrerio.hantalk.R;
import com.norrerio.hantalk.network.bean.CommentInfo;
import com.norrerio.hantalk.ui.widget.HashTag;
import com.norrerio.hantalk.util.TimeUtils;
import com.norrerio.hantalk.util.ViewUtils;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

public class MyCommentListAdapter extends RecyclerView.Adapter<MyCommentListAdapter.ViewHolder> {

    /**
     * Row order; index 0 is the top row.
     */
    private final ArrayList<CommentInfo> mComments;
    /**
     * Same comments keyed by commentId; a repeated id replaces the map entry while the list keeps
     * both objects.
     */
    private final ConcurrentHashMap<String, CommentInfo> mCommentsMap;

    private final HashTag.OnHashTagClickListener mHashTagClickListener;

    public MyCommentListAdapter(HashTag.OnHashTagClickListener listener) {
        mComments = new ArrayList<>();
        mCommentsMap = new ConcurrentHashMap<>();

        mHashTagClickListener = listener;
    }

    /**
     * Prepends, so the most recently added comment shows at position 0.
     */
    public void add(CommentInfo info) {
        mCommentsMap.put(info.commentId, info);
        mComments.add(0, info);
    }

    /**
     * Appends after the existing rows in the given order; returns ArrayList.addAll's result, true
     * when comments is non-empty.
     */
    public boolean addAll(ArrayList<CommentInfo> comments) {
        for (CommentInfo info : comments) {
            mCommentsMap.put(info.commentId, info);
        }

        return mComments.addAll(comments);
    }

    public void clear() {
        mComments.clear();
        mCommentsMap.clear();
    }

    public CommentInfo getItem(int position) {
        return mComments.get(position);
    }

    /**
     * Goes through the map, so an unknown id returns null.
     */
    public CommentInfo getItem(String commentId) {
        return mCommentsMap.get(commentId);
    }

    @Override
    public int getItemCount() {
        return mComments.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        CommentInfo info = mComments.get(position);

        // Plain comment with no attachment and no emoticon: the icon is hidden and the text gets
        // mention and hashtag styling.
        if (TextUtils.isEmpty(info.attachment) && TextUtils.isEmpty(info.emo)) {
            holder.ivFileType.setVisibility(View.GONE);

            ViewUtils.setMentionAndHashTag(holder.tvContent, info.mentions, info.text, mHashTagClickListener);
        } else {
            holder.ivFileType.setVisibility(View.VISIBLE);
            // Attachment takes priority over emo. With both set the file icon shows; with only emo
            // set the emoji icon shows.
            holder.ivFileType.setImageResource(TextUtils.isEmpty(info.attachment) ? R.drawable.chat_icn_emoji : R.drawable.chat_icn_file);

            // With no text a fixed label is shown instead, e.g. emo set and attachment empty gives
            // emoticon_message, attachment set gives photo_message.
            if (TextUtils.isEmpty(info.text)) {
                holder.tvContent.setText(TextUtils.isEmpty(info.attachment) ? R.string.emoticon_message : R.string.photo_message);
            } else {
                ViewUtils.setMentionAndHashTag(holder.tvContent, info.mentions, info.text, mHashTagClickListener);
            }
        }

        holder.tvGroupName.setText(info.groupName);

        String date = TimeUtils.getCommonDate(info.date);
        holder.tvDate.setText(date);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.i_my_comment, parent, false);

        return new ViewHolder(view);
    }

    /**
     * The object is looked up first because list removal is by equality. An unknown id yields
     * null, and the list never holds null (add and addAll dereference every item first), so false
     * is returned.
     */
    public boolean remove(String commentId) {
        CommentInfo info = mCommentsMap.get(commentId);
        mCommentsMap.remove(commentId);

        return mComments.remove(info);
    }

    /**
     * ButterKnife.bind fills these fields from the ids in the annotations.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.i_my_comment_iv_file_type)
        ImageView ivFileType;

        @BindView(R.id.i_my_comment_tv_content)
        TextView tvContent;

        @BindView(R.id.i_my_comment_tv_group_name)
        TextView tvGroupName;

        @BindView(R.id.i_my_comment_tv_date)
        TextView tvDate;

        public ViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }
    }
}
