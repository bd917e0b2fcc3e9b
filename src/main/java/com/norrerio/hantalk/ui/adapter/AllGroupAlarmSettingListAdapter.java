/*
 * Shows groups in a RecyclerView, one row per group with its icon, name and a right arrow, while
 * the check and holder icons stay hidden. Groups are appended with addAll and read back by
 * position with getItem. onCreateViewHolder inflates a row whose ViewHolder binds its views
 * through Butter Knife, and onBindViewHolder fills those views from the group at that position.
 */
package com.norrerio.hantalk.ui.adapter;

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
import com.norrerio.hantalk.glide.GlideHelper;
import com.norrerio.hantalk.network.RetrofitHelper;
import com.norrerio.hantalk.network.bean.GroupInfo;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class AllGroupAlarmSettingListAdapter extends RecyclerView.Adapter<AllGroupAlarmSettingListAdapter.ViewHolder> {

    private final ArrayList<GroupInfo> mGroupList;

    public AllGroupAlarmSettingListAdapter() {
        this.mGroupList = new ArrayList<>();
    }

    /**
     * Appends to the end without notifying the RecyclerView, so the caller must call a notify
     * method for new rows to appear; a null list throws NullPointerException.
     */
    public boolean addAll(ArrayList<GroupInfo> list) {
        return mGroupList.addAll(list);
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside 0 to getItemCount() - 1.
     */
    public GroupInfo getItem(int position) {
        return mGroupList.get(position);
    }

    @Override
    public int getItemCount() {
        return mGroupList.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        GroupInfo group = mGroupList.get(position);

        // The stored profile_pic value is turned into a full URL first; group_img_default is the
        // image passed to GlideHelper alongside it.
        GlideHelper.load(holder.ivIcon.getContext(),
                RetrofitHelper.getInstance().buildImageUrl(group.profile_pic),
                R.drawable.group_img_default,
                holder.ivIcon);
        holder.tvName.setText(group.name);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.i_select_group, parent, false);

        return new ViewHolder(itemView);
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.i_select_group_root) RelativeLayout rlRoot;
        @BindView(R.id.i_select_group_iv_icon) CircleImageView ivIcon;
        @BindView(R.id.i_select_group_tv_name) TextView tvName;
        @BindView(R.id.i_select_group_iv_check) ImageView ivCheck;
        @BindView(R.id.i_select_group_iv_holder) ImageView ivHolder;
        @BindView(R.id.i_select_group_iv_arrow) ImageView ivArrow;

        public ViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);

            // Visibility is set once here and never changed on bind, so recycled rows keep this
            // state.
            ivCheck.setVisibility(View.GONE);
            ivHolder.setVisibility(View.GONE);
            ivArrow.setVisibility(View.VISIBLE); // show the arrow.
        }
    }
}
