/*
 * Shows a list of groups, each with an icon and a name, in one of two modes fixed at construction.
 * In selection mode each row has a check mark, and a click makes that group the single selection,
 * tells the listener and redraws every row. In setting mode a drag handle replaces the check mark,
 * touching it sends a drag event, and no click handler is attached. Rows come from addAll and are
 * drawn in onBindViewHolder. The selection list is shared by all rows and read again on each
 * rebind.
 */
package com.norrerio.hantalk.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norrerio.hantalk.R;
import com.norrerio.hantalk.event.RecyclerviewDragItemEvent;
import com.norrerio.hantalk.glide.GlideHelper;
import com.norrerio.hantalk.network.RetrofitHelper;
import com.norrerio.hantalk.network.bean.GroupInfo;
import com.norrerio.hantalk.realm.bean.Member;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class SelectGroupListAdapter extends RecyclerView.Adapter<SelectGroupListAdapter.ViewHolder> {
    private final Member mMyInfo;
    private final boolean mIsSettingMode;
    private final ArrayList<GroupInfo> mGroupList;
    /**
     * Empty until the first click, then holds exactly one group, because a click on an unselected
     * row clears the list before adding.
     */
    private final ArrayList<GroupInfo> mSelectedList;

    private OnGroupItemSelectedListener mListener;

    public SelectGroupListAdapter(Member myInfo, boolean isSettingMode) {
        mMyInfo = myInfo;
        mIsSettingMode = isSettingMode;
        mGroupList = new ArrayList<>();
        mSelectedList = new ArrayList<>();
    }

    /**
     * Appends only and does not call notifyDataSetChanged, so rows already on screen are not
     * redrawn by this call.
     */
    public boolean addAll(ArrayList<GroupInfo> items) {
        return mGroupList.addAll(items);
    }

    /**
     * Returns the adapter's own list, so a caller's edits change what the adapter shows.
     */
    public ArrayList<GroupInfo> getGroupList() {
        return mGroupList;
    }

    @Override
    public int getItemCount() {
        return mGroupList.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final GroupInfo item = mGroupList.get(position);
        // The user's own room uses a bundled image and the user's name from mMyInfo instead of the
        // group's picture and name.
        if (item.isMyRoom) {
            GlideHelper.load(holder.ivIcon.getContext(), R.drawable.group_img_myroom, holder.ivIcon);
            holder.tvName.setText(mMyInfo.getName());
        } else {
            // Requests the thumbnail: a profile_pic of "a.jpg" becomes "a.jpg.thumb" before the
            // image URL is built, and the default group image is given as the third argument.
            String url = RetrofitHelper.getInstance().buildImageUrl(String.format("%s%s", item.profile_pic, ".thumb"));
            GlideHelper.load(holder.ivIcon.getContext(), url, R.drawable.group_img_default, holder.ivIcon);
            holder.tvName.setText(item.name);
        }

        // Set on every bind, including in selection mode where the handle is hidden. Returning
        // true consumes every touch on the handle, so it never reaches the row.
        holder.ivHolder.setOnTouchListener((v, ev) -> {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // drag시작
                    RecyclerviewDragItemEvent.getInstance().sendEvent();
                    break;

                case MotionEvent.ACTION_UP:
                    break;
            }
            return true;
        });

        if (!mIsSettingMode) {
            // contains depends on GroupInfo's equals. The result is captured once for the click
            // handler below and refreshed only when the row is bound again.
            final boolean isSelected = mSelectedList.contains(item);
            holder.ivCheck.setBackgroundResource(isSelected ? R.drawable.common_btn_select_on : R.drawable.common_btn_select);
            // Checked at bind time, so a listener set later attaches no handler to rows that are
            // already bound until they are rebound.
            if (mListener != null) {
                holder.rlRoot.setOnClickListener(v -> {
                    // Clicking the row that is already selected keeps the selection as it is, but
                    // still reports the group and redraws.
                    if (!isSelected) {
                        mSelectedList.clear();
                        mSelectedList.add(item);
                    }
                    mListener.onGroupItemSelected(item);
                    // Redraws every row so that the previous selection's check mark turns off and
                    // each row captures a fresh isSelected value.
                    notifyDataSetChanged();
                });
            }
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.i_select_group, parent, false);
        return new ViewHolder(view);
    }

    public void setOnGroupItemSelectedListener(OnGroupItemSelectedListener listener) {
        mListener = listener;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.i_select_group_root)
        RelativeLayout rlRoot;
        @BindView(R.id.i_select_group_iv_icon)
        CircleImageView ivIcon;
        @BindView(R.id.i_select_group_tv_name)
        TextView tvName;
        @BindView(R.id.i_select_group_iv_check)
        ImageView ivCheck;
        @BindView(R.id.i_select_group_iv_holder)
        ImageView ivHolder;

        /**
         * The mode is final, so every holder is created with the same visibility and recycled
         * holders never need it reset.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            if (mIsSettingMode) {
                ivHolder.setVisibility(View.VISIBLE);
                ivCheck.setVisibility(View.GONE);
            } else {
                ivHolder.setVisibility(View.GONE);
                ivCheck.setVisibility(View.VISIBLE);
            }
        }
    }

    // item 선택 시
    public interface OnGroupItemSelectedListener {
        void onGroupItemSelected(GroupInfo info);
    }
}
