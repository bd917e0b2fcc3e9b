/*
 * Shows a grid page of emoticons. Each bound row decodes the emoticon's Base64 file into bytes,
 * hands them to GlideHelper for the image view and, when a listener exists, passes the same
 * emoticon and bytes back on click. The listener comes from the context given to the constructor:
 * an Activity that implements OnEmoticonClickListener receives the clicks, and any other context
 * leaves rows unclickable. Items are added before the adapter is attached, since addAll does not
 * notify the RecyclerView.
 */
package com.norrerio.hantalk.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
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

public class EmoticonListAdapter
        extends RecyclerView.Adapter<EmoticonListAdapter.ViewHolder>
{

    @SuppressWarnings("unchecked")
    private final RealmList<EmoticonSub>        mEmoticons = new RealmList();
    private final EmoticonListAdapter.OnEmoticonClickListener       mListener;

    public interface OnEmoticonClickListener {
        void onClickEmoticon(EmoticonSub emoticonSub, byte[] byFile);
    }


    @SuppressWarnings("unchecked")
    public EmoticonListAdapter(Context context) {
        // The listener is fixed here for the adapter's lifetime, because there is no setter.
        if (context instanceof EmoticonListAdapter.OnEmoticonClickListener) {
            mListener = (EmoticonListAdapter.OnEmoticonClickListener)context;
        } else {
            mListener = null;
        }
    }


    public boolean addAll(@NonNull RealmList<EmoticonSub> emoticons) {
        return mEmoticons.addAll(emoticons);
    }


    @Override
    public int getItemCount() {
        return mEmoticons.size();
    }


    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        final EmoticonSub emoticonSub = mEmoticons.get(position);
        // Decoding happens on every bind, and the lambda below captures this array, so a click
        // delivers exactly the bytes that were displayed for that row.
        byte[] byFile = Base64.decode(emoticonSub.getFile(), Base64.DEFAULT);
        GlideHelper.load(holder.imageView.getContext(), byFile, holder.imageView);

        // With no listener, the root gets no click handler at all.
        if (mListener != null) {
            holder.rlRoot.setOnClickListener(v -> {
                mListener.onClickEmoticon(emoticonSub, byFile);
            });
        }
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.i_emoticon, parent, false);
        return new ViewHolder(rootView);
    }


    class ViewHolder extends RecyclerView.ViewHolder
    {
        @BindView(R.id.i_emoticon_rl_root)
        SquareRelativeLayout rlRoot;
        @BindView(R.id.i_emoticon_imageview)
        ImageView imageView;


        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
