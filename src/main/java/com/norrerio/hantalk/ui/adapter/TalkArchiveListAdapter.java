/*
 * Shows talk archives as selectable rows: each row has a swatch in the default background color,
 * the archive's name, and a check icon that is on only where the archive's code equals the code
 * given to setCurrentTalkArchive. Binding the selected row also reports that archive to the
 * listener, so the listener fires whenever that row is bound or rebound, not only on taps. A tap
 * reports the tapped archive and redraws every row. The adapter never changes mCode itself, so the
 * highlight moves only if the listener updates it.
 */
package com.norrerio.hantalk.ui.adapter;

import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.support.v4.content.ContextCompat;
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
import com.norrerio.hantalk.network.bean.TalkArchive;
import com.norrerio.hantalk.util.DisplayUtils;
import com.norrerio.hantalk.util.ViewUtils;

import java.util.ArrayList;

public class TalkArchiveListAdapter extends RecyclerView.Adapter<TalkArchiveListAdapter.ViewHolder> {

    public interface OnTalkArciveItemClickListener {
        void onTalkArchiveItemClick(TalkArchive talkArchive);
    }

    private final OnTalkArciveItemClickListener mListener;

    private final ArrayList<TalkArchive> mTalkArchives = new ArrayList<>();

    /**
     * Selected archive code; while it is null, no row matches and every row is unchecked.
     */
    private String mCode;

    public TalkArchiveListAdapter(OnTalkArciveItemClickListener listener) {
        mListener = listener;
    }

    /**
     * Appends without notifying the RecyclerView, so a visible list needs a refresh from the
     * caller.
     */
    public boolean addAll(ArrayList<TalkArchive> talkArchives) {
        return mTalkArchives.addAll(talkArchives);
    }

    /**
     * Returns its argument unchanged and neither reads nor changes adapter state.
     */
    public String getCurrentTalkArchive(String code) {
        return code;
    }

    @Override
    public int getItemCount() {
        return mTalkArchives.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final TalkArchive ta = mTalkArchives.get(position);
        // Every row gets the same swatch color, default_background, with a 5 dp corner radius.
        final GradientDrawable drawable = ViewUtils.makeRectangleDrawable(DisplayUtils.dpToPx(5.0F),
                ContextCompat.getColor(holder.vColor.getContext(), R.color.default_background));
        // setBackground exists from API 16, and older devices fall back to setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= 16) {
            holder.vColor.setBackground(drawable);
        }
        else {
            holder.vColor.setBackgroundDrawable(drawable);
        }

        holder.tvName.setText(ta.name);
        holder.ivCheck.setImageResource(ta.code.equals(mCode)
                ? R.drawable.common_btn_select_on
                : R.drawable.common_btn_select);

        // This runs on every bind of the matching row. For example, a tap calls the listener, and
        // the notifyDataSetChanged that follows rebinds the selected row, which calls the listener
        // again with the selected archive.
        if (ta.code.equals(mCode)) {
            getCurrentTalkArchive(ta.name);
            mListener.onTalkArchiveItemClick(ta);
        }
        holder.rlRoot.setOnClickListener(view -> {
            mListener.onTalkArchiveItemClick(ta);
            notifyDataSetChanged();
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Reuses the state row layout, which is why the holder binds i_state ids.
        final View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.i_state, parent, false);
        return new ViewHolder(view);
    }

    public void setCurrentTalkArchive(String code) {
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
