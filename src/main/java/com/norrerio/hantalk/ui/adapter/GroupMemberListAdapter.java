/*
 * Lists a group's members in a RecyclerView, keeping them in display order in a RealmList and
 * indexed by sno in a HashMap so a member can be removed by id. Binding fills the avatar, name, a
 * leader or manager badge, duty, and company and department text. Click handling depends on
 * whether an OnManagerClickListener was set before the row was bound. With one, the avatar opens
 * the profile and a more button reports the member to the listener. Without one, the whole row
 * opens the profile. The manager flag passed to the constructor decides, once per holder, which
 * right-side views exist.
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
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norrerio.hantalk.R;
import com.norrerio.hantalk.glide.GlideHelper;
import com.norrerio.hantalk.network.RetrofitHelper;
import com.norrerio.hantalk.realm.bean.Member;
import com.norrerio.hantalk.ui.activity.ProfileDetailActivity;
import com.norrerio.hantalk.util.ViewUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import io.realm.RealmList;

import java.util.HashMap;

public class GroupMemberListAdapter extends RecyclerView.Adapter<GroupMemberListAdapter.ViewHolder> {

    /**
     * Compared against each member's sno to pick the leader badge. equals is called on it, so it
     * must not be null.
     */
    private final String mAdminSno;
    private final boolean mIsManager;
    private final Activity mActivity;
    /**
     * The list gives display order and positions, and the map below gives lookup by sno. addAll,
     * clear and remove update both together.
     */
    private final RealmList<Member> mMemberList;
    /**
     * Keyed by sno. If two added members share an sno, the later one replaces the map entry while
     * both stay in the list.
     */
    private final HashMap<String, Member> mMemberMap;

    /**
     * Stays null until set. It is read on every bind, so setting it changes only rows bound after
     * that.
     */
    private OnManagerClickListener mListener;

    public GroupMemberListAdapter(Activity activity, String adminSno, boolean isManager) {
        mActivity = activity;
        mAdminSno = adminSno;
        mIsManager = isManager;
        // An unmanaged RealmList created here, held in memory rather than tied to a Realm.
        mMemberList = new RealmList();
        mMemberMap = new HashMap();
    }

    /**
     * Indexes each member before appending them all, and returns the list's addAll result. Nothing
     * here notifies the RecyclerView.
     */
    public boolean addAll(RealmList<Member> members) {
        for(Member member : members) {
            mMemberMap.put(member.getSno(), member);
        }
        return mMemberList.addAll(members);
    }

    public void clear() {
        mMemberMap.clear();
        mMemberList.clear();
    }

    /**
     * Positions follow the list order. An index outside 0 to size minus 1 throws from the list.
     */
    public Member getItem(int position) {
        return mMemberList.get(position);
    }

    @Override
    public int getItemCount() {
        return mMemberList.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        final Member member = mMemberList.get(position);

        GlideHelper.load(viewHolder.ivIcon.getContext(),
                RetrofitHelper.getInstance().buildImageUrl(member.getProfile_pic()), R.drawable.group_img_circle_default, viewHolder.ivIcon
        );
        ViewUtils.setNamePatternText(viewHolder.tvName, member.getName(), member.getRank(), member.getNickname(), null);

        ((LinearLayout.LayoutParams)viewHolder.tvName.getLayoutParams()).weight = 1;
        viewHolder.tvName.setEllipsize(TextUtils.TruncateAt.END);
        viewHolder.tvName.setMaxLines(1);

        // The leader check runs first, so a member whose sno equals the admin sno shows the leader
        // label even if isAdmin is also true. For example, with adminSno "7", member "7" gets the
        // leader label and member "8" with isAdmin gets the manager label.
        if(mAdminSno.equals(member.getSno())) {
            viewHolder.tvManagerBadge.setVisibility(View.VISIBLE);
            viewHolder.tvManagerBadge.setText(R.string.leader);
        } else if(member.isAdmin()) {
            viewHolder.tvManagerBadge.setVisibility(View.VISIBLE);
            viewHolder.tvManagerBadge.setText(R.string.manager);
        } else {
            viewHolder.tvManagerBadge.setVisibility(View.GONE);
        }
        viewHolder.tvDuty.setText(member.getDuty());
        // Joins company and department name with '/'. getDepartment must return non-null here
        // because getName is called on it.
        ViewUtils.setNamePatternText(viewHolder.tvCompany, member.getCompany(), member.getDepartment().getName(), '/');

        // With a listener, tapping the avatar opens the profile and the row root gets no listener
        // in this bind.
        if(mListener != null) {
            viewHolder.ivIcon.setOnClickListener(v -> startProfileDetail(viewHolder, member));
            // The current user gets no more button or label. Every other member gets both, wired
            // to the listener.
            if(!member.isMe()) {
                viewHolder.btnMore.setVisibility(View.VISIBLE);
                viewHolder.itemView.findViewById(R.id.i_common_member_tv_more).setVisibility(View.VISIBLE); // its word beside it
                // The listener receives the member and the position captured at this bind.
                viewHolder.btnMore.setOnClickListener(v -> mListener.onManagerClick(member, position));
            }else{
                viewHolder.btnMore.setVisibility(View.GONE);
                viewHolder.itemView.findViewById(R.id.i_common_member_tv_more).setVisibility(View.GONE);
            }
        } else {
            viewHolder.rlRoot.setOnClickListener(v -> startProfileDetail(viewHolder, member));
        }
    }

    @Override
    public GroupMemberListAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.i_common_member, viewGroup, false);
        return new GroupMemberListAdapter.ViewHolder(view);
    }

    /**
     * Looks up the instance stored under this sno and removes it from the list by object equality,
     * then drops the map entry. Nothing here notifies the RecyclerView.
     */
    public void remove(String sno) {
        Member member = mMemberMap.get(sno);
        mMemberList.remove(member);
        mMemberMap.remove(sno);
    }

    public void setOnManagerClickListener(OnManagerClickListener listener) {
        mListener = listener;
    }

    /**
     * Passes the member's sno to ProfileDetailActivity. On API 21 and up, it pairs the avatar and
     * name with their transition names for a shared-element animation. getTransitionName only
     * exists from API 21, which is why the branch is there.
     */
    private void startProfileDetail(GroupMemberListAdapter.ViewHolder viewHolder, Member member) {
        Intent intent = new Intent(mActivity, ProfileDetailActivity.class);
        intent.putExtra("sno", member.getSno());

        if(Build.VERSION.SDK_INT >= 21) {
            Pair<View, String> p1 = Pair.create((View) viewHolder.ivIcon, viewHolder.ivIcon.getTransitionName());
            Pair<View, String> p2 = Pair.create((View) viewHolder.tvName, viewHolder.tvName.getTransitionName());

            ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(mActivity, p1, p2);
            mActivity.startActivity(intent, options.toBundle());
        }else{
            mActivity.startActivity(intent);
        }

    }

    /**
     * Inner, not static, so the constructor can read mIsManager from the adapter.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.i_common_member_rl_root)
        RelativeLayout rlRoot;

        @BindView(R.id.i_common_member_iv_icon)
        CircleImageView ivIcon;

        @BindView(R.id.i_common_member_tv_name)
        TextView tvName;

        @BindView(R.id.i_common_member_tv_manager_badge)
        TextView tvManagerBadge;

        @BindView(R.id.i_common_member_tv_duty)
        TextView tvDuty;

        @BindView(R.id.i_common_tv_company)
        TextView tvCompany;

        @BindView(R.id.i_common_member_rl_right)
        RelativeLayout rlRightLayout;

        @BindView(R.id.i_common_member_ll_status)
        LinearLayout llStatus;

        @BindView(R.id.i_common_member_iv_select)
        ImageView ivSelect;

        @BindView(R.id.i_common_member_btn_more)
        ImageButton btnMore;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            // Runs once per holder, not per bind. A manager's rows show the right-side area with
            // status and selection hidden, and other rows hide the whole right-side area.
            if(mIsManager) {
                rlRightLayout.setVisibility(View.VISIBLE);

                llStatus.setVisibility(View.GONE);
                ivSelect.setVisibility(View.GONE);
            } else {
                rlRightLayout.setVisibility(View.GONE);
            }
            // Made visible here, but onBindViewHolder sets the badge's final visibility for each
            // member.
            tvManagerBadge.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Receives the member and its bound position when a row's more button is tapped. It is set
     * through setOnManagerClickListener.
     */
    public interface OnManagerClickListener {
        void onManagerClick(Member member, int position);
    }
}
