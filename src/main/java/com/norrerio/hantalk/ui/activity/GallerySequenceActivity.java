/*
 * Shows one media-store bucket of images or videos as a three-column grid, lets the user pick
 * items, and returns the picks to the caller as result extras. onCreate reads settings from the
 * launching intent or saved state and builds the toolbar and progress dialog. onPostCreate builds
 * the grid and adapter and then asks GalleryPresenter to validate the gallery; this must come
 * after the adapter exists, because the loadImages and loadVideos callbacks append to it. Taps
 * update mSelectedList and mSelectedCount, which drive the adapter's selection badges, the title
 * and the confirm menu item.
 */
package com.norrerio.hantalk.ui.activity;

import android.annotation.SuppressLint;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.norrerio.hantalk.R;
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

/**
 * Implements the presenter's view callbacks and receives grid taps through
 * RecyclerItemClickListener.
 */
public class GallerySequenceActivity extends BaseActivity
        implements GalleryPresenter.View, RecyclerItemClickListener.OnItemClickListener{

    private static final String TAG = "GallerySequenceActivity";
    private static final int SPAN_COUNT = 3;
    /**
     * Image columns used below API 16, where WIDTH and HEIGHT are not requested;
     * getImagesFromGallery then reads dimensions from the file itself.
     */
    private static final String[] IMAGE_PROJECTION = new String[] {
            MediaStore.Images.ImageColumns.ORIENTATION,
            MediaStore.Images.ImageColumns.DISPLAY_NAME,
            MediaStore.Images.ImageColumns.DATA,
            MediaStore.Images.ImageColumns.MIME_TYPE,
            MediaStore.Images.ImageColumns.DATE_ADDED,
            MediaStore.Images.ImageColumns.SIZE,
            MediaStore.Images.ImageColumns._ID,

    };
    /**
     * Image columns for API 16 and later; they add WIDTH and HEIGHT so sizes come straight from
     * the cursor, and the lint suppression covers those newer constants.
     */
    @SuppressLint("InlinedApi")
    private static final String[] IMAGE_PROJECTION_JELLY_BEAN = new String[] {
            MediaStore.Images.ImageColumns.ORIENTATION,
            MediaStore.Images.ImageColumns.DISPLAY_NAME,
            MediaStore.Images.ImageColumns.DATA,
            MediaStore.Images.ImageColumns.MIME_TYPE,
            MediaStore.Images.ImageColumns.DATE_ADDED,
            MediaStore.Images.ImageColumns.SIZE,
            MediaStore.Images.ImageColumns._ID,
            MediaStore.Images.ImageColumns.WIDTH,
            MediaStore.Images.ImageColumns.HEIGHT,

    };
    /**
     * Video columns used below API 16, where the size comes from MediaPlayer instead.
     */
    private static final String[] VIDEO_PROJECTION = new String[] {
            MediaStore.Video.VideoColumns.DISPLAY_NAME,
            MediaStore.Video.VideoColumns.DATA,
            MediaStore.Video.VideoColumns.MIME_TYPE,
            MediaStore.Video.VideoColumns.DATE_ADDED,
            MediaStore.Video.VideoColumns.SIZE,
            MediaStore.Video.VideoColumns._ID,
            MediaStore.Video.VideoColumns.DURATION,
    };
    /**
     * Video columns for API 16 and later; WIDTH and HEIGHT feed the rotation-aware size logic in
     * getVideoFromGallery.
     */
    @SuppressLint("InlinedApi")
    private static final String[] VIDEO_PROJECTION_JELLY_BEAN = new String[] {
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
            MediaStore.Video.VideoColumns.HEIGHT,
    };

    /**
     * Either "image" or "video" (defaults to "image"); it picks the query, the limit check and the
     * result extra key.
     */
    private String mGalleryType;
    /**
     * Bucket display name used as the query filter and as the screen title.
     */
    private String mGalleryName;
    /**
     * Set in getExtras: 10 for images, 1 for videos.
     */
    private int mGalleryLimit;
    /**
     * Tracked beside mSelectedList and may be seeded from the caller's "selectedMediaCount"; the
     * title and the image limit check read it, while the confirm item reads the list size.
     */
    private int mSelectedCount;
    private boolean mIsFromTalk;
    /**
     * Current picks in pick order; a cell's badge number is its position in this list plus one.
     */
    private ArrayList<FileInfo> mSelectedList;

    private GalleryPresenter mPresenter;
    private MenuItem menuConfirm;
    private GalleryListAdapter mAdapter;
    /**
     * When false, each new pick replaces the previous one.
     */
    private boolean mIsMultiSelectable;

    @BindView(R.id.a_gallery_toolbar)
    Toolbar mToolbar;

    @BindView(R.id.a_gallery_recyclerview)
    RecyclerView mRecyclerView;

    @BindView(R.id.a_gallery_tv_empty)
    TextView mTvEmpty;

    @Override
    protected String getActivityName() {
        return TAG;
    }

    @Override
    public void finishActivity() {
        finish();
    }

    @Override
    public void hideLoading() {
        dialog.dismiss();
    }

    @Override
    public void loadImages() {
        // Runs the MediaStore query on the calling thread and appends the rows; the adapter never
        // clears its list, so each call adds to the rows already shown.
        ArrayList<FileInfo> list = getImagesFromGallery();
        mAdapter.addAll(list);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void loadVideos() {
        ArrayList<FileInfo> list =getVideoFromGallery();
        mAdapter.addAll(list);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Settings must be read before setActivityTitle and the presenter use them.
        getExtras(savedInstanceState);
        setContentView(R.layout.a_gallery);

        mPresenter = new GalleryPresenter(this);
        setSupportActionBar(mToolbar);
        enableHomeUp();
        setActivityTitle();
        // Shown while the result is built on confirm; it is not cancelable, so the back key cannot
        // dismiss it.
        dialog = DialogManager.buildProgressDialog(this);
        dialog.setCancelable(false);
        mTvEmpty.setVisibility(View.GONE);
    }

    /**
     * 갤러리 화면에서 생성되는 메뉴를 생성한다.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_common_confirm, menu);
        // Kept so validateConfirm can toggle the item later; the field is null until the menu is
        // created.
        menuConfirm = menu.findItem(R.id.menu_confirm);
        // Enabled only while something is picked, restored picks included.
        validateConfirm();
        return super.onCreateOptionsMenu(menu);
    }

    @SuppressLint("DefaultLocale")
    @Override
    public void onItemClick(View v, int position) {
        // A tap toggles the tapped row: a picked row is removed, otherwise the row is added under
        // the mode and limit rules. contains uses FileInfo's equals, so whether a restored pick
        // matches a freshly queried row depends on that method.
        final FileInfo fileInfo = mAdapter.getItem(position);
        // 이미 선택한 사진이면 해제
        if (mSelectedList.contains(fileInfo)) {
            mSelectedCount--;
            mSelectedList.remove(fileInfo);
        } else {
            // 다중 선택이 가능하면
            if (mIsMultiSelectable) {
                // Gallery types other than image and video skip the limit check.
                switch (mGalleryType) {
                    case "image" :
                        // 사진 선택 제한과 같을 경우
                        if (mGalleryLimit == mSelectedCount) {
                            String msg = String.format("%s %d%s", getString(R.string.message_limit_image),
                                    mGalleryLimit, getString(R.string.message_limit_image_info));
                            showToast(msg);
                            return;
                        }
                        break;
                    case "video" :
                        // 비디오 선택 제한과 같을 경우
                        if (1 == mSelectedCount) {
                            String msg = String.format("%s %d%s", getString(R.string.message_limit_video),
                                    1, getString(R.string.message_limit_video_info));
                            showToast(msg);
                            return;
                        }
                        break;
                }
            } else {
                // Single-select mode: the old pick is dropped, so after the increment below the
                // count is 1.
                mSelectedList.clear();
                mSelectedCount = 0;
            }

            mSelectedCount++;
            // 이미지 아이템 추가
            mSelectedList.add(fileInfo);
        }

        // All cells are redrawn because removing a pick renumbers the picks after it; for example,
        // removing pick 1 of three turns badges 2 and 3 into 1 and 2.
        setActivityTitle();
        mAdapter.notifyDataSetChanged();
        validateConfirm();
    }

    /**
     * 갤러리 화면 메뉴 클릭 이벤트
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The whole list goes back under a key chosen by gallery type; any other type sends only
        // the count. The list travels as a Serializable extra, so its FileInfo elements must
        // serialize for the result to be delivered.
        if (R.id.menu_confirm == item.getItemId()) {
            showLoading();
            Intent intent = new Intent();
            switch (mGalleryType) {
                case "image":
                    intent.putExtra("selectedImages", mSelectedList);
                    break;
                case "video":
                    intent.putExtra("selectedVideos", mSelectedList);
                    break;
            }
            intent.putExtra("selectedMediaCount", mSelectedCount);
            // RESULT_OK and these extras are delivered to the caller once finish runs.
            setResult(RESULT_OK, intent);
            finishActivity();
            hideLoading();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        // 갤러리 리스트
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, SPAN_COUNT));
        // One dp converted to pixels, passed as the spacing for all four sides of each cell.
        int offset = (int)DisplayUtils.dpToPx(1.0f);
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(offset, offset, offset, offset));
        // Taps reach onItemClick through a touch listener on the RecyclerView, with the adapter
        // position.
        RecyclerItemClickListener itemClickListener = new RecyclerItemClickListener(this, mRecyclerView);
        itemClickListener.setOnItemClickListener(this);
        mRecyclerView.addOnItemTouchListener(itemClickListener);

        mAdapter = new GalleryListAdapter();
        mRecyclerView.setAdapter(mAdapter);

        // Without storage permission nothing loads here; loading then waits for
        // onRequestPermissionsResult.
        if(PermissionUtils.hasStoragePermission(this)) {
            mPresenter.validateGallery(mGalleryType, mGalleryName);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case PermissionUtils.REQUEST_PERMISSION_GROUP_STORAGE :
                // Both requested storage grants must be granted; a result with fewer than two
                // entries, such as an empty array from a cancelled request, counts as a denial and
                // closes the screen after a toast.
                if (grantResults.length > 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED &&
                        grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    mPresenter.validateGallery(mGalleryType, mGalleryName);
                } else {
                    ToastUtils.show(getString(R.string.permission_group_storage));
                    finish();
                }
                break;
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Reloads the saved settings and picks before the base class restores view state.
        getExtras(savedInstanceState);
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // These keys mirror the ones getExtras reads, so a recreated activity gets back the same
        // mode, gallery and picks; the list is saved under "selectedImages" even for videos.
        outState.putBoolean("isFromTalk", mIsFromTalk);
        outState.putBoolean("multiSelectable", mIsMultiSelectable);
        if(mSelectedList != null) {
            outState.putSerializable("selectedImages", mSelectedList);
        }
        if(mGalleryType != null) {
            outState.putString("galleryType", mGalleryType);
        }
        if(mGalleryName != null) {
            outState.putString("galleryName", mGalleryName);
        }
        outState.putInt("selectedMediaCount", mSelectedCount);

        super.onSaveInstanceState(outState);
    }

    @Override
    public void showLoading() {
        dialog.show();
    }

    @Override
    public void showToast(String message) {
        ToastUtils.show(message);
    }

    /**
     * 확인 버튼 활성화/비활성화
     */
    @Override
    public void validateConfirm() {
        // Called from onCreateOptionsMenu and after every tap; the null check covers calls made
        // before the menu exists.
        if (menuConfirm != null)
            menuConfirm.setEnabled(mSelectedList.size() > 0);
    }

    private void getExtras(Bundle savedInstanceState) {
        // A null bundle means a fresh launch, so settings come from the intent; otherwise they
        // come from the keys onSaveInstanceState wrote.
        if (savedInstanceState == null) {
            Intent intent = getIntent();
            mIsFromTalk = intent.getBooleanExtra("isFromTalk", false);
            mIsMultiSelectable = intent.getBooleanExtra("multiSelectable", false);
            // Whatever list the caller put under this key becomes the starting selection, which
            // lets the caller pre-select items.
            mSelectedList = (ArrayList<FileInfo>) intent.getSerializableExtra("selectedImages");
            mGalleryType = intent.getStringExtra("galleryType");
            mGalleryName = intent.getStringExtra("galleryName");
            mSelectedCount = intent.getIntExtra("selectedMediaCount", 0);
        } else {
            mIsFromTalk = savedInstanceState.getBoolean("isFromTalk", false);
            mIsMultiSelectable = savedInstanceState.getBoolean("multiSelectable", false);
            mSelectedList = (ArrayList<FileInfo>) savedInstanceState.getSerializable("selectedImages");
            mGalleryType = savedInstanceState.getString("galleryType");
            mGalleryName = savedInstanceState.getString("galleryName");
            mSelectedCount = savedInstanceState.getInt("selectedMediaCount", 0);
        }

        // These defaults keep later code from dereferencing null: an empty selection and an image
        // gallery.
        if(mSelectedList == null) {
            mSelectedList = new ArrayList<>();
        }
        if(mGalleryType == null) {
            mGalleryType = "image";
        }

        // An image gallery not opened from talk falls through to default, so both image paths give
        // 10; only video gets 1.
        switch (mGalleryType) {
            case "video":
                mGalleryLimit = 1;
                break;
            case "image" :
                if (mIsFromTalk) {
                    mGalleryLimit = 10;
                    break;
                }
            default:
                mGalleryLimit = 10;
                break;
        }
    }

    /**
     * 선택된 이미지 수를 title에 표기한다.
     */
    @SuppressLint("DefaultLocale")
    private void setActivityTitle() {
        // Example: bucket "Camera" in multi-select mode with 3 of 10 picked shows "Camera(3/10)";
        // single-select mode or zero picks shows just the name.
        if (mSelectedCount == 0 || !mIsMultiSelectable) {
            setTitle(mGalleryName);
        }
        else {
            setTitle(String.format("%s(%d/%d)", mGalleryName, mSelectedCount, mGalleryLimit));
        }
    }

    /**
     * Image를 갤러리로 부터 가져오기 위한 내부 로직
     */
    private ArrayList<FileInfo> getImagesFromGallery() {
        // Queries external images whose bucket name equals mGalleryName, newest first by
        // DATE_ADDED, and builds one FileInfo per row with the file path as the attachment; a null
        // cursor yields an empty list.
        ArrayList<FileInfo> list = new ArrayList<>();

        Cursor cursor;
        // Below API 16 the projection without WIDTH and HEIGHT is used, matching the size branch
        // further down.
        if (Build.VERSION.SDK_INT < 16)
            cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    GallerySequenceActivity.IMAGE_PROJECTION,
                    MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME + "=?",
                    new String[] { String.valueOf(mGalleryName) },
                    MediaStore.Images.ImageColumns.DATE_ADDED + " DESC");
        else
            cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    GallerySequenceActivity.IMAGE_PROJECTION_JELLY_BEAN,
                    MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME + "=?",
                    new String[] { String.valueOf(mGalleryName) },
                    MediaStore.Images.ImageColumns.DATE_ADDED + " DESC");

        if (cursor != null) {
            while (cursor.moveToNext()) {
                FileInfo fileInfo = new FileInfo();
                fileInfo.fileType = "image";

                String data = cursor.getString(cursor
                        .getColumnIndex(MediaStore.Images.ImageColumns.DATA));
                String thumbnailPath = data;
                fileInfo.viewName = cursor
                        .getString(cursor
                                .getColumnIndex(MediaStore.Images.ImageColumns.DISPLAY_NAME));
                fileInfo.attachment = data;
                fileInfo.size = cursor.getLong(cursor
                        .getColumnIndex(MediaStore.Images.ImageColumns.SIZE));
                fileInfo.mime = cursor.getString(cursor
                        .getColumnIndex(MediaStore.Images.ImageColumns.MIME_TYPE));

                int degree = cursor.getInt(cursor
                        .getColumnIndex(MediaStore.Images.ImageColumns.ORIENTATION));
                // API 16 미만에는 width/height 컬럼이 없으므로 파일에서 크기를 읽는다
                if (Build.VERSION.SDK_INT < 16) {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // Decodes only the file header, which fills outWidth and outHeight without
                    // loading pixels.
                    options.inJustDecodeBounds = true;

                    BitmapFactory.decodeFile(thumbnailPath, options);

                    // 이미지가 회전되어 있을 경우
                    if (degree == 90 || degree == 270) {
                        // Example: a 4000x3000 file with orientation 90 is recorded as width 3000
                        // and height 4000, so the sizes describe the upright image.
                        fileInfo.width = options.outHeight;
                        fileInfo.height = options.outWidth;
                    } else {
                        fileInfo.width = options.outWidth;
                        fileInfo.height = options.outHeight;
                    }
                } else {
                    // 이미지가 회전되어 있을 경우
                    if (degree == 90 || degree == 270) {
                        // Same swap, using the stored columns instead of the file header.
                        fileInfo.width = cursor.getInt(cursor
                                .getColumnIndex(MediaStore.Images.ImageColumns.HEIGHT));
                        fileInfo.height = cursor.getInt(cursor
                                .getColumnIndex(MediaStore.Images.ImageColumns.WIDTH));
                    } else {
                        fileInfo.width = cursor.getInt(cursor
                                .getColumnIndex(MediaStore.Images.ImageColumns.WIDTH));
                        fileInfo.height = cursor.getInt(cursor
                                .getColumnIndex(MediaStore.Images.ImageColumns.HEIGHT));
                    }
                }
                list.add(fileInfo);
            }

            cursor.close();
        }
        return list;
    }

    /**
     * Video를 갤러리에서 가져오기 위한 내부 로직
     */
    private ArrayList<FileInfo> getVideoFromGallery() {
        // Uses the same bucket query and field mapping as the image method, but for videos. Below
        // API 16 sizes come from MediaPlayer; from API 16 on they come from the cursor, swapped
        // according to the file's rotation metadata.
        ArrayList<FileInfo> list = new ArrayList<>();

        Cursor cursor;
        if(Build.VERSION.SDK_INT < 16)
            cursor = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    VIDEO_PROJECTION,
                    MediaStore.Video.VideoColumns.BUCKET_DISPLAY_NAME + "=?",
                    new String[] { String.valueOf(mGalleryName) },
                    MediaStore.Video.VideoColumns.DATE_ADDED + " DESC");
        else
            cursor = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    VIDEO_PROJECTION_JELLY_BEAN,
                    MediaStore.Video.VideoColumns.BUCKET_DISPLAY_NAME + "=?",
                    new String[] { String.valueOf(mGalleryName) },
                    MediaStore.Video.VideoColumns.DATE_ADDED + " DESC");

        if (cursor != null) {
            while (cursor.moveToNext()) {
                FileInfo fileInfo = new FileInfo();
                fileInfo.fileType = "video";

                String data = cursor.getString(cursor.getColumnIndex(MediaStore.Video.VideoColumns.DATA));
                fileInfo.viewName = cursor.getString(cursor.getColumnIndex(MediaStore.Video.VideoColumns.DISPLAY_NAME));
                fileInfo.attachment = data;
                fileInfo.size = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.VideoColumns.SIZE));
                fileInfo.mime = cursor.getString(cursor.getColumnIndex(MediaStore.Video.VideoColumns.MIME_TYPE));

                // API 16 미만에는 width/height 컬럼이 없으므로 MediaPlayer로 크기를 읽는다
                if(Build.VERSION.SDK_INT < 16) {
                    // create returns null when the file cannot be opened, and width and height
                    // then stay at FileInfo's defaults; otherwise the player is released right
                    // after the sizes are read.
                    MediaPlayer mp = MediaPlayer.create(this, Uri.parse(data));
                    if (mp != null) {
                        fileInfo.width = mp.getVideoWidth();
                        fileInfo.height = mp.getVideoHeight();
                        mp.release();
                    }
                } else {
                    MediaMetadataRetriever metaRetriever = new MediaMetadataRetriever();
                    try {
                        metaRetriever.setDataSource(data);
                        // setDataSource opens the file, and a failure here jumps to the outer
                        // catch.
                        String stringOri = metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
                        int degree = 0;

                        try {
                            // extractMetadata returns null when the key is absent; parseInt then
                            // throws, and the inner catch uses the cursor size unswapped.
                            degree = Integer.parseInt(stringOri);
                            // 비디오가 회전되어 있을 경우
                            if (degree == 90 || degree == 270) {
                                // Example: a 1920x1080 video with rotation 90 is recorded as 1080
                                // wide and 1920 high.
                                fileInfo.width = cursor.getInt(cursor
                                        .getColumnIndex(MediaStore.Video.VideoColumns.HEIGHT));
                                fileInfo.height = cursor.getInt(cursor
                                        .getColumnIndex(MediaStore.Video.VideoColumns.WIDTH));
                            }
                            else {
                                fileInfo.width = cursor.getInt(cursor
                                        .getColumnIndex(MediaStore.Video.VideoColumns.WIDTH));
                                fileInfo.height = cursor.getInt(cursor
                                        .getColumnIndex(MediaStore.Video.VideoColumns.HEIGHT));
                            }
                        } catch (Exception e) {
                            fileInfo.width = cursor.getInt(cursor
                                    .getColumnIndex(MediaStore.Video.VideoColumns.WIDTH));
                            fileInfo.height = cursor.getInt(cursor
                                    .getColumnIndex(MediaStore.Video.VideoColumns.HEIGHT));
                        }
                    }catch (Exception e) {
                        // If the retriever fails, the row takes the width and height from the
                        // cursor, unswapped.
                        Logger.d("BaseActivity", "Exception getVideoFromGallery()");
                        fileInfo.width = cursor.getInt(cursor
                                .getColumnIndex(MediaStore.Video.VideoColumns.WIDTH));
                        fileInfo.height = cursor.getInt(cursor
                                .getColumnIndex(MediaStore.Video.VideoColumns.HEIGHT));
                    } finally {
                        try {
                            // Runs on every path, so the retriever is released even after a
                            // failure.
                            metaRetriever.release();
                        } catch (java.io.IOException e) {
                            Logger.d("BaseActivity", "Exception release()");
                        }
                    }
                }
                list.add(fileInfo);
            }
            cursor.close();
        }

        return list;
    }

    public class GalleryListAdapter extends RecyclerView.Adapter<GalleryListAdapter.ViewHolder> {
        /**
         * Rows for this screen; addAll only appends and nothing removes rows, so the list grows
         * with each load.
         */
        private final ArrayList<FileInfo> mList = new ArrayList<>();

        public GalleryListAdapter() {
        }

        public boolean addAll(ArrayList<FileInfo> list) {
            return mList.addAll(list);
        }

        public FileInfo getItem(int position) {
            return mList.get(position);
        }

        @Override
        public int getItemCount() {
            return mList.size();
        }

        @Override
        public void onBindViewHolder(final GalleryListAdapter.ViewHolder holder, final int position) {
            // Selection state is read from the activity's mSelectedList on every bind, so
            // notifyDataSetChanged is enough to redraw the badges; an unpicked row gets indexOf
            // -1, so its text is "0" and its overlay is hidden.
            final FileInfo fileInfo = mList.get(position);

            // 조건에 따라 visible / gone 설정
            holder.rlSelect.setVisibility(mSelectedList.contains(fileInfo) ? View.VISIBLE : View.GONE);
            // 선택된 사진 순서에 따라 설정
            holder.tvSelect.setText(String.valueOf(mSelectedList.indexOf(fileInfo)+1));

            // Glide is started only when the holder's last path differs from this row's path, so
            // the full rebind after each tap does not reload thumbnails already showing;
            // thumbnail(0.1f) first shows a preview at a tenth of the target size.
            if (holder.attachmentUri == null || !holder.attachmentUri.equals(Uri.parse(fileInfo.attachment))) {
                try {
                    // 이미지 썸네일 보기
                    Glide.with(GallerySequenceActivity.this)
                            .load(fileInfo.attachment)
                            .thumbnail(0.1f)
                            .dontAnimate()
                            .centerCrop()
                            .into(holder.ivThumbnail);
                } catch (IllegalArgumentException e) {
                    // Logged so that one rejected load does not stop the bind.
                    Logger.d(TAG, "IllegalArgumentException onBindViewHolder() " + e.toString());
                }
                holder.attachmentUri = Uri.parse(fileInfo.attachment);
            }
        }

        @Override
        public GalleryListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            final View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.i_gallery, parent, false);
            return new ViewHolder(itemView);
        }

        @Override
        public void onViewRecycled(ViewHolder holder) {
            super.onViewRecycled(holder);
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            /**
             * Path last handed to Glide for this holder; it is kept across recycling, so a holder
             * rebound to the same item skips the load.
             */
            Uri attachmentUri;

            @BindView(R.id.i_gallery_foreground_square_layout)
            SquareRelativeLayout flRoot;

            @BindView(R.id.i_gallery_rl_select)
            RelativeLayout rlSelect;

            @BindView(R.id.i_gallery_iv_thumbnail)
            ImageView ivThumbnail;

            @BindView(R.id.i_gallery_tv_select)
            TextView tvSelect;

            public ViewHolder(View itemView) {
                super(itemView);
                // Fills the four @BindView fields from this cell's view.
                ButterKnife.bind(this, itemView);
            }
        }
    }
}
