package com.norrerio.hantalk.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.norrerio.hantalk.AppTestCase;
import com.norrerio.hantalk.R;
import com.norrerio.hantalk.network.RetrofitHelper;
import com.norrerio.hantalk.network.api.GroupService;

import org.junit.Test;

public class GroupAlbumAlarmTest extends AppTestCase {

    @Test
    public void oneGroupAlarmOffFromAllGroupsAndAlbumShowsImage() {
        String name = "Album " + System.nanoTime();
        JsonObject group = new JsonObject();
        group.addProperty("name", name);
        group.add("members", new JsonArray());
        group.getAsJsonArray("members").add("1004");
        String groupId = callAs("1005", "POST", "/v1/group/g", group).get("groupId").getAsString();
        GroupActivityTest.writeFeed("1005", groupId, "photo", storedFile("a.png", "image/png", TalkTestCase.png(40)));
        signIn("1004");

        // (a) settings' alarm settings -> all groups' alarms -> this group's -> new feed off
        AlarmSettingActivity settings = launch(AlarmSettingActivity.class, new Intent().putExtra("groupList",
                RetrofitHelper.getInstance().getRetrofit().create(GroupService.class).getGroupList().toBlocking().first().data.list));
        scrollTo(settings.findViewById(R.id.a_setting_alarm_with_alarm_rl));
        tap(settings.findViewById(R.id.a_setting_alarm_with_alarm_rl));
        AllGroupAlarmSettingActivity all = launch(AllGroupAlarmSettingActivity.class, nextStarted(settings));
        RecyclerView list = all.findViewById(R.id.a_all_group_alarm_setting_recyclerview);
        waitFor("the group listed", () -> findText(list, name) != null);
        View row = findText(list, name);
        while (row.getParent() != list) {
            row = (View) row.getParent();
        }
        tapRow(list, list.getChildAdapterPosition(row));
        GroupAlarmSettingActivity alarm = launch(GroupAlarmSettingActivity.class, nextStarted(all));
        tap(alarm.findViewById(R.id.a_group_alarm_setting_rl_new_feed));
        waitFor("the feed alarm off", () -> alarmOff(groupId, "feedNotice"));
        // each switch sits in the row of its word: a finger on the Mentions switch sends that change
        View mentions = alarm.findViewById(R.id.a_group_alarm_setting_switch_mentioned);
        assertEquals(findText(alarm.getWindow().getDecorView(), "Mentions").getParent(), mentions.getParent());
        touch(mentions);
        waitFor("the mention alarm off", () -> alarmOff(groupId, "mentionNotice"));
        // the all groups' switch sits in the row of "All alarms": a finger on it sends, off and on again
        View allSwitch = all.findViewById(R.id.a_all_group_alarm_setting_switch);
        assertEquals(findText(all.getWindow().getDecorView(), "All alarms").getParent(), allSwitch.getParent());
        waitForAnswers(); // the mention change's answer, which the list screen hears of too
        for (boolean on : new boolean[]{false, true}) {
            touch(allSwitch);
            waitForAnswers(); // the screen keeps the change as the answer comes
            assertEquals(on, withSound());
            assertEquals(on, ((android.widget.Checkable) allSwitch).isChecked());
        }

        // (b) the album as the group's settings open it
        GroupAlbumActivity album = launch(GroupAlbumActivity.class, new Intent().putExtra("groupId", groupId));
        RecyclerView grid = album.findViewById(R.id.a_group_album_recyclerview);
        waitFor("the image in the grid", () -> grid.getAdapter().getItemCount() == 1 && grid.getChildCount() == 1);
        assertTrue(grid.getChildAt(0).findViewById(R.id.i_attached_media_iv_preview).isShown());
    }

    /** 1004's alarm of all groups as the server keeps it. */
    private static boolean withSound() {
        synchronized (server.store) {
            return server.store.noticeOf("1004").get("withSound").getAsBoolean();
        }
    }

    /** The server keeps this alarm of 1004's for the group, and it is off. */
    private static boolean alarmOff(String groupId, String alarm) {
        synchronized (server.store) {
            JsonObject notice = server.store.groupNotice.getOrDefault("1004", java.util.Map.of()).get(groupId);
            return notice != null && notice.has(alarm) && !notice.get(alarm).getAsBoolean();
        }
    }
}
