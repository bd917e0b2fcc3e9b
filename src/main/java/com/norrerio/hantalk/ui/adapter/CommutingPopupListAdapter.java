/*
 * Presents reason options as a single-choice list. The chosen option is remembered by its code in
 * mCode, and a row's check box is shown selected when its option's code matches. Tapping a row
 * records that code, reports the option to the listener set through setOnOptionItemClickListener,
 * then refreshes every row so the earlier selection is cleared. Options are appended through
 * addAll.
 */
package com.norrerio.hantalk.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norrerio.hantalk.R;
import com.norrerio.hantalk.network.bean.ReasonPopupOption;

import java.util.ArrayList;

public class CommutingPopupListAdapter extends RecyclerView.Adapter<CommutingPopupListAdapter.ViewHolder> {

    public interface OnOptionItemClickListener {

        void onOptionItemClick(ReasonPopupOption option);
    }

    /**
     * Starts as null, so nothing is selected until the first tap. Since equals is called on
     * option.code, a null mCode simply matches no row.
     */
    private String mCode;
    private OnOptionItemClickListener mListener;

    private final ArrayList<ReasonPopupOption> mOptions = new ArrayList<>();

    public boolean addAll(ArrayList<ReasonPopupOption> list) {
        return mOptions.addAll(list);
    }

    public void setOnOptionItemClickListener(OnOptionItemClickListener listener) {
        mListener = listener;
    }

    @Override
    public int getItemCount() {
        return mOptions.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final ReasonPopupOption option = mOptions.get(position);
        holder.tvName.setText(option.name);
        holder.tvDesc.setText(option.desc);

        holder.cbCheck.setSelected(option.code.equals(mCode));

        holder.rlRoot.setOnClickListener(view -> {
            mCode = option.code;
            mListener.onOptionItemClick(option);
            // A full refresh is needed because the previously selected row may be anywhere in the
            // list and must rebind to lose its selected state.
            notifyDataSetChanged();
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.i_commuting_button_popup, parent, false);
        return new ViewHolder(view);
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.i_popup_rl_root)
        RelativeLayout rlRoot;
        @BindView(R.id.i_popup_tv_name)
        TextView tvName;
        @BindView(R.id.i_popup_tv_desc)
        TextView tvDesc;
        @BindView(R.id.i_popup_check)
        CheckBox cbCheck;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
