/*
 * Lists feed sort options and lets the user pick one, reporting each pick to a listener. addAll
 * loads the options and marks a default as selected. Each bind shows the option's name with a
 * checked or unchecked icon, depending on whether the selection list contains it by equals. A tap
 * makes the tapped option the sole selection, tells the listener, and redraws every row. Rows get
 * a click handler only if a listener was already set when they were bound.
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

public class SelectFeedOrderListAdapter extends RecyclerView.Adapter<SelectFeedOrderListAdapter.ViewHolder> {
	private final ArrayList<FeedGroupSortOption> mFeedOptionList = new ArrayList<>();
	/**
	 * Holds the current choice. Each addAll call adds its default, so several can be held until a
	 * tap replaces them with the single tapped option.
	 */
	private final ArrayList<FeedGroupSortOption> mSelectedList = new ArrayList<>();
	private OnFeedItemSelectedListener mListener;

	public SelectFeedOrderListAdapter() {}

	public boolean addAll(ArrayList<FeedGroupSortOption> items, FeedGroupSortOption defaultSortOption) {
		// The default need not be among items; if no option equals it, no row shows as checked.
		mSelectedList.add(defaultSortOption);
		return mFeedOptionList.addAll(items);
	}

	public ArrayList<FeedGroupSortOption> getGroupList() {
		// Returns the live list rather than a copy, so changes made through it alter what the
		// adapter shows.
		return mFeedOptionList;
	}

	@Override
	public int getItemCount() {
		return mFeedOptionList.size();
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.i_state, parent, false);
		return new ViewHolder(itemView);
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, int position) {
		final FeedGroupSortOption item = mFeedOptionList.get(position);

		holder.tvName.setText(item.name);

		final boolean isSelected = mSelectedList.contains(item);
		holder.ivCheck.setBackgroundResource(isSelected ? R.drawable.common_btn_select_on : R.drawable.common_btn_select);

		// A listener set after a row was bound only takes effect once that row is bound again, for
		// example after notifyDataSetChanged.
		if(mListener != null) {
			holder.rlRoot.setOnClickListener(view -> {
				// isSelected is fixed at bind time. Tapping the already-checked row keeps the
				// selection but still notifies the listener and redraws.
				if(!isSelected) {
					mSelectedList.clear();
					mSelectedList.add(item);
				}

				mListener.onFeedItemSelected(item);

				// A full refresh is used because the previously checked row, at any position, must
				// lose its check.
				notifyDataSetChanged();
			});
		}
	}

	public void setOnFeedItemSelectedListener(OnFeedItemSelectedListener listener) {
		mListener = listener;
	}

	public interface OnFeedItemSelectedListener {
		void onFeedItemSelected(FeedGroupSortOption option);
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

}
