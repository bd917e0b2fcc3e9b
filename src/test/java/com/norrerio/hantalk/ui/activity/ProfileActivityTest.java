package com.norrerio.hantalk.ui.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import com.norrerio.hantalk.AppTestCase;
import com.norrerio.hantalk.R;
import com.norrerio.hantalk.network.bean.FileInfo;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.Shadows;

public class ProfileActivityTest extends AppTestCase {

    @Test
    public void myOwnProfileChangesStateAndReplacesAndResetsThePicture() throws Exception {
        addUser("7501", 1);
        signIn("7501");
        ProfileActivity profile = launch(ProfileActivity.class, new Intent());
        nextStarted(profile); // the main screen that the sign-in opened
        waitForAnswers();
        waitFor("my state", () -> shows(profile, "대화가능"));

        profile.findViewById(R.id.a_profile_rl_status_button).performClick();
        StateActivity state = launch(StateActivity.class, nextStarted(profile));
        clickText(state.getWindow().getDecorView(), "회의중");
        waitFor("the state kept by the server", () -> server.store.users.get("7501").getAsJsonObject("state").get("code").getAsString().equals("busy"));
        waitFor("the new state shown", () -> shows(profile, "회의중"));

        profile.findViewById(R.id.a_profile_rl_icon).performClick();
        clickPopupItem(profile.getString(R.string.picture_from_gallery));
        Intent gallery = nextStarted(profile);
        assertEquals(GalleryAlbumActivity.class.getName(), gallery.getComponent().getClassName());
        File picture = new File(profile.getCacheDir(), "me.jpg");
        Files.write(picture.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        FileInfo picked = new FileInfo();
        picked.attachment = picture.getPath();
        ArrayList<FileInfo> selected = new ArrayList<>();
        selected.add(picked);
        Shadows.shadowOf(profile).receiveResult(gallery, Activity.RESULT_OK, new Intent().putExtra("selectedImages", selected));
        waitFor("the new picture on the server", () -> !server.store.users.get("7501").get("profile_pic").getAsString().isEmpty());
        assertArrayEquals(Files.readAllBytes(picture.toPath()), server.store.files.get(server.store.users.get("7501").get("profile_pic").getAsString()).bytes);
        waitForAnswers();

        profile.findViewById(R.id.a_profile_rl_icon).performClick();
        clickPopupItem(profile.getString(R.string.default_picture));
        waitFor("the picture reset on the server", () -> server.store.users.get("7501").get("profile_pic").getAsString().isEmpty());
        waitForAnswers();
    }
}
