/*
 * Builds a list of media albums from the device's external MediaStore on a loader background
 * thread, grouping each image or video by its parent folder. loadInBackground picks the image or
 * video table from the type string given at construction, and query walks the resulting cursor
 * newest first. Each row becomes a Media, and rows that share a folder path collapse into one
 * Album through Album.equals, which the list's contains and indexOf rely on. For videos, a micro
 * thumbnail bitmap is fetched for each row during the same pass.
 */
package com.norrerio.hantalk.task;

import android.content.AsyncTaskLoader;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import com.norrerio.hantalk.MyApplication;
import com.norrerio.hantalk.bean.MediaData;
import com.norrerio.hantalk.util.Logger;

import java.io.File;
import java.util.ArrayList;

import org.apache.commons.io.FileUtils;

public class GalleryAlbumLoader extends AsyncTaskLoader<ArrayList<GalleryAlbumLoader.Album>>
{
    private static final String TAG = GalleryAlbumLoader.class.getSimpleName();
    /**
     * One folder of media. mediaPath is the folder's absolute path and identifies the album, media
     * is the first item added (the newest, given the query order) and stays its representative
     * item, and mediaList holds every item in cursor order.
     */
    public class Album
    {
        public String albumName;
        public String mediaPath;
        public int count;
        public ArrayList<Media> mediaList;
        public Media media;

        @Override
        public boolean equals(Object o) {
            try
            {
                Album other = (Album) o;
                return this.mediaPath.equalsIgnoreCase(other.mediaPath);
            }
            catch (ClassCastException e)
            {
                Logger.d(TAG, "ClassCastException equals() " + e.toString());
                return super.equals(o);
            }
        }
    }

    public class Media
    {
        public String path;
        public Bitmap thumbnail;
    }
    // All images from the SDCard (or any other external storage)
    private final String[] IMAGE_PROJECTION = new String[]{
            MediaStore.Images.ImageColumns.DATA,
            MediaStore.Images.ImageColumns.DISPLAY_NAME,
            MediaStore.Images.ImageColumns.DATE_ADDED
    };
    /**
     * Video rows also need _ID (index 3) to look up each video's thumbnail.
     */
    private final String[] VIDEO_PROJECTION = new String[]{
            MediaStore.Video.VideoColumns.DATA,
            MediaStore.Video.VideoColumns.DISPLAY_NAME,
            MediaStore.Video.VideoColumns.DATE_ADDED,
            MediaStore.Video.VideoColumns._ID
    };
    /**
     * The value "video" selects the video table in loadInBackground. Inside query, the value
     * "image" reads only the path column, and any other value also reads _ID and a thumbnail.
     */
    private final String mGalleryType;

    public GalleryAlbumLoader(Context context, String type)
    {
        super(context);
        mGalleryType = type;
    }

    /**
     * Returns albums in the order their folders first appear in the cursor, or an empty list when
     * the resolver returns null or no rows.
     */
    private ArrayList<Album> query(Uri imageUri, String[] projection,
                                   String selection, String sortOrder,
                                   String DATE_TAKEN, String DATE_MODIFIED, String MIME_TYPE,
                                   String ORIENTATION, MediaData.Type mediaType)
    {
        if (MyApplication.isDebug)
            Logger.d(TAG, "query " + sortOrder + DATE_TAKEN + DATE_MODIFIED + DATE_MODIFIED + MIME_TYPE + ORIENTATION + mediaType);
        ArrayList<Album> items = new ArrayList<>();
        // The sort order is the selection argument plus " DESC", so with DATE_TAKEN passed in, the
        // newest items come first.
        Cursor imageCursor = getContext().getContentResolver().query(imageUri,
                projection, null, null, selection + " DESC");
        if(imageCursor != null) {
            items = new ArrayList<>();
            ArrayList<Media> itemMedias = new ArrayList<>();
            if (imageCursor.getCount() > 0) {
                imageCursor.moveToFirst();
                if(mGalleryType.equals("image")) {
                    do {
                        String path = imageCursor.getString(imageCursor.getColumnIndexOrThrow(IMAGE_PROJECTION[0]));
                        Media media = new Media();
                        media.path = path;
                        itemMedias.add(media);
                        // The album key is the file's parent folder: /sdcard/DCIM/Camera/a.jpg
                        // gives the name "Camera" and the path /sdcard/DCIM/Camera.
                        File folder = FileUtils.getFile(path).getParentFile();
                        Album album = new Album();
                        album.albumName = folder.getName();
                        album.mediaPath = folder.getAbsolutePath();
                        album.media = media;

                        // contains and indexOf go through Album.equals, so a second file in the
                        // same folder is appended to the album already in the list and the freshly
                        // built album is dropped.
                        if(!items.contains(album)) {
                            ArrayList<Media> medias = new ArrayList<>();
                            medias.add(media);
                            album.mediaList = medias;
                            items.add(album);
                        } else {
                            items.get(items.indexOf(album)).mediaList.add(media);
                        }
                    } while (imageCursor.moveToNext());
                } else {
                    do {
                        String path = imageCursor.getString(imageCursor.getColumnIndexOrThrow(VIDEO_PROJECTION[0]));
                        long videoId = imageCursor.getLong(imageCursor.getColumnIndexOrThrow(VIDEO_PROJECTION[3]));
                        Media media = new Media();
                        media.path = path;
                        // getThumbnail blocks and may generate the micro thumbnail if the store
                        // has none yet.
                        media.thumbnail = MediaStore.Video.Thumbnails.getThumbnail(getContext().getContentResolver(), videoId, MediaStore.Video.Thumbnails.MICRO_KIND, null);
                        itemMedias.add(media);
                        File folder = FileUtils.getFile(path).getParentFile();
                        Album album = new Album();
                        album.albumName = folder.getName();
                        album.mediaPath = folder.getAbsolutePath();
                        album.media = media;

                        if(!items.contains(album)) {
                            ArrayList<Media> medias = new ArrayList<>();
                            medias.add(media);
                            album.mediaList = medias;
                            items.add(album);
                        } else {
                            items.get(items.indexOf(album)).mediaList.add(media);
                        }
                    } while (imageCursor.moveToNext());
                }
            }
            imageCursor.close();
        }
        return items;
    }

    private ArrayList<Album> queryImages()
    {
        return query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, IMAGE_PROJECTION,
                MediaStore.Images.ImageColumns.DATE_TAKEN, MediaStore.Images.ImageColumns._ID,
                MediaStore.Images.ImageColumns.DATE_TAKEN,
                MediaStore.Images.ImageColumns.DATE_MODIFIED,
                MediaStore.Images.ImageColumns.MIME_TYPE,
                MediaStore.Images.ImageColumns.ORIENTATION,
                MediaData.Type.IMAGE);
    }

    private ArrayList<Album> queryVideos()
    {
        return query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, VIDEO_PROJECTION,
                MediaStore.Video.VideoColumns.DATE_TAKEN, MediaStore.Video.VideoColumns._ID,
                MediaStore.Video.VideoColumns.DATE_TAKEN,
                MediaStore.Video.VideoColumns.DATE_MODIFIED,
                MediaStore.Video.VideoColumns.MIME_TYPE,
                "orientation",
                MediaData.Type.VIDEO);
    }

    @Override
    public ArrayList<Album> loadInBackground() {
        // Any type other than "video" falls back to the image table.
        if(mGalleryType.equals("video")) {
            return queryVideos();
        } else {
            return queryImages();
        }
    }
}
