/*
 * Builds the main screen's pages once, in the constructor, into a position-keyed map: two pages
 * when MyApplication.isCooperator is set, seven otherwise. getCount, getItem and getFragment all
 * read that same map, so the page count is simply the map's size. getPageTitle gives fixed titles
 * by position and remaps a cooperator's first page onto the apps title. The flag is read both when
 * the map is built and on each title lookup, so pages and titles agree only while it stays
 * unchanged.
 */
package com.norrerio.hantalk.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.norrerio.hantalk.MyApplication;
import com.norrerio.hantalk.ui.activity.MainOrgFragment;
import com.norrerio.hantalk.ui.fragment.BaseFragment;
import com.norrerio.hantalk.ui.fragment.MainAppsFragment;
import com.norrerio.hantalk.ui.fragment.MainMeFragment;
import com.norrerio.hantalk.ui.fragment.MainSettingFragment;
import com.norrerio.hantalk.ui.fragment.MainSsgFragment;
import com.norrerio.hantalk.ui.fragment.MainTalkFragment;
import com.norrerio.hantalk.ui.fragment.MainWithFragment;

import java.util.HashMap;

/**
 * 메인 화면 ViewPager Adapter
 */
public class MainPagerAdapter extends BaseFragmentPagerAdapter {
    /**
     * Maps position to page. Keys 0 to 6 must match getCount and getPageTitle.
     */
    private final HashMap<Integer, BaseFragment> mFragmentMap = new HashMap<>();

    public MainPagerAdapter(FragmentManager fm) {
        super(fm);

        MainOrgFragment orgFragment = new MainOrgFragment();
        MainTalkFragment talkFragment = new MainTalkFragment();
        MainSettingFragment settingFragment = new MainSettingFragment();

        // A cooperator's main screen pages apps and talk only (MainActivityCooperator's positions).
        if (MyApplication.isCooperator) {
            mFragmentMap.put(0, new MainAppsFragment());
            mFragmentMap.put(1, talkFragment);
            // Returning here skips the seven-page setup, so a cooperator's map holds exactly keys
            // 0 and 1 and getCount returns 2.
            return;
        }

        // Keys run without gaps from 0 to 6, so getCount returns 7 and every ViewPager position
        // finds a page.
        mFragmentMap.put(0, orgFragment);
        mFragmentMap.put(1, talkFragment);
        mFragmentMap.put(2, settingFragment);
        mFragmentMap.put(3, new MainWithFragment());
        mFragmentMap.put(4, new MainMeFragment());
        mFragmentMap.put(5, new MainAppsFragment());
        mFragmentMap.put(6, new MainSsgFragment());
    }

    @Override
    public int getCount() {
        // Using the size as the count relies on keys running without gaps from 0; a gap would make
        // getItem return null for some position.
        return mFragmentMap.size();
    }

    @Override
    public BaseFragment getFragment(int position) {
        // Returns null for any position outside 0 to 6.
        return mFragmentMap.get(position);
    }

    @Override
    public Fragment getItem(int position) {
        // Hands back the instance built in the constructor on each call rather than a new
        // fragment, the same one getFragment returns.
        return mFragmentMap.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A position with no matching case keeps this empty title.
        String title = "";

        // A cooperator's pages are apps and talk: apps takes the full screen's apps title
        if (MyApplication.isCooperator && position == 0) {
            // Example: a cooperator's position 0 becomes 5 and gets "APPS"; position 1 is not
            // remapped and gets "TALK", matching key 1 holding the talk page.
            position = 5;
        }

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
            case 3:
                title = "WITH";
                break;
            case 4:
                title = "ME";
                break;
            case 5:
                title = "APPS";
                break;
            case 6:
                title = "SSG";
                break;
        }

        return title;
    }
}
