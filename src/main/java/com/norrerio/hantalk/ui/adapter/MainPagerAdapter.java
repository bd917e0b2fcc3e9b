package com.norrerio.hantalk.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.norrerio.hantalk.ui.activity.MainOrgFragment;
import com.norrerio.hantalk.ui.fragment.BaseFragment;
import com.norrerio.hantalk.ui.fragment.MainSettingFragment;
import com.norrerio.hantalk.ui.fragment.MainTalkFragment;

import java.util.HashMap;

/**
 * 메인 화면 ViewPager Adapter
 */
public class MainPagerAdapter extends BaseFragmentPagerAdapter {
    /**
     * Maps position to page. Keys 0 to 2 must match getCount and getPageTitle.
     */
    private final HashMap<Integer, BaseFragment> mFragmentMap = new HashMap<>();

    public MainPagerAdapter(FragmentManager fm) {
        super(fm);

        // Each page is created once here, so getFragment and getItem return the same instance for
        // a position.
        MainOrgFragment orgFragment = new MainOrgFragment();
        MainTalkFragment talkFragment = new MainTalkFragment();
        MainSettingFragment settingFragment = new MainSettingFragment();

        mFragmentMap.put(0, orgFragment);
        mFragmentMap.put(1, talkFragment);
        mFragmentMap.put(2, settingFragment);
    }

    @Override
    public int getCount() {
        return 3;
    }

    @Override
    public BaseFragment getFragment(int position) {
        // Returns null for any position outside 0 to 2.
        return mFragmentMap.get(position);
    }

    @Override
    public Fragment getItem(int position) {
        return mFragmentMap.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Positions without a case get an empty title.
        String title = "";

        switch (position) {
            case 0:
                title = "GROUP";
                break;
            case 1:
                title = "TALK";
                break;
            case 2:
                title = "SETTING";
                break;
        }

        return title;
    }
}
