/*
 * Lists gallery albums, each row showing a cover, the album name and how many media items it
 * holds. The gallery type given to the constructor decides how the cover is drawn for every row:
 * "image" loads the first media file from its path, and "video" shows a thumbnail bitmap already
 * stored on the media. Albums are appended through addAll and read back by position.
 */
package com.norrerio.hantalk.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norrerio.hantalk.R;
import com.norrerio.hantalk.glide.GlideHelper;
import com.norrerio.hantalk.task.GalleryAlbumLoader;

import java.util.ArrayList;

import org.apache.commons.io.FileUtils;

public class GalleryAlbumListAdapter extends RecyclerView.Adapter<GalleryAlbumListAdapter.ViewHolder> {
    private final String mGalleryType;
    private final ArrayList<GalleryAlbumLoader.Album> mAlbumList;

    public GalleryAlbumListAdapter(String galleryType) {
        mGalleryType = galleryType;
        mAlbumList = new ArrayList<>();
    }

    /**
     * Does not notify the adapter, so the caller must refresh it after adding albums.
     */
    public boolean addAll(ArrayList<GalleryAlbumLoader.Album> mediaList) {
        return mAlbumList.addAll(mediaList);
    }

    /**
     * Delegates to the list, so an index outside 0..size-1 throws rather than returning null.
     */
    public GalleryAlbumLoader.Album getItem(int index) {
        return mAlbumList.get(index);
    }

    @Override
    public int getItemCount() {
        return mAlbumList.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        GalleryAlbumLoader.Album album = mAlbumList.get(position);
        // A null gallery type makes this switch throw a NullPointerException; any other unmatched
        // type leaves the icon as it was, so a recycled row keeps its previous cover.
        switch (mGalleryType) {
            case "image":
                // 0 is passed where the other call sites pass a drawable id, so no placeholder
                // resource is given for image covers.
                GlideHelper.load(holder.ivIcon.getContext(), FileUtils.getFile(album.media.path), 0, holder.ivIcon);
                break;
            case "video":
                holder.ivIcon.setImageBitmap(album.media.thumbnail);
                break;
        }
        holder.tvName.setText(album.albumName);
        // The count is the number of media entries in the album, e.g. an album holding 12 photos
        // shows "12".
        holder.tvCount.setText(String.valueOf(album.mediaList.size()));
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.i_gallery_album, parent, false);
        return new ViewHolder(view);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.i_gallery_album_iv_icon) ImageView ivIcon;
        @BindView(R.id.i_gallery_album_tv_album_name) TextView tvName;
        @BindView(R.id.i_gallery_album_tv_count) TextView tvCount;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
