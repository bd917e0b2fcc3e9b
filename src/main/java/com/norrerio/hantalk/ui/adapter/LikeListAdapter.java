/*
 * Shows a list of LikeInfo entries as member rows in a RecyclerView, each with avatar, formatted
 * name, duty, company and date, and opens ProfileDetailActivity for the tapped writer. Callers
 * fill the backing list with addAll and empty it with clear; neither notifies the RecyclerView, so
 * a notify call must follow a change. onCreateViewHolder inflates the shared member row, the
 * ViewHolder hides the parts this list does not use, and onBindViewHolder then fills the visible
 * views per position.
 */
package com.norrerio.hantalk.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.util.Pair;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norrerio.hantalk.R;
import com.norrerio.hantalk.glide.GlideHelper;
import com.norrerio.hantalk.network.RetrofitHelper;
import com.norrerio.hantalk.network.bean.LikeInfo;
import com.norrerio.hantalk.ui.activity.ProfileDetailActivity;
import com.norrerio.hantalk.util.TimeUtils;
import com.norrerio.hantalk.util.ViewUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class LikeListAdapter extends RecyclerView.Adapter<LikeListAdapter.ViewHolder> {

    /**
     * Needed as an Activity, not a plain Context, to start the profile screen with a
     * shared-element transition.
     */
    private final Activity mActivity;
    /**
     * Owned by the adapter; positions from onBindViewHolder index it directly.
     */
    private final ArrayList<LikeInfo> mLikeList;

    public LikeListAdapter(Activity activity) {
        mActivity = activity;
        mLikeList = new ArrayList<>();
    }

    /**
     * Appends after existing entries, so successive pages keep their order; returns false when
     * info is empty, and a null info throws NullPointerException.
     */
    public boolean addAll(ArrayList<LikeInfo> info) {
        return mLikeList.addAll(info);
    }

    public void clear() {
        mLikeList.clear();
    }

    @Override public int getItemCount() {
        return mLikeList.size();
    }

    @Override public void onBindViewHolder(final ViewHolder holder, int position) {
        final LikeInfo info = mLikeList.get(position);
        // Loads the writer's avatar from the URL RetrofitHelper builds from profile_pic, passing
        // the default profile drawable along.
        GlideHelper.load(holder.ivIcon.getContext(),
                RetrofitHelper.getInstance().buildImageUrl(info.writer.profile_pic),
                R.drawable.member_img_profile_default, holder.ivIcon);

        ViewUtils.setNamePatternText(holder.tvName, info.writer.name,
                info.writer.rank, info.writer.nickName, null);
        // One ellipsized line plus layout weight 1 lets the name take only the leftover width of
        // the row, so a long name cannot push its neighbours out; the cast assumes tvName sits in
        // a LinearLayout.
        holder.tvName.setEllipsize(TextUtils.TruncateAt.END);
        holder.tvName.setMaxLines(1);
        ((LinearLayout.LayoutParams) holder.tvName.getLayoutParams()).weight = 1;

        holder.tvDuty.setText(info.writer.duty);
        // Company and department go to ViewUtils together with '/' as the char argument.
        ViewUtils.setNamePatternText(holder.tvCompany,
                info.writer.company, info.writer.department, '/');
        holder.tvDate.setText(TimeUtils.getCommonDate(info.date));
        // A new listener replaces the previous one on every bind, so a recycled row opens the
        // profile of the entry it now shows.
        holder.rlRoot.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                Intent intent = new Intent(mActivity, ProfileDetailActivity.class);
                intent.putExtra("sno", info.sno);
                intent.putExtra("writerInfo", info.writer);
                // Scene transitions and View.getTransitionName exist only from API 21; older
                // devices start the activity without animation.
                if (Build.VERSION.SDK_INT >= 21) {
                    Pair p1 = Pair.create(holder.ivIcon, holder.ivIcon.getTransitionName());
                    Pair p2 = Pair.create(holder.tvName, holder.tvName.getTransitionName());
                    ActivityOptionsCompat optionsCompat =
                            ActivityOptionsCompat.makeSceneTransitionAnimation(mActivity, p1, p2);
                    mActivity.startActivity(intent, optionsCompat.toBundle());
                } else {
                    mActivity.startActivity(intent);
                }
            }
        });
    }

    @Override public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.i_common_member, parent, false);
        return new ViewHolder(rootView);
    }

    /**
     * Built once per inflated row and reused across positions.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.i_common_member_rl_root) RelativeLayout rlRoot;
        @BindView(R.id.i_common_member_iv_icon) CircleImageView ivIcon;
        @BindView(R.id.i_common_member_iv_department) ImageView ivDepartment;
        @BindView(R.id.i_common_member_tv_name) TextView tvName;
        @BindView(R.id.i_common_member_tv_date) TextView tvDate;
        @BindView(R.id.i_common_member_tv_duty) TextView tvDuty;
        @BindView(R.id.i_common_tv_company) TextView tvCompany;
        @BindView(R.id.i_common_tv_between) TextView tvBetween;
        @BindView(R.id.i_common_member_tv_department_name) TextView tvDepartmentName;
        @BindView(R.id.i_common_member_rl_right) RelativeLayout rlRight;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            // These parts are hidden once per holder, since onBindViewHolder never touches their
            // visibility.
            ivDepartment.setVisibility(View.GONE);
            tvDate.setVisibility(View.VISIBLE);
            tvBetween.setVisibility(View.GONE);
            tvDepartmentName.setVisibility(View.GONE);
            rlRight.setVisibility(View.GONE);
        }
    }
}
