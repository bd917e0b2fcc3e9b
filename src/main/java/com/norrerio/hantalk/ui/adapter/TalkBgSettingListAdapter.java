/*
 * Shows a list of color swatches and tracks which one the user picked. onBindViewHolder paints
 * each row's image from its ColorInfo. A click records the position, hands the ColorInfo to the
 * listener and rebinds all rows so the check mark moves. Rows are clickable only when the context
 * passed to the constructor implements OnColorClickListener.
 */
package com.norrerio.hantalk.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norrerio.hantalk.R;
import com.norrerio.hantalk.network.bean.ColorInfo;
import com.norrerio.hantalk.ui.widget.SquareRelativeLayout;
import com.norrerio.hantalk.util.ViewUtils;

import java.util.ArrayList;

public class TalkBgSettingListAdapter extends RecyclerView.Adapter<TalkBgSettingListAdapter.ViewHolder> {
    private final Context mContext;
    private final ArrayList<ColorInfo> mColorInfo;
    private final OnColorClickListener mListener;
    /**
     * Index of the last clicked row. It stays 0 until a click, but it is read only once isSelected
     * is true.
     */
    private int mSelectedPosition;
    private boolean isSelected;

    public TalkBgSettingListAdapter(Context context) {
        this.mContext = context;
        mColorInfo = new ArrayList<>();
        // The listener is taken from the context itself; any other context leaves mListener null
        // and the rows inert.
        if (mContext instanceof OnColorClickListener) {
            mListener = (OnColorClickListener) mContext;
        } else {
            mListener = null;
        }
    }

    /**
     * This does not notify the RecyclerView, so the caller must call a notify method after adding.
     */
    public boolean addAll(ArrayList<ColorInfo> list) {
        return mColorInfo.addAll(list);
    }

    public ColorInfo getItem(int position) {
        return mColorInfo.get(position);
    }

    @Override
    public int getItemCount() {
        return mColorInfo.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final ColorInfo colorInfo = mColorInfo.get(position);

        int color;
        // A background of "FF8800" becomes "#FF8800". Any value parseColor rejects falls back to
        // gray14, including a null background, which produces the string "#null".
        try {
            color = Color.parseColor("#" + colorInfo.background);
        } catch (Exception e) {
            color = mContext.getResources().getColor(R.color.gray14);
        }

        GradientDrawable drawable = ViewUtils.makeRectangleDrawable(0, color, 0, 0);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            holder.ivBg.setBackground(drawable);
        } else {
            holder.ivBg.setBackgroundDrawable(drawable);
        }

        // Before the first click, the check mark keeps whatever visibility the layout or a
        // recycled view gave it.
        if (isSelected) {
            holder.ivSelect.setVisibility(mSelectedPosition == position ? View.VISIBLE : View.GONE);
        }

        if (mListener != null) {
            // position is captured at bind time. notifyDataSetChanged then rebinds every row, so
            // only the clicked row shows ivSelect.
            holder.ivBg.setOnClickListener(view -> {
                isSelected = true;
                mSelectedPosition = position;
                mListener.onClickBgColor(colorInfo);
                notifyDataSetChanged();
            });
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.i_talk_bg_setting,
                parent, false);

        return new ViewHolder(v);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.i_talk_bg_setting_square_layout)
        SquareRelativeLayout srRoot;

        @BindView(R.id.i_talk_bg_setting_iv)
        ImageView ivBg;

        @BindView(R.id.i_talk_bg_setting_select)
        ImageView ivSelect;

        public ViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }

    public interface OnColorClickListener {
        void onClickBgColor(ColorInfo colorInfo);
    }
}
