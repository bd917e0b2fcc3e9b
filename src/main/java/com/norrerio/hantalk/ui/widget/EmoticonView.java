/*
 * Emoticon picker made of a page strip, a horizontally scrolling row of tab buttons, and a
 * favorites button. Only the Context/Realm constructor loads the emoticon sets and builds the
 * views; the two layout constructors only call super. Pages are EmoticonViewPage instances: page 0
 * holds favorites and page n holds the set for position n, so there is one page more than there
 * are sets. Tab button i jumps to page i+1 and the favorites button jumps to page 0. Selecting a
 * page scrolls the tab row to the child whose index equals the page number.
 */
package com.norrerio.hantalk.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norrerio.hantalk.R;
import com.norrerio.hantalk.glide.GlideHelper;
import com.norrerio.hantalk.realm.RealmHelper;
import com.norrerio.hantalk.realm.bean.Emoticon;
import com.norrerio.hantalk.util.DisplayUtils;
import com.norrerio.hantalk.util.Logger;

import io.realm.Realm;
import io.realm.RealmList;

public class EmoticonView extends LinearLayout {

    @BindView(R.id.w_emoticon_vew_viewpager)
    ViewPager mViewPager;
    @BindView(R.id.w_emoticon_view_hsv)
    HorizontalScrollView mHsv;
    @BindView(R.id.w_emoticon_view_ll_buttons_container)
    LinearLayout mLlButtonsContainer;

    /**
     * The emoticon sets read from the Realm. Their count fixes the number of tab buttons and, plus
     * one, the number of pages.
     */
    private RealmList<Emoticon> mEmoticons;
    private PageAdapter mAdapter;
    /**
     * Kept so the adapter can pass it to pages created later.
     */
    private Realm mRealm;

    public EmoticonView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public EmoticonView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public EmoticonView(Context context, Realm realm) {
        super(context);
        mRealm = realm;
        mEmoticons = RealmHelper.getInstance().getEmoticons(realm);
        init(context);
    }

    private void init(final Context context) {
        // inflate view
        inflate(context, R.layout.w_emoticon_view, this);

        // view binding
        ButterKnife.bind(this);

        // Resolves the theme's selectableItemBackground to a drawable resource id, or 0 if the
        // theme lacks it, and recycles the array right after the read.
        TypedArray typedArray = context.obtainStyledAttributes(new int[]{R.attr.selectableItemBackground});
        final int background = typedArray.getResourceId(0, 0);
        typedArray.recycle();

        try {
            int i = 0;
            // Each button is built in a Runnable posted to the container, so the buttons appear
            // after init returns, in index order. position is a final copy of i for the anonymous
            // class.
            for (final int count = mEmoticons.size(); i < count; i++) {
                final int position = i;
                mLlButtonsContainer.post(new Runnable() {
                    @Override
                    public void run() {
                        Emoticon emoticon = mEmoticons.get(position);
                        ImageButton imageButton = new ImageButton(context);
                        imageButton.setBackgroundResource(background);
                        imageButton.setAdjustViewBounds(true);
                        // Each tab button has a fixed size of 60dp by 42dp.
                        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                                (int) DisplayUtils.dpToPx(60f),
                                (int) DisplayUtils.dpToPx(42f));
                        imageButton.setLayoutParams(layoutParams);
                        // Only the first detail's file is used as the icon. It is Base64 text,
                        // decoded to bytes for GlideHelper. A set without details gets a button
                        // with no image.
                        if (emoticon.getDetails() != null
                                && !emoticon.getDetails().getList().isEmpty()) {
                            byte[] byteDecode = Base64.decode(
                                    emoticon.getDetails().getList().get(0).getFile(),
                                    Base64.DEFAULT);
                            GlideHelper.load(context, byteDecode, imageButton);

                        }

                        imageButton.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // move view pager
                                mViewPager.setCurrentItem(position + 1, false);
                            }
                        });
                        mLlButtonsContainer.addView(imageButton);
                    } // run
                });
            }
        } catch (IndexOutOfBoundsException e) {
            Logger.d("EmoticonView", "ArrayIndexOutOfBoundsException init()");
        }
        // ViewPager keeps this many pages on each side of the current one. With size+1 pages,
        // every page stays attached once it has been created.
        mViewPager.setOffscreenPageLimit(mEmoticons.size());

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                View button = mLlButtonsContainer.getChildAt(position);
                // The null check covers a page number past the last button, and buttons the posted
                // Runnables have not added yet.
                if (button != null)
                    mHsv.smoothScrollTo(button.getLeft(), button.getTop());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mAdapter = new PageAdapter();
        mViewPager.setAdapter(mAdapter);
        // Opens on the first emoticon set rather than on favorites.
        mViewPager.setCurrentItem(1);
    }

    /**
     * Because getItemPosition returns POSITION_NONE, every page is destroyed and rebuilt, so each
     * page re-reads its data from the Realm.
     */
    public void notifyDataSetChanged() {
        mAdapter.notifyDataSetChanged();
    }

    @OnClick(R.id.w_emoticon_view_btn_favorite)
    public void onClickFavorite() {
        mViewPager.setCurrentItem(0);
    }

    private class PageAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            try {
                // The +1 is the favorites page at index 0. If reading the Realm list throws
                // IllegalStateException, the pager shows no pages.
                return mEmoticons.size() + 1;
            } catch (IllegalStateException e) {
                return 0;
            }
        }

        @Override
        public int getItemPosition(Object object) {
            // Marks every existing page as stale, so notifyDataSetChanged re-instantiates them
            // all.
            return POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The page view itself serves as the key object returned by instantiateItem.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The pager position is passed through unchanged (0 selects favorites), always in
            // big-item mode.
            EmoticonViewPage page = new EmoticonViewPage(container.getContext(), mRealm, position, true);
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
