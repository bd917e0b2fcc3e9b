/*
 * Shows chat messages found by a search in rows that reuse the talk-list layout i_main_talk.
 * Callers fill and empty the results with addAll and clear, and neither method notifies the
 * RecyclerView, so refreshing it is left to the caller. Each bind shows the writer's picture or a
 * TalkIcon, the formatted name, the date and a one-line summary of the message. It hides the
 * talk-only widgets on every bind. The view fields are filled by ButterKnife when each holder is
 * created.
 */
package com.norrerio.hantalk.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norrerio.hantalk.R;
import com.norrerio.hantalk.glide.GlideHelper;
import com.norrerio.hantalk.network.RetrofitHelper;
import com.norrerio.hantalk.network.bean.ChatMessageInfo;
import com.norrerio.hantalk.ui.widget.TalkIcon;
import com.norrerio.hantalk.util.TimeUtils;
import com.norrerio.hantalk.util.ViewUtils;

import java.util.ArrayList;

public class TalkSearchListAdapter extends RecyclerView.Adapter<TalkSearchListAdapter.ViewHolder> {

    /**
     * Display order is insertion order, and results are not deduplicated.
     */
    private final ArrayList<ChatMessageInfo> mTalkResults = new ArrayList<>();

    /**
     * Appends after any existing results and returns false when talks is empty, because the list
     * is then unchanged.
     */
    public boolean addAll(ArrayList<ChatMessageInfo> talks) {
        return mTalkResults.addAll(talks);
    }

    public void clear() {
        mTalkResults.clear();
    }

    /**
     * Returns null for an out-of-range position such as -1 or getItemCount(), where
     * onBindViewHolder would throw.
     */
    public ChatMessageInfo getItem(int position) {
        ChatMessageInfo chatMessage = null;
        try {
            chatMessage = mTalkResults.get(position);
        } catch(IndexOutOfBoundsException e) {
        }
        return chatMessage;
    }

    @Override
    public int getItemCount() {
        return mTalkResults.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // A null entry is skipped, so its row's views are left as they were; a non-null entry must
        // have a non-null writer.
        ChatMessageInfo talk = mTalkResults.get(position);
        if(null != talk) {
            // A null or empty profile_pic shows the TalkIcon placeholder. Otherwise the image view
            // is shown and loaded from the picture's URL.
            if(TextUtils.isEmpty(talk.writer.profile_pic)) {
                holder.talkIcon.setVisibility(View.VISIBLE);
                holder.ivIcon.setVisibility(View.GONE);
            } else {
                holder.talkIcon.setVisibility(View.GONE);
                holder.ivIcon.setVisibility(View.VISIBLE);

                // The stored profile_pic is turned into a full URL, and the default square profile
                // drawable goes to the loader as its fallback image.
                String url = RetrofitHelper.getInstance().buildImageUrl(talk.writer.profile_pic);
                GlideHelper.talkProfileLoad(holder.ivIcon.getContext(), url, R.drawable.chat_img_profile_square_default, holder.ivIcon);
            }

            ViewUtils.setNamePatternText(holder.tvName, talk.writer.name, talk.writer.rank, talk.writer.nickName, talk.writer.department_snm);

            // The name is kept to one ellipsized line and given weight 1 so it fills the free
            // width of its row. The cast assumes the name's parent in i_main_talk is a
            // LinearLayout.
            holder.tvName.setEllipsize(TextUtils.TruncateAt.END);
            holder.tvName.setMaxLines(1);
            ((LinearLayout.LayoutParams)holder.tvName.getLayoutParams()).weight = 1.0f;

            // These talk-list widgets are hidden on every bind, so their visibility in the layout
            // never shows in search results.
            holder.ivFavoriteBadge.setVisibility(View.GONE);
            holder.tvAloneChat.setVisibility(View.GONE);
            holder.tvMemberCount.setVisibility(View.GONE);
            holder.ivAlarmOff.setVisibility(View.GONE);

            holder.tvDate.setText(TimeUtils.getNotificationDate(talk.date));
            // Sets the icon for the message's file type. The branches below may override its
            // visibility or image.
            ViewUtils.setChatFileIcon(talk.fileType, holder.ivFileType);

            // A removed message takes precedence over both text and emoticon. The text branch
            // leaves the file icon as setChatFileIcon set it.
            if (talk.isRemoved) {
                holder.ivFileType.setVisibility(View.GONE);
                holder.tvContent.setText(holder.tvContent.getContext().getString(R.string.removed_message));
            } else if (TextUtils.isEmpty(talk.emo)) {
                String content = talk.text;
                // Bounds long search hits at 100 lines instead of letting the row grow without
                // limit.
                holder.tvContent.setMaxLines(100); // not endless
                holder.tvContent.setText(content);
            } else {
                holder.ivFileType.setVisibility(View.VISIBLE);
                holder.ivFileType.setImageResource(R.drawable.chat_icn_emoji);
                holder.tvContent.setText(holder.tvContent.getContext().getString(R.string.emoticon_message));
            }

            holder.tvBadge.setVisibility(View.GONE);
            holder.tvArchive.setVisibility(View.GONE);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself; parent still
        // supplies the layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.i_main_talk, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Fields are package-private so the ViewBinder above can assign them; each one maps to a view
     * id in i_main_talk.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.i_main_talk_alonechat)
        TextView tvAloneChat;
        @BindView(R.id.i_main_talk_talkicon)
        TalkIcon talkIcon;
        @BindView(R.id.i_main_talk_iv_icon)
        ImageView ivIcon;
        @BindView(R.id.i_main_talk_iv_favorite_badge)
        ImageView ivFavoriteBadge;
        @BindView(R.id.i_main_talk_tv_name)
        TextView tvName;
        @BindView(R.id.i_main_talk_tv_member_count)
        TextView tvMemberCount;
        @BindView(R.id.i_main_talk_iv_alarm_off)
        ImageView ivAlarmOff;
        @BindView(R.id.i_main_talk_tv_date)
        TextView tvDate;
        @BindView(R.id.i_main_talk_iv_file_type)
        ImageView ivFileType;
        @BindView(R.id.i_main_talk_tv_archive)
        TextView tvArchive;
        @BindView(R.id.i_main_talk_tv_content)
        TextView tvContent;
        @BindView(R.id.i_main_talk_tv_new_message_count)
        TextView tvBadge;

        ViewHolder(View view) {
            super(view);
            // Fails at creation if i_main_talk lacks any of the required ids.
            ButterKnife.bind(this, view);
        }
    }
}
