/*
 * Shows one SearchTreesInfo result as a single list, member rows first and then department rows,
 * and lets the user pick members. setSearchTreesInfo supplies the data, and onBindViewHolder picks
 * the row kind by position and fills it. Member clicks change one of two selection stores: mType
 * 1, 2 and 3 keep sno strings, and any other type keeps Member objects. After each change the
 * listener is told the member and the new count. Snos added by the three pre-select setters are
 * locked and left out of that count. setType and setMultiSelectable take effect on the next click
 * or bind.
 */
package com.norrerio.hantalk.ui.adapter;

import android.app.Activity;
import android.content.Context;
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
import com.norrerio.hantalk.util.ViewUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import io.realm.RealmList;

import java.util.ArrayList;

public class MemberListAdapter extends RecyclerView.Adapter<MemberListAdapter.ViewHolder>
{
    /**
     * Size of the locked list, taken when the last pre-select setter ran. For types 1 to 3 it is
     * subtracted from the reported count, so 3 locked snos plus 2 new picks report 2.
     */
    private int preSelectedTalkMemberSnoListSize = 0;
    /**
     * Fixed at construction. It decides whether the row shows a select icon and whether a row
     * click selects or opens the profile.
     */
    private final boolean mIsSelectable;

    /**
     * The signed-in user's sno; that row is never selectable and its click is ignored.
     */
    private final String mMySno;

    /**
     * Selection for types other than 1 to 3. contains and remove compare by Member equality, not
     * by sno.
     */
    private final RealmList<Member> mSelectedMemberList;
    /**
     * Selection for types 1 to 3, held as sno strings, with the locked snos included.
     */
    private final ArrayList<String> mSelectedTalkMemberSnoList;
    /**
     * Locked snos: these rows show no select icon and ignore clicks, and single-select keeps them
     * when it replaces a pick.
     */
    private final ArrayList<String> mPreSelectedTalkMemberSnoList;

    private final Activity mActivity;

	private SearchTreesInfo mSearchTreesInfo;
	
	ViewHolder lastBoundHolder;
	
	/**
	 * Defaults to 0, which uses the Member store. The values 1, 2 and 3 switch to the sno store,
	 * and 2 and 3 also fire onClickSearchMember.
	 */
	private int mType;

    /**
     * False by default, meaning single-select: a new pick replaces the earlier one and clicking
     * the picked row again does nothing.
     */
    private boolean mIsMultiSelectable;
	
	/**
	 * Starts with a fresh, non-null SearchTreesInfo so counting and binding have an object before
	 * any data arrives. The listener may be null, and then no row gets click handlers.
	 */
	public MemberListAdapter(Activity activity, String mySno, boolean isSelectable, OnItemClickListener listener)
    {
        mActivity = activity;

        mMySno = mySno;
		mIsSelectable = isSelectable;
		mListener  = listener;
		
		mSearchTreesInfo = new SearchTreesInfo();
        mSelectedMemberList = new RealmList<>();
        mSelectedTalkMemberSnoList = new ArrayList<>();
		mPreSelectedTalkMemberSnoList = new ArrayList<>();
    }

    /**
     * Indexes only the users list, so it is meant for member positions, those below user_count.
     */
    public Member getItem(int position)
    {
        return mSearchTreesInfo.users.get(position);
    }

    @Override
	public int getItemCount()
    {
        // Uses the declared counts, not list sizes. With 4 users and 2 departments there are 6
        // rows: positions 0–3 are members and 4–5 are departments. A null info gives 0 rows.
        return (null == mSearchTreesInfo) ? 0 : mSearchTreesInfo.user_count + mSearchTreesInfo.dep_count;
	}

    public int getType()
	{
		return mType;
	}

    /**
     * True only for locked rows, the own sno or a pre-selected one, not for the current picks.
     */
    public boolean isSelected(Member member)
    {
        return mMySno.equals(member.getSno()) || mPreSelectedTalkMemberSnoList.contains(member.getSno());
	}

    @Override
	public void onBindViewHolder(ViewHolder holder, int position)
	{
		// Example: with user_count 4, position 5 takes departments index 5 - 4 = 1. Holders are
		// recycled between the two kinds, so each branch resets the visibility of the other kind's
		// views.
		if (position < mSearchTreesInfo.user_count)
        {
			Context context = holder.ivIcon.getContext();
			
			Member member = mSearchTreesInfo.users.get(position);
			
			lastBoundHolder = holder;

            final String userName = member.getName();
            final String userPosition = member.getRank();
            final String userNickName = member.getNickname();
			// Assumes every member has a non-null department.
			final String userDepartmentName = member.getDepartment().getName();

			// profile
            holder.llProfile.setVisibility(View.VISIBLE);

			// department
			holder.ivDepartment.setVisibility(View.GONE);
			holder.tvDepartment.setVisibility(View.GONE);
			
			holder.ivIcon.setVisibility(View.VISIBLE);
			String url = RetrofitHelper.getInstance().buildImageUrl(member.getProfile_pic());
            GlideHelper.load(context, url, R.drawable.common_img_profile_default, holder.ivIcon);

			ViewUtils.setNamePatternText(holder.tvName, userName,
					userPosition, userNickName, null);
			holder.tvName.setEllipsize(TextUtils.TruncateAt.END);
			holder.tvName.setMaxLines(1);

			((LinearLayout.LayoutParams) holder.tvName.getLayoutParams()).weight = 1;

			holder.tvDuty.setText(member.getDuty());
			
			holder.tvCompany.setText(member.getCompany());
            holder.tvTeam.setText(userDepartmentName);
            holder.tvTeam.setEllipsize(TextUtils.TruncateAt.END);
            holder.tvTeam.setMaxLines(1);

			// Locked rows use INVISIBLE rather than GONE, so the icon's space stays and names line
			// up. The selected state is read from the store that matches mType.
			if (mIsSelectable)
			{
				if (!mMySno.equals(member.getSno()) && !mPreSelectedTalkMemberSnoList.contains(member.getSno()))
				{
					boolean b = 1 == mType || 2 == mType || 3 == mType ? mSelectedTalkMemberSnoList.contains(member.getSno())
							: mSelectedMemberList.contains(member);
					holder.ivSelect.setSelected(b);
					holder.ivSelect.setVisibility(View.VISIBLE);
				}
				else
				{
					holder.ivSelect.setVisibility(View.INVISIBLE);
				}
			}

            // show user status
            if (holder.llStatusContainer.getVisibility() == View.VISIBLE)
            {
                GradientDrawable statusDrawable;
                GradientDrawable pcStatusDrawable;

                holder.tvStatus.setVisibility(View.VISIBLE);
                holder.tvStatePc.setVisibility(View.VISIBLE);
                holder.tvStateLabel.setVisibility(View.VISIBLE);

                // The stored color lacks the leading '#', which is added before parsing. Members
                // without the app get the no-setting text and color instead.
                if (member.isInstalled()) {
                    holder.tvStatus.setText(member.getState().getName());
                    holder.tvStatus.setTextColor(Color.parseColor("#" + member.getState().getColor()));
                    statusDrawable = ViewUtils.makeRectangleDrawable(DisplayUtils.dpToPx(2), 0, 2, Color.parseColor("#" + member.getState().getColor()));
                } else {
                    holder.tvStatus.setText(R.string.no_setting);
                    holder.tvStatus.setTextColor(mActivity.getResources().getColor(R.color.no_setting_color));
                    statusDrawable = ViewUtils.makeRectangleDrawable(DisplayUtils.dpToPx(2), 0, 2, ResourcesCompat.getColor(holder.tvStatus.getContext().getResources(), R.color.no_setting_color, null));
                }

                int status_pc_color;
                // Any failure here, such as a missing PC state or a color Color.parseColor
                // rejects, falls back to the PC no-setting color.
                try {
                    status_pc_color = Color.parseColor("#" + member.getPcState().getColor());
                } catch(Exception e) {
                    status_pc_color = mActivity.getResources().getColor(R.color.pc_no_setting_color);
                }
                pcStatusDrawable = ViewUtils.makeCircleDrawable(16, 16, status_pc_color, 0, 0);
                // setBackground exists from API 16; older versions use setBackgroundDrawable.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    holder.tvStatus.setBackground(statusDrawable);
                    holder.tvStatePc.setBackground(pcStatusDrawable);
                } else {
                    holder.tvStatus.setBackgroundDrawable(statusDrawable);
                    holder.tvStatePc.setBackgroundDrawable(pcStatusDrawable);
                }

                // An empty work date hides the label; its text is still set so a recycled row
                // drops the old date.
                if (TextUtils.isEmpty(member.getWorkDate())) {
                    holder.tvStateLabel.setVisibility(View.GONE);
                }
                holder.tvStateLabel.setText(member.getWorkDate());
            }

			if (mListener != null)
			{
				setDefaultClickListener(holder, member);
			}
		}
		else
		{
			// A department row hides the profile, icon and select views, and all three status
			// views.
			Department department = mSearchTreesInfo.departments.get(position - mSearchTreesInfo.user_count);
			
			holder.llProfile.setVisibility(View.GONE);
			
			holder.tvDepartment.setVisibility(View.VISIBLE);
			holder.ivIcon.setVisibility(View.GONE);
			holder.ivDepartment.setVisibility(View.VISIBLE);
			holder.ivSelect.setVisibility(View.GONE);

            holder.tvDepartment.setText(department.getName());
			holder.tvStatus.setVisibility(View.GONE);
			holder.tvStateLabel.setVisibility(View.GONE);
			holder.tvStatePc.setVisibility(View.GONE);

			if (mListener != null)
			{
				setDefaultClickListener(holder, department);
			}
		}
	}

    /**
     * Affects only later clicks; the current selection is kept as is.
     */
    public void setMultiSelectable(boolean isMultiselectable)
	{
		this.mIsMultiSelectable = isMultiselectable;
    }

    /**
     * viewType is ignored: both row kinds use the same layout and are told apart at bind time.
     */
    @Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
	{
		final Context context = parent.getContext();
		LayoutInflater inflater = LayoutInflater.from(context);
		
		final View view = inflater.inflate(R.layout.i_common_member, parent, false);
		final ViewHolder viewHolder = new ViewHolder(view);
		
		return viewHolder;
	}
	
	/**
	 * Both handlers forward the department. The long click returns true, which consumes the event
	 * so no click follows it.
	 */
	private void setDefaultClickListener(final ViewHolder viewHolder, final Department department)
	{
		viewHolder.rlRoot.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				mListener.onClickDepartment(department);
			}
		});
		
		viewHolder.rlRoot.setOnLongClickListener(new View.OnLongClickListener()
		{
			@Override
			public boolean onLongClick(View v)
			{
				mListener.onLongClickDepartment(department);
				return true;
			}
		});
	}

	private void setDefaultClickListener(final ViewHolder viewHolder, final Member member)
	{
		// A member's row has no long press; one left from a department bound here before is dropped
		viewHolder.rlRoot.setOnLongClickListener(null);
		// Selectable: a row click toggles the selection and the icon opens the profile. Otherwise
		// the whole row opens the profile.
		if (mIsSelectable)
		{
			viewHolder.rlRoot.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					// Own and locked rows ignore clicks entirely: nothing changes and no callback
					// fires.
					if (!mMySno.equals(member.getSno())
                            && !mPreSelectedTalkMemberSnoList.contains(member.getSno()))
					{
						if (1 == mType || 2 == mType || 3 == mType)
						{
							if (!mSelectedTalkMemberSnoList.contains(member.getSno()))
							{
								// In single-select mode a new pick replaces the previous one; the
								// pre-selected members stay. Clicking the already-selected member
								// keeps it selected.
								if(!mIsMultiSelectable) {
                                    mSelectedTalkMemberSnoList.retainAll(mPreSelectedTalkMemberSnoList);
                                }
								mSelectedTalkMemberSnoList.add(member.getSno());
							}
							else if(mIsMultiSelectable)
							{
								// Only multi-select removes on a second click. Locked snos can't
								// reach here because they are filtered above.
								mSelectedTalkMemberSnoList.remove(member.getSno());
							}
						}
						else
						{
							// Here single-select clears the whole list, since this store has no
							// locked entries to keep.
							if(!mSelectedMemberList.contains(member))
							{
								if(!mIsMultiSelectable) {
                                    mSelectedMemberList.clear();
                                }
								mSelectedMemberList.add(member);
							}
							else if(mIsMultiSelectable)
							{
								mSelectedMemberList.remove(member);
							}
						}

                        // A full refresh, because single-select may also have cleared another
                        // row's select icon.
                        notifyDataSetChanged();
						
						mListener.onClickMember(member);
						
						if (1 == mType || 2 == mType || 3 == mType)
						{
							// For example, 2 locked and 3 picked gives 5 - 2 = 3.
							mListener.onMemberChanged(mSelectedTalkMemberSnoList.size()
									- preSelectedTalkMemberSnoListSize);
						}
						else
						{
							mListener.onMemberChanged(mSelectedMemberList.size());
						}

						if (mType == 2 || mType == 3) {
                            mListener.onClickSearchMember();
                        }
					}
				}
			});

			viewHolder.ivIcon.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					startProfileDetail(viewHolder, member);
				}
			});
		}
		else
		{
			viewHolder.rlRoot.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					startProfileDetail(viewHolder, member);
				}
			});
		}
	}

	/**
	 * The sno extra names the member to show. From API 21 the icon and name take part in a
	 * shared-element transition under their transition names; older versions just start the
	 * activity.
	 */
	private void startProfileDetail(final ViewHolder viewHolder, final Member member) {
		Intent intent = new Intent(viewHolder.ivIcon.getContext(), ProfileDetailActivity.class);
		intent.putExtra("sno", member.getSno());

		if (Build.VERSION.SDK_INT > 20) {
			Pair<View, String> imagePair = Pair.create(viewHolder.ivIcon, viewHolder.ivIcon.getTransitionName());
			Pair<View, String> namePair = Pair.create(viewHolder.tvName, viewHolder.tvName.getTransitionName());
			ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(mActivity, imagePair, namePair);
			mActivity.startActivity(intent, options.toBundle());
		} else {
			mActivity.startActivity(intent);
		}
	}

    /**
     * Locks the current Member selection by copying its snos into both sno lists. Entries are
     * appended, and the snapshot counts everything added so far by any of the three pre-select
     * setters.
     */
    public void setSearchMemberChecked()
    {
        for(Member member : mSelectedMemberList)
        {
            mSelectedTalkMemberSnoList.add(member.getSno());
            mPreSelectedTalkMemberSnoList.add(member.getSno());
        }

        preSelectedTalkMemberSnoListSize = mPreSelectedTalkMemberSnoList.size();
    }

    /**
     * Replaces the data only; it triggers no refresh itself.
     */
    public void setSearchTreesInfo(SearchTreesInfo searchTreesInfo)
	{
		mSearchTreesInfo = searchTreesInfo;
    }

    public void setType(int type)
	{
        mType = type;
    }

    /**
     * Same locking as setSearchMemberChecked, taking snos from writers.
     */
    public void setMemberChecked(RealmList<Writer> writerList) {
        for(Writer writer : writerList)
        {
            mSelectedTalkMemberSnoList.add(writer.getSno());
            mPreSelectedTalkMemberSnoList.add(writer.getSno());
        }

        preSelectedTalkMemberSnoListSize = mPreSelectedTalkMemberSnoList.size();
    }

    /**
     * Same locking, taking snos from the favorites.
     */
    public void setFavoriteMemberChecked(ArrayList<Member> favoriteList) {
        for(Member member : favoriteList)
        {
            mSelectedTalkMemberSnoList.add(member.getSno());
            mPreSelectedTalkMemberSnoList.add(member.getSno());
        }

        preSelectedTalkMemberSnoListSize = mPreSelectedTalkMemberSnoList.size();
    }

    /**
     * Drops the member from both selection stores without refreshing or calling the listener. The
     * locked list is left untouched.
     */
    public void setMemberRemove(Member member) {
        mSelectedMemberList.remove(member);
        mSelectedTalkMemberSnoList.remove(member.getSno());
    }

    /**
     * Applies the same toggle as a member row click, for a member given by the caller. The one
     * difference is isCheck: in multi-select types 1 to 3, true leaves an already-picked member
     * selected and returns with no refresh or callbacks.
     */
    public void setLongClickLTeam(Member member, boolean isCheck) {
        if (mIsSelectable)
        {
            if (!mMySno.equals(member.getSno())
                            && !mPreSelectedTalkMemberSnoList.contains(member.getSno()))
            {
                if (1 == mType || 2 == mType || 3 == mType)
                {
                    if(!mSelectedTalkMemberSnoList.contains(member.getSno()))
                    {
                        if(!mIsMultiSelectable) {
                            mSelectedTalkMemberSnoList.retainAll(mPreSelectedTalkMemberSnoList);
                        }
                        mSelectedTalkMemberSnoList.add(member.getSno());
                    }
                    else if(mIsMultiSelectable)
                    {
                        if(isCheck) {
                            return;
                        }

                        mSelectedTalkMemberSnoList.remove(member.getSno());
                    }
                }
                else
                {
                    // The Member-store branch ignores isCheck, so an already-picked member is
                    // removed in multi-select.
                    if(!mSelectedMemberList.contains(member))
                    {
                        if(!mIsMultiSelectable) {
                            mSelectedMemberList.clear();
                        }
                        mSelectedMemberList.add(member);
                    }
                    else if(mIsMultiSelectable)
                    {
                        mSelectedMemberList.remove(member);
                    }
                }

                notifyDataSetChanged();

                mListener.onClickMember(member);

                if (1 == mType || 2 == mType || 3 == mType)
                {
                    mListener.onMemberChanged(mSelectedTalkMemberSnoList.size()
                            - preSelectedTalkMemberSnoListSize
                            );
                }
                else
                {
                    mListener.onMemberChanged(mSelectedMemberList.size());
                }

                if (mType == 2 || mType == 3) {
                    mListener.onClickSearchMember();
                }
            }
        }
    }

    /**
     * Inner, not static, because its constructor reads the adapter's mIsSelectable.
     * ButterKnife.bind fills the annotated fields before that check runs.
     */
    class ViewHolder extends RecyclerView.ViewHolder
	{
        @BindView(R.id.i_common_member_iv_department) ImageView ivDepartment; // 부서사진
        @BindView(R.id.i_common_member_tv_department_name) TextView tvDepartment; // 부서이름
        @BindView(R.id.i_common_member_rl_root) RelativeLayout rlRoot;
        @BindView(R.id.i_common_member_iv_icon) CircleImageView ivIcon;
        @BindView(R.id.i_common_member_ll_profile) LinearLayout llProfile;
        @BindView(R.id.i_common_member_tv_name) TextView tvName;
        @BindView(R.id.i_common_member_tv_duty) TextView tvDuty;
		@BindView(R.id.i_common_tv_company)	TextView tvCompany;

        @BindView(R.id.i_common_tv_team) TextView tvTeam;
        @BindView(R.id.i_common_member_rl_right) RelativeLayout rlRight;
        @BindView(R.id.i_common_member_ll_status) LinearLayout llStatusContainer;
        @BindView(R.id.i_common_member_tv_status) TextView tvStatus;
        @BindView(R.id.i_common_member_tv_state_label) TextView tvStateLabel;
        @BindView(R.id.i_common_member_tv_state_pc) TextView tvStatePc;
        @BindView(R.id.i_common_member_iv_select) ImageView ivSelect;
        @BindView(R.id.i_common_member_btn_more) ImageButton btnMore;

		public ViewHolder(View view)
		{
			super(view);
			
			ButterKnife.bind(this, view);

			// Only the select icon depends on selectability; the status container is shown and the
			// more button hidden in both cases.
			if (mIsSelectable ) {
					llStatusContainer.setVisibility(View.VISIBLE);
                    ivSelect.setVisibility(View.VISIBLE);
					btnMore.setVisibility(View.GONE);
			} else {
                    llStatusContainer.setVisibility(View.VISIBLE);
                ivSelect.setVisibility(View.GONE);
				btnMore.setVisibility(View.GONE);

			}
		}
	}
	
	/**
	 * onClickMember and onMemberChanged follow each selection change, onClickSearchMember only for
	 * types 2 and 3. The department methods come from department row clicks and long clicks.
	 */
	public interface OnItemClickListener
	{
		public void onClickDepartment(Department department);
		public void onLongClickDepartment(Department department);
		
		public void onClickMember(Member member);

        void onClickSearchMember();

        void onMemberChanged(int size);
    }
	
	/**
	 * Set only by the constructor; when null, bound rows get no click handlers.
	 */
	private OnItemClickListener mListener;
}
