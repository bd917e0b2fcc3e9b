/*
 * Shows a list of image URLs in a RecyclerView, loading each one in two stages. Each bind first
 * fetches the image into a blurred 48x48 version. Only if that succeeds does it load the same URL
 * again, sized to fit the preview. Callers fill the URL list through addAll or by editing the
 * public field. Holders use the shared attached-media layout with the remove, play and volume
 * controls hidden.
 */
package com.norrerio.hantalk.ui.adapter;

import android.content.Context;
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
import com.norrerio.hantalk.ui.widget.SquareRelativeLayout;
import com.norrerio.hantalk.util.Logger;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import jp.wasabeef.picasso.transformations.BlurTransformation;

public class SecurityAlbumListAdapter extends RecyclerView.Adapter<SecurityAlbumListAdapter.ViewHolder> {

	/**
	 * Each entry is handed to Picasso unchanged, so it must be something Picasso can load. The
	 * RecyclerView is not notified when this list is edited.
	 */
	public final ArrayList<String> mImages = new ArrayList<>();

	public SecurityAlbumListAdapter() {}

	public boolean addAll(ArrayList<String> items) {
		// Returns true only if the list grew; no change notification is sent.
		return mImages.addAll(items);
	}

	@Override
	public int getItemCount() {
		return mImages.size();
	}

	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.i_attached_media, parent, false));
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, int position) {

		final String imageUrl = mImages.get(position);

		// Picasso rejects some request arguments by throwing IllegalArgumentException. Such a row
		// is only logged, and its preview keeps whatever it showed before.
		try {
			final Context context = holder.ivPreview.getContext();
			// small blurred preview first, then the full image once it has loaded
			Picasso.with(context)
					.load(imageUrl)
					.transform(new BlurTransformation(context, 1, 1))
					.resize(48, 48)
					.placeholder(R.drawable.feed_img_loading)
					.error(R.drawable.feed_img_loading)
					.into(holder.ivPreview, new Callback() {
						// Runs only after the blurred image is in the view. The second request
						// reuses the same URL and view, and fit() scales the image to the
						// preview's measured size, waiting for layout if the view is not yet
						// measured.
						@Override
						public void onSuccess() {
							Picasso.with(context)
									.load(imageUrl)
									.fit()
									.placeholder(R.drawable.feed_img_loading)
									.error(R.drawable.feed_img_loading)
									.into(holder.ivPreview);
						}

						// If the blurred load fails, the error drawable stays in place and no
						// full-size load is attempted.
						@Override
						public void onError() {

						}
					});

		} catch (IllegalArgumentException e) {
			Logger.d("SecurityAlbumListAdapter", "IllegalArgumentException onBindViewHolder()");
		}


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

			rlRoot.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
			ivPreview.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
			btnRemove.setVisibility(View.GONE);
			ivPlay.setVisibility(View.GONE);
			rlVolume.setVisibility(View.GONE);
		}
	}

}
