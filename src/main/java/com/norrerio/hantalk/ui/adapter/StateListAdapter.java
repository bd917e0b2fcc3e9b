/*
 * Shows a selectable list of states in a RecyclerView. Each row has a rounded swatch in the
 * state's own hex color, the state's name, and a check icon that is on only for the row whose code
 * equals the code given to setCurrentState. Callers fill the list with addAll and set the current
 * code, and the adapter inflates i_state rows and binds them. A tap reports the state to the
 * listener and redraws every row. The adapter never changes mCode itself, so the highlight moves
 * only if the listener calls setCurrentState.
 */
package com.norrerio.hantalk.ui.adapter;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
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
import com.norrerio.hantalk.realm.bean.State;
import com.norrerio.hantalk.util.DisplayUtils;
import com.norrerio.hantalk.util.ViewUtils;

import io.realm.RealmList;

/**
 * 상태값 선택 아답타
 */
public class StateListAdapter extends RecyclerView.Adapter<StateListAdapter.ViewHolder> {

    public interface OnStateItemClickListener {
        void onStateItemClick(State state);
    }

    private final OnStateItemClickListener mListener;

    private final RealmList<State> mStates = new RealmList<State>();

    /**
     * Code of the selected state; while it is null, equals returns false for every row and no row
     * shows the on icon.
     */
    private String mCode;

    public StateListAdapter(OnStateItemClickListener listener) {
        mListener = listener;
    }

    /**
     * Appends without notifying the RecyclerView, so a list already on screen needs a refresh from
     * the caller.
     */
    public boolean addAll(RealmList<State> states) {
        return mStates.addAll(states);
    }

    @Override
    public int getItemCount() {
        return mStates.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final State state = mStates.get(position);
        // The stored color has no leading #, so a value of FF0000 becomes #FF0000;
        // Color.parseColor throws IllegalArgumentException on a malformed string.
        final GradientDrawable drawable = ViewUtils.makeRectangleDrawable(
                DisplayUtils.dpToPx(5.0F), Color.parseColor("#" + state.getColor()));
        // setBackground exists from API 16, and older devices take setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= 16) {
            holder.vColor.setBackground(drawable);
        }
        else {
            holder.vColor.setBackgroundDrawable(drawable);
        }

        holder.tvName.setText(state.getName());
        holder.ivCheck
                .setImageResource(state.getCode().equals(mCode)
                        ? R.drawable.common_btn_select_on
                        : R.drawable.common_btn_select);
        // The lambda captures this row's state, and a recycled holder gets a fresh listener on
        // each bind, so taps always report the row's current item.
        holder.rlRoot.setOnClickListener(view -> {
            mListener.onStateItemClick(state);
            notifyDataSetChanged();
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.i_state, parent, false);
        return new ViewHolder(view);
    }

    public void setCurrentState(String code) {
        mCode = code;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.i_state_rl_root) RelativeLayout rlRoot;

        @BindView(R.id.i_state_v_color) View vColor;

        @BindView(R.id.i_state_tv_name) TextView tvName;

        @BindView(R.id.i_state_iv_check) ImageView ivCheck;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

}
