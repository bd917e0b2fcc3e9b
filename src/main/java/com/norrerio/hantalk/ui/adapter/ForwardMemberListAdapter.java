/*
 * Shows one list of search results from a SearchTreesInfo: members first, then departments, each
 * using the same row layout. Each bind shows or hides parts of the recycled row, depending on
 * whether the position is a member or a department. Tapping a member toggles it in one of two
 * selection collections. mType picks the collection: snos for types 0 and 1, Member objects
 * otherwise. After a tap, every row is redrawn and the listener gets the new selection size.
 * Callers must set the data and type first and refresh the list themselves after bulk changes.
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
import com.norrerio.hantalk.network.bean.SearchTreesInfo;
import com.norrerio.hantalk.realm.bean.Department;
import com.norrerio.hantalk.realm.bean.Member;
import com.norrerio.hantalk.realm.bean.Writer;
import com.norrerio.hantalk.ui.activity.ProfileDetailActivity;
import com.norrerio.hantalk.util.DisplayUtils;
import com.norrerio.hantalk.util.ToastUtils;
import com.norrerio.hantalk.util.ViewUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import io.realm.RealmList;

import java.util.ArrayList;

public class ForwardMemberListAdapter extends RecyclerView.Adapter<ForwardMemberListAdapter.ViewHolder> {

    /**
     * Receives taps from member and department rows. onMemberChanged is passed the size of
     * whichever selection collection the current type uses.
     */
    public interface OnItemClickListener {
        void onClickMember(Member member);

        void onClickDepartment(Department department);

        void onClickSearchMember();

        void onMemberChanged(int i);
    }

    public interface OnItemLongClickListener {
        void onLongClickDepartment(Department department);
    }

    /**
     * Every row begins with the status area and select mark visible and the more button hidden.
     * onBindViewHolder then hides parts per row.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.i_common_member_rl_root)  /*package*/  RelativeLayout rlRoot;

        @BindView(R.id.i_common_member_iv_icon)  /*package*/  CircleImageView ivIcon;
        @BindView(R.id.i_common_member_iv_department)  /*package*/  ImageView ivDepartment;

        @BindView(R.id.i_common_member_ll_profile)  /*package*/  LinearLayout llProfile;
        @BindView(R.id.i_common_member_tv_name)  /*package*/  TextView tvName;
        @BindView(R.id.i_common_member_tv_duty)  /*package*/  TextView tvDuty;
        @BindView(R.id.i_common_tv_company)  /*package*/  TextView tvCompany;
        @BindView(R.id.i_common_tv_team)  /*package*/  TextView tvTeam;

        @BindView(R.id.i_common_member_tv_department_name)  /*package*/  TextView tvDepartment;

        @BindView(R.id.i_common_member_rl_right)  /*package*/  RelativeLayout rlRight;

        @BindView(R.id.i_common_member_ll_status)  /*package*/  LinearLayout llStatusContainer;
        @BindView(R.id.i_common_member_tv_status)  /*package*/  TextView tvStatus;
        @BindView(R.id.i_common_member_tv_state_label)  /*package*/  TextView tvStateLabel;
        @BindView(R.id.i_common_member_tv_state_pc)  /*package*/  TextView tvStatePc;
        @BindView(R.id.i_common_member_iv_select)  /*package*/  ImageView ivSelect;
        @BindView(R.id.i_common_member_btn_more)  /*package*/  ImageButton btnMore;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);

             llStatusContainer.setVisibility(View.VISIBLE);
             ivSelect.setVisibility(View.VISIBLE);
             btnMore.setVisibility(View.GONE);
        }
    }

    private final Activity mActivity;
    private final String mMySno;

    /**
     * Rows are counted from user_count and dep_count, not list sizes, so both counts must match
     * the users and departments lists.
     */
    private SearchTreesInfo mSearchTreesInfo;

    /**
     * Selection by Member object, used when mType is neither 0 nor 1.
     */
    private final RealmList<Member> mSelectedMemberList;
    /**
     * Selection by sno, used for types 0 and 1. It is capped at 50 when a member is tapped.
     */
    private final ArrayList<String> mSelectedTalkMemberSnoList;

    private final OnItemClickListener mListener;
    private final OnItemLongClickListener mLongClickListener;
    /**
     * Single mode replaces the current selection on each tap. Multi mode adds or removes.
     */
    private boolean mIsMultiSelectable;

    // types 0 and 1 track selection by sno, other types by Member
    private int mType;

    public ForwardMemberListAdapter(Activity activity, String mySno, boolean isMultiSelectable,
                                    OnItemClickListener listener,
                                    OnItemLongClickListener longClickListener) {
        mActivity = activity;
        mMySno = mySno;

        mListener = listener;
        mLongClickListener = longClickListener;
        mIsMultiSelectable = isMultiSelectable;

        mSearchTreesInfo = new SearchTreesInfo();

        mSelectedMemberList = new RealmList<>();
        mSelectedTalkMemberSnoList = new ArrayList<>();

    }

    /**
     * A department row opens on tap. A long press is always consumed, even with no long-click
     * listener.
     */
    private void setDefaultClickListener(ViewHolder holder, final Department department) {
        holder.rlRoot.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onClickDepartment(department);
            }
        });
        holder.rlRoot.setOnLongClickListener(v -> {
            if (mLongClickListener != null) {
                mLongClickListener.onLongClickDepartment(department);
            }
            return true;
        });
    }

    private void setDefaultClickListener(final ViewHolder holder, final Member member) {
        // A member's row has no long press; one left from a department bound here before is dropped
        holder.rlRoot.setOnLongClickListener(null);
        // A tap on an unselected member adds it. In single mode the old choice is cleared first. A
        // tap on a selected member removes it only in multi mode, so in single mode it stays
        // selected.
        holder.rlRoot.setOnClickListener(v -> {
            if (mType == 0 || 1 == mType) {
                if (!mSelectedTalkMemberSnoList.contains(member.getSno())) {
                    // single select
                    if (!mIsMultiSelectable) {
                        mSelectedTalkMemberSnoList.clear();
                    }
                    // Example: with 50 snos already chosen in multi mode, a 51st tap shows the
                    // toast and returns. No redraw or callbacks follow. In single mode the list
                    // was just cleared, so the cap is never reached.
                    if (mSelectedTalkMemberSnoList.size() >= 50) {
                        ToastUtils.show(String.format(mActivity.getResources().getString(R.string.message_forward_maximum_person), 50));
                        return;
                    }
                    mSelectedTalkMemberSnoList.add(member.getSno());
                } else {
                    if (mIsMultiSelectable) {
                        mSelectedTalkMemberSnoList.remove(member.getSno());
                    }
                }
            }  else {
                // This branch has no size cap.
                if (!mSelectedMemberList.contains(member)) {
                    if (!mIsMultiSelectable) {
                        mSelectedMemberList.clear();
                    }
                    mSelectedMemberList.add(member);
                } else {
                    if (mIsMultiSelectable) {
                        mSelectedMemberList.remove(member);
                    }
                }
            }

            // Redraws every row, because a choice cleared in single mode may sit in another
            // visible row.
            notifyDataSetChanged();
            // mListener is non-null here, since this handler is only installed when it is set.
            mListener.onClickMember(member);
            if( mType == 0 || 1 == mType) {
                mListener.onMemberChanged(mSelectedTalkMemberSnoList.size());
            } else{
                mListener.onMemberChanged(mSelectedMemberList.size());
            }

            // Type 1 also reports that a search-list member was tapped.
            if (mType == 1) {
                mListener.onClickSearchMember();
            }
        });

        // Tapping the avatar opens the profile instead of toggling the selection.
        holder.ivIcon.setOnClickListener(v -> startProfileDetail(holder, member));
    }

    /**
     * Opens the profile screen with the member's sno. From Lollipop on, it animates the avatar and
     * name as shared elements, matched by their transition names.
     */
    private void startProfileDetail(ViewHolder holder, Member member) {
        final Intent intent = new Intent(holder.ivIcon.getContext(), ProfileDetailActivity.class);
        intent.putExtra("sno", member.getSno());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            final Pair<View, String> p1 = Pair.create((View) holder.ivIcon, holder.ivIcon.getTransitionName());
            final Pair<View, String> p2 = Pair.create((View) holder.tvName, holder.tvName.getTransitionName());

            final ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(mActivity, p1, p2);

            mActivity.startActivity(intent, options.toBundle());
        } else {
            mActivity.startActivity(intent);
        }
    }

    /**
     * Reads only the members list, so it is valid only for positions below user_count.
     */
    public Member getItem(int position) {
        return mSearchTreesInfo.users.get(position);
    }

    @Override
    public int getItemCount() {
        // Example: user_count 3 and dep_count 2 give five rows. Positions 0 to 2 are members and 3
        // to 4 are departments.
        return mSearchTreesInfo == null ? 0 : mSearchTreesInfo.user_count + mSearchTreesInfo.dep_count;
    }

    /**
     * Returns the live collection, so caller changes affect the adapter directly.
     */
    public RealmList<Member> getSelectedMemberList() {
        return mSelectedMemberList;
    }

    /**
     * Returns the live sno list, not a copy.
     */
    public ArrayList<String> getSelectedTalkMemberList() {
        return mSelectedTalkMemberSnoList;
    }

    public int getType() {
        return mType;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // Example: with user_count 3, position 4 falls through to departments.get(1).
        if (position < mSearchTreesInfo.user_count) {
            final Member member = mSearchTreesInfo.users.get(position);

            // Rows are recycled, so each branch resets the visibility the other branch changed.
            holder.llProfile.setVisibility(View.VISIBLE);

            holder.ivIcon.setVisibility(View.VISIBLE);
            holder.ivDepartment.setVisibility(View.GONE);

            holder.tvDepartment.setVisibility(View.GONE);

            GlideHelper.load(holder.ivIcon.getContext(), RetrofitHelper.getInstance().buildImageUrl(member.getProfile_pic()), R.drawable.common_img_profile_default, holder.ivIcon);
            ViewUtils.setNamePatternText(holder.tvName, member.getName(), member.getRank(), member.getNickname(), null);
            holder.tvName.setEllipsize(TextUtils.TruncateAt.END);
            holder.tvName.setMaxLines(1);
            ((LinearLayout.LayoutParams) holder.tvName.getLayoutParams()).weight = 1;
            holder.tvDuty.setText(member.getDuty());
            holder.tvCompany.setText(member.getCompany());
            holder.tvTeam.setText(member.getDepartment().getName());
            holder.tvTeam.setEllipsize(TextUtils.TruncateAt.END);
            holder.tvTeam.setMaxLines(1);

            holder.tvStatus.setVisibility(View.VISIBLE);
            holder.tvStatePc.setVisibility(View.VISIBLE);
            holder.tvStateLabel.setVisibility(View.VISIBLE);

            GradientDrawable drawable;
            // For an installed member, the status text, its colour and a background drawable all
            // come from the state. The colour is a hex string that needs a '#' prefix.
            if (member.isInstalled()) {
                holder.tvStatus.setText(member.getState().getName());
                holder.tvStatus.setTextColor(Color.parseColor("#"+ member.getState().getColor()));
                drawable = ViewUtils.makeRectangleDrawable(DisplayUtils.dpToPx(2.0f), 0, 2, Color.parseColor("#"+ member.getState().getColor()));
            } else {
                holder.tvStatus.setText(R.string.no_setting);
                holder.tvStatus.setTextColor(mActivity.getResources().getColor(R.color.no_setting_color));
                drawable = ViewUtils.makeRectangleDrawable(DisplayUtils.dpToPx(2.0f), 0, 2, ResourcesCompat.getColor(holder.tvStatus.getContext().getResources(), R.color.no_setting_color, null));
            }

            int pcStateColor;
            // A member with no pc state makes getPcState().getColor() throw NullPointerException,
            // which falls back to the default pc colour.
            try {
                pcStateColor = Color.parseColor("#"+ member.getPcState().getColor());
            } catch (NullPointerException e) {
                pcStateColor = mActivity.getResources().getColor(R.color.pc_no_setting_color);
            }

            GradientDrawable pcDrawable = ViewUtils.makeCircleDrawable(16, 16, pcStateColor, 0, 0);

            // setBackground exists from Jelly Bean on. Older devices use setBackgroundDrawable.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                holder.tvStatus.setBackground(drawable);
                holder.tvStatePc.setBackground(pcDrawable);
            } else {
                holder.tvStatus.setBackgroundDrawable(drawable);
                holder.tvStatePc.setBackgroundDrawable(pcDrawable);
            }

            // The label was made visible above and is hidden again only when there is no work
            // date.
            if (TextUtils.isEmpty(member.getWorkDate())) {
                holder.tvStateLabel.setVisibility(View.GONE);
            }

            holder.tvStateLabel.setText(member.getWorkDate());

            // Uses the same type rule as the tap handler, so the mark matches what a tap would
            // toggle.
            final boolean isSelected;
            if( mType == 0 || 1 == mType) {
                isSelected = mSelectedTalkMemberSnoList.contains(member.getSno());
            } else {
                isSelected = mSelectedMemberList.contains(member);
            }
            holder.ivSelect.setSelected(isSelected);
            holder.ivSelect.setVisibility(View.VISIBLE);

            if (mListener != null) {
                setDefaultClickListener(holder, member);
            }

        } else {
            // Department positions come after all members, so the index is offset by user_count.
            final Department department = mSearchTreesInfo.departments.get(position - mSearchTreesInfo.user_count);

            holder.llProfile.setVisibility(View.GONE);

            holder.tvDepartment.setVisibility(View.VISIBLE);

            holder.ivIcon.setVisibility(View.GONE);

            holder.ivDepartment.setVisibility(View.VISIBLE);
            holder.ivSelect.setVisibility(View.GONE);
            holder.tvDepartment.setText(department.getName());
            holder.tvStatus.setVisibility(View.GONE);
            holder.tvStateLabel.setVisibility(View.GONE);
            holder.tvStatePc.setVisibility(View.GONE);

            // Listeners are attached only if at least one department callback exists.
            if (mListener != null || mLongClickListener != null) {
                setDefaultClickListener(holder, department);
            }
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false leaves attaching the row to the RecyclerView.
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.i_common_member, parent, false);

        return new ViewHolder(view);
    }

    /**
     * Does not redraw, so rows show old marks until the next bind.
     */
    public void removeAllChecked() {
        mSelectedMemberList.clear();
        mSelectedTalkMemberSnoList.clear();
    }

    /**
     * Appends snos without checking for duplicates. ArrayList.remove drops only the first match,
     * so a duplicate would remain after one removal.
     */
    public void setMemberChecked(RealmList<Writer> writers) {
        for( Writer writer : writers) {
            mSelectedTalkMemberSnoList.add(writer.getSno());
        }
    }
    /**
     * Removes the member from both collections, whichever the current type uses.
     */
    public void setMemberRemove(Member user) {
        mSelectedMemberList.remove(user);
        mSelectedTalkMemberSnoList.remove(user.getSno());
    }

    public void setMultiSelectable(boolean multiSelectable) {
        mIsMultiSelectable = multiSelectable;
    }

    /**
     * Copies the snos of the Member-based selection into the sno list. It appends, so snos already
     * present are added again.
     */
    public void setSearchMemberChecked() {
        for (Member member : mSelectedMemberList) {
            mSelectedTalkMemberSnoList.add(member.getSno());
        }
    }

    /**
     * Does not redraw. A null value makes getItemCount return 0.
     */
    public void setSearchTreesInfo(SearchTreesInfo searchTreesInfo) {
        mSearchTreesInfo = searchTreesInfo;
    }

    /**
     * Changing the type switches which selection collection taps and marks use. The other
     * collection is left as it was.
     */
    public void setType(int type) {
        mType = type;
    }
}
