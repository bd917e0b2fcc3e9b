/*
 * Shows hash-tag strings as RecyclerView rows, each drawn with a leading '#'. A tap on a row's
 * text sends the bare tag to an optional listener. addAll and clear change the backing list
 * without notifying the RecyclerView, so callers must trigger a refresh themselves.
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

import java.util.ArrayList;

public class HashTagListAdapter extends RecyclerView.Adapter<HashTagListAdapter.ViewHolder> {
	private final ArrayList<String> mList;
	private final OnHashTagClickListener mListener;

	public HashTagListAdapter(OnHashTagClickListener listener) {
		mListener = listener;
		mList = new ArrayList<>();
	}

	public boolean addAll(ArrayList<String> list) {
		return mList.addAll(list);
	}

	public void clear() {
		mList.clear();
	}

	@Override
	public int getItemCount() {
		return mList.size();
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, int position) {
		final String name = mList.get(position);
		// Example: a stored "food" is displayed as "#food", while the click listener still
		// receives "food".
		holder.tvName.setText(String.format("#%s", name));

		// With a null listener no click handler is ever set, so the rows are display only.
		if (mListener != null) {
			holder.tvName.setOnClickListener(v -> mListener.onHashTagClick(name));
		}
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext())
								  .inflate(R.layout.i_hash_tag, parent, false);
		return new ViewHolder(view);
	}

	class ViewHolder extends RecyclerView.ViewHolder {
		@BindView(R.id.i_hash_tag_tv_name)
		TextView tvName;

		public ViewHolder(View view) {
			super(view);
			ButterKnife.bind(this, view);
		}
	}

	public interface OnHashTagClickListener {
		void onHashTagClick(String hashTag);
	}
}
