/*
 * Lists app entries in a RecyclerView, each row showing the icon from APP_ICON_URL and the
 * APP_Name text, with the badge hidden. Items are appended with addAll, removed with clear and
 * looked up with getItem. None of these notify the RecyclerView, so callers must do so themselves.
 */
package com.norrerio.hantalk.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norrerio.hantalk.R;
import com.norrerio.hantalk.glide.GlideHelper;
import com.norrerio.hantalk.network.bean.AppfficeInfo;

import java.util.ArrayList;

public class AppfficesAdapter extends RecyclerView.Adapter<AppfficesAdapter.ViewHolder> {

    private final ArrayList<AppfficeInfo> mList;

    public AppfficesAdapter() {
        mList = new ArrayList<>();
    }

    public boolean addAll(ArrayList<AppfficeInfo> items) {
        return mList.addAll(items);
    }

    public void clear() {
        mList.clear();
    }

    /**
     * Returns null instead of throwing when the position is out of range, e.g. position 5 in a
     * three-item list, so callers must check for null.
     */
    public AppfficeInfo getItem(int position) {
        AppfficeInfo item = null;

        try {
            item = mList.get(position);
        } catch (IndexOutOfBoundsException e) {
        }

        return item;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Unlike getItem, this reads the list directly; RecyclerView only passes positions below
        // getItemCount.
        AppfficeInfo item = mList.get(position);

        GlideHelper.load(holder.ivIcon.getContext(), item.APP_ICON_URL, R.drawable.etc_line, holder.ivIcon);
        holder.tvName.setText(item.APP_Name);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.i_my_apps, parent, false);

        return new ViewHolder(view);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        
        @BindView(R.id.i_my_apps_iv_icon) ImageView ivIcon;
        @BindView(R.id.i_my_apps_tv_badge) TextView tvBadge;
        @BindView(R.id.i_my_apps_tv_name) TextView tvName;

        public ViewHolder(View view) {
            super(view);

            ButterKnife.bind(this, view);

            // Hidden at creation and never shown on bind, so every row keeps its badge hidden.
            tvBadge.setVisibility(View.GONE);
        }
    }
}
