/*
 * Shows emoticon entries whose images are stored as Base64 text. Each entry is decoded when its
 * row is bound, and the bytes go to GlideHelper for display. The click listener is taken from the
 * Context passed to the constructor, and only when that context implements the listener interface;
 * otherwise rows get no click handling. Items only accumulate through addAll, since nothing here
 * removes them.
 */
package com.norrerio.hantalk.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norrerio.hantalk.R;
import com.norrerio.hantalk.glide.GlideHelper;
import com.norrerio.hantalk.realm.bean.EmoticonSub;
import com.norrerio.hantalk.ui.widget.SquareRelativeLayout;

import io.realm.RealmList;

public class BigEmoticonListAdapter extends RecyclerView.Adapter<BigEmoticonListAdapter.ViewHolder> {

    public interface OnBigEmoticonClickListener {
        void onClickBigEmoticon(EmoticonSub sub, byte[] image);
    }

    private final RealmList<EmoticonSub> mEmoticons = new RealmList<>();
    private final OnBigEmoticonClickListener mListener;

    public BigEmoticonListAdapter(Context context) {
        if (context instanceof OnBigEmoticonClickListener) {
            mListener = (OnBigEmoticonClickListener) context;
        } else {
            mListener = null;
        }
    }

    /**
     * Appends to the current contents and does not trigger a redraw, so callers must notify the
     * adapter themselves.
     */
    public boolean addAll(RealmList<EmoticonSub> list) {
        return mEmoticons.addAll(list);
    }

    @Override
    public int getItemCount() {
        return mEmoticons.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final EmoticonSub sub = mEmoticons.get(position);
        // The same decoded bytes feed both the image load and the click callback, so a tap does
        // not decode again.
        byte[] image = Base64.decode(sub.getFile(), Base64.DEFAULT);

        GlideHelper.load(holder.imageView.getContext(), image, holder.imageView);

        if (mListener != null) {
            holder.rlRoot.setOnClickListener(v -> mListener.onClickBigEmoticon(sub, image));
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.i_big_emoticon, parent, false);
        return new ViewHolder(view);
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.i_big_emoticon_rl_root)
        SquareRelativeLayout rlRoot;
        @BindView(R.id.i_big_emoticon_imageview)
        ImageView imageView;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
