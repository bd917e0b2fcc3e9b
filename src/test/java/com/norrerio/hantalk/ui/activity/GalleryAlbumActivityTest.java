/*
 * Drives the picture pickers and the security album against a faked media store holding four small
 * pictures, three under a camera folder and one under a screenshots folder, written to the
 * device's storage before each test. Each test launches one screen with the extras a caller would
 * send, taps rows of its list, and checks the title, the order marks and the result intent it
 * returns. Screens started by another are not run on their own: the test takes the started intent
 * and launches it itself. A result is handed back to the screen that opened it with receiveResult.
 */
package com.norrerio.hantalk.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.norrerio.hantalk.MyApplication;
import com.norrerio.hantalk.R;
import com.norrerio.hantalk.network.bean.FileInfo;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class GalleryAlbumActivityTest extends TalkTestCase {

    private MediaStoreRows mMediaStore;

    @Before
    public void deviceWithPictures() throws IOException {
        // Granted before any screen launches, so the pickers may read the media store and the
        // files behind its rows.
        shadowOf(MyApplication.getInstance()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Kept so a test can check which thread queried the store.
        mMediaStore = MediaStoreRows.install()
                .image(picture("/DCIM/Camera/c1.jpg"), 100)
                .image(picture("/Pictures/Screenshots/s1.png"), 300)
                .image(picture("/DCIM/Camera/c2.jpg"), 200)
                .image(picture("/DCIM/Camera/c3.jpg"), 50);
    }

    /** A small picture on the device's storage at path; its full path. */
    private static String picture(String path) throws IOException {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        // The folders are created first; otherwise writing the file into a missing directory
        // throws.
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), png(8));
        // The full path is what the media store row points at; paths() below strips the storage
        // prefix back off.
        return file.getPath();
    }

    private static ImageView image(RecyclerView list, int row, int id) {
        // getChildAt counts the rows laid out on screen, not adapter positions, so the row must
        // already be visible.
        return list.getChildAt(row).findViewById(id);
    }

    /** As WriteFeedActivity opens it: albums, then the sequence grid, pictures picked in order. */
    @Test
    public void picksPicturesOfAnAlbumInOrder() {
        GalleryAlbumActivity albums = launch(GalleryAlbumActivity.class, new Intent()
                .putExtra("isFromTalk", false).putExtra("isFromWriteFeed", true)
                .putExtra("galleryType", "image").putExtra("multiSelectable", true)
                .putExtra("selectedMediaCount", 0));
        // Albums come with their picture counts: one screenshot and three camera pictures, the
        // screenshots album first.
        waitFor("the albums", () -> "Screenshots\n1\nCamera\n3\n".equals(visibleTexts(albums.mRecyclerView)));
        assertFalse("the media store read on the UI thread", mMediaStore.queriedOnMainThread);
        // the covers show their pictures at a cover's size: the next album's name stays on screen
        waitFor("the covers", () -> image(albums.mRecyclerView, 0, R.id.i_gallery_album_iv_icon).getDrawable() != null
                && image(albums.mRecyclerView, 1, R.id.i_gallery_album_iv_icon).getDrawable() != null);
        assertTappable(findText(albums.mRecyclerView, "Camera"));

        // Row 1 is the Camera album, by the order awaited above.
        tapRow(albums.mRecyclerView, 1);
        Intent open = nextStarted(albums);
        assertEquals(GallerySequenceActivity.class.getName(), open.getComponent().getClassName());
        // Launched by hand from the intent the album screen started.
        GallerySequenceActivity grid = launch(GallerySequenceActivity.class, open);
        assertEquals(3, grid.mRecyclerView.getAdapter().getItemCount());

        // Row 2 is picked first, then row 0, so row 0 shows mark 2 and row 2 shows mark 1, which
        // is the text order below; the title counts two of ten.
        tapRow(grid.mRecyclerView, 2);
        tapRow(grid.mRecyclerView, 0);
        assertEquals("Camera(2/10)", grid.getTitle().toString());
        assertEquals("2\n1\n", visibleTexts(grid.mRecyclerView));
        View bar = grid.findViewById(R.id.a_gallery_toolbar); // the bar's title and OK read white on its blue
        assertTrue(readable(findText(bar, "Camera(2/10)")));
        assertTrue(readable(findText(bar, "OK")));
        android.widget.TextView order = grid.mRecyclerView.getChildAt(0).findViewById(R.id.i_gallery_tv_select);
        assertTappable(order); // its own mark on the picture, readable
        assertTrue(readable(order));
        clickMenu(grid, "OK");

        Intent picked = shadowOf(grid).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(grid).getResultCode());
        assertEquals(List.of("/DCIM/Camera/c3.jpg", "/DCIM/Camera/c2.jpg"), paths(picked));
        // The grid's result goes back to the album screen, which finishes and passes on the count
        // of pictures picked.
        shadowOf(albums).receiveResult(open, Activity.RESULT_OK, picked);
        assertTrue(albums.isFinishing());
        assertEquals(2, shadowOf(albums).getResultIntent().getIntExtra("selectedMediaCount", 0));
    }

    /** The limit counts what the caller already holds; a tap on a picked picture drops it. */
    @Test
    public void sequenceKeepsToTheLimitAndUnpicks() {
        // The caller already holds nine pictures, so one more pick reaches the limit of ten.
        GallerySequenceActivity grid = launch(GallerySequenceActivity.class, new Intent()
                .putExtra("isFromWriteFeed", true).putExtra("galleryType", "image")
                .putExtra("multiSelectable", true).putExtra("galleryName", "Camera")
                .putExtra("selectedMediaCount", 9));
        tapRow(grid.mRecyclerView, 0);
        // A second pick would be the eleventh: it is refused with a toast and the title stays at
        // ten.
        tapRow(grid.mRecyclerView, 1);
        assertEquals("You can attach up to 10 images.", ShadowToast.getTextOfLatestToast());
        assertEquals("Camera(10/10)", grid.getTitle().toString());

        // Tapping the picked row again unpicks it: the count drops back to nine and no order mark
        // is left.
        tapRow(grid.mRecyclerView, 0);
        assertEquals("Camera(9/10)", grid.getTitle().toString());
        assertEquals("", visibleTexts(grid.mRecyclerView));
    }

    /** As a profile opens it: one picture, a second tap replaces the first. */
    @Test
    public void singlePickGridReplacesThePick() {
        GalleryActivity grid = launch(GalleryActivity.class, new Intent()
                .putExtra("multiSelectable", false).putExtra("galleryType", "image")
                .putExtra("galleryName", "Camera"));
        // The single-pick grid keeps only the last tap, so row 1 replaces row 0.
        tapRow(grid.mRecyclerView, 0);
        tapRow(grid.mRecyclerView, 1);
        assertEquals("Camera", grid.getTitle().toString());
        // the thumbnails show, the picked one with its mark
        waitFor("the thumbnails", () -> image(grid.mRecyclerView, 0, R.id.i_gallery_iv_thumbnail).getDrawable() != null);
        assertTappable(image(grid.mRecyclerView, 1, R.id.i_gallery_iv_select));
        assertEquals(View.GONE, image(grid.mRecyclerView, 0, R.id.i_gallery_iv_select).getVisibility());
        clickMenu(grid, "OK");
        assertEquals(List.of("/DCIM/Camera/c1.jpg"), paths(shadowOf(grid).getResultIntent()));
    }

    /** The security guide's album, opened from its slide view: the tapped picture shows there. */
    @Test
    public void securityAlbumShowsTheTappedPictureInTheSlideView() {
        // Opened on two guide images, the viewer starts at the first.
        PhotoSlideViewActivity viewer = launch(PhotoSlideViewActivity.class, new Intent().putExtra("viewerType", "guide")
                .putStringArrayListExtra("guideImages", new ArrayList<>(List.of("http://h/g1.png", "http://h/g2.png")))
                .putExtra("talImagesTotalCount", 2));
        assertEquals("1 of 2", viewer.getTitle().toString());
        clickText(viewer.getWindow().getDecorView(), viewer.getString(R.string.album));
        SecurityAlbumActivity album = launch(SecurityAlbumActivity.class, nextStarted(viewer));
        // Tapping the second picture closes the album and the viewer moves to it.
        tapRow(album.mRecyclerView, 1);
        assertTrue(album.isFinishing());
        assertEquals("2 of 2", viewer.getTitle().toString());
    }

    /** The picked pictures' paths on the device's storage. */
    private static List<String> paths(Intent result) {
        List<String> paths = new ArrayList<>();
        for (FileInfo file : (ArrayList<FileInfo>) result.getSerializableExtra("selectedImages")) {
            // Each attachment is a full path; dropping the length of the storage directory's path
            // turns it into the folder path given to picture(), such as /DCIM/Camera/c3.jpg.
            paths.add(file.attachment.substring(Environment.getExternalStorageDirectory().getPath().length()));
        }
        return paths;
    }
}
