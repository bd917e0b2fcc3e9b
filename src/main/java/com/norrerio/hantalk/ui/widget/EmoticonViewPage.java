/*
 * One page of the emoticon picker. It copies its items once at construction: the favorites for
 * position 0, otherwise the subs for that position. When its bounds change, it works out a grid
 * from its own pixel size and rebuilds an inner ViewPager with an Indicator.
 * EmoticonSubPageAdapter then spreads the items over pageCount sub-pages of maxItemCount cells
 * each. Big mode uses 70dp by 74dp cells; small mode uses 64dp by 47dp cells, with one row and one
 * item per sub-page held back.
 */
package com.norrerio.hantalk.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.norrerio.hantalk.R;
import com.norrerio.hantalk.realm.RealmHelper;
import com.norrerio.hantalk.realm.bean.EmoticonSub;
import com.norrerio.hantalk.ui.adapter.EmoticonSubPageAdapter;
import com.norrerio.hantalk.util.DisplayUtils;

import io.realm.Realm;
import io.realm.RealmList;

public class EmoticonViewPage extends LinearLayout {

    /**
     * A standalone RealmList, filled only in the constructor.
     */
    private final RealmList<EmoticonSub> mEmoticons;
    private final boolean mIsBigEmo;

    public EmoticonViewPage(Context context, Realm realm, int position, boolean isBigEmo) {
        super(context);
        mIsBigEmo = isBigEmo;
        mEmoticons = new RealmList<>();
        // Position 0 is the favorites page; the return skips the per-position lookup.
        if (position == 0) {
            mEmoticons.addAll(RealmHelper.getInstance().getFavoriteEmoticons(realm));
            return;
        }
        mEmoticons.addAll(RealmHelper.getInstance().getEmoticonSubsByPosition(realm, position));
    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The grid is rebuilt only when the bounds change. Each rebuild replaces the inner pager
        // and resets it to sub-page 0.
        if (changed) {
            int columnCount;
            int maxItemCount;
            int pageCount;
            if (mIsBigEmo) {
                float availableWidth = (r - l);
                float availableHeight = (b - t);

                availableWidth -= DisplayUtils.dpToPx(12f);
                availableHeight -= DisplayUtils.dpToPx(33f);
                float itemSpaceHorizontal = DisplayUtils.dpToPx(70f);
                float itemSpaceVertical = DisplayUtils.dpToPx(74f);
                // Example, if 12dp, 70dp, 33dp and 74dp convert to 36, 210, 99 and 222 px: a
                // 1080x600 page gives (1080-36)/210 = 4 columns and (600-99)/222 = 2 rows, so 8
                // cells. 20 items then need ceil(2.5) = 3 sub-pages.
                columnCount = (int) (availableWidth / itemSpaceHorizontal);
                maxItemCount = columnCount * (int) (availableHeight / itemSpaceVertical);
                // An empty list gives 0 sub-pages.
                pageCount = (int) Math.ceil((float) mEmoticons.size() / maxItemCount);
            } else {
                float availableWidth = (r - l);
                float availableHeight = (b - t);

                availableWidth -= DisplayUtils.dpToPx(6f);
                availableHeight -= DisplayUtils.dpToPx(39f);
                float itemSpaceHorizontal = DisplayUtils.dpToPx(64f);
                float itemSpaceVertical = DisplayUtils.dpToPx(47f);
                columnCount = (int) (availableWidth / itemSpaceHorizontal);
                maxItemCount = columnCount * ((int) (availableHeight / itemSpaceVertical) - 1);
                pageCount = (int) Math.ceil((float) mEmoticons.size() / (maxItemCount-1));
            }

            View pageContainer = inflate(getContext(), R.layout.w_emoticon_view_page, null);
            final ViewPager viewPager = ButterKnife.findById(pageContainer, R.id.w_emoticon_view_page_vp);
            final Indicator indicator = ButterKnife.findById(pageContainer, R.id.w_emoticon_view_page_indicator);
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // Keeps the indicator's highlighted dot on the selected sub-page.
                    indicator.setSelected(position);
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            // Drops the container from the previous layout pass, so only one inner pager exists.
            removeAllViews();
            addView(pageContainer, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            viewPager.setAdapter(new EmoticonSubPageAdapter(pageCount, columnCount, maxItemCount, mEmoticons, mIsBigEmo));
            indicator.setSize(pageCount);
            viewPager.setCurrentItem(0);
        }
        // LinearLayout then positions the children, including the container just added.
        super.onLayout(changed, l, t, r, b);
    }
}
