/*
 * Shows each Realm setting item as a row. An item with two or more services gets a header with one
 * inflated switch row per service. An item with zero or one service gets a single switch row.
 * Switches never toggle themselves: a tap on a row reports the service and the opposite of its
 * stored state to the registered listener. The listener is expected to update the data, which the
 * Realm-backed adapter then redraws.
 */
package com.norrerio.hantalk.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norrerio.hantalk.R;
import com.norrerio.hantalk.realm.bean.MeSetting;
import com.norrerio.hantalk.realm.bean.MeSettingCategory;
import com.norrerio.hantalk.util.DisplayUtils;
import com.norrerio.hantalk.util.Utils;

import io.realm.OrderedRealmCollection;
import io.realm.RealmList;
import io.realm.RealmRecyclerViewAdapter;

/**
 * 설정 목록 어댑터
 */
public class MeSettingListAdapter extends RealmRecyclerViewAdapter<MeSetting, MeSettingListAdapter.ViewHolder> {
    /**
     * View type for items with two or more services, drawn from the i_me_setting layout.
     */
    private static final int TYPE_HAS_CHILDS = 0;
    /**
     * View type for null items and items with zero or one service, drawn from the i_me_filter
     * layout.
     */
    private static final int TYPE_NO_CHILDS = 1;
    private OnSettingCheckedChangeListener mListener;

    public MeSettingListAdapter(@NonNull Context context, @Nullable OrderedRealmCollection<MeSetting> data) {
        super(context, data, true);
    }

    public MeSettingListAdapter(@NonNull Context context, @Nullable OrderedRealmCollection<MeSetting> data, boolean
            autoUpdate) {
        super(context, data, autoUpdate);
    }

    /**
     * A null item, an empty service list or a single service all give TYPE_NO_CHILDS. For example,
     * an item with three services gives TYPE_HAS_CHILDS, and an item with one service gives
     * TYPE_NO_CHILDS.
     */
    @Override
    public int getItemViewType(int position) {
        MeSetting setting = getItem(position);
        if (setting == null) {
            return TYPE_NO_CHILDS;
        } else {
            RealmList<MeSettingCategory> childs = setting.getService();
            if (Utils.isListEmpty(childs)) {
                return TYPE_NO_CHILDS;
            }

            if (childs.size() == 1) {
                return TYPE_NO_CHILDS;
            }
        }

        return TYPE_HAS_CHILDS;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        MeSetting setting = getItem(position);
        if (setting == null) {
            return;
        }

        if (getItemViewType(position) == TYPE_HAS_CHILDS) {
            holder.tvSettingName.setText(setting.getName());

            Context context = holder.llSettingRoot.getContext();

            RealmList<MeSettingCategory> childs = setting.getService();
            // A recycled holder still contains the service rows from its previous item, so they
            // are removed before the new ones are added.
            holder.llSettingChildContainer.removeAllViews();

            for (MeSettingCategory child : childs) {
                // A service counts as on when its use flag is "y" in any letter case, for example
                // "Y".
                boolean isChecked = child.getIsUse().toLowerCase().equals("y");

                // 자식 노드 추가
                View settingView = LayoutInflater.from(context).inflate(R.layout.i_me_filter, null);
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams
                        .MATCH_PARENT, (int) DisplayUtils.dpToPx(42));
                settingView.setLayoutParams(lp);

                // The click captures the bind-time state and position and passes the inverted
                // state as the requested new value.
                settingView.setOnClickListener(v -> {
                    mListener.onSettingCheckedChange(child, !isChecked, position);
                });

                TextView tvName = ButterKnife.findById(settingView, R.id.i_me_filter_tv_name);
                tvName.setText(child.getServiceName());
                SwitchCompat swFilter = ButterKnife.findById(settingView, R.id.i_me_filter_sw_filter);
                // The switch cannot take focus or clicks, so taps fall through to the row's click
                // listener and the switch only shows state.
                swFilter.setFocusable(false);
                swFilter.setFocusableInTouchMode(false);
                swFilter.setClickable(false);
                swFilter.setChecked(isChecked);

                // Appending at the current child count keeps the service rows in the same order as
                // the service list.
                holder.llSettingChildContainer.addView(settingView, holder.llSettingChildContainer.getChildCount());
            }
        } else {
            // With no services the row is cleared so a reused holder shows nothing from an earlier bind.
            if (Utils.isListEmpty(setting.getService())) {
                holder.tvFilterName.setText("");
                holder.swFilter.setChecked(false);
                holder.flFilterRoot.setOnClickListener(null);
                return;
            }

            // Only the first service is used here; by the view-type rule, the list holds exactly
            // one at this point.
            MeSettingCategory child = setting.getService().get(0);

            // For example, if position 3 follows a group item at position 2, the padding view is
            // shown; the first row or a row after another single row hides it.
            if (position > 0 && getItemViewType(position - 1) == TYPE_HAS_CHILDS) {
                // 이전에 자식 노드가 있으면 패딩 필요
                holder.vFilterPadding.setVisibility(View.VISIBLE);
            } else {
                holder.vFilterPadding.setVisibility(View.GONE);
            }

            holder.tvFilterName.setText(child.getServiceName());

            boolean isChecked = child.getIsUse().toLowerCase().equals("y");
            holder.swFilter.setChecked(isChecked);

            // The click handler is attached only when a listener has already been registered at
            // bind time.
            if (mListener != null) {
                holder.flFilterRoot.setOnClickListener(v -> {
                    mListener.onSettingCheckedChange(child, !isChecked, position);
                });
            }
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;
        // The view type chosen by getItemViewType decides which layout backs the holder, and so
        // which of the holder's fields get bound.
        if (viewType == TYPE_HAS_CHILDS) {
            v = inflater.inflate(R.layout.i_me_setting, parent, false);
        } else {
            v = inflater.inflate(R.layout.i_me_filter, parent, false);
        }

        return new ViewHolder(v);
    }

    /**
     * The listener should be registered before rows are bound, because both kinds of row read it
     * when they bind.
     */
    public void setOnSettingCheckedChangeListener(OnSettingCheckedChangeListener l) {
        mListener = l;
    }

    public interface OnSettingCheckedChangeListener {
        /**
         * isToChecked is the state the user asked for, not the state currently stored.
         */
        void onSettingCheckedChange(MeSettingCategory category, boolean isToChecked, int position);
    }

    /**
     * All fields are nullable because a holder is built from only one of the two row layouts.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        @Nullable
        @BindView(R.id.i_me_setting_ll_root)
        LinearLayout llSettingRoot;
        @Nullable
        @BindView(R.id.i_me_setting_tv_header_name)
        TextView tvSettingName;
        @Nullable
        @BindView(R.id.i_me_setting_ll_child_container)
        LinearLayout llSettingChildContainer;
        @Nullable
        @BindView(R.id.i_me_filter_v_padding)
        View vFilterPadding;
        @Nullable
        @BindView(R.id.i_me_filter_fl_root)
        FrameLayout flFilterRoot;
        @Nullable
        @BindView(R.id.i_me_filter_tv_name)
        TextView tvFilterName;
        @Nullable
        @BindView(R.id.i_me_filter_sw_filter)
        SwitchCompat swFilter;

        public ViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);

            // The switch exists only in the single-row layout, and it is made non-interactive so
            // the whole row takes the tap.
            if (swFilter != null) {
                swFilter.setFocusable(false);
                swFilter.setFocusableInTouchMode(false);
                swFilter.setClickable(false);
            }
        }
    }
}
