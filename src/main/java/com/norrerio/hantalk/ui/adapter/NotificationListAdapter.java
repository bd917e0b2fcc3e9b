/*
 * Displays notifications as rows, filling icon, name, type label and content according to each
 * notification's hint. Group name and date are filled for every row. Invite notifications take
 * their data from payload.invitorInfo; comment and feed notifications take it from payload.writer
 * and show payload.text with mention and hashtag styling. Changes through addAll and clear do not
 * notify RecyclerView, so callers must do that.
 */
package com.norrerio.hantalk.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norrerio.hantalk.R;
import com.norrerio.hantalk.glide.GlideHelper;
import com.norrerio.hantalk.network.RetrofitHelper;
import com.norrerio.hantalk.network.bean.NotificationInfo;
import com.norrerio.hantalk.ui.widget.HashTag;
import com.norrerio.hantalk.util.TimeUtils;
import com.norrerio.hantalk.util.ViewUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class NotificationListAdapter extends RecyclerView.Adapter<NotificationListAdapter.ViewHolder> {

    /**
     * Rows in display order; getNotificationList exposes this list directly.
     */
    private final ArrayList<NotificationInfo> mList;

    private final HashTag.OnHashTagClickListener mHashTagClickListener;

    public NotificationListAdapter(HashTag.OnHashTagClickListener listener) {
        mList = new ArrayList<>();

        mHashTagClickListener = listener;
    }

    public boolean addAll(ArrayList<NotificationInfo> list) {
        return mList.addAll(list);
    }

    public void clear() {
        mList.clear();
    }

    public NotificationInfo getItem(int position) {
        return mList.get(position);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Returns the adapter's own list rather than a copy, so changes made through it alter the rows
     * directly.
     */
    public ArrayList<NotificationInfo> getNotificationList() {
        return mList;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final NotificationInfo info = mList.get(position);
        // Group name and date are set for every hint, before the switch.
        holder.tvGroupName.setText(info.payload.groupName);

        final String date = TimeUtils.getNotificationDate(info.date);
        holder.tvDate.setText(date);

        // A hint other than these five leaves the icon, name, type and content views unchanged.
        switch (info.hint) {
            case "invite":
                // Invite rows show the inviter's picture and name, not a writer's.
                GlideHelper.load(holder.ivIcon.getContext(), RetrofitHelper.getInstance().buildImageUrl(info.payload.invitorInfo.profile_pic),
                        R.drawable.feed_alarm_img_profile_default, holder.ivIcon);

                ViewUtils.setNamePatternText(holder.tvName, info.payload.invitorInfo.name, info.payload.invitorInfo.rank, info.payload.invitorInfo.nickName, null);

                holder.tvType.setText(R.string.group_invite);

                final Context context = holder.tvContent.getContext();
                // Content is the inviter name followed by the two invite message strings, with an
                // empty string placed between them.
                final String content = String.format("%s%s%s%s", info.payload.invitorInfo.name, context.getString(R.string.message_group_invite_1), "", context.getString(R.string.message_group_invite_2));
                holder.tvContent.setText(content);
                break;
            // Both comment hints share one branch; it differs from the feed branch only in the
            // type label.
            case "commentCreate":
            case "commentMentioned":
                GlideHelper.load(holder.ivIcon.getContext(), RetrofitHelper.getInstance().buildImageUrl(info.payload.writer.profile_pic),
                        R.drawable.feed_alarm_img_profile_default, holder.ivIcon);

                ViewUtils.setNamePatternText(holder.tvName, info.payload.writer.name, info.payload.writer.rank, info.payload.writer.nickName, null);

                holder.tvType.setText(R.string.comment);

                ViewUtils.setMentionAndHashTag(holder.tvContent, info.payload.mentions, info.payload.text, mHashTagClickListener);
                break;
            case "feedCreate":
            case "feedMentioned":
                GlideHelper.load(holder.ivIcon.getContext(), RetrofitHelper.getInstance().buildImageUrl(info.payload.writer.profile_pic),
                        R.drawable.feed_alarm_img_profile_default, holder.ivIcon);

                ViewUtils.setNamePatternText(holder.tvName, info.payload.writer.name, info.payload.writer.rank, info.payload.writer.nickName, null);

                holder.tvType.setText(R.string.new_feed);

                ViewUtils.setMentionAndHashTag(holder.tvContent, info.payload.mentions, info.payload.text, mHashTagClickListener);
                break;
        }

        // Each of the five text views gets its selected state set to the read flag, so read rows
        // are selected and unread rows are not.
        holder.tvName.setSelected(info.read);
        holder.tvType.setSelected(info.read);

        holder.tvContent.setSelected(info.read);

        holder.tvGroupName.setSelected(info.read);
        holder.tvDate.setSelected(info.read);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.i_notification, parent, false);

        return new ViewHolder(view);
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.i_notification_iv_icon)
        CircleImageView ivIcon;

        @BindView(R.id.i_notification_tv_name)
        TextView tvName;

        @BindView(R.id.i_notification_tv_type)
        TextView tvType;

        @BindView(R.id.i_notification_tv_content)
        TextView tvContent;

        @BindView(R.id.i_notification_tv_group_name)
        TextView tvGroupName;

        @BindView(R.id.i_notification_tv_date)
        TextView tvDate;

        public ViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }
    }
}
