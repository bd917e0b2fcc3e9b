/*
 * Lets the user pick images or videos from one media album shown as a three-column grid, and hands
 * the picks back to the caller as result extras. getExtras loads the settings and any earlier
 * selection from the launching intent or saved state, and must run before the title and grid use
 * them. onPostCreate builds the grid and adapter, then asks the presenter to validate the gallery
 * when storage permission is held, or later once it is granted; loadImages and loadVideos, the
 * presenter's view callbacks, query the media store and fill the adapter. Taps toggle entries in
 * mSelectedList, which drives the cell marks, the title counter and the confirm item.
 */
package com.norrerio.hantalk.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norrerio.hantalk.R;
import com.norrerio.hantalk.glide.GlideHelper;
import com.norrerio.hantalk.network.bean.FileInfo;
import com.norrerio.hantalk.ui.dialog.DialogManager;
import com.norrerio.hantalk.ui.presenter.GalleryPresenter;
import com.norrerio.hantalk.ui.widget.RecyclerItemClickListener;
import com.norrerio.hantalk.ui.widget.SpaceItemDecoration;
import com.norrerio.hantalk.ui.widget.SquareRelativeLayout;
import com.norrerio.hantalk.util.DisplayUtils;
import com.norrerio.hantalk.util.Logger;
import com.norrerio.hantalk.util.PermissionUtils;
import com.norrerio.hantalk.util.ToastUtils;

import java.util.ArrayList;

import org.apache.commons.io.FileUtils;

public class GalleryActivity extends BaseActivity implements GalleryPresenter.View, RecyclerItemClickListener.OnItemClickListener {

    private static final String TAG = "GalleryActivity";

    @BindView(R.id.a_gallery_toolbar)
    Toolbar mToolbar;

    @BindView(R.id.a_gallery_recyclerview)
    RecyclerView mRecyclerView;

    @BindView(R.id.a_gallery_tv_empty)
    TextView mTvEmpty;

    private MenuItem menuConfirm;
    private GalleryListAdapter mAdapter;

    /**
     * Maximum picks in multi-select mode; getExtras sets it to 1 for video and 10 for every other
     * type.
     */
    private int mGalleryLimit;

    private String mGalleryType;
    private String mGalleryName;
    /**
     * Changed together with mSelectedList on each tap, but restored separately from extras, and
     * the value sent back is this counter rather than the list size.
     */
    private int mSelectedCount;
    private boolean mIsFromTalk;
    private boolean mIsMultiSelectable;

    /**
     * Never null once getExtras has run; membership uses FileInfo's equals, both for toggling a
     * pick and for drawing selection marks.
     */
    private ArrayList<FileInfo> mSelectedList;

    /**
     * Used before Jelly Bean; it has no width or height columns, so image sizes there come from
     * decoding file bounds.
     */
    private static final String[] IMAGE_PROJECTION = {
            MediaStore.Images.ImageColumns.ORIENTATION,
            MediaStore.Images.ImageColumns.DISPLAY_NAME,
            MediaStore.Images.ImageColumns.DATA,
            MediaStore.Images.ImageColumns.MIME_TYPE,
            MediaStore.Images.ImageColumns.DATE_ADDED,
            MediaStore.Images.ImageColumns.SIZE,
            MediaStore.Images.ImageColumns._ID
    };

    /**
     * Adds WIDTH and HEIGHT; the lint suppression is needed because these are only read behind the
     * Jelly Bean SDK check.
     */
    @SuppressLint("InlinedApi")
    private static final String[] IMAGE_PROJECTION_JELLY_BEAN = {
            MediaStore.Images.ImageColumns.ORIENTATION,
            MediaStore.Images.ImageColumns.DISPLAY_NAME,
            MediaStore.Images.ImageColumns.DATA,
            MediaStore.Images.ImageColumns.MIME_TYPE,
            MediaStore.Images.ImageColumns.DATE_ADDED,
            MediaStore.Images.ImageColumns.SIZE,
            MediaStore.Images.ImageColumns._ID,
            MediaStore.Images.ImageColumns.WIDTH,
            MediaStore.Images.ImageColumns.HEIGHT
    };

    /**
     * Used before Jelly Bean; without size columns, video dimensions there come from MediaPlayer.
     */
    private static final String[] VIDEO_PROJECTION = {
            MediaStore.Video.VideoColumns.DISPLAY_NAME,
            MediaStore.Video.VideoColumns.DATA,
            MediaStore.Video.VideoColumns.MIME_TYPE,
            MediaStore.Video.VideoColumns.DATE_ADDED,
            MediaStore.Video.VideoColumns.SIZE,
            MediaStore.Video.VideoColumns._ID,
            MediaStore.Video.VideoColumns.DURATION
    };

    /**
     * Carries WIDTH and HEIGHT, which the Jelly Bean path reads and swaps according to rotation
     * metadata.
     */
    @SuppressLint("InlinedApi")
    private static final String[] VIDEO_PROJECTION_JELLY_BEAN = {
            MediaStore.Video.VideoColumns.DISPLAY_NAME,
            MediaStore.Video.VideoColumns.DATA,
            MediaStore.Video.VideoColumns.MIME_TYPE,
            MediaStore.Video.VideoColumns.DATE_TAKEN,
            MediaStore.Video.VideoColumns.DATE_ADDED,
            MediaStore.Video.VideoColumns.DATE_MODIFIED,
            MediaStore.Video.VideoColumns.SIZE,
            MediaStore.Video.VideoColumns._ID,
            MediaStore.Video.VideoColumns.DURATION,
            MediaStore.Video.VideoColumns.WIDTH,
            MediaStore.Video.VideoColumns.HEIGHT
    };

    private static final int SPAN_COUNT = 3;

    private GalleryPresenter mPresenter;

    @Override
    protected String getActivityName() {
        return TAG;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The fields filled here are read right below by setActivityTitle and later by
        // onPostCreate when loading starts.
        getExtras(savedInstanceState);

        setContentView(R.layout.a_gallery);

        /************** Initialize **************/
        mPresenter = new GalleryPresenter(this);

        setSupportActionBar(mToolbar);
        enableHomeUp();

        setActivityTitle();

        // Not cancelable, so the back key cannot dismiss the progress dialog while the result is
        // being built.
        dialog = DialogManager.buildProgressDialog(this);
        dialog.setCancelable(false);

        // empty view setting
        mTvEmpty.setVisibility(View.GONE);
        /****************************************/
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        // recyclerview setting
        mRecyclerView.setHasFixedSize(true);

        GridLayoutManager layoutManager = new GridLayoutManager(this,SPAN_COUNT);
        mRecyclerView.setLayoutManager(layoutManager);

        // One dp converted to pixels and applied to all four sides of every cell as spacing.
        int itemPaddingPx = (int)DisplayUtils.dpToPx(1.0F);
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(itemPaddingPx, itemPaddingPx, itemPaddingPx, itemPaddingPx));

        // Taps are caught by a touch listener on the whole list and passed to onItemClick with an
        // adapter position, rather than through per-holder click handlers.
        RecyclerItemClickListener clickListener = new RecyclerItemClickListener(this, mRecyclerView);
        clickListener.setOnItemClickListener(this);
        mRecyclerView.addOnItemTouchListener(clickListener);

        // The adapter starts empty and is filled only by loadImages or loadVideos.
        mAdapter = new GalleryListAdapter();
        mRecyclerView.setAdapter(mAdapter);

        // Without the permission nothing loads here; loading then depends on
        // onRequestPermissionsResult receiving a grant.
        if(PermissionUtils.hasStoragePermission(this)){
            mPresenter.validateGallery(mGalleryType, mGalleryName);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode){
            case PermissionUtils.REQUEST_PERMISSION_GROUP_STORAGE:
                // Needs at least two results with both of the first two granted; any denial, or a
                // shorter array, shows a message and closes the screen.
                if(grantResults.length >= 2 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED){
                    mPresenter.validateGallery(mGalleryType, mGalleryName);
                }else{
                    ToastUtils.show(getString(R.string.permission_group_storage));
                    finish();
                }
                break;

        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_common_confirm, menu);

        // Confirm starts disabled, and validateConfirm enables it after a tap once the list holds
        // at least one pick.
        menuConfirm = menu.findItem(R.id.menu_confirm);
        menuConfirm.setEnabled(false);

         return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if(R.id.menu_confirm == id){
            showLoading();

            Intent intent = new Intent();

            // The list goes under a key that matches the type; any other type adds no list but
            // still returns the count. mGalleryType cannot be null here because getExtras defaults
            // it to image.
            switch (mGalleryType){
                case "image":
                    intent.putExtra("selectedImages", mSelectedList);
                    break;

                case "video":
                    intent.putExtra("selectedVideos", mSelectedList);
                    break;
            }

            intent.putExtra("selectedMediaCount", mSelectedCount);
            setResult(Activity.RESULT_OK, intent);
            // finish only schedules closing, so the progress dialog can still be dismissed right
            // after it.
            finishActivity();
            hideLoading();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    @SuppressLint("DefaultLocale")
    public void onItemClick(View view, int position) {
        // The position comes from the touch listener and indexes the adapter's list directly.
        FileInfo data = mAdapter.getItem(position);

        // Tapping an item that is already picked always deselects it, whatever the limit.
        if(mSelectedList.contains(data)){ // unselected file
            --mSelectedCount;
            mSelectedList.remove(data);
        }else{ // selected file
            // In multi-select a new pick is refused with a toast once the cap is reached; for
            // example, with a limit of 10 and 10 picked, the eleventh tap returns early and leaves
            // list, title and menu unchanged. Video uses a literal cap of 1 rather than
            // mGalleryLimit.
            if(mIsMultiSelectable) {
                switch (mGalleryType){
                    case "image":
                        if (mGalleryLimit == mSelectedCount) {
                            showToast(String.format("%s %d%s",
                                    getString(R.string.message_limit_image),
                                    mGalleryLimit,
                                    getString(R.string.message_limit_image_info)));
                            return;
                        }
                        break;

                    case "video":
                        if(1 == mSelectedCount){
                            showToast(String.format("%s %d%s",
                                    getString(R.string.message_limit_video),
                                    1,
                                    getString(R.string.message_limit_video_info)));
                            return;
                        }
                        break;
                }

            }else{
                // Single-select replaces the pick: after this reset and the increment below, the
                // list holds just this item and the count is 1.
                mSelectedList.clear();
                mSelectedCount = 0;
            }

            ++mSelectedCount;
            mSelectedList.add(data);
        }

        // Title, marks and confirm state are all refreshed after each change; the full redraw is
        // needed because in single-select the previous pick's cell must lose its mark too.
        setActivityTitle();
        mAdapter.notifyDataSetChanged();
        validateConfirm();
    }

    @Override
    public void loadImages(){
        // Results are appended to what the adapter already holds, then the whole grid is redrawn.
        ArrayList<FileInfo> mediaList = getImagesFromGallery();
        mAdapter.addAll(mediaList);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void loadVideos(){
        ArrayList<FileInfo> mediaList = getVideoFromGallery();
        mAdapter.addAll(mediaList);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Reloads the same fields from the bundle written by onSaveInstanceState.
        getExtras(savedInstanceState);
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Keys match the intent extras that getExtras reads, so one set of names serves both
        // paths; the list is stored under selectedImages for either type, and null fields are
        // skipped so getExtras' defaults apply on restore.
        outState.putBoolean("isFromTalk", mIsFromTalk);
        outState.putBoolean("multiSelectable", mIsMultiSelectable);
        if(mSelectedList != null)
            outState.putSerializable("selectedImages", mSelectedList);

        if(mGalleryType != null)
            outState.putString("galleryType", mGalleryType);

        if(mGalleryName != null)
            outState.putString("galleryName", mGalleryName);

        outState.putInt("selectedMediaCount", mSelectedCount);

        super.onSaveInstanceState(outState);
    }
    /************************** private ****************************/

    private void getExtras(Bundle savedInstanceState){
        // A null bundle means a fresh launch, so values come from the intent; otherwise they come
        // from saved state. Either way the list then defaults to empty and the type to image.
        if(savedInstanceState == null) {
            // 전달 객체 변수화
            Intent data = getIntent();
            mIsFromTalk = data.getBooleanExtra("isFromTalk", false);
            mIsMultiSelectable = data.getBooleanExtra("multiSelectable", false);
            mSelectedList = (ArrayList<FileInfo>) data.getSerializableExtra("selectedImages");
            mGalleryType = data.getStringExtra("galleryType");
            mGalleryName = data.getStringExtra("galleryName");
            mSelectedCount = data.getIntExtra("selectedMediaCount", 0);
        }else{
            // 전달 객체 변수화
            mIsFromTalk = savedInstanceState.getBoolean("isFromTalk", false);
            mIsMultiSelectable = savedInstanceState.getBoolean("multiSelectable", false);
            mSelectedList = (ArrayList<FileInfo>) savedInstanceState.getSerializable("selectedImages");
            mGalleryType = savedInstanceState.getString("galleryType");
            mGalleryName = savedInstanceState.getString("galleryName");
            mSelectedCount = savedInstanceState.getInt("selectedMediaCount", 0);
        }

        if(mSelectedList == null)
            mSelectedList = new ArrayList<>();

        if(mGalleryType == null)
            mGalleryType = "image";

        // set media count
        switch (mGalleryType){
            case "video":
                mGalleryLimit = 1;
                break;

            case "image":
                if(mIsFromTalk) {
                    mGalleryLimit = 10;
                    break;
                }

            default:
                mGalleryLimit = 10;
                break;
        }
    }

    /**
     * Shows the album name alone when nothing is picked or in single-select; otherwise it appends
     * the count, for example Album(3/10) for 3 picks with a limit of 10.
     */
    @SuppressLint("DefaultLocale")
    private void setActivityTitle(){
        if(0 == mSelectedCount || !mIsMultiSelectable)
            setTitle(mGalleryName);
        else
            setTitle(String.format("%s(%d/%d)", mGalleryName, mSelectedCount, mGalleryLimit));
    }

    /**
     * Queries external images whose bucket display name equals mGalleryName, newest first by date
     * added, and wraps each row in a FileInfo. String.valueOf turns a null name into the text
     * null, so it then matches only a bucket with that name.
     */
    private ArrayList<FileInfo> getImagesFromGallery(){
        ArrayList<FileInfo> mediaList = new ArrayList<>();

        Cursor cursor;

        // get projection
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN){
            // Before Jelly Bean the same selection and order are written as literal column names.
            cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    GalleryActivity.IMAGE_PROJECTION,
                    "bucket_display_name=?",
                    new String[]{String.valueOf(mGalleryName)},
                    "date_added DESC"
            );

        }else{
            cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    GalleryActivity.IMAGE_PROJECTION_JELLY_BEAN,
                    MediaStore.Images.Media.BUCKET_DISPLAY_NAME + "=?",
                    new String[]{String.valueOf(mGalleryName)},
                    MediaStore.Images.ImageColumns.DATE_ADDED + " DESC"
            );
        }

        // A null cursor yields an empty list.
        if(cursor != null) {
            while (cursor.moveToNext()) {
                FileInfo wrapper = new FileInfo();
                wrapper.fileType = "image";

                // The DATA path serves both as the attachment and as the file decoded for bounds
                // on older devices.
                int columnIndex = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                String imagePath = cursor.getString(columnIndex);

                columnIndex = cursor.getColumnIndex(MediaStore.MediaColumns.DISPLAY_NAME);
                wrapper.viewName = cursor.getString(columnIndex);

                wrapper.attachment = imagePath;

                columnIndex = cursor.getColumnIndex(MediaStore.MediaColumns.SIZE);
                wrapper.size = cursor.getLong(columnIndex);

                columnIndex = cursor.getColumnIndex(MediaStore.MediaColumns.MIME_TYPE);
                wrapper.mime = cursor.getString(columnIndex);

                // swap width and height for rotated images
                int orientation = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.ImageColumns.ORIENTATION));
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                    BitmapFactory.Options mOptions = new BitmapFactory.Options();
                    // Reads only the header to fill outWidth and outHeight, without allocating the
                    // pixels.
                    mOptions.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(imagePath, mOptions);

                    if (orientation == 90 || orientation == 270) {
                        wrapper.width = mOptions.outHeight;
                        wrapper.height = mOptions.outWidth;
                    } else {
                        wrapper.width = mOptions.outWidth;
                        wrapper.height = mOptions.outHeight;
                    }
                } else {
                    if (orientation == 90 || orientation == 270) {
                        wrapper.width = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.ImageColumns.HEIGHT));
                        wrapper.height = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.ImageColumns.WIDTH));
                    } else{
                        wrapper.width = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.ImageColumns.WIDTH));
                        wrapper.height = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.ImageColumns.HEIGHT));
                    }

                }

                mediaList.add(wrapper);
            }

            // Closed once every row has been read.
            cursor.close();
        }


        return mediaList;
    }

    /**
     * Same query shape as images, but for videos in the album named mGalleryName, newest first.
     */
    private ArrayList<FileInfo> getVideoFromGallery(){
        ArrayList<FileInfo> mediaList = new ArrayList<>();

        Cursor cursor;

        // get projection
        if ( Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN){
            cursor = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    GalleryActivity.VIDEO_PROJECTION,
                    MediaStore.Video.Media.BUCKET_DISPLAY_NAME + "=?",
                    new String[]{String.valueOf(mGalleryName)},
                    MediaStore.Video.VideoColumns.DATE_ADDED + " DESC"
            );
        }else{
            cursor = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    GalleryActivity.VIDEO_PROJECTION_JELLY_BEAN,
                    MediaStore.Video.Media.BUCKET_DISPLAY_NAME + "=?",
                    new String[]{String.valueOf(mGalleryName)},
                    MediaStore.Video.VideoColumns.DATE_ADDED + " DESC"
            );
        }

        if(cursor != null) {
            while (cursor.moveToNext()) {
                FileInfo wrapper = new FileInfo();
                wrapper.fileType = "video";

                int columnIndex = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                String mediaFilePath = cursor.getString(columnIndex);

                columnIndex = cursor.getColumnIndex(MediaStore.MediaColumns.DISPLAY_NAME);
                wrapper.viewName = cursor.getString(columnIndex);

                wrapper.attachment = mediaFilePath;

                columnIndex = cursor.getColumnIndex(MediaStore.MediaColumns.SIZE);
                wrapper.size = cursor.getLong(columnIndex);

                columnIndex = cursor.getColumnIndex(MediaStore.MediaColumns.MIME_TYPE);
                wrapper.mime = cursor.getString(columnIndex);

                // Check Build.VERSION and get video size
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                    // MediaPlayer.create returns null when it cannot open the file, in which case
                    // the size fields are left unset; the player is released as soon as the size
                    // is read.
                    MediaPlayer mediaPlayer = MediaPlayer.create(this, Uri.parse(mediaFilePath));

                    if (mediaPlayer != null) {
                        wrapper.width = mediaPlayer.getVideoWidth();
                        wrapper.height = mediaPlayer.getVideoHeight();
                        mediaPlayer.release();
                    }
                } else {
                    // Sizes come from the media store columns, swapped when the rotation metadata
                    // is 90 or 270. Missing metadata gives null, parseInt throws, and the inner
                    // catch keeps the columns unswapped; a failing data source lands in the outer
                    // catch with the same result.
                    MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
                    try {
                        mediaMetadataRetriever.setDataSource(mediaFilePath);

                        String rotationstr = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
                        try {
                            if (Integer.parseInt(rotationstr) == 90 || Integer.parseInt(rotationstr) == 270) {
                                wrapper.width = cursor.getInt(cursor.getColumnIndex(MediaStore.Video.VideoColumns.HEIGHT));
                                wrapper.height = cursor.getInt(cursor.getColumnIndex(MediaStore.Video.VideoColumns.WIDTH));
                            } else {
                                wrapper.width = cursor.getInt(cursor.getColumnIndex(MediaStore.Video.VideoColumns.WIDTH));
                                wrapper.height = cursor.getInt(cursor.getColumnIndex(MediaStore.Video.VideoColumns.HEIGHT));
                            }
                        } catch (Exception ex){
                            wrapper.width = cursor.getInt(cursor.getColumnIndex(MediaStore.Video.VideoColumns.WIDTH));
                            wrapper.height = cursor.getInt(cursor.getColumnIndex(MediaStore.Video.VideoColumns.HEIGHT));
                        }
                    } catch (Exception ex) {
                        Logger.d("BaseActivity", "Exception getVideoFromGallery()");
                        wrapper.width = cursor.getInt(cursor.getColumnIndex(MediaStore.Video.VideoColumns.WIDTH));
                        wrapper.height = cursor.getInt(cursor.getColumnIndex(MediaStore.Video.VideoColumns.HEIGHT));
                    } finally {
                        try {
                            // Release runs in every case, and any error it raises is ignored so
                            // the loop can continue.
                            mediaMetadataRetriever.release();
                        } catch (Exception ignored) {
                        }
                    }

                }

                mediaList.add(wrapper);
            }

            cursor.close();
        }


        return mediaList;
    }

    /************************** view ****************************/
    @Override
    public void validateConfirm(){
        // menuConfirm is null until the menu is created; once it exists, confirm is enabled
        // exactly when at least one item is picked.
        if(menuConfirm != null) {
            boolean isConfirmble = mSelectedList.size() > 0;
            menuConfirm.setEnabled(isConfirmble);
        }
    }

    @Override
    public void showLoading() {
        dialog.show();
    }

    @Override
    public void hideLoading() {
        dialog.dismiss();
    }

    @Override
    public void finishActivity() {
        finish();
    }

    @Override
    public void showToast(String message) {
        ToastUtils.show(message);
    }

    /*********************** gallery list adapter ****************************/
    public class GalleryListAdapter extends RecyclerView.Adapter<GalleryListAdapter.ViewHolder>{

        /**
         * Items in display order; it only grows, through addAll.
         */
        private final ArrayList<FileInfo> mList;

        public GalleryListAdapter(){
            mList = new ArrayList<>();
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            // The inflated layout must contain the three ids the holder binds, or the holder's
            // constructor throws.
            View holderView = LayoutInflater.from(parent.getContext()).inflate(R.layout.i_new_group_background, parent, false);

            return new ViewHolder(holderView);
        }

        @Override
        public void onBindViewHolder(GalleryListAdapter.ViewHolder holder, int position) {
            FileInfo item = mList.get(position);

            // Marks are recomputed from mSelectedList on every bind, so a recycled holder never
            // keeps a stale mark.
            boolean isSelected = mSelectedList.contains(item);
            holder.ivSelect.setVisibility(isSelected?View.VISIBLE:View.GONE);

            // update images
            if(holder.uri == null || !holder.uri.equals(Uri.parse(item.attachment))){
                try{
                    GlideHelper.load(holder.ivThumbnail.getContext(), FileUtils.getFile(item.attachment), 0, holder.ivThumbnail);
                }catch (IllegalArgumentException ex){
                    Logger.d(TAG, "IllegalArgumentException onBindViewHolder() " + ex.toString());
                }

                // Set even after a failed load, so later binds of the same item to this holder
                // skip loading.
                holder.uri = Uri.parse(item.attachment);
            }
        }

        @Override
        public void onViewRecycled(GalleryListAdapter.ViewHolder holder) {
            super.onViewRecycled(holder);
        }

        @Override
        public int getItemCount() {
            return mList.size();
        }

        /**
         * Appends without notifying; callers must call notifyDataSetChanged afterwards.
         */
        public boolean addAll(ArrayList<FileInfo> fileList){
            return mList.addAll(fileList);
        }

        public FileInfo getItem(int position){
            return mList.get(position);
        }


        /**
         * Fields are bound in the constructor; uri starts null, so the first bind of each holder
         * always loads a thumbnail.
         */
        class ViewHolder extends RecyclerView.ViewHolder{

            @BindView(R.id.i_gallery_foreground_square_layout)
            SquareRelativeLayout flRoot;

            @BindView(R.id.i_gallery_iv_thumbnail)
            ImageView ivThumbnail;


            @BindView(R.id.i_gallery_iv_select)
            ImageView ivSelect;

            // Uri를 이용해서 Image를 holding 한다
            Uri uri;

            public ViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }
}
