/*
 * Shows profile background images as thumbnails in a RecyclerView. Callers fill the public image
 * list through addAll or directly, and the adapter reports its size as the item count. Each bind
 * turns the item's name into a full URL, appends ".thumb" and loads that into the preview with a
 * loading placeholder. Every holder inflates the shared attached-media layout and hides its
 * remove, play and volume controls, so only the image is shown.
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
import com.norrerio.hantalk.network.bean.ProfileBgInfo;
import com.norrerio.hantalk.ui.widget.SquareRelativeLayout;

import java.util.ArrayList;

public class ProfileAlbumListAdapter extends RecyclerView.Adapter<ProfileAlbumListAdapter.ViewHolder> {

	/**
	 * Public and mutable, and edits here are not announced to the RecyclerView, so whoever changes
	 * it must call a notify method afterwards.
	 */
	public final ArrayList<ProfileBgInfo> mImages = new ArrayList<>();

	public ProfileAlbumListAdapter() {}

	public boolean addAll(ArrayList<ProfileBgInfo> items) {
		// Appends in order without notifying; it returns true only if the list grew, so an empty
		// input gives false.
		return mImages.addAll(items);
	}

	@Override
	public int getItemCount() {
		return mImages.size();
	}

	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// attachToRoot is false because RecyclerView attaches the row itself.
		return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.i_attached_media, parent, false));
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, int position) {
		ProfileBgInfo bgInfo = mImages.get(position);

		String imageUrl = RetrofitHelper.getInstance().buildImageUrl(bgInfo.name);
		// The request is whatever URL buildImageUrl returns for the name, followed by ".thumb";
		// for a name n that yields buildImageUrl(n) + ".thumb". The loading drawable is passed to
		// GlideHelper.load alongside it.
		GlideHelper.load(holder.ivPreview.getContext(), imageUrl + ".thumb", R.drawable.feed_img_loading, holder.ivPreview);
	}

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

		public ViewHolder(View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);

			// Both the square root and the preview are stretched to fill their parent, replacing
			// the layout params the inflated layout gave them.
			rlRoot.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
			ivPreview.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
			// Nothing in bind shows these controls again, so hiding them once per holder covers
			// every row it is reused for.
			btnRemove.setVisibility(View.GONE);
			ivPlay.setVisibility(View.GONE);
			rlVolume.setVisibility(View.GONE);
		}
	}

}
