/*
 * Lists chat attachments by file name, grouped under month headers. onBindViewHolder sets the file
 * name and asks setDateLabel whether this row starts a new month, by comparing it with the row
 * before it. The list changes only through addAll and clear, and neither of them notifies the
 * RecyclerView.
 */
package com.norrerio.hantalk.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norrerio.hantalk.R;
import com.norrerio.hantalk.network.bean.ChatMessageInfo;
import com.norrerio.hantalk.util.TimeUtils;

import java.util.ArrayList;

public class TalkFileListAdapter extends RecyclerView.Adapter<TalkFileListAdapter.ViewHolder> {
    private final ArrayList<ChatMessageInfo> mList;

    public TalkFileListAdapter() {
        mList = new ArrayList<>();
    }

    /**
     * Position 0 has no predecessor, so null is returned and the caller compares against time 0
     * instead.
     */
    private ChatMessageInfo getPreItem(int position) {
        return position == 0 ? null : mList.get(position - 1);
    }

    private void setDateLabel(ChatMessageInfo data, int position, TextView tvDate) {
        final ChatMessageInfo preData = getPreItem(position);

        // Both dates are reduced to a year-and-month string, so rows from the same month compare
        // equal whatever their day or time.
        final String dateTime = TimeUtils.formatToString(TimeUtils.convertToTimeMillis(data.date), "yyyy년 M월");
        final String preDateTime = TimeUtils.formatToString(preData == null ? 0 : TimeUtils.convertToTimeMillis(preData.date), "yyyy년 M월");

        // Take three rows, two in one month and one in the next: the label shows on the first, is
        // hidden on the second and shows again on the third. A null date hides the label.
        if (data.date == null || dateTime.equals(preDateTime)) {
            tvDate.setVisibility(View.GONE);
        } else {
            tvDate.setVisibility(View.VISIBLE);
            tvDate.setText(dateTime);
        }
    }

    public boolean addAll(ArrayList<ChatMessageInfo> list) {
        return mList.addAll(list);
    }

    public void clear() {
        mList.clear();
    }

    public ChatMessageInfo getItem(int position) {
        return mList.get(position);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final ChatMessageInfo data = mList.get(position);

        //날짜 표시형식
        setDateLabel(data, position, holder.tvDate);

        holder.tvFile.setText(data.viewName);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.i_attached_file, parent, false);
        return new ViewHolder(v);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.i_attached_file_tv_date)
        TextView tvDate;

        @BindView(R.id.i_attached_file_tv_file)
        TextView tvFile;

        public ViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }
}
