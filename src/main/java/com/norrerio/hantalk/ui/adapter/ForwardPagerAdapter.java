/*
 * Builds the two-page pager used when forwarding a chat message: page 0 picks members and page 1
 * lists talks. The constructor creates both fragments up front, hands each the same argument
 * Bundle (search type, chat id and the message), and stores them in a map keyed by page position.
 * getItem and getFragment both read that map, so the pager and callers share the same two
 * instances, and getPageTitle supplies the tab labels.
 */
package com.norrerio.hantalk.ui.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.norrerio.hantalk.network.bean.ChatMessageInfo;
import com.norrerio.hantalk.ui.fragment.BaseFragment;
import com.norrerio.hantalk.ui.fragment.ForwardTalkFragment;
import com.norrerio.hantalk.ui.fragment.ForwardTalkMemberFragment;

import java.util.HashMap;

/**
 * Talk Forward Pager Adapter
 */
public class ForwardPagerAdapter extends BaseFragmentPagerAdapter {
    private final HashMap<Integer, BaseFragment> mFragmentMap;

    /**
     * The same Bundle object is given to both fragments, so both start with identical search type,
     * chat id and message.
     */
    public ForwardPagerAdapter(FragmentManager fm, int type, String chatId, ChatMessageInfo talkMessage) {
        super(fm);
        mFragmentMap = new HashMap<>();
        ForwardTalkMemberFragment forwardTalkMemberFragment = new ForwardTalkMemberFragment();
        ForwardTalkFragment forwardTalkFragment = new ForwardTalkFragment();
        Bundle arguments = new Bundle();
        arguments.putInt("searchType", type);
        arguments.putString("chatId", chatId);
        arguments.putSerializable("talkMessage", talkMessage);
        forwardTalkMemberFragment.setArguments(arguments);
        forwardTalkFragment.setArguments(arguments);
        mFragmentMap.put(0, forwardTalkMemberFragment);
        mFragmentMap.put(1, forwardTalkFragment);
    }

    @Override
    public int getCount() {
        // Fixed at 2 because the map is only ever filled under keys 0 and 1; any other position
        // would return null from the map.
        return 2;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragmentMap.get(position);
    }

    @Override
    public BaseFragment getFragment(int position) {
        return mFragmentMap.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Positions other than 0 and 1 fall through the switch and get an empty title.
        String title = "";
        switch (position) {
            case 0:
                title = "멤버선택";
                break;
            case 1:
                title = "대화목록";
                break;
        }
        return title;
    }
}
