/*
 * A LinearLayout widget for picking members from an organisation list. It inflates its layout,
 * binds its views, reads the current user from Realm and drives a MemberListAdapter, whose clicks
 * come back through the OnItemClickListener methods. Member clicks toggle entries in
 * checkedMembers and add or remove an avatar box in a strip, keyed by member sno in memberBoxMap.
 * The strip expands or collapses when it turns non-empty or empty. Department clicks and the
 * breadcrumb built by prepareOrgNavi forward team-name strings to listeners the host sets. The
 * Realm opened in init is closed on detach.
 */
package com.norrerio.hantalk.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norrerio.hantalk.R;
import com.norrerio.hantalk.glide.GlideHelper;
import com.norrerio.hantalk.network.RetrofitHelper;
import com.norrerio.hantalk.network.bean.SearchTreesInfo;
import com.norrerio.hantalk.realm.RealmHelper;
import com.norrerio.hantalk.realm.bean.Department;
import com.norrerio.hantalk.realm.bean.Member;
import com.norrerio.hantalk.realm.bean.Writer;
import com.norrerio.hantalk.ui.adapter.MemberListAdapter;
import com.norrerio.hantalk.util.AnimationUtils;
import com.norrerio.hantalk.util.DisplayUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import io.realm.Realm;
import io.realm.RealmList;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SelectableMemberView extends LinearLayout implements MemberListAdapter.OnItemClickListener {

    public interface OnClickAutobotListener {
        void onClickAutobot();
    }

    public interface OnClickSearchMemberListener {
        void onClickSearchMember();
    }

    /**
     * Receives either a department's full name or a cumulative breadcrumb path built in
     * prepareOrgNavi.
     */
    public interface OnClickTeamListener {
        void onClickTeam(String teamName_en);
    }

    public interface OnLongClickTeamListener {
        void onLongClickTeam(String teamName_en);
    }

    /**
     * Receives the number of checked members. It is forwarded only from the removal paths of
     * onCheckedChange and from adapter callbacks.
     */
    public interface OnMemberChangedListener {
        void onMemberChanged(int memberSize);
    }

    /**
     * These values go to setType and are stored in the adapter. Only TYPE_AUTO_BOT is tested in
     * this class, where it changes single-selection behaviour.
     */
    public static final int TYPE_CREATE = 0;
    public static final int TYPE_INVITE = 1;
    public static final int TYPE_SEARCH = 2;
    public static final int TYPE_AUTO_BOT = 3;

    /**
     * These fields are filled by the generated binder during ButterKnife.bind in init.
     */
    @BindView(R.id.w_selectable_member_view_ll_member_container)
    LinearLayout mLlSelectedMembers;
    @BindView(R.id.l_member_view_scrv_trees)
    HorizontalScrollView mSvTreesContainer;
    @BindView(R.id.l_member_view_ll_trees)
    LinearLayout mLlTrees;
    @BindView(R.id.l_member_view_recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.l_search_tv_empty)
    TextView mTvEmpty;
    @BindView(R.id.l_member_view_pb)
    ProgressBar mProgressBar;

    private Realm mRealm;
    private Context mContext;
    /**
     * checkedMembers maps member sno to Member, and memberBoxMap maps the same sno to its avatar
     * view in mLlSelectedMembers. onCheckedChange updates both together.
     */
    public final Map<String, Member> checkedMembers = new ConcurrentHashMap<>();
    public final Map<String, View> memberBoxMap = new ConcurrentHashMap<>();
    /**
     * One params instance is passed to every addView for avatar boxes, so all boxes share it: wrap
     * width, 72dp height, and a 15dp right margin set in init.
     */
    private final LinearLayout.LayoutParams mMemberBoxParams = new LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, (int) DisplayUtils.dpToPx(72));
    private MemberListAdapter mAdapter;
    private String mSelectedTeam;
    private SearchTreesInfo mSearchTreesInfo;
    private OnClickTeamListener mListener;
    private OnLongClickTeamListener mLongListener;
    private OnMemberChangedListener mMemberChangedListener;
    private OnClickSearchMemberListener mSearchMemberListener;
    /**
     * Holds sno values that isExcluded checks.
     */
    private final HashSet<String> mExclusionList = new HashSet<>();
    private OnClickAutobotListener mOnclickAutobotListener;
    /**
     * Defaults to false. In that mode a second member is not added outside auto-bot type.
     */
    private boolean mIsMultiSelectable;

    public SelectableMemberView(Context context) {
        this(context, null);
    }

    public SelectableMemberView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SelectableMemberView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Order matters here. The layout must be inflated before ButterKnife.bind finds the views, and
     * the adapter needs myInfo's sno. The context must be an Activity, because it is cast for the
     * adapter.
     */
    private void init(Context context) {
        mContext = context;

        mMemberBoxParams.rightMargin = (int) DisplayUtils.dpToPx(15);

        // Layout
        inflate(mContext, R.layout.w_selectable_member_view, this);
        ButterKnife.bind(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));

        // This Realm stays open for the view's lifetime and is closed in onDetachedFromWindow.
        mRealm = RealmHelper.getInstance().getDefaultInstance();
        Member myInfo = RealmHelper.getInstance().getMyInfo(mRealm);
        mAdapter = new MemberListAdapter((Activity) context, myInfo.getSno(), true, this);
        mRecyclerView.setAdapter(mAdapter);
    }

    private void onCheckedChange(Member member, boolean isChecked) {
        // The count before the change decides whether the strip animates at the end.
        int before = checkedMembers.size();
        if (isChecked) {
            if (!checkedMembers.containsKey(member.getSno())) {
                // With multi-selection off, a member is added only while the count is not exactly
                // one. For example, with A checked, clicking B falls to the else branch.
                if (mIsMultiSelectable || checkedMembers.size() != 1) {
                    checkedMembers.put(member.getSno(), member);

                    View view = View.inflate(mContext, R.layout.i_selected_member, null);

                    CircleImageView iconView = ButterKnife.findById(view, R.id.i_selected_member_iv_icon);
                    TextView nameView = ButterKnife.findById(view, R.id.i_selected_member_tv_name);
                    GlideHelper.load(mContext, RetrofitHelper.getInstance().buildImageUrl(member.getProfile_pic()),
                            R.drawable.feed_img_profile_default, iconView);
                    nameView.setText(member.getName());
                    // Tapping the box calls back with isChecked false, which unchecks the member
                    // and removes this box.
                    view.setOnClickListener(v -> onCheckedChange(member, false));

                    memberBoxMap.put(member.getSno(), view);
                    // Index 0 puts the newest selection at the start of the strip.
                    mLlSelectedMembers.addView(view, 0, mMemberBoxParams);

                    // In auto-bot type, each added selection notifies the auto-bot listener, which
                    // must already be set.
                    if (TYPE_AUTO_BOT == getType()) {
                        onClickAutobot();
                    }
                } else {
                    // In single mode outside auto-bot type, the click on B is ignored. The return
                    // also skips the strip animation below.
                    if (TYPE_AUTO_BOT != getType()) {
                        return;
                    }

                    // Auto-bot type replaces the single selection: A's entries and its box are
                    // dropped, and B becomes the only member checked.
                    checkedMembers.clear();
                    checkedMembers.put(member.getSno(), member);

                    memberBoxMap.clear();

                    View view = View.inflate(mContext, R.layout.i_selected_member, null);

                    CircleImageView iconView = ButterKnife.findById(view, R.id.i_selected_member_iv_icon);
                    TextView nameView = ButterKnife.findById(view, R.id.i_selected_member_tv_name);
                    GlideHelper.load(mContext, RetrofitHelper.getInstance().buildImageUrl(member.getProfile_pic()),
                            R.drawable.feed_img_profile_default, iconView);
                    nameView.setText(member.getName());
                    view.setOnClickListener(v -> onCheckedChange(member, false));

                    memberBoxMap.put(member.getSno(), view);

                    mLlSelectedMembers.removeAllViews();
                    mLlSelectedMembers.addView(view, 0, mMemberBoxParams);

                    onClickAutobot();
                }
            }
        } else {
            // Unchecking acts only on members currently checked. Otherwise only the animation
            // check below runs.
            if (checkedMembers.containsKey(member.getSno())) {
                // In multi mode, only this member's entry and box are removed, and the adapter is
                // told which member was dropped.
                if (mIsMultiSelectable) {
                    checkedMembers.remove(member.getSno());

                    mLlSelectedMembers.removeView(memberBoxMap.remove(member.getSno()));
                    mAdapter.setMemberRemove(member);

                    onMemberChanged(checkedMembers.size());
                    mAdapter.notifyDataSetChanged();
                } else {
                    // In single mode, unchecking happens only in auto-bot type.
                    if (TYPE_AUTO_BOT != getType()) {
                        return;
                    }

                    // A single selection holds at most this member, so everything is cleared.
                    checkedMembers.clear();
                    memberBoxMap.clear();
                    mLlSelectedMembers.removeAllViews();

                    mAdapter.setMemberRemove(member);

                    onMemberChanged(checkedMembers.size());
                    mAdapter.notifyDataSetChanged();
                }
            }
        }

        // The strip animates only on a transition. Going from 0 to 1 boxes expands it, going from
        // 1 to 0 collapses it, and adding a second box leaves it as it is.
        if (mLlSelectedMembers.getChildCount() == 0) {
            if (before > 0) {
                AnimationUtils.collapse(mLlSelectedMembers);
            }
        } else {
            if (before == 0) {
                AnimationUtils.expand(mLlSelectedMembers);
            }
        }
    }

    private void onClickTeam(final Department department) {
        // 선택 팀 이름 저장
        mSelectedTeam = department.getFull();

        if (null != mListener) {
            mListener.onClickTeam(mSelectedTeam);
        }
    }

    private void onLongClickTeam(final Department department) {
        // 선택 팀 이름 저장
        mSelectedTeam = department.getFull();

        if (null != mLongListener) {
            mLongListener.onLongClickTeam(mSelectedTeam);
        }
    }

    /**
     * The type is stored in the adapter, not in this view.
     */
    public int getType() {
        return mAdapter.getType();
    }

    public void hideDepartment() {
        mSvTreesContainer.setVisibility(View.GONE);
    }

    /**
     * Reverses showSearchEmpty, including showing the breadcrumb again.
     */
    public void hideSearchEmpty() {
        mTvEmpty.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.VISIBLE);
        showDepartment();
    }

    public boolean isExcluded(final Member member) {
        return mExclusionList.contains(member.getSno());
    }

    /**
     * Calls the listener without a null check, so setOnClickAutobotListener must run before any
     * auto-bot selection.
     */
    public void onClickAutobot() {
        mOnclickAutobotListener.onClickAutobot();
    }

    @Override
    public void onClickDepartment(final Department department) {
        onClickTeam(department);
    }

    @Override
    public void onClickMember(final Member member) {
        // Toggles the member: one not yet in checkedMembers is checked, and one already there is
        // unchecked.
        boolean isChecked = !checkedMembers.containsKey(member.getSno());

        onCheckedChange(member, isChecked);
    }

    @Override
    public void onClickSearchMember() {
        if (null != mSearchMemberListener) {
            mSearchMemberListener.onClickSearchMember();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Closes the Realm opened in init. This view never reopens it.
        mRealm.close();
    }

    @Override
    public void onLongClickDepartment(final Department department) {
        onLongClickTeam(department);
    }

    /**
     * Shows the select-all message if at least one member is neither in checkedMembers nor
     * selected in the adapter; otherwise it shows the other message. For example, if 2 of 3
     * members are checked, the flag becomes true. Confirm passes that flag to the adapter for
     * every member.
     */
    public void onLongClickDept(final RealmList<Member> memberList) {
        boolean isCheckedAll = false;

        for (final Member member : memberList) {
            if (checkedMembers.containsKey(member.getSno())) {
                continue;
            }

            if (mAdapter.isSelected(member)) {
                continue;
            }

            isCheckedAll = true;
        }

        // The dialog lambda needs an effectively final copy of the flag.
        final boolean finalIsCheckedAll = isCheckedAll;
        String message = isCheckedAll ? getContext().getString(R.string.message_select_all) : getContext().getString(R.string.message_not_select_all);

        new AlertDialog.Builder(getContext())
                .setMessage(message)
                .setPositiveButton(R.string.confirm, (dialog, which) -> {
                    for (final Member member : memberList) {
                        mAdapter.setLongClickLTeam(member, finalIsCheckedAll);
                    }
                })
                .setNegativeButton(R.string.dialog_cancel, null)
                .show();
    }

    @Override
    public void onMemberChanged(final int userCount) {
        if (null != mMemberChangedListener) {
            mMemberChangedListener.onMemberChanged(userCount);
        }
    }

    /**
     * Builds a breadcrumb by splitting on ";;" and skipping empty segments. For "A;;B;;C", the
     * segments A, B and C get paths ";;A;;", ";;A;;B;;" and ";;A;;B;;C;;". An arrow follows every
     * segment except the last. The listeners are read at call time, so they must be set before
     * this runs, or no click handlers are attached.
     */
    public void prepareOrgNavi(final String name_full) {
        mLlTrees.removeAllViews();

        String[] trees = name_full.split(";;");
        String parents = ";;";
        for (int i = 0; i < trees.length; i++) {
            if (TextUtils.isEmpty(trees[i])) {
                continue;
            }

            // 뷰에 팀 이름 표시
            parents = parents + trees[i] + ";;";

            // The lambdas below need a final copy of the path as it stands at this segment.
            final String teamName = parents;
            View naviView = LayoutInflater.from(mContext).inflate(R.layout.i_org_navi, mLlTrees, false);
            TextView tv = naviView.findViewById(R.id.i_org_navi_tv);
            tv.setText(trees[i]);

            mLlTrees.addView(naviView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            // Earlier segments are shown unselected and respond to clicks. The last segment is
            // shown selected and responds only to long presses.
            if (i < trees.length - 1) {
                tv.setSelected(false);

                ImageView iv = new ImageView(mContext);
                iv.setPadding((int) DisplayUtils.dpToPx(15), 0, (int) DisplayUtils.dpToPx(15), 0);
                iv.setImageResource(R.drawable.common_icn_arrow_next);
                iv.setAdjustViewBounds(false);

                mLlTrees.addView(iv, ViewGroup.LayoutParams.WRAP_CONTENT, (int) DisplayUtils.dpToPx(15));

                if (null != mListener) {
                    naviView.setOnClickListener(v -> {
                        mSelectedTeam = teamName;
                        mListener.onClickTeam(teamName);
                    });
                }
            } else {
                tv.setSelected(true);

                if (null != mLongListener) {
                    naviView.setOnLongClickListener(v -> {
                        mSelectedTeam = teamName;
                        mLongListener.onLongClickTeam(teamName);

                        // Returning false reports the long press as not consumed.
                        return false;
                    });
                }
            }
        }

        // The scroll is posted so it runs after the new children are laid out, which brings the
        // last segment into view.
        mSvTreesContainer.post(() -> mSvTreesContainer.fullScroll(View.FOCUS_RIGHT));
    }

    /**
     * These setters change adapter state and then refresh the whole list.
     */
    public void setAutoBot() {
        mAdapter.setSearchMemberChecked();
        mAdapter.notifyDataSetChanged();
    }

    public void setFavoriteMemberChecked(ArrayList<Member> memberList) {
        mAdapter.setFavoriteMemberChecked(memberList);
        mAdapter.notifyDataSetChanged();
    }

    public void setMemberChecked(final RealmList<Writer> writers) {
        mAdapter.setMemberChecked(writers);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Keeps the local flag, used by onCheckedChange, in step with the adapter.
     */
    public void setMultiSelectable(final boolean isMultiSelectable) {
        mIsMultiSelectable = isMultiSelectable;
        mAdapter.setMultiSelectable(mIsMultiSelectable);
    }

    public void setOnClickAutobotListener(OnClickAutobotListener listener) {
        mOnclickAutobotListener = listener;
    }

    public void setOnClickSearchMemberListener(OnClickSearchMemberListener listener) {
        mSearchMemberListener = listener;
    }

    public void setOnClickTeamListener(OnClickTeamListener listener) {
        mListener = listener;
    }

    public void setOnLongClickTeamListener(OnLongClickTeamListener listener) {
        mLongListener = listener;
    }

    public void setOnMemberChangedListener(OnMemberChangedListener listener) {
        mMemberChangedListener = listener;
    }

    /**
     * Hands new search results to the adapter and re-marks the checked members. It then scrolls to
     * the top before refreshing.
     */
    public void setSearchTreesInfo(SearchTreesInfo info) {
        mSearchTreesInfo = info;
        mAdapter.setSearchTreesInfo(mSearchTreesInfo);
        mAdapter.setSearchMemberChecked();
        mRecyclerView.scrollToPosition(0);
        mAdapter.notifyDataSetChanged();
    }

    public void setType(int type) {
        mAdapter.setType(type);
    }

    public void showDepartment() {
        mSvTreesContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the message in place of the list and hides the breadcrumb. hideSearchEmpty undoes all
     * three.
     */
    public void showSearchEmpty(String message) {
        mTvEmpty.setText(message);
        mTvEmpty.setVisibility(View.VISIBLE);
        mRecyclerView.setVisibility(View.GONE);

        hideDepartment();
    }
}
