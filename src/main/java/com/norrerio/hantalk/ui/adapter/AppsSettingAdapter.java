/*
 * Lists apps with a favorite switch each, and reports row taps to an OnSetAppsListener. The
 * adapter never flips the flag itself. A tap only passes the item, its bound position and the
 * opposite of the current state to the listener, which must update IsMyMenu and rebind the row for
 * the switch to change.
 */
package com.norrerio.hantalk.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norrerio.hantalk.R;
import com.norrerio.hantalk.network.bean.AppsInfo;

import java.util.ArrayList;

public class AppsSettingAdapter extends RecyclerView.Adapter<AppsSettingAdapter.ViewHolder> {

    private OnSetAppsListener mListener;

    private final ArrayList<AppsInfo> mApps;

    public AppsSettingAdapter() {
        mApps = new ArrayList<>();
    }

    public boolean addAll(ArrayList<AppsInfo> items) {
        return mApps.addAll(items);
    }

    /**
     * Returns the backing list itself, so changes a caller makes show up in the adapter after the
     * next notify.
     */
    public ArrayList<AppsInfo> getApps() {
        return mApps;
    }

    public AppsInfo getItem(int position) {
        return mApps.get(position);
    }

    @Override
    public int getItemCount() {
        return mApps.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        AppsInfo appsInfo = getItem(position);

        holder.tvName.setText(appsInfo.DisplayName);

        // IsMyMenu must not be null. The match ignores case, so "Y" or "y" marks a favorite and
        // any other value, such as "N", does not.
        final boolean isFavorite = appsInfo.IsMyMenu.toLowerCase().equals("y");
        if (isFavorite) {
            holder.tvName.setSelected(true);
            holder.swFavorite.setChecked(true);
        } else {
            holder.tvName.setSelected(false);
            holder.swFavorite.setChecked(false);
        }

        // The listener is attached only while binding, so rows bound before setOnSetAppsListener
        // get no click handler until they are bound again; position is the one captured at bind
        // time.
        if (mListener != null) {
            holder.flRoot.setOnClickListener(view -> mListener.onSetApps(appsInfo, position, !isFavorite));
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.i_apps_setting, parent, false);

        return new ViewHolder(view);
    }

    public void setOnSetAppsListener(OnSetAppsListener listener) {
        mListener = listener;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.i_apps_setting_fl_root) FrameLayout flRoot;
        @BindView(R.id.i_apps_setting_tv_name) TextView tvName;
        @BindView(R.id.i_apps_setting_switch) SwitchCompat swFavorite;

        public ViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Receives the tapped item, its position and the requested favorite state, which is the
     * inverse of the state shown.
     */
    public interface OnSetAppsListener {
        void onSetApps(AppsInfo appsInfo, int position, boolean favorite);
    }
}
