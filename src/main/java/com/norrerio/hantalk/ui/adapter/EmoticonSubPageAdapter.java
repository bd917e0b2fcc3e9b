/*
 * Splits one emoticon list across ViewPager pages, each page being a new RecyclerView laid out as
 * a grid of mColumnSize columns and filled with its slice of mEmoticons. Big emoticons use
 * BigEmoticonListAdapter and small ones use EmoticonListAdapter, each fed a fresh RealmList copy
 * of the slice before being attached. The page count comes from the caller rather than from the
 * list size, so the caller keeps it consistent with the slice arithmetic in instantiateItem.
 */
package com.norrerio.hantalk.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.norrerio.hantalk.realm.bean.EmoticonSub;

import io.realm.RealmList;

public class EmoticonSubPageAdapter extends PagerAdapter
{
    private final int   mCount;
    private final int   mColumnSize;
    private final int   mGridWholeCount;
    private final RealmList<EmoticonSub>    mEmoticons;
    private final boolean   mIsBigEmo;


    public EmoticonSubPageAdapter(int count, int columnSize, int gridWholeCount, RealmList<EmoticonSub> emoticons, boolean isBigEmo)
    {
        mCount = count;
        mColumnSize = columnSize;
        mGridWholeCount = gridWholeCount;
        mEmoticons = emoticons;
        mIsBigEmo = isBigEmo;
    }


    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The object removed here is the RecyclerView returned by instantiateItem, which is why
        // isViewFromObject can compare by identity.
        container.removeView((View)object);
    }


    @Override
    public int getCount() {
        return mCount;
    }


    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        Context context = container.getContext();
        RecyclerView recyclerView = new RecyclerView(context);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(context, mColumnSize));
        recyclerView.setVerticalScrollBarEnabled(false);

        @SuppressWarnings("unchecked")
        RealmList<EmoticonSub> emoticons = new RealmList();
        if (mIsBigEmo) {
            // Big pages hold mGridWholeCount items: with 8 per page and 20 items, page 2 takes
            // indices 16 to min(24, 20) = 20, giving a last page of 4.
            emoticons.addAll(mEmoticons.subList(position*mGridWholeCount, Math.min((position + 1)*mGridWholeCount, mEmoticons.size())));
            BigEmoticonListAdapter adapter = new BigEmoticonListAdapter(context);
            adapter.addAll(emoticons);
            recyclerView.setAdapter(adapter);
        } else {
            // small emoticon pages hold one item fewer than the grid size
            emoticons.addAll(mEmoticons.subList(position*(mGridWholeCount - 1), Math.min((position + 1)*(mGridWholeCount - 1), mEmoticons.size())));
            EmoticonListAdapter adapter = new EmoticonListAdapter(context);
            adapter.addAll(emoticons);
            recyclerView.setAdapter(adapter);
        }

        container.addView(recyclerView);
        return recyclerView;
    }


    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}
