/*
 * Shows app tiles from an in-memory list of AppsInfo that callers fill with addAll and empty with
 * clear; neither call notifies the adapter. Each tile gets its icon loaded with a fallback
 * drawable, the display name, and a badge count capped at "99+".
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
import com.norrerio.hantalk.network.bean.AppsInfo;

import java.util.ArrayList;

/**
 * My Apps Adapter
 */
public class MyAppsAdapter extends RecyclerView.Adapter<MyAppsAdapter.ViewHolder> {
    /**
     * The list is final and is only changed in place, so a reference returned by getApps stays
     * current.
     */
    private final ArrayList<AppsInfo> mApps = new ArrayList<>();

    public boolean addAll(ArrayList<AppsInfo> apps) {
        return mApps.addAll(apps);
    }

    public void clear() {
        mApps.clear();
    }

    @Override
    public int getItemCount() {
        return mApps.size();
    }

    /**
     * Return an ArrayList of items contained in this adapter.
     *
     * @return Items contained in this adapter
     */
    public ArrayList<AppsInfo> getApps() {
        // Returns the backing list itself, so changes made through it affect the adapter without
        // notifying it.
        return mApps;
    }

    /**
     * Return the item at a given position.
     *
     * @param position The position of the item
     * @return The found item or null if not found
     */
    public AppsInfo getItem(int position) {
        // Any out-of-range position, for example -1 or getItemCount(), returns null instead of
        // throwing.
        AppsInfo app = null;

        try {
            app = mApps.get(position);
        } catch (IndexOutOfBoundsException ignore) {
        }

        return app;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        AppsInfo app = mApps.get(position);

        GlideHelper.load(holder.ivIcon.getContext(), app.ProgramImageURL, R.drawable.etc_line, holder.ivIcon);
        holder.tvName.setText(app.DisplayName);

        // For example, 5 badges shows "5", 150 shows "99+", and 0 or a negative count hides the
        // badge.
        if (app.badges > 0) {
            holder.tvBadge.setVisibility(View.VISIBLE);
            holder.tvBadge.setText(app.badges > 99 ? "99+" : String.valueOf(app.badges));
        } else {
            // INVISIBLE rather than GONE keeps the badge's space, so tiles keep the same layout
            // whether or not they have a badge.
            holder.tvBadge.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.i_my_apps, parent, false);
        return new ViewHolder(v);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.i_my_apps_iv_icon)
        ImageView ivIcon;
        @BindView(R.id.i_my_apps_tv_badge)
        TextView tvBadge;
        @BindView(R.id.i_my_apps_tv_name)
        TextView tvName;

        public ViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }
}
