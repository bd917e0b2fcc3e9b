/*
 * Lists chat attachments in a RecyclerView as previews. Each row loads a thumbnail from a URL
 * built from the attachment. Rows whose file type is not image also show a play icon and the file
 * size. Items arrive only through addAll, and the adapter has no selection or click handling.
 * Holders stretch the root and the preview to fill the row and hide the remove button, so these
 * rows only display content.
 */
package com.norrerio.hantalk.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norrerio.hantalk.R;
import com.norrerio.hantalk.glide.GlideHelper;
import com.norrerio.hantalk.network.RetrofitHelper;
import com.norrerio.hantalk.network.bean.ChatMessageInfo;
import com.norrerio.hantalk.ui.widget.SquareRelativeLayout;
import com.norrerio.hantalk.util.Utils;

import java.util.ArrayList;

public class TalkAlbumListAdapter extends RecyclerView.Adapter<TalkAlbumListAdapter.ViewHolder> {

    private final ArrayList<ChatMessageInfo> mList = new ArrayList<>();

    /**
     * Appends without notifying the RecyclerView, so the caller must refresh the view afterwards.
     */
    public boolean addAll(ArrayList<ChatMessageInfo> list) {
        return mList.addAll(list);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ChatMessageInfo item = mList.get(position);
        // The suffix .thumb is appended to the built URL, so a URL ending in a.jpg is requested as
        // a.jpg.thumb. feed_img_loading is the placeholder drawable passed to the load call.
        String url = RetrofitHelper.getInstance().buildImageUrl(item.attachment);
        GlideHelper.load(holder.ivPreview.getContext(), url + ".thumb",
                R.drawable.feed_img_loading, holder.ivPreview);

        // Any fileType other than exactly image is treated as playable media, and writing the
        // literal first avoids a NullPointerException when fileType is null. Both branches set
        // visibility because recycled holders would otherwise keep the previous row's state.
        if ("image".equals(item.fileType)) {
            holder.ivPlay.setVisibility(View.GONE);
            holder.rlVolume.setVisibility(View.GONE);
        }
        else {
            holder.ivPlay.setVisibility(View.VISIBLE);
            holder.rlVolume.setVisibility(View.VISIBLE);

            // The byte count is formatted by Utils.byteToMb and shown only for non-image items.
            holder.tvVolume.setText(Utils.byteToMb(item.fileSize));
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.i_attached_media, parent, false);
        return new ViewHolder(view);
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.i_attached_media_rl_root) SquareRelativeLayout rlRoot;

        @BindView(R.id.i_attached_media_btn_remove) ImageButton btnRemove;

        @BindView(R.id.i_attached_media_iv_preview) ImageView ivPreview;

        @BindView(R.id.i_attached_media_iv_play) ImageView ivPlay;

        @BindView(R.id.i_attached_media_rl_volume) RelativeLayout rlVolume;

        @BindView(R.id.i_attached_media_tv_volume) TextView tvVolume;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // The root and the preview are both set to MATCH_PARENT in width and height, replacing
            // whatever params the layout declared.
            rlRoot.setLayoutParams(
                    new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT));
            ivPreview.setLayoutParams(
                    new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT));
            // The remove button is hidden here once, and bind never shows it again.
            btnRemove.setVisibility(View.GONE);
        }

    }

}
