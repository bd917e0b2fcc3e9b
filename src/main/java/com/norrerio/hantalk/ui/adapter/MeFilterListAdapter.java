/*
 * Lists MeCategory rows from a Realm collection, each showing its name and a switch set from its
 * checked state. Tapping a row's root reports the category, the opposite of its shown state and
 * its position to a single listener; the adapter never writes the checked state itself. The public
 * constructor turns on auto-update, so RealmRecyclerViewAdapter redraws rows when the underlying
 * categories change.
 */
package com.norrerio.hantalk.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norrerio.hantalk.R;
import com.norrerio.hantalk.realm.bean.MeCategory;

import io.realm.OrderedRealmCollection;
import io.realm.RealmRecyclerViewAdapter;

/**
 * 카테고리 필터 리스트 Adapter
 */
public class MeFilterListAdapter extends RealmRecyclerViewAdapter<MeCategory, MeFilterListAdapter.ViewHolder> {

    private OnFilterCheckedChangeListener mListener;

    public MeFilterListAdapter(@NonNull Context context, @Nullable OrderedRealmCollection<MeCategory> data) {
        // The third argument is autoUpdate, named as such in the private constructor below.
        super(context, data, true);
    }

    private MeFilterListAdapter(@NonNull Context context, @Nullable OrderedRealmCollection<MeCategory> data,
            boolean autoUpdate) {
        super(context, data, autoUpdate);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        MeCategory meCategory = getItem(position);

        holder.tvName.setText(meCategory.getBizSystemName());

        // Captured at bind time, so a click sends the opposite of what was shown when the row was
        // last bound, not a fresh read.
        boolean isChecked = meCategory.isChecked();
        holder.swFilter.setChecked(isChecked);

        // Rows bound before a listener is set get no click handler until they are bound again.
        if (mListener != null) {
            holder.flRoot.setOnClickListener(v -> {
                mListener.onFilterCheckedChange(meCategory, !isChecked, position);
            });
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Uses the inflater held by the base adapter, built from the constructor's context.
        View view = inflater.inflate(R.layout.i_me_filter, parent, false);
        return new ViewHolder(view);
    }

    public interface OnFilterCheckedChangeListener {
        void onFilterCheckedChange(MeCategory category, boolean isChecked, int position);
    }

    /**
     * Only one listener is kept; setting another replaces it for rows bound afterwards.
     */
    public void setOnFilterCheckedChangeListener(OnFilterCheckedChangeListener listener) {
        mListener = listener;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.i_me_filter_sw_filter) SwitchCompat swFilter;
        @BindView(R.id.i_me_filter_tv_name) TextView tvName;
        @BindView(R.id.i_me_filter_fl_root) FrameLayout flRoot;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
