/*
 * Follows a change of my home's background from the group screen, through its settings, into the
 * group editor and back. The group screen is launched with the extras the group list gives. Its
 * settings intent is checked and launched, and the editor's last background is picked. The test
 * then waits for the stub server's group record and for the still-open group screen to show the
 * new image, with the name unchanged.
 */
package com.norrerio.hantalk.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.norrerio.hantalk.AppTestCase;
import com.norrerio.hantalk.R;

import org.junit.Test;

public class MyHomeSettingActivityTest extends AppTestCase {

    /** My home, opened as the group list opens it, gets another background from its setting menu. */
    @Test
    public void myHomeBackgroundChangedFromItsSettings() {
        signIn("1004");
        GroupActivity home = launch(GroupActivity.class, new Intent().putExtra("groupId", "1004-myroom")
                .putExtra("groupName", "최들").putExtra("isMyHome", true));
        // The settings menu is only tried once mGroupInfo is filled.
        waitFor("my home", () -> home.mGroupInfo != null);
        clickMenu(home, "Group settings");
        Intent opened = nextStarted(home);
        assertEquals(MyHomeSettingActivity.class.getName(), opened.getComponent().getClassName());
        MyHomeSettingActivity settings = launch(MyHomeSettingActivity.class, opened);
        assertTrue(shows(settings, "최들(최들) 사원") && shows(settings, "영업팀"));

        tap(settings.findViewById(R.id.a_my_home_setting_fl_name_and_background_button));
        NewGroupActivity edit = launch(NewGroupActivity.class, nextStarted(settings));
        // my home keeps its name: only the background is offered
        assertFalse(edit.mEtGroupName.isShown());
        RecyclerView backgrounds = edit.mRecyclerView;
        int last = backgrounds.getAdapter().getItemCount() - 1;
        // The last tile may lie off screen. Scrolling and then idling the main looper lays it out,
        // so its view holder can be found and tapped.
        backgrounds.scrollToPosition(last);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        tap(backgrounds.findViewHolderForAdapterPosition(last).itemView);
        // The newest entry of the server's group images is taken as the last tile's image. The
        // group record must end up with this value.
        String image = server.store.groupImages.get(server.store.groupImages.size() - 1);
        clickMenu(edit, "Done");
        waitFor("the background kept", () -> image.equals(server.store.groups.get("1004-myroom").info.get("profile_pic").getAsString())
                && edit.isFinishing());
        waitFor("my home redrawn", () -> image.equals(home.mGroupInfo.profile_pic));
        assertEquals("최들", home.mGroupInfo.name);
    }
}
