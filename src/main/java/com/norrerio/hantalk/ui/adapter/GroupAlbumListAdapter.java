/*
 * Shows a group's attached media files as cells in a RecyclerView and opens a slide viewer when a
 * cell is tapped. Each bind picks the file's path, then loads a thumbnail either from the device
 * media store (when the path lies under external storage or the SD card) or from the server as a
 * thumbnail URL. Non-image files also get a play icon and their size. The adapter only grows
 * through addAll, which does not notify the RecyclerView, so the caller triggers any refresh.
 */
package com.norrerio.hantalk.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.norrerio.hantalk.R;
import com.norrerio.hantalk.glide.GlideHelper;
import com.norrerio.hantalk.network.RetrofitHelper;
import com.norrerio.hantalk.network.bean.FileInfo;
import com.norrerio.hantalk.ui.activity.PhotoSlideViewActivity;
import com.norrerio.hantalk.ui.widget.SquareRelativeLayout;
import com.norrerio.hantalk.util.FileUtils;
import com.norrerio.hantalk.util.Logger;
import com.norrerio.hantalk.util.Utils;

import java.util.ArrayList;

public class GroupAlbumListAdapter extends RecyclerView.Adapter<GroupAlbumListAdapter.ViewHolder> {
    private final ArrayList<FileInfo> mAttachments;

    public GroupAlbumListAdapter() {
        mAttachments = new ArrayList<>();
    }

    public boolean addAll(ArrayList<FileInfo> fileInfoArrayList) {
        return mAttachments.addAll(fileInfoArrayList);
    }

    @Override
    public int getItemCount() {
        return mAttachments.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        final FileInfo fileInfo = mAttachments.get(position);
        final Context context = viewHolder.rlRoot.getContext();
        // The attachment field wins when non-empty. For example, an empty attachment and a name of
        // "/storage/emulated/0/DCIM/a.jpg" give that name as the path.
        String attachment = TextUtils.isEmpty(fileInfo.attachment) ? fileInfo.name : fileInfo.attachment;
        // This uses contains, not startsWith, so a path counts as local if either storage root
        // appears anywhere in it. Every other value is treated as a server file.
        if(attachment.contains(Environment.getExternalStorageDirectory().toString()) || attachment.contains(FileUtils.getExternalSDCardPath())) {
            // An IllegalArgumentException from the media-store load is only logged, so binding
            // still goes on to set the play and size views below.
            try{
                Glide.with(context)
                        .loadFromMediaStore(Uri.parse(FileUtils.buildPath(attachment)))
                        .placeholder(R.drawable.feed_img_loading)
                        .error(R.drawable.feed_img_loading)
                        .override(300, 300)
                        .fitCenter()
                        .into(viewHolder.ivPreview);
            }catch (IllegalArgumentException e) {
                Logger.d("GroupAlbumListAdapter", "IllegalArgumentException onBindViewHolder()");
            }
        } else {
            // The server URL for the file gets ".thumb" appended, so a built URL U is requested as
            // U + ".thumb".
            GlideHelper.load(context,
                    String.format("%s%s", RetrofitHelper.getInstance().buildImageUrl(attachment), ".thumb"), R.drawable.feed_img_loading, viewHolder.ivPreview
            );
        }
        // Writing the literal first means a null fileType does not throw. Only the exact value
        // "image" hides the extras, and any other value, null included, shows them.
        if ("image".equals(fileInfo.fileType)) {
            viewHolder.ivPlay.setVisibility(View.GONE);
            viewHolder.rlVolume.setVisibility(View.GONE);
        } else {
            // 동영상 또는 음악파일
            viewHolder.ivPlay.setVisibility(View.VISIBLE);
            viewHolder.rlVolume.setVisibility(View.VISIBLE);
            // The byte count is turned into megabytes text by Utils.byteToMb.
            viewHolder.tvVolume.setText(Utils.byteToMb(fileInfo.size));
        }
        // A new listener is set on every bind, so a recycled holder drops the old one. The
        // position used is the one passed to this bind.
        viewHolder.rlRoot.setOnClickListener(view -> {
            Intent intent = new Intent(context, PhotoSlideViewActivity.class);

            // If a PhotoSlideViewActivity is already in the task, the activities above it are
            // cleared instead of stacking another viewer.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            intent.putExtra("viewerType", "group");
            intent.putExtra("talkImagePosition", position);
            // The whole list goes through the Serializable overload of putExtra, so each FileInfo
            // is written into the intent along with the tapped index.
            intent.putExtra("groupImages", mAttachments);

            context.startActivity(intent);
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The row is not attached to the parent here, because the RecyclerView attaches it itself.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.i_attached_media, viewGroup, false);
        return new ViewHolder(view);
    }

    /**
     * A non-static inner class, bound through ButterKnife. Its fields stay null until bind runs in
     * the constructor.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.i_attached_media_rl_root)
        SquareRelativeLayout rlRoot;

        @BindView(R.id.i_attached_media_btn_remove)
        ImageButton btnRemove;

        @BindView(R.id.i_attached_media_iv_preview)
        ImageView ivPreview;

        @BindView(R.id.i_attached_media_iv_play)
        ImageView ivPlay;

        @BindView(R.id.i_attached_media_rl_volume)
        RelativeLayout rlVolume;

        @BindView(R.id.i_attached_media_tv_volume)
        TextView tvVolume;

        public ViewHolder(View view) {
            super(view);

            // This must come before the lines below, which would otherwise dereference null
            // fields.
            ButterKnife.bind(this, view);

            // These layout params replace the ones inflated from XML so the root and preview both
            // fill their parent.
            rlRoot.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            ivPreview.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            // No handler is attached to the remove button anywhere in this adapter, so it is
            // hidden in every cell.
            btnRemove.setVisibility(View.GONE);
        }

    }
}
