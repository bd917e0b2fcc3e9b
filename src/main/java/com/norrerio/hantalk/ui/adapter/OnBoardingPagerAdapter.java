/*
 * Supplies the pages of the onboarding pager from a map filled in the constructor. It holds one
 * OnBoardingFragment, so the pager has exactly one page.
 */
package com.norrerio.hantalk.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.SparseArray;

import com.norrerio.hantalk.R;
import com.norrerio.hantalk.ui.fragment.BaseFragment;
import com.norrerio.hantalk.ui.fragment.OnBoardingFragment;

public class OnBoardingPagerAdapter extends FragmentPagerAdapter {

    private final SparseArray<BaseFragment> mFragmentMap;

    public OnBoardingPagerAdapter(FragmentManager fm) {
        super(fm);

        mFragmentMap = new SparseArray<>();
        mFragmentMap.put(0, new OnBoardingFragment(R.drawable.onboarding_img_01, R.string.boarding_desc_title, R.string.boarding_desc_msg));
    }

    @Override
    public int getCount() {
        // The count is the map size, so each added map entry adds a page.
        return mFragmentMap.size();
    }

    @Override
    public Fragment getItem(int position) {
        // The position is used as the map key; a position with no entry returns null.
        return mFragmentMap.get(position);
    }
}
