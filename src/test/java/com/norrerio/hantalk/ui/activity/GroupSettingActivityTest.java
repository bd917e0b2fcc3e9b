/*
 * Robolectric tests of the group settings screens, run against the stub server. Each test creates
 * a group through the server API as user 1003, signs in and opens the settings from the group
 * screen's menu. Each sub-screen started from the settings then changes one thing: name, hash
 * tags, alarm, or the member list shown. After each change the test waits until the server's
 * stored group info holds it, read through a helper that returns the JSON text.
 */
package com.norrerio.hantalk.ui.activity;

import static com.norrerio.hantalk.ui.activity.NewGroupActivityTest.started;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.norrerio.hantalk.AppTestCase;
import com.norrerio.hantalk.R;

import org.junit.Test;

public class GroupSettingActivityTest extends AppTestCase {

    /**
     * Gives the value's JSON text, so a string comes back quoted, e.g. "\"Readers 1 club\"", and
     * an array as ["a","b"].
     */
    private static String stored(String groupId, String key) {
        return server.store.groups.get(groupId).info.get(key).toString();
    }

    /** The group's settings, opened from the group's menu as a new group or the group list opens the group. */
    static GroupSettingActivity openSettings(String groupId, String name) {
        // The group screen needs the group's id and name as extras.
        GroupActivity group = launch(GroupActivity.class, new Intent().putExtra("groupId", groupId).putExtra("groupName", name));
        waitFor("the group", () -> group.mGroupInfo != null);
        clickMenu(group, "Group settings");
        return launch(GroupSettingActivity.class, started(group, GroupSettingActivity.class));
    }

    @Test
    public void renameHashTagsAlarmAndMembersKeptByTheServer() {
        // The nanoTime suffix keeps this name apart from other groups held by the same server.
        String name = "Readers " + System.nanoTime();
        JsonObject body = new JsonObject();
        body.addProperty("name", name);
        JsonArray members = new JsonArray();
        members.add("1005");
        body.add("members", members);
        // Only 1005 is listed, so with its creator 1003 the group has the two members checked at
        // the end.
        String groupId = callAs("1003", "POST", "/v1/group/g", body).get("groupId").getAsString();
        signIn("1003");
        GroupSettingActivity settings = openSettings(groupId, name);

        tap(settings.findViewById(R.id.a_group_setting_fl_name_and_background_button));
        NewGroupActivity rename = launch(NewGroupActivity.class, nextStarted(settings));
        rename.mEtGroupName.setText(name + " club");
        clickMenu(rename, "Done");
        // The stored name is compared with its JSON quotes.
        waitFor("the new name kept", () -> stored(groupId, "name").equals("\"" + name + " club\""));

        tap(settings.findViewById(R.id.a_group_setting_fl_hash_tag_button));
        HashTagSettingActivity tags = launch(HashTagSettingActivity.class, nextStarted(settings));
        for (String tag : new String[]{"books", "poems"}) {
            // Each tag is typed into a new field and sent with the keyboard's done key. The step
            // is finished once the server keeps the tag and the screen has dropped the field,
            // which happens before the next add.
            tap(tags.findViewById(R.id.a_hash_tag_setting_fl_add_button));
            tags.mEtHashTag.setText(tag);
            tags.mEtHashTag.onEditorAction(EditorInfo.IME_ACTION_DONE);
            waitFor(tag + " added", () -> stored(groupId, "hashes").contains(tag) && tags.mEtHashTag == null);
        }
        waitFor("the tags listed", () -> shows(tags, "books") && shows(tags, "poems"));
        // a tag is edited in its row and sent with the keyboard's done
        android.widget.EditText books = (android.widget.EditText) findText(tags.mRecyclerView, "books");
        books.setText("novels");
        books.onEditorAction(EditorInfo.IME_ACTION_DONE);
        // The edited tag keeps its place before "poems" both on the server and in the screen's
        // group info.
        waitFor("the tag edited", () -> stored(groupId, "hashes").equals("[\"novels\",\"poems\"]") && tags.mGroupInfo.hashes.contains("novels"));
        clickMenu(tags, "Select");
        waitFor("the tags listed", () -> shows(tags, "poems"));
        clickText(tags.mRecyclerView, "poems");
        // In select mode the delete item's title carries the count of picked tags, here (1).
        clickMenu(tags, tags.getString(R.string.delete) + "(1)");
        waitFor("the tag removed", () -> stored(groupId, "hashes").equals("[\"novels\"]"));

        tap(settings.findViewById(R.id.a_group_setting_fl_alarm_button));
        GroupAlarmSettingActivity alarm = launch(GroupAlarmSettingActivity.class, nextStarted(settings));
        tap(alarm.findViewById(R.id.a_group_alarm_setting_rl_new_feed));
        waitFor("the feed alarm off", () -> {
            synchronized (server.store) { // read as the server writes it, whole
                return server.store.groupNotice.containsKey("1003") && server.store.groupNotice.get("1003").containsKey(groupId)
                        && !server.store.groupNotice.get("1003").get(groupId).get("feedNotice").getAsBoolean();
            }
        });

        scrollTo(settings.findViewById(R.id.a_group_setting_fl_member_button));
        tap(settings.findViewById(R.id.a_group_setting_fl_member_button));
        GroupMemberActivity list = launch(GroupMemberActivity.class, nextStarted(settings));
        // The member list has loaded once this row shows; the server's count is then checked.
        waitFor("the members", () -> shows(list, "정강(정강) 과장"));
        assertEquals(2, server.store.groups.get(groupId).members.size());
    }

    /** Select, then Cancel; a tag shortened in its row, the row tapped again and Done on the bar: the server keeps the short tag. */
    @Test
    public void shortenedHashTagTappedAgainAndDone() {
        String name = "Travellers " + System.nanoTime();
        JsonObject body = new JsonObject();
        body.addProperty("name", name);
        // The group starts with one tag and no members field.
        JsonArray hashes = new JsonArray();
        hashes.add("travel");
        body.add("hashes", hashes);
        String groupId = callAs("1003", "POST", "/v1/group/g", body).get("groupId").getAsString();
        signIn("1003");
        GroupSettingActivity settings = openSettings(groupId, name);
        tap(settings.findViewById(R.id.a_group_setting_fl_hash_tag_button));
        HashTagSettingActivity tags = launch(HashTagSettingActivity.class, nextStarted(settings));
        waitFor("the tag listed", () -> shows(tags, "travel"));
        clickMenu(tags, "Select");
        // Select and then Cancel leave select mode before the row is edited.
        clickMenu(tags, "Cancel");

        android.widget.EditText travel = (android.widget.EditText) findText(tags.mRecyclerView, "travel");
        tapRow(tags.mRecyclerView, 0);
        travel.setText("tr");
        // The cursor stays at 2, the length of "tr", and not past the end of the shortened text.
        tapRow(tags.mRecyclerView, 0);
        assertEquals(2, travel.getSelectionStart());
        clickMenu(tags, "Done");
        // Done on the bar sends the row's shortened text, and the server keeps only "tr".
        waitFor("the short tag kept", () -> stored(groupId, "hashes").equals("[\"tr\"]"));
    }
}
