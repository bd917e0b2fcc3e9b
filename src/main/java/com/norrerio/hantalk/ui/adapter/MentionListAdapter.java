/*
 * Lists members that can be mentioned, using an in-memory list of Member records that callers fill
 * and empty. Binding each row loads the profile image, then formats name, duty and
 * company/department text. A tap on a row hands the Member to the listener given at construction.
 */
package com.norrerio.hantalk.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import com.norrerio.hantalk.realm.bean.Member;
import com.norrerio.hantalk.util.ViewUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import io.realm.RealmList;

/**
 * 멘션 목록 어댑터
 */
public class MentionListAdapter extends RecyclerView.Adapter<MentionListAdapter.ViewHolder> {
    private final OnMentionClickListener mListener;
    /**
     * Created with the no-argument constructor, so it is a plain in-memory list, not tied to a
     * Realm.
     */
    private final RealmList<Member> mMemberList;

    public MentionListAdapter(OnMentionClickListener listener) {
        mListener = listener;
        mMemberList = new RealmList<>();
    }

    /**
     * addAll and clear change the data without notifying the adapter, so callers must signal the
     * change themselves before the list redraws.
     */
    public boolean addAll(RealmList<Member> list) {
        return mMemberList.addAll(list);
    }

    public void clear() {
        mMemberList.clear();
    }

    @Override
    public int getItemCount() {
        return mMemberList.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Member member = mMemberList.get(position);
        GlideHelper.load(holder.ivIcon.getContext(), RetrofitHelper.getInstance().buildImageUrl(member.getProfile_pic
                        ()), R.drawable.member_img_profile_default,
                holder.ivIcon);
        // The name is forced to a single ellipsized line. The weight of 1 lets it take the row
        // width left over by its siblings, which assumes the name view sits in a LinearLayout.
        ViewUtils.setNamePatternText(holder.tvName, member.getName(), member.getRank(), member.getNickname(), null);
        holder.tvName.setEllipsize(TextUtils.TruncateAt.END);
        holder.tvName.setMaxLines(1);
        ((LinearLayout.LayoutParams) holder.tvName.getLayoutParams()).weight = 1;

        holder.tvDuty.setText(member.getDuty());
        // Company and department name are combined with '/' as the separator.
        ViewUtils.setNamePatternText(holder.tvCompanyAndTeam, member.getCompany(), member.getDepartment().getName(), '/');

        // With a null listener no click handler is set, so rows stay inert.
        if (mListener != null) {
            holder.rlRoot.setOnClickListener(view -> {
                mListener.onMentionClicked(member);
            });
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.i_common_member, parent, false);
        return new ViewHolder(v);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.i_common_member_rl_root)
        RelativeLayout rlRoot;
        @BindView(R.id.i_common_member_iv_icon)
        CircleImageView ivIcon;
        @BindView(R.id.i_common_member_tv_name)
        TextView tvName;
        @BindView(R.id.i_common_member_tv_duty)
        TextView tvDuty;
        @BindView(R.id.i_common_tv_company)
        TextView tvCompanyAndTeam;

        public ViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }

    public interface OnMentionClickListener {
        void onMentionClicked(Member member);
    }
}
