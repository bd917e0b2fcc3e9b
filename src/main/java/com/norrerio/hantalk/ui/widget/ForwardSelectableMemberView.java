/*
 * Shows a member and department list driven by ForwardMemberListAdapter, a row of chips for the
 * members picked so far, and a breadcrumb trail of the current department path. The adapter
 * reports clicks back through the OnItemClickListener methods. Member clicks toggle entries in
 * checkedMembers, whose keys stay matched to the chips in memberBoxMap and mLlSelectedMembers.
 * Department clicks and breadcrumb taps go to the OnClickTeamListener. Construction opens a Realm
 * instance that onDetachedFromWindow closes, and the context must be an Activity because init
 * casts it.
 */
package com.norrerio.hantalk.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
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
import com.norrerio.hantalk.ui.adapter.ForwardMemberListAdapter;
import com.norrerio.hantalk.util.AnimationUtils;
import com.norrerio.hantalk.util.DisplayUtils;
import com.norrerio.hantalk.util.Logger;

import de.hdodenhof.circleimageview.CircleImageView;

import io.realm.Realm;
import io.realm.RealmList;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ForwardSelectableMemberView extends LinearLayout implements ForwardMemberListAdapter.OnItemClickListener {
    private final static String TAG = "ForwardSelectableMemberView";

    public final static int TYPE_FORWARD = 0, TYPE_SEARCH = 1;

    /**
     * Both maps are keyed by member sno, and every checked member has exactly one chip view in
     * memberBoxMap, which is also a child of mLlSelectedMembers.
     */
    public final Map<String, Member> checkedMembers = new ConcurrentHashMap<>();
    public final Map<String, View> memberBoxMap = new ConcurrentHashMap<>();
    private Realm mRealm;
    private Context mContext;
    private ForwardMemberListAdapter mAdapter;
    private LinearLayout.LayoutParams mMemberBoxParams;
    private boolean mIsMultiSelectable;
    private SearchTreesInfo mSearchTreesInfo;
    private String mSelectedTeam, mSelectedTeamCode;
    private final HashSet<String> mExclusionList = new HashSet<>();

    private OnClickTeamListener mListener;
    private OnClickSearchMemberListener mSearchMemberListener;
    private OnMemberChangedListener mMemberChangedListener;
    private OnLongClickDepartmentListener mLongClickListener;

    @BindView(R.id.w_selectable_member_view_ll_member_container) LinearLayout mLlSelectedMembers;
    @BindView(R.id.l_member_view_scrv_trees) HorizontalScrollView mSvTreesContainer;
    @BindView(R.id.l_member_view_ll_trees) LinearLayout mLlTrees;
    @BindView(R.id.l_member_view_recyclerview) RecyclerView mRecyclerView;
    @BindView(R.id.l_search_tv_empty) TextView mTvEmpty;
    @BindView(R.id.l_member_view_pb) ProgressBar mProgressBar;

    public ForwardSelectableMemberView(Context context) {
        this(context, null);
    }

    public ForwardSelectableMemberView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ForwardSelectableMemberView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        // Chips are 72dp tall and wrap their width, with 15dp after each one; the same params
        // object is reused for every chip.
        mMemberBoxParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, (int) DisplayUtils.dpToPx(72));
        mMemberBoxParams.rightMargin = (int) DisplayUtils.dpToPx(15);
        inflate(mContext, R.layout.w_selectable_member_view, this);
        // Binding must follow inflate, since the bound views exist only once the layout is
        // inflated into this view, and the RecyclerView setup below depends on them.
        ButterKnife.bind(this);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRealm = RealmHelper.getInstance().getDefaultInstance();
        Member me = RealmHelper.getInstance().getMyInfo(mRealm);
        // The adapter gets the current user's sno from Realm and this view as its click listener;
        // a non-Activity context fails here with a ClassCastException.
        mAdapter = new ForwardMemberListAdapter((Activity) context, me.getSno(), true, this, null);
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * Adds or removes one member from the selection and keeps the chip row in step. A check
     * inflates a chip with the profile picture and name, while an uncheck drops the chip and tells
     * the adapter and listener. The row expands when the chip count goes from zero to non-zero and
     * collapses when it returns to zero. Because oldCount is read before any change, checking a
     * first member (oldCount 0, one chip after) expands the row, and other changes leave it as it
     * is.
     */
    private void onCheckedChange(Member m, boolean isChecked) {
        Logger.e(TAG, "onCheckedChange()");
        int oldCount = checkedMembers.size();
        if (isChecked) {
            if (!checkedMembers.containsKey(m.getSno())) {
                // In single-select mode a second member is refused while one is already checked,
                // before any state or view changes.
                if (!mIsMultiSelectable && checkedMembers.size() == 1) return;
                checkedMembers.put(m.getSno(), m);

                View v = View.inflate(mContext, R.layout.i_selected_member, null);
                CircleImageView civIcon = ButterKnife.findById(v, R.id.i_selected_member_iv_icon);
                TextView tvName = ButterKnife.findById(v, R.id.i_selected_member_tv_name);

                GlideHelper.load(mContext, RetrofitHelper.getInstance().buildImageUrl(m.getProfile_pic()),
                        R.drawable.feed_img_profile_default, civIcon);
                tvName.setText(m.getName());
                // Tapping the chip unchecks the same member through this method, and the chip goes
                // to index 0 so the newest one leads the row.
                v.setOnClickListener((view) -> onCheckedChange(m, false));
                memberBoxMap.put(m.getSno(), v);
                mLlSelectedMembers.addView(v, 0, mMemberBoxParams);
            }
        } else if (checkedMembers.containsKey(m.getSno())) {
            // Single-select mode ignores unchecks here, so its one selection cannot be removed
            // through this method.
            if (!mIsMultiSelectable) return;
            checkedMembers.remove(m.getSno());
            mLlSelectedMembers.removeView(memberBoxMap.remove(m.getSno()));
            mAdapter.setMemberRemove(m);
            onMemberChanged(checkedMembers.size());
            mAdapter.notifyDataSetChanged();
        }

        if (mLlSelectedMembers.getChildCount() == 0) {
            if (oldCount > 0) AnimationUtils.collapse(mLlSelectedMembers);
        } else {
            if (oldCount == 0) AnimationUtils.expand(mLlSelectedMembers);
        }
    }

    private void onClickTeam(Department d) {
        mSelectedTeam = d.getFull();
        mSelectedTeamCode = d.getFullCode();
        if (mListener != null) {
            mListener.onClickTeam(mSelectedTeam, mSelectedTeamCode);
        }
    }

    public int getType() {
        return mAdapter.getType();
    }

    public void hideDepartment() {
        mSvTreesContainer.setVisibility(GONE);
    }

    public void hideSearchEmpty() {
        mTvEmpty.setVisibility(GONE);
        mRecyclerView.setVisibility(VISIBLE);
        showDepartment();
    }

    public boolean isExcluded(Member item) {
        return mExclusionList.contains(item.getSno());
    }

    @Override
    public void onClickDepartment(Department department) {
        onClickTeam(department);
    }

    @Override
    public void onClickMember(Member member) {
        // Clicks are ignored once 50 members are checked, unchecks included; at that point a
        // member can still be dropped by tapping its chip, which calls onCheckedChange directly.
        if (checkedMembers.size() < 50) {
            boolean isChecked = !checkedMembers.containsKey(member.getSno());
            onCheckedChange(member, isChecked);
        }
    }

    @Override
    public void onClickSearchMember() {
        if (mSearchMemberListener != null) {
            mSearchMemberListener.onClickSearchMember();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Closes the Realm instance opened in init.
        mRealm.close();
    }

    @Override
    public void onMemberChanged(int size) {
        if (mMemberChangedListener != null) {
            mMemberChangedListener.onMemberChanged(size);
        }
    }

    /**
     * Rebuilds the breadcrumb from ;;-separated name and code paths, giving each crumb the
     * cumulative path up to itself. For ;;A;;B;; the split gives an empty first entry, which is
     * skipped. A follows with path ;;A;; and gets an arrow and a click handler. B comes last with
     * path ;;A;;B;; and is shown selected. Codes are read at the same index as names, so
     * fullDeptCode needs at least as many entries.
     */
    public void prepareOrgNavi(String fullDeptName, String fullDeptCode) {
        mLlTrees.removeAllViews();
        String[] dNames = fullDeptName.split(";;");
        String[] dCodes = fullDeptCode.split(";;");
        String dNamePath = ";;";
        String dCodePath = ";;";
        for (int i = 0; i < dNames.length; i++) {
            if (TextUtils.isEmpty(dNames[i])) continue;
            dNamePath = dNamePath + dNames[i] + ";;";
            dCodePath = dCodePath + dCodes[i] + ";;";
            final String dp = dNamePath;
            final String cp = dCodePath;
            View v = LayoutInflater.from(mContext).inflate(R.layout.i_org_navi, mLlTrees, false);
            TextView tv = v.findViewById(R.id.i_org_navi_tv);
            tv.setText(dNames[i]);
            mLlTrees.addView(v, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

            if (i < dNames.length - 1) {
                tv.setSelected(false);
                ImageView iv = new ImageView(mContext);
                iv.setPadding((int) DisplayUtils.dpToPx(15), 0, (int) DisplayUtils.dpToPx(15), 0);
                iv.setImageResource(R.drawable.common_icn_arrow_next);
                iv.setAdjustViewBounds(false);
                mLlTrees.addView(iv, LayoutParams.WRAP_CONTENT, (int) DisplayUtils.dpToPx(15));
                // The handler is attached only if a team listener is already set when this runs; a
                // listener set later does not reach existing crumbs.
                if (mListener != null) {
                    v.setOnClickListener((view) -> {
                        mSelectedTeam = dp;
                        mSelectedTeamCode = cp;
                        mListener.onClickTeam(dp, cp);
                    });
                }
            } else {
                tv.setSelected(true);
            }
        }

        // Posting defers the scroll until after layout, so the trail ends scrolled to its last
        // crumb.
        mSvTreesContainer.post(() -> mSvTreesContainer.fullScroll(FOCUS_RIGHT));
    }

    /**
     * Unchecks only the keys in the adapter's selected list, removing their entries and chips,
     * then clears the adapter's checks; a member checked here whose key is not in that list keeps
     * its chip. The chip row animates by the same zero-count rule as onCheckedChange, and the
     * listener gets the final count.
     */
    public void removeAllMemberChecked() {
        ArrayList<String> list = mAdapter.getSelectedTalkMemberList();
        int oldCount = checkedMembers.size();

        for (int i = 0; i < list.size(); i++) {
            String key = mAdapter.getSelectedTalkMemberList().get(i);
            if (checkedMembers.containsKey(key)) {
                checkedMembers.remove(key);
                mLlSelectedMembers.removeView(memberBoxMap.remove(key));
            }
        }
        mAdapter.removeAllChecked();
        mAdapter.notifyDataSetChanged();

        if (mLlSelectedMembers.getChildCount() == 0) {
            if (oldCount > 0) AnimationUtils.collapse(mLlSelectedMembers);
        } else {
            if (oldCount == 0) AnimationUtils.expand(mLlSelectedMembers);
        }
        onMemberChanged(checkedMembers.size());
    }

    /**
     * Only the adapter's check state changes here; checkedMembers and the chip row are left as
     * they are.
     */
    public void setMemberChecked(RealmList<Writer> selectedTalkMembers) {
        mAdapter.setMemberChecked(selectedTalkMembers);
        mAdapter.notifyDataSetChanged();
    }

    public void setMultiSelectable(boolean isMultiSelectable) {
        this.mIsMultiSelectable = isMultiSelectable;
        // The flag is kept here too because onCheckedChange reads it to enforce single selection.
        mAdapter.setMultiSelectable(isMultiSelectable);
    }

    public void setOnClickSearchMemberListener(OnClickSearchMemberListener l) {
        this.mSearchMemberListener = l;
    }

    public void setOnClickTeamListener(OnClickTeamListener listener) {
        this.mListener = listener;
    }

    public void setOnLongClickDepartmentListener(OnLongClickDepartmentListener l) {
        this.mLongClickListener = l;
    }

    public void setOnMemberChangedListener(OnMemberChangedListener l) {
        this.mMemberChangedListener = l;
    }

    public void setSearchTreesInfo(SearchTreesInfo searchTreesInfo) {
        mSearchTreesInfo = searchTreesInfo;
        mAdapter.setSearchTreesInfo(mSearchTreesInfo);
        // The adapter gets the new results first, then reapplies its checks to them, and the list
        // returns to its top before redrawing.
        mAdapter.setSearchMemberChecked();
        mRecyclerView.scrollToPosition(0);
        mAdapter.notifyDataSetChanged();

    }

    public void setType(int type) {
        mAdapter.setType(type);
    }

    public void showDepartment() {
        mSvTreesContainer.setVisibility(VISIBLE);
    }

    /**
     * The empty label shows the given text, and the list and breadcrumb are hidden;
     * hideSearchEmpty undoes all three.
     */
    public void showSearchEmpty(String keyword) {
        mTvEmpty.setText(keyword);
        mTvEmpty.setVisibility(VISIBLE);
        mRecyclerView.setVisibility(GONE);
        hideDepartment();
    }

    public interface OnClickTeamListener {
        void onClickTeam(String team, String teamCode);
    }

    public interface OnMemberChangedListener {
        void onMemberChanged(int size);
    }

    public interface OnClickSearchMemberListener {
        void onClickSearchMember();
    }

    public interface OnLongClickDepartmentListener {
        void onLongClickDepartment(String department);
    }
}
