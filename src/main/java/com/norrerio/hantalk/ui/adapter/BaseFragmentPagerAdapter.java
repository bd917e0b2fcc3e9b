/*
 * Base for fragment pager adapters that must also return the BaseFragment for a given page
 * position through getFragment.
 */
package com.norrerio.hantalk.ui.adapter;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.norrerio.hantalk.ui.fragment.BaseFragment;

public abstract class BaseFragmentPagerAdapter extends FragmentPagerAdapter {

    public BaseFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public abstract BaseFragment getFragment(int position);
}
