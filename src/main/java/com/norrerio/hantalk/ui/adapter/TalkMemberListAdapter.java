/*
 * Fills a list of chat members with their photo, name, availability status, PC state and unread
 * count, and opens a member's profile on tap. onBindViewHolder builds every row from one
 * MemberInfo. It sets the badge visibility, status text and colors, and PC color on every path, so
 * a recycled row does not keep the previous member's values. The Activity given to the constructor
 * launches the profile and supplies resources, and mMySno marks the row whose unread count is
 * suppressed. Items change only through addAll and clear, which do not notify the RecyclerView.
 */
package com.norrerio.hantalk.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v4.util.Pair;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norrerio.hantalk.R;
import com.norrerio.hantalk.glide.GlideHelper;
import com.norrerio.hantalk.network.RetrofitHelper;
import com.norrerio.hantalk.network.bean.MemberInfo;
import com.norrerio.hantalk.ui.activity.ProfileDetailActivity;
import com.norrerio.hantalk.util.DisplayUtils;
import com.norrerio.hantalk.util.ViewUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class TalkMemberListAdapter extends RecyclerView.Adapter<TalkMemberListAdapter.ViewHolder> {
    private final Activity mActivity;
    private final ArrayList<MemberInfo> mMemberLists;
    /**
     * Compared with each member's sno; the matching row never shows an unread badge.
     */
    private final String mMySno;

    public TalkMemberListAdapter(Activity activity, String mySno) {
        this.mActivity = activity;
        mMemberLists = new ArrayList<>();
        this.mMySno = mySno;
    }

    public boolean addAll(ArrayList<MemberInfo> list) {
        return mMemberLists.addAll(list);
    }

    public void clear() {
        mMemberLists.clear();
    }

    @Override
    public int getItemCount() {
        return mMemberLists.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final MemberInfo info = mMemberLists.get(position);
        GlideHelper.load(holder.ivIcon.getContext(), RetrofitHelper.getInstance().buildImageUrl(info.profile_pic), R.drawable.feed_img_profile_default, holder.ivIcon);
        ViewUtils.setNamePatternText(holder.tvName, info.name, info.rank, info.nickName, null);

        // A badge appears only when unread is above zero and the member is not mMySno. For
        // example, unread 3 for another member shows "3", while unread 3 for mMySno, or unread 0
        // for anyone, hides the badge.
        if ((info.unread > 0)) {
            if (!info.sno.equals(mMySno)) {
                holder.llUnreadContainer.setVisibility(View.VISIBLE);
                holder.tvUnreadCount.setText(String.valueOf(info.unread));
            } else {
                holder.llUnreadContainer.setVisibility(View.GONE);
            }
        } else {
            holder.llUnreadContainer.setVisibility(View.GONE);
        }

        // The listener is replaced on every bind, so a recycled row opens the profile of the
        // member it now shows.
        holder.rlRoot.setOnClickListener(view -> {
            final Intent intent = new Intent(mActivity, ProfileDetailActivity.class);
            intent.putExtra("sno", info.sno);

            // Shared-element transitions exist only from Lollipop on. Here the icon and name are
            // paired with their own transition names so the profile screen can animate them, while
            // older versions start the screen plainly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Pair<View, String> pair1 = Pair.create((View) holder.ivIcon, holder.ivIcon.getTransitionName());
                Pair<View, String> pair2 = Pair.create((View) holder.tvName, holder.tvName.getTransitionName());
                final ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(mActivity,
                        pair1,
                        pair2);
                mActivity.startActivity(intent, options.toBundle());
            } else {
                mActivity.startActivity(intent);
            }
        });

        final GradientDrawable statusDrawable;
        // Installed members take their status text and color from state, whose color is stored
        // without its leading #. Other members get the no_setting text and color. The same color
        // is passed to the status background drawable.
        if (info.isInstalled) {
            holder.tvStatus.setText(info.state.name);
            holder.tvStatus.setTextColor(Color.parseColor("#" + info.state.color));
            statusDrawable = ViewUtils.makeRectangleDrawable(DisplayUtils.dpToPx(2f), 0, 2, Color.parseColor("#" + info.state.color));
        } else {
            holder.tvStatus.setText(R.string.no_setting);
            holder.tvStatus.setTextColor(mActivity.getResources().getColor(R.color.no_setting_color));
            statusDrawable = ViewUtils.makeRectangleDrawable(DisplayUtils.dpToPx(2f), 0, 2, ResourcesCompat.getColor(holder.tvStatus.getContext().getResources(), R.color.no_setting_color, null));
        }

        int pcStateColor;
        // Any failure here falls back to pc_no_setting_color, including a null pcState or a color
        // string that cannot be parsed.
        try {
            pcStateColor = Color.parseColor("#" + info.pcState.color);
        } catch (Exception e) {
            pcStateColor = mActivity.getResources().getColor(R.color.pc_no_setting_color);
        }

        final GradientDrawable pcStateDrawable = ViewUtils.makeCircleDrawable(16, 16, pcStateColor, 0, 0);

        // setBackground arrived in Jelly Bean, so earlier versions need the older
        // setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            holder.tvStatus.setBackground(statusDrawable);
            holder.tvStatePc.setBackground(pcStateDrawable);
        } else {
            holder.tvStatus.setBackgroundDrawable(statusDrawable);
            holder.tvStatePc.setBackgroundDrawable(pcStateDrawable);
        }

        // The status is made visible on every bind, whatever the layout or a previous bind left.
        holder.tvStatus.setVisibility(View.VISIBLE);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.i_talk_member, parent, false);
        return new ViewHolder(v);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.i_talk_member_rl_root)
        RelativeLayout rlRoot;

        @BindView(R.id.i_talk_member_iv_icon)
        CircleImageView ivIcon;

        @BindView(R.id.i_talk_member_tv_name)
        TextView tvName;

        @BindView(R.id.i_talk_member_tv_state_pc)
        TextView tvStatePc;

        @BindView(R.id.i_talk_member_tv_status)
        TextView tvStatus;

        @BindView(R.id.i_talk_member_ll_unread)
        LinearLayout llUnreadContainer;

        @BindView(R.id.i_talk_member_tv_unread_count)
        TextView tvUnreadCount;

        public ViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }
}
