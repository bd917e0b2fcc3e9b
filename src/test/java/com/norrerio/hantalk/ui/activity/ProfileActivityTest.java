/*
 * Drives my own profile screen: changing the state, replacing the picture through the gallery and
 * the crop, taking a photo the media store cannot scan, and replacing, browsing and resetting the
 * background. Each test adds and signs in a fresh user, so the stub server's records for that user
 * start empty. Screens the profile opens are mostly not run. The test takes the started intent,
 * checks its target and feeds a result back through Robolectric's receiveResult. It then waits on
 * the server's store and on pending answers.
 */
package com.norrerio.hantalk.ui.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.norrerio.hantalk.AppTestCase;
import com.norrerio.hantalk.R;
import com.norrerio.hantalk.network.bean.FileInfo;
import com.norrerio.hantalk.realm.RealmHelper;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import io.realm.Realm;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

public class ProfileActivityTest extends AppTestCase {

    /** A new user's own profile, opened once the sign-in is done. */
    private ProfileActivity openMyProfile(String sno) {
        addUser(sno, 1);
        signIn(sno);
        ProfileActivity profile = launch(ProfileActivity.class, new Intent());
        // Taking this intent off the queue means later nextStarted calls on the profile see only
        // what the profile itself starts.
        nextStarted(profile); // the main screen that the sign-in opened
        // Lets the profile's first requests finish before the test acts on the screen.
        waitForAnswers();
        return profile;
    }

    @Test
    public void myOwnProfileChangesStateAndReplacesAndResetsThePicture() throws Exception {
        ProfileActivity profile = openMyProfile("7501");
        waitFor("my state", () -> shows(profile, "대화가능"));

        tap(profile.findViewById(R.id.a_profile_rl_status_button));
        StateActivity state = launch(StateActivity.class, nextStarted(profile));
        clickText(state.getWindow().getDecorView(), "회의중");
        // The server keeps the state by its code, so the pick is checked there as busy before the
        // screen is checked.
        waitFor("the state kept by the server", () -> server.store.users.get("7501").getAsJsonObject("state").get("code").getAsString().equals("busy"));
        waitFor("the new state shown", () -> shows(profile, "회의중"));

        tap(profile.findViewById(R.id.a_profile_rl_icon));
        clickPopupItem(profile.getString(R.string.picture_from_gallery));
        Intent gallery = nextStarted(profile);
        assertEquals(GalleryAlbumActivity.class.getName(), gallery.getComponent().getClassName());
        // The file written to the cache directory is handed back as the gallery's selectedImages
        // result, a list holding one FileInfo.
        File picture = new File(profile.getCacheDir(), "me.jpg");
        Files.write(picture.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        FileInfo picked = new FileInfo();
        picked.attachment = picture.getPath();
        ArrayList<FileInfo> selected = new ArrayList<>();
        selected.add(picked);
        Shadows.shadowOf(profile).receiveResult(gallery, Activity.RESULT_OK, new Intent().putExtra("selectedImages", selected));
        // the picked picture goes through the square crop; its output is what the server gets
        Intent crop = nextStarted(profile);
        assertEquals(UCropActivity.class.getName(), crop.getComponent().getClassName());
        Uri cropped = crop.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        // The crop output gets bytes that differ from the picked file's. The byte comparison below
        // therefore shows that the server received the crop's output and not the picked file.
        Files.write(new File(cropped.getPath()).toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 7, (byte) 0xFF, (byte) 0xD9});
        Shadows.shadowOf(profile).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, cropped));
        // The wait ends once the server's profile_pic is non-empty. The stored file's bytes are
        // then compared with the crop output.
        waitFor("the new picture on the server", () -> !server.store.users.get("7501").get("profile_pic").getAsString().isEmpty());
        assertArrayEquals(Files.readAllBytes(new File(cropped.getPath()).toPath()), server.store.files.get(server.store.users.get("7501").get("profile_pic").getAsString()).bytes);
        waitForAnswers();
        // the new picture is kept on the device too
        assertEquals(server.store.users.get("7501").get("profile_pic").getAsString(),
                RealmHelper.getInstance().getMyInfo(Realm.getDefaultInstance()).getProfile_pic());

        tap(profile.findViewById(R.id.a_profile_rl_icon));
        clickPopupItem(profile.getString(R.string.default_picture));
        // Choosing the default picture must leave profile_pic empty on the server.
        waitFor("the picture reset on the server", () -> server.store.users.get("7501").get("profile_pic").getAsString().isEmpty());
        waitForAnswers();
    }

    /** A media store that cannot index the camera's shot: its scan answers no uri. */
    public static class UnscanningMediaStore extends MediaStoreRows {
        /**
         * Every call gets an empty bundle, so the scan yields no uri and the camera's file itself
         * has to reach the crop.
         */
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            return new Bundle();
        }
    }

    /** Take photo, where the device's media store cannot scan the shot: the camera's file goes to the crop. */
    @Test
    public void photoTheMediaStoreCannotScanGoesToTheCrop() throws Exception {
        ProfileActivity profile = openMyProfile("7503");
        // The lambda opens Take photo from the picture popup. takePhoto receives the media store
        // class whose scan answers nothing.
        WriteFeedActivityTest.takePhoto(profile, UnscanningMediaStore.class, () -> {
            tap(profile.findViewById(R.id.a_profile_rl_icon));
            clickPopupItem(profile.getString(R.string.take_photo));
        });
        // The crop may start after the tap returns, so the test waits until an intent is queued
        // before taking it.
        waitFor("the crop", () -> Shadows.shadowOf(profile).peekNextStartedActivity() != null);
        assertEquals(UCropActivity.class.getName(), nextStarted(profile).getComponent().getClassName());
    }

    @Test
    public void myOwnBackgroundIsReplacedBrowsedInItsAlbumAndReset() throws Exception {
        ProfileActivity profile = openMyProfile("7502");

        // Two backgrounds with different marks. The server lists the newest first, so the second
        // pick sits at index 0 and the first at index 1.
        byte[] first = pickBackground(profile, "bg1.jpg", (byte) 1);
        byte[] second = pickBackground(profile, "bg2.jpg", (byte) 2);
        assertEquals(profile.getString(R.string.changed_profile_bg), ShadowToast.getTextOfLatestToast());
        java.util.List<com.google.gson.JsonObject> kept = server.store.profileBgs.get("7502");
        assertEquals(2, kept.size());
        assertArrayEquals(second, server.store.files.get(kept.get(0).get("filename").getAsString()).bytes);
        assertArrayEquals(first, server.store.files.get(kept.get(1).get("filename").getAsString()).bytes);

        // The background opens its slide view; the album shows every background and a tap there turns the page
        tap(profile.findViewById(R.id.a_profile_iv_profile_bg));
        waitFor("the background viewer", () -> Shadows.shadowOf(profile).peekNextStartedActivity() != null);
        PhotoSlideViewActivity viewer = launch(PhotoSlideViewActivity.class, nextStarted(profile));
        // The viewer opens on the newest background, page one of two.
        assertEquals("1 of 2", viewer.getTitle().toString());
        clickMenu(viewer, viewer.getString(R.string.album));
        ProfileAlbumActivity album = launch(ProfileAlbumActivity.class, nextStarted(viewer));
        assertEquals(2, album.mRecyclerView.getAdapter().getItemCount());
        // Tapping the second row must close the album and turn the viewer to the second page.
        tapRow(album.mRecyclerView, 1);
        assertTrue(album.isFinishing());
        assertEquals("2 of 2", viewer.getTitle().toString());

        // Reset: the server keeps no main background and the menu offers no reset any more
        tap(profile.findViewById(R.id.a_profile_btn_profile_bg_setting));
        clickPopupItem(profile.getString(R.string.default_picture));
        // After the reset, no background in the user's list may be marked as main.
        waitFor("the background reset on the server", () -> kept.stream().noneMatch(bg -> bg.get("isMain").getAsBoolean()));
        waitForAnswers();
        tap(profile.findViewById(R.id.a_profile_btn_profile_bg_setting));
        // Idling the main looper lets the popup dialog build before its texts are searched. No
        // default-picture entry may be found in it.
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(findText(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), profile.getString(R.string.default_picture)) == null);
    }

    /** Picks a new background from the gallery as the user does and waits until the server made it the main one. */
    private static byte[] pickBackground(ProfileActivity profile, String name, byte mark) throws Exception {
        // Opens the background menu and takes the gallery intent it starts. The test checks that
        // intent's target and answers it with one picked file, as the gallery would.
        tap(profile.findViewById(R.id.a_profile_btn_profile_bg_setting));
        clickPopupItem(profile.getString(R.string.picture_from_gallery));
        Intent gallery = nextStarted(profile);
        assertEquals(GalleryAlbumActivity.class.getName(), gallery.getComponent().getClassName());
        File picture = new File(profile.getCacheDir(), name);
        // The mark in the middle byte makes each call's bytes unique. The wait below uses this to
        // find this upload among the user's backgrounds.
        byte[] bytes = {(byte) 0xFF, (byte) 0xD8, mark, (byte) 0xFF, (byte) 0xD9};
        Files.write(picture.toPath(), bytes);
        FileInfo picked = new FileInfo();
        picked.attachment = picture.getPath();
        ArrayList<FileInfo> selected = new ArrayList<>();
        selected.add(picked);
        Shadows.shadowOf(profile).receiveResult(gallery, Activity.RESULT_OK, new Intent().putExtra("selectedImages", selected));
        // getOrDefault covers the time before the server holds any background for this user. The
        // wait needs an entry that is both marked main and holds exactly these bytes.
        waitFor("the new background on the server", () -> server.store.profileBgs.getOrDefault("7502", java.util.List.of()).stream()
                .anyMatch(bg -> bg.get("isMain").getAsBoolean() && java.util.Arrays.equals(bytes, server.store.files.get(bg.get("filename").getAsString()).bytes)));
        // Pending answers are drained, so the next pick starts on a settled screen.
        waitForAnswers();
        return bytes;
    }
}
