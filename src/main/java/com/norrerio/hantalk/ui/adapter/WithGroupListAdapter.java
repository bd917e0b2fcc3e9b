/*
 * Holds the groups shown in a RecyclerView, with one empty GroupInfo kept at the end that renders
 * as the "create group" entry. A list gives the display order and a map keyed by groupId gives
 * lookup by id. add, addAll and remove keep the list and the map in step, and the Member passed in
 * supplies the name for the user's own room. Rows are drawn from the list by position, and the
 * last position is always drawn as the create entry.
 */
package com.norrerio.hantalk.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.norrerio.hantalk.R;
import com.norrerio.hantalk.glide.GlideHelper;
import com.norrerio.hantalk.network.RetrofitHelper;
import com.norrerio.hantalk.network.bean.GroupInfo;
import com.norrerio.hantalk.realm.bean.Member;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;

public class WithGroupListAdapter extends RecyclerView.Adapter<WithGroupListAdapter.ViewHolder> {

    /**
     * Invariant: the last element is the placeholder added in the constructor, and every real
     * group sits before it.
     */
    private final ArrayList<GroupInfo> mGroupList;
    /**
     * A duplicate groupId replaces the map entry, but both objects stay in the list.
     */
    private final HashMap<String, GroupInfo> mGroupMap;
    private final Member mMyInfo;

    public WithGroupListAdapter(Member myInfo) {
        mMyInfo = myInfo;
        mGroupList = new ArrayList<>();
        // trailing placeholder item for the "create group" entry
        mGroupList.add(new GroupInfo());
        mGroupMap = new HashMap<>();
    }

    /**
     * Inserts just before the placeholder: [A, P] has size 2, so the new group goes to index 1,
     * giving [A, new, P]. Math.max keeps the index at 0 if the list is empty. It always returns
     * true.
     */
    public boolean add(GroupInfo group) {
        mGroupMap.put(group.groupId, group);
        mGroupList.add(Math.max(mGroupList.size() - 1, 0), group);
        return true;
    }

    /**
     * Each group goes to index i, so the batch lands at the front in the given order: [A, P] plus
     * [X, Y] gives [X, A, P], then [X, Y, A, P].
     */
    public void addAll(ArrayList<GroupInfo> groups) {
        for (int i = 0, size = groups.size(); i < size; i++) {
            GroupInfo group = groups.get(i);
            mGroupMap.put(group.groupId, group);
            mGroupList.add(i, group);
        }
    }

    /**
     * Returns the live list, placeholder included, so changes made through it also change what the
     * adapter shows.
     */
    public ArrayList<GroupInfo> getGroups() {
        return mGroupList;
    }

    public GroupInfo getItem(int position) {
        return mGroupList.get(position);
    }

    /**
     * Returns null for an unknown id and never returns the placeholder, which is not in the map.
     */
    public GroupInfo getItem(String chatPk) {
        return mGroupMap.get(chatPk);
    }

    @Override
    public int getItemCount() {
        return mGroupList.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        GroupInfo group = mGroupList.get(position);
        Context context = holder.ivIcon.getContext();
        // The last position is drawn as the create entry whatever object it holds. tvName's
        // selected state is set here and cleared for other rows, because holders are recycled.
        if (position == getItemCount() - 1) {
            Glide.with(context).load(R.drawable.group_img_making).into(holder.ivIcon);
            holder.ivBadge.setVisibility(View.GONE);
            holder.tvName.setSelected(true);
            holder.tvName.setText(holder.tvName.getContext().getString(R.string.create_group));
        } else {
            // The user's own room shows a fixed image and the name from the Member passed to the
            // constructor, not group.name.
            if (group.isMyRoom) {
                Glide.with(context).load(R.drawable.group_img_myroom).into(holder.ivIcon);
                holder.tvName.setText(mMyInfo.getName());
            } else {
                // Appends ".thumb" to the stored picture path before building the URL; for example
                // "p/1.png" becomes "p/1.png.thumb".
                String fullPath = RetrofitHelper.getInstance().buildImageUrl(String.format("%s%s", group.profile_pic, ".thumb"));
                GlideHelper.load(context, fullPath, R.drawable.group_img_default, holder.ivIcon);
                holder.tvName.setText(group.name);
            }
            // The badge shows only for a positive count; zero or a negative count hides it.
            holder.ivBadge.setVisibility(group.badges > 0 ? View.VISIBLE : View.GONE);
            holder.tvName.setSelected(false);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.i_with_group, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Removes from the list the object found in the map for this id and returns the map's removed
     * entry. An unknown id returns null, and the placeholder cannot be removed this way.
     */
    public GroupInfo remove(String chatPk) {
        GroupInfo group = mGroupMap.get(chatPk);
        mGroupList.remove(group);
        return mGroupMap.remove(chatPk);
    }

    /**
     * Fields are filled by ButterKnife in the constructor through the ViewBinder above.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.i_with_group_rl_root)
        RelativeLayout llRoot;
        @BindView(R.id.i_with_group_civ_icon)
        CircleImageView ivIcon;
        @BindView(R.id.i_with_group_iv_badge)
        ImageView ivBadge;
        @BindView(R.id.i_with_group_tv_name)
        TextView tvName;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
