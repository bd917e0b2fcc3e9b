/*
 * Lists notification sound names as plain strings, with a check mark on the selected one. addAll
 * loads the names and seeds the selection. A click makes that name the only selected one, reports
 * the row's position to the listener and redraws all rows. Because rows are matched with String
 * equals, two identical names would both show as checked. Click handlers are attached only if a
 * listener is set when the row is bound.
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

import java.util.ArrayList;

public class SettingNotiSoundListAdapter extends RecyclerView.Adapter<SettingNotiSoundListAdapter.ViewHolder> {
    private final ArrayList<String> mSoundList;
    private final ArrayList<String> mSelectedList;

    private OnSoundItemSelectedListener mListener;

    public SettingNotiSoundListAdapter() {
        mSoundList = new ArrayList<>();
        mSelectedList = new ArrayList<>();
    }

    /**
     * Adds selectItem to the selection without clearing it, so a second call leaves two names
     * checked. The name need not appear in items.
     */
    public boolean addAll(ArrayList<String> items, String selectItem) {
        mSelectedList.add(selectItem);
        return mSoundList.addAll(items);
    }

    public ArrayList<String> getGroupList() {
        return mSoundList;
    }

    @Override
    public int getItemCount() {
        return mSoundList.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final String item = mSoundList.get(position);
        holder.tvName.setText(item);

        // Matches by string equality: with the selection holding "Bell", every row whose text is
        // "Bell" shows the "on" image.
        final boolean isSelected = mSelectedList.contains(item);
        holder.ivCheck.setBackgroundResource(isSelected ? R.drawable.common_btn_select_on : R.drawable.common_btn_select);
        if (mListener != null) {
            holder.rlRoot.setOnClickListener(v -> {
                if (!isSelected) {
                    mSelectedList.clear();
                    mSelectedList.add(item);
                }
                // Reports the position captured when this row was bound, not the name. The redraw
                // that follows rebinds the rows so their captured positions stay current.
                mListener.onSoundItemSelected(position);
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

    public void setOnSoundItemSelectedListener(OnSoundItemSelectedListener listener) {
        mListener = listener;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.i_state_rl_root)
        RelativeLayout rlRoot;
        @BindView(R.id.i_state_tv_name)
        TextView tvName;
        @BindView(R.id.i_state_iv_check)
        ImageView ivCheck;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The check mark is made visible on every holder, because this list has no setting
            // mode.
            ivCheck.setVisibility(View.VISIBLE);
        }
    }

    // item 선택 시
    public interface OnSoundItemSelectedListener {
        void onSoundItemSelected(int position);
    }
}
