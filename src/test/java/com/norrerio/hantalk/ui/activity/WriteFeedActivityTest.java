package com.norrerio.hantalk.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.MimeTypeMap;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.norrerio.hantalk.AppTestCase;
import com.norrerio.hantalk.R;
import com.norrerio.hantalk.network.bean.FeedInfo;
import com.norrerio.hantalk.network.bean.FileInfo;
import com.norrerio.hantalk.network.bean.GroupInfo;
import com.norrerio.stubserver.Store;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class WriteFeedActivityTest extends AppTestCase {

    private String mGroupId;
    private GroupInfo mGroup;

    @Before
    public void groupWithHashTag() {
        // the extensions a device knows
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("png", "image/png");
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("mp4", "video/mp4");
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("pdf", "application/pdf");
        JsonArray members = new JsonArray();
        members.add("1004");
        JsonArray hashes = new JsonArray();
        hashes.add("trip");
        JsonObject body = new JsonObject();
        body.addProperty("name", "Walkers");
        body.add("members", members);
        body.add("hashes", hashes);
        mGroupId = callAs("1005", "POST", "/v1/group/g", body).get("groupId").getAsString();
        signIn("1004");
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // the screens sign-in started are not looked at here
        }
        mGroup = new Gson().fromJson(callAs("1004", "GET", "/v1/group/g/" + mGroupId, null), GroupInfo.class);
    }

    private WriteFeedActivity openWriter(FeedInfo feed) {
        Intent intent = new Intent();
        intent.putExtra("groupInfo", mGroup);
        if (feed != null) {
            intent.putExtra("feedInfo", feed);
        }
        return launch(WriteFeedActivity.class, intent);
    }

    /** Taps the text in the popup window shown last (the mention or hash tag list), once it shows. */
    private static void tapInPopup(String text) {
        View[] root = new View[1];
        waitFor("a popup showing " + text, () -> (root[0] = popupWith(text)) != null);
        clickText(root[0], text);
    }

    private static View popupWith(String text) {
        try {
            Object global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null);
            String[] names = (String[]) global.getClass().getMethod("getViewRootNames").invoke(global);
            for (int n = names.length - 1; n >= 0; n--) {
                View root = (View) global.getClass().getMethod("getRootView", String.class).invoke(global, names[n]);
                if (root != null && findText(root, text) != null) {
                    return root;
                }
            }
            return null;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A tap on the view, as a user's finger does; the attachment bar opens after the keyboard hides. */
    static void tap(Activity activity, int id) {
        tap(activity.findViewById(id));
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
    }

    /** A file in the device's storage, as the gallery and the file chooser find it. */
    private static File deviceFile(String name, byte[] bytes) throws IOException {
        File file = new File(Environment.getExternalStorageDirectory(), "DCIM/" + name);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), bytes);
        return file;
    }

    private static File devicePng(String name) throws IOException {
        File file = deviceFile(name, new byte[0]);
        ImageIO.write(new BufferedImage(8, 6, BufferedImage.TYPE_INT_RGB), "png", file);
        return file;
    }

    /** A gallery pick as GalleryActivity hands it back: its MediaStore rows as FileInfo. */
    private static ArrayList<FileInfo> picked(String fileType, String mime, File... files) {
        ArrayList<FileInfo> out = new ArrayList<>();
        for (File file : files) {
            FileInfo info = new FileInfo();
            info.fileType = fileType;
            info.viewName = file.getName();
            info.attachment = file.getPath();
            info.size = file.length();
            info.mime = mime;
            out.add(info);
        }
        return out;
    }

    /** The main screen on its With tab, its feeds loaded. */
    private static MainActivity withTab() {
        MainActivity main = launch(MainActivity.class, new Intent());
        tapTab(main, MainActivity.MAIN_TAB_WITH);
        waitForAnswers();
        while (nextStarted(main) != null) {
            // what the main screen started on opening is not looked at here
        }
        return main;
    }

    @Test
    public void writeWithMentionHashTagImagesFileAndVideo() throws IOException {
        // from the group screen's Write, the With tab open behind it
        MainActivity main = withTab();
        GroupActivity group = launch(GroupActivity.class, new Intent().putExtra("groupId", mGroupId).putExtra("groupName", "Walkers"));
        waitForAnswers();
        clickMenu(group, "Write");
        WriteFeedActivity writer = launch(WriteFeedActivity.class, nextStarted(group));
        // a tap in the content's empty space brings the keyboard for the text
        tap(writer, R.id.a_write_feed_rl_content);
        assertTrue(shadowOf(writer.getSystemService(InputMethodManager.class)).isSoftInputVisible());
        writer.mEtTitle.setText("Saturday walk");
        writer.mEtContent.setText("Meet at nine ");
        writer.mEtContent.setSelection(writer.mEtContent.length());

        // a mention picked from the group's members, a hash tag from the group's tags
        tap(writer, R.id.a_write_feed_btn_mention);
        tapInPopup("팀장");
        tap(writer, R.id.a_write_feed_btn_hash_tag);
        tapInPopup("#trip");

        // two images and a video from the gallery, a file from the file chooser
        tap(writer, R.id.a_write_feed_btn_image);
        tap(writer, R.id.l_select_image_btn_gallery);
        Intent gallery = nextStarted(writer);
        assertEquals(GalleryAlbumActivity.class.getName(), gallery.getComponent().getClassName());
        shadowOf(writer).receiveResult(gallery, Activity.RESULT_OK, new Intent()
                .putExtra("selectedImages", picked("image", "image/png", devicePng("a.png"), devicePng("b.png"), devicePng("c.png"))));
        // each picture is a tile with its remove control; c is taken off again
        for (int i = 0; i < 3; i++) {
            assertTappable(writer.mLlImagesContainer.getChildAt(i).findViewById(R.id.i_attached_media_iv_preview));
        }
        tap(writer.mLlImagesContainer.getChildAt(2).findViewById(R.id.i_attached_media_btn_remove));
        tap(writer, R.id.a_write_feed_btn_video);
        tap(writer, R.id.l_select_video_btn_gallery);
        shadowOf(writer).receiveResult(nextStarted(writer), Activity.RESULT_OK, new Intent()
                .putExtra("selectedVideos", picked("video", "video/mp4", deviceFile("walk.mp4", new byte[]{0, 0, 0, 24}))));
        tap(writer, R.id.a_write_feed_btn_file);
        tap(writer, R.id.l_select_file_btn_open_chooser);
        File map = deviceFile("map.pdf", "%PDF-1.4 map".getBytes());
        shadowOf(writer).receiveResult(nextStarted(writer), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(map)));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, writer.mLlImagesContainer.getChildCount());
        assertEquals(1, writer.mLlVideosContainer.getChildCount());
        assertEquals(1, writer.mLlFilesContainer.getChildCount());

        // post; a feed with a mention asks whether it is secret: "no" keeps it public
        clickMenu(writer, "Post");
        tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE));
        waitFor("the feed posted", () -> writer.isFinishing());
        // shown at once on the group screen and the With tab; no other screen opened
        assertTrue(shows(group, "Meet at nine") && shows(main, "Meet at nine"));
        assertEquals(null, nextStarted(writer));
        Store.Feed kept = server.store.feeds.values().stream().filter(f -> f.info.get("groupId").getAsString().equals(mGroupId)).findFirst().get();
        assertEquals("Meet at nine @{1005|정강} #trip ", kept.info.get("text").getAsString());
        assertEquals("[\"1005\"]", kept.info.get("mentions").toString());
        assertEquals("[\"trip\"]", kept.info.get("hashes").toString());
        assertFalse(kept.info.get("isSecret").getAsBoolean());
        StringBuilder types = new StringBuilder();
        kept.info.getAsJsonArray("attachments").forEach(a -> types.append(a.getAsJsonObject().get("viewName").getAsString())
                .append(':').append(a.getAsJsonObject().get("fileType").getAsString()).append(' '));
        assertEquals("a.png:image b.png:image walk.mp4:video map.pdf:file ", types.toString());
    }

    /** Take photo: a tap on the screen's camera button, and the device's camera answers as a device does. */
    static void takePhoto(Activity screen, int cameraButton) throws IOException {
        takePhoto(screen, MediaStoreRows.class, () -> tap(screen, cameraButton));
    }

    /** Take photo on a device with this kind of media store, where openCamera is the user's step that opens its camera. */
    static void takePhoto(Activity screen, Class<? extends MediaStoreRows> mediaStore, Runnable openCamera) throws IOException {
        // the device's camera permission, public folders inside its storage, media store and jpg type
        org.robolectric.shadows.ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA,
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MediaStoreRows.install(mediaStore);
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("jpg", "image/jpeg");
        openCamera.run();
        Intent camera = nextStarted(screen);
        assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // the camera writes through the uri it was handed, then answers with no data
        Uri output = camera.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
        try (java.io.OutputStream out = screen.getContentResolver().openOutputStream(output)) {
            ImageIO.write(new BufferedImage(8, 6, BufferedImage.TYPE_INT_RGB), "jpg", out);
        }
        shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, null);
    }

    /** Take photo: the device's camera writes its picture where the writer's intent names, and the picture is posted. */
    @Test
    public void photoTakenWithTheCameraIsPosted() throws IOException {
        WriteFeedActivity writer = openWriter(null);
        writer.mEtContent.setText("Sunrise");
        tap(writer, R.id.a_write_feed_btn_image);
        takePhoto(writer, R.id.l_select_image_btn_camera);
        waitFor("the photo attached", () -> writer.mLlImagesContainer.getChildCount() == 1);
        clickMenu(writer, "Post");
        waitFor("the feed posted", () -> writer.isFinishing());
        Store.Feed kept = server.store.feeds.values().stream().filter(f -> f.info.get("groupId").getAsString().equals(mGroupId)).findFirst().get();
        JsonObject photo = kept.info.getAsJsonArray("attachments").get(0).getAsJsonObject();
        assertEquals("image", photo.get("fileType").getAsString());
        assertTrue(photo.get("viewName").getAsString().matches("camera_.*\\.jpg"));
    }

    @Test
    public void emptyFeedIsRefusedAndADraftIsOfferedKeptAndRestored() {
        // no text: nothing is sent and the screen stays
        WriteFeedActivity empty = openWriter(null);
        empty.mEtTitle.setText("Only a title");
        clickMenu(empty, "Post");
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(empty.isFinishing());
        assertFalse(server.store.feeds.values().stream().anyMatch(f -> f.info.get("groupId").getAsString().equals(mGroupId)));

        // leaving with text offers the draft; "exit" keeps it for the group
        empty.mEtContent.setText("Half a thought");
        // back first closes the attachment bar, then offers the draft
        for (int i = 0; i < 3 && ShadowDialog.getLatestDialog() == null; i++) {
            empty.onBackPressed();
            shadowOf(Looper.getMainLooper()).idle();
        }
        tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(empty.isFinishing());

        // the next writer in this group starts from the draft
        WriteFeedActivity again = openWriter(null);
        assertEquals("Only a title", again.mEtTitle.getText().toString());
        assertEquals("Half a thought", again.mEtContent.getText().toString());
    }

    @Test
    public void modifyOwnFeed() {
        JsonObject body = new JsonObject();
        body.addProperty("groupId", mGroupId);
        body.addProperty("text", "Start at ten");
        body.addProperty("title", "Plan");
        FeedInfo mine = new Gson().fromJson(callAs("1004", "POST", "/v1/feed/f", body), FeedInfo.class);
        MainActivity main = withTab();
        GroupActivity group = GroupActivityTest.openGroup(mGroupId, "Walkers");

        // the feed's Edit on the group screen: its text in the editor (again after a turn)
        tap(GroupActivityTest.row(group.mRecyclerView, "Start at ten").findViewById(R.id.i_newsfeed_writer_btn_more));
        clickPopupItem("Edit");
        WriteFeedActivity writer = recreate(launch(WriteFeedActivity.class, nextStarted(group)));
        assertEquals("Start at ten", writer.mEtContent.getText().toString());
        writer.mEtContent.getText().replace(9, 12, "eleven");
        clickMenu(writer, "Post");
        waitFor("the edit kept", () -> writer.isFinishing());
        // shown at once on the group screen and the With tab
        assertTrue(shows(group, "Start at eleven") && shows(main, "Start at eleven"));
        assertEquals("Start at eleven", server.store.feeds.get(mine.feedId).info.get("text").getAsString());
        assertEquals(1, server.store.feeds.values().stream().filter(f -> f.info.get("groupId").getAsString().equals(mGroupId)).count());
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w411dp-h891dp")
    public void theBarShowsItsWordsAndTheFieldsTheirHints() throws IOException {
        WriteFeedActivity writer = openWriter(null);
        FeedDetailActivityTest.assertHint(writer.mEtTitle, writer.getString(R.string.hint_feed_title));
        FeedDetailActivityTest.assertHint(writer.mEtContent, writer.getString(R.string.hint_feed_content));
        int[] buttons = {R.id.a_write_feed_btn_image, R.id.a_write_feed_btn_video, R.id.a_write_feed_btn_file,
                R.id.a_write_feed_btn_schedule, R.id.a_write_feed_btn_mention, R.id.a_write_feed_btn_authority};
        String[] words = {"Photo", "Video", "File", "Schedule", "Mention", "Authority"};
        for (int i = 0; i < buttons.length; i++) {
            FeedDetailActivityTest.assertWordOn(writer.findViewById(buttons[i]), words[i]);
        }
        // a picked picture's and a picked file's remove marks, with the bar button that shows each selected
        tap(writer, R.id.a_write_feed_btn_image);
        FeedDetailActivityTest.assertWordOn(writer.findViewById(R.id.a_write_feed_btn_image), "Photo");
        tap(writer, R.id.l_select_image_btn_gallery);
        shadowOf(writer).receiveResult(nextStarted(writer), Activity.RESULT_OK, new Intent()
                .putExtra("selectedImages", picked("image", "image/png", devicePng("d.png"))));
        FeedDetailActivityTest.assertWordBeside(writer.mLlImagesContainer.getChildAt(0).findViewById(R.id.i_attached_media_btn_remove), "Remove");
        tap(writer, R.id.a_write_feed_btn_file);
        tap(writer, R.id.l_select_file_btn_open_chooser);
        shadowOf(writer).receiveResult(nextStarted(writer), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(deviceFile("route.pdf", "%PDF-1.4".getBytes()))));
        shadowOf(Looper.getMainLooper()).idle();
        FeedDetailActivityTest.assertWordBeside(writer.mLlFilesContainer.getChildAt(0).findViewById(R.id.l_newsfeed_file_btn_remove), "Remove");
    }
}
