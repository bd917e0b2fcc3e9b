/*
 * Lists commuting-history records, one row per entry, showing the record's date, registration
 * type, sensing time and, when present, a reason. Records live in one ArrayList that callers fill
 * with addAll and empty with removeAll. getStatus returns that same live list rather than a copy.
 * None of these calls notify the RecyclerView, so the caller must.
 */
package com.norrerio.hantalk.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norrerio.hantalk.R;
import com.norrerio.hantalk.network.bean.CommutingHistory;

import java.util.ArrayList;

public class CommutingHistoryAdapter extends RecyclerView.Adapter<CommutingHistoryAdapter.ViewHolder> {

    private final ArrayList<CommutingHistory> mStatus = new ArrayList<>();

    public boolean addAll(ArrayList<CommutingHistory> list) {
        return mStatus.addAll(list);
    }

    public boolean removeAll() {
        return mStatus.removeAll(mStatus);
    }

    public CommutingHistory getItem(int position) {
        return mStatus.get(position);
    }

    public ArrayList<CommutingHistory> getStatus() {
        return mStatus;
    }

    @Override
    public int getItemCount() {
        return mStatus.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final CommutingHistory status = getItem(position);

        holder.tvDate.setText(status.regDate);
        holder.tvRegType.setText(status.regType);
        // TextUtils.isEmpty treats both null and "" as empty, so the reason view collapses with
        // GONE in either case. The else branch must set VISIBLE again, because a recycled holder
        // may still carry GONE from an earlier record.
        if(TextUtils.isEmpty(status.reason)){
            holder.tvReason.setVisibility(View.GONE);
        }else{
            holder.tvReason.setVisibility(View.VISIBLE);
            holder.tvReason.setText(status.reason);
        }
        holder.tvSensingTime.setText(status.sensingTime);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.i_commuting_history, parent, false);
        return new ViewHolder(view);
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tvDate)
        TextView tvDate;
        @BindView(R.id.tvRegType)
        TextView tvRegType;
        @BindView(R.id.tvReason)
        TextView tvReason;
        @BindView(R.id.tvSensingTime)
        TextView tvSensingTime;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
