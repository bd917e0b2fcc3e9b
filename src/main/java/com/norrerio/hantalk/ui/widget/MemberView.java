package com.norrerio.hantalk.ui.widget;

import android.app.Activity;
import android.content.Context;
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
import android.widget.TextView;

import com.norrerio.hantalk.R;
import com.norrerio.hantalk.network.bean.SearchTreesInfo;
import com.norrerio.hantalk.realm.RealmHelper;
import com.norrerio.hantalk.realm.bean.Department;
import com.norrerio.hantalk.realm.bean.Member;
import com.norrerio.hantalk.ui.adapter.MemberListAdapter;
import com.norrerio.hantalk.util.DisplayUtils;

import io.realm.Realm;

/**
 * The organization chart: a breadcrumb row for the team path above the list of the team's
 * departments and members. Members open their profile from the list; departments and crumbs are
 * reported to the OnClickTeamListener by their full ";;"-separated name.
 */
public class MemberView extends LinearLayout implements MemberListAdapter.OnItemClickListener {

    public interface OnClickTeamListener {
        void onClickTeam(String teamName);

        void onLongClickTeam(String teamName);
    }

    private HorizontalScrollView mSvTreesContainer;
    private LinearLayout mLlTrees;
    private RecyclerView mRecyclerView;
    private TextView mTvEmpty;

    private Context mContext;
    private MemberListAdapter mAdapter;
    private OnClickTeamListener mListener;
    private OnClickTeamListener mLongListener;

    public MemberView(Context context) {
        this(context, null);
    }

    public MemberView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        mContext = context;

        inflate(mContext, R.layout.l_member_view, this);
        mSvTreesContainer = findViewById(R.id.l_member_view_scrv_trees);
        mLlTrees = findViewById(R.id.l_member_view_ll_trees);
        mRecyclerView = findViewById(R.id.l_member_view_recyclerview);
        mTvEmpty = findViewById(R.id.l_search_tv_empty);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));

        // Only my sno is read, so the Realm is closed right away.
        Realm realm = RealmHelper.getInstance().getDefaultInstance();
        String mySno = RealmHelper.getInstance().getMyInfo(realm).getSno();
        realm.close();
        // The context must be an Activity, or this cast throws.
        mAdapter = new MemberListAdapter((Activity) context, mySno, false, this);
        mRecyclerView.setAdapter(mAdapter);
    }

    public void hideDepartment() {
        mSvTreesContainer.setVisibility(View.GONE);
    }

    public void hideSearchEmpty() {
        mTvEmpty.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.VISIBLE);
        showDepartment();
    }

    @Override
    public void onClickDepartment(final Department department) {
        if (null != mListener) {
            mListener.onClickTeam(department.getFull());
        }
    }

    @Override
    public void onClickMember(final Member member) {
        // The list opens the profile itself; nothing is chosen here.
    }

    @Override
    public void onClickSearchMember() {
    }

    @Override
    public void onLongClickDepartment(final Department department) {
        if (null != mLongListener) {
            mLongListener.onLongClickTeam(department.getFull());
        }
    }

    @Override
    public void onMemberChanged(final int size) {
    }

    /**
     * Builds breadcrumbs from a ";;"-separated path, as SelectableMemberView does. Each crumb's
     * team name is the cumulative prefix wrapped in ";;"; every crumb but the last is clickable, the
     * last one is shown selected and takes the long click.
     */
    public void prepareOrgNavi(final String name_full) {
        mLlTrees.removeAllViews();

        String[] trees = name_full.split(";;");
        String parents = ";;";
        for (int i = 0; i < trees.length; i++) {
            if (TextUtils.isEmpty(trees[i])) {
                continue;
            }
            parents = parents + trees[i] + ";;";

            final String teamName = parents;
            View naviView = LayoutInflater.from(mContext).inflate(R.layout.i_org_navi, mLlTrees, false);
            TextView tv = naviView.findViewById(R.id.i_org_navi_tv);
            tv.setText(trees[i]);

            mLlTrees.addView(naviView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            if (i < trees.length - 1) {
                tv.setSelected(false);

                ImageView iv = new ImageView(mContext);
                iv.setPadding((int) DisplayUtils.dpToPx(15), 0, (int) DisplayUtils.dpToPx(15), 0);
                iv.setImageResource(R.drawable.common_icn_arrow_next);
                iv.setAdjustViewBounds(false);

                mLlTrees.addView(iv, ViewGroup.LayoutParams.WRAP_CONTENT, (int) DisplayUtils.dpToPx(15));

                naviView.setOnClickListener(v -> {
                    if (null != mListener) {
                        mListener.onClickTeam(teamName);
                    }
                });
            } else {
                tv.setSelected(true);

                naviView.setOnLongClickListener(v -> {
                    if (null != mLongListener) {
                        mLongListener.onLongClickTeam(teamName);
                    }
                    return false;
                });
            }
        }

        // Posted so the scroll runs after layout, bringing the deepest crumb into view.
        mSvTreesContainer.post(() -> mSvTreesContainer.fullScroll(View.FOCUS_RIGHT));
    }

    public void setOnClickTeamListener(OnClickTeamListener listener) {
        mListener = listener;
    }

    public void setOnLongClickTeamListener(OnClickTeamListener listener) {
        mLongListener = listener;
    }

    /**
     * Replaces the shown departments and members and jumps back to the top of the list.
     */
    public void setSearchTreesInfo(SearchTreesInfo info) {
        mAdapter.setSearchTreesInfo(info);
        mRecyclerView.scrollToPosition(0);
        mAdapter.notifyDataSetChanged();
    }

    public void showDepartment() {
        mSvTreesContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Swaps the list for the message and hides the breadcrumb. hideSearchEmpty undoes all three.
     */
    public void showSearchEmpty(String message) {
        mTvEmpty.setText(message);
        mTvEmpty.setVisibility(View.VISIBLE);
        mRecyclerView.setVisibility(View.GONE);

        hideDepartment();
    }
}
