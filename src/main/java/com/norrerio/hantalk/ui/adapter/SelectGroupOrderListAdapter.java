/*
 * Lists feed group sort options by name, with a check mark on the chosen one. addAll loads the
 * options and seeds the selection. A row click makes that option the only selected one, passes it
 * to the listener and redraws every row. Click handlers are attached only while a listener is set
 * at bind time, so the listener should be set before the rows are first drawn.
 */
package com.norrerio.hantalk.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norrerio.hantalk.R;
import com.norrerio.hantalk.network.bean.FeedGroupSortOption;

import java.util.ArrayList;

public class SelectGroupOrderListAdapter extends RecyclerView.Adapter<SelectGroupOrderListAdapter.ViewHolder> {
    private final ArrayList<FeedGroupSortOption> mGroupOptionList;
    private final ArrayList<FeedGroupSortOption> mSelectedList;

    private OnGroupItemSelectedListener mListener;

    public SelectGroupOrderListAdapter() {
        mGroupOptionList = new ArrayList<>();
        mSelectedList = new ArrayList<>();
    }

    /**
     * Adds the option to the selection without clearing it, so calling this twice leaves two
     * options checked until the first click. The option is not required to be one of the items,
     * and nothing is redrawn here.
     */
    public boolean addAll(ArrayList<FeedGroupSortOption> items, FeedGroupSortOption option) {
        mSelectedList.add(option);
        return mGroupOptionList.addAll(items);
    }

    /**
     * Returns the live list, not a copy.
     */
    public ArrayList<FeedGroupSortOption> getGroupList() {
        return mGroupOptionList;
    }

    @Override
    public int getItemCount() {
        return mGroupOptionList.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final FeedGroupSortOption item = mGroupOptionList.get(position);
        holder.tvName.setText(item.name);

        // contains uses FeedGroupSortOption's equals. The value is fixed for the click handler
        // until the row is rebound.
        final boolean isSelected = mSelectedList.contains(item);
        holder.ivCheck.setBackgroundResource(isSelected ? R.drawable.common_btn_select_on : R.drawable.common_btn_select);
        if (mListener != null) {
            holder.rlRoot.setOnClickListener(v -> {
                // A click on an already-checked option keeps the selection but still reports it
                // and redraws.
                if (!isSelected) {
                    mSelectedList.clear();
                    mSelectedList.add(item);
                }
                mListener.onGroupItemSelected(item);
                // Rebinds every row, so the old check mark clears and each handler captures the
                // new selection.
                notifyDataSetChanged();
            });
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.i_state, parent, false);
        return new ViewHolder(view);
    }

    public void setOnGroupItemSelectedListener(OnGroupItemSelectedListener listener) {
        mListener = listener;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.i_state_rl_root)
        RelativeLayout rlRoot;
        @BindView(R.id.i_state_v_color)
        View vColor;
        @BindView(R.id.i_state_tv_name)
        TextView tvName;
        @BindView(R.id.i_state_iv_check)
        ImageView ivCheck;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    // item 선택 시
    public interface OnGroupItemSelectedListener {
        /**
         * Receives the clicked option on every click, including repeated clicks on the current
         * one.
         */
        void onGroupItemSelected(FeedGroupSortOption state);
    }
}
