/*
 * Robolectric tests of the group member list, run against the stub server. A helper creates a
 * group through the server's group API with freshly added users, signs in as its leader and opens
 * the group settings, from which each test reaches the member screen. One test pages through a
 * long list, then grants admin rights, hands over leadership and removes a member; the other
 * searches the list and invites a user. Each step waits for the asynchronous answer and then
 * checks both the server's store and the shown rows.
 */
package com.norrerio.hantalk.ui.activity;

import static com.norrerio.hantalk.ui.activity.NewGroupActivityTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.norrerio.hantalk.AppTestCase;
import com.norrerio.hantalk.R;
import com.norrerio.stubserver.Store;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class GroupMemberActivityTest extends AppTestCase {

    /** A group that the leader makes with the given members (users of this test's own), opened at its settings. */
    private GroupSettingActivity settingsOfNewGroup(String leader, int first, int count) {
        addUser(leader, 1);
        JsonArray members = new JsonArray();
        // Each number from first to first + count - 1 becomes a user and a member, e.g. first
        // 17001 and count 22 give 17001 to 17022.
        for (int i = first; i < first + count; i++) {
            addUser(String.valueOf(i), 1);
            members.add(String.valueOf(i));
        }
        JsonObject body = new JsonObject();
        body.addProperty("name", "Crew " + leader);
        body.add("members", members);
        // The group is created by the leader through the server API, and its returned groupId
        // opens the group screen below.
        String groupId = callAs(leader, "POST", "/v1/group/g", body).get("groupId").getAsString();
        signIn(leader);
        GroupActivity group = launch(GroupActivity.class, new Intent().putExtra("groupId", groupId).putExtra("groupName", "Crew " + leader));
        // The menu is used only after the group screen has loaded its group info, from which the
        // settings screen is started.
        waitFor("the group", () -> group.mGroupInfo != null);
        clickMenu(group, "Group settings");
        // started picks, among the intents the group screen started, the one for the settings
        // screen.
        return launch(GroupSettingActivity.class, started(group, GroupSettingActivity.class));
    }

    /**
     * Row text expected for a user number, e.g. 17001 gives "사용자17001(정강) 과장".
     */
    private static String name(int sno) {
        return "사용자" + sno + "(정강) 과장";
    }

    /**
     * A hidden badge counts as no role, so it compares equal to the empty string.
     */
    private static String badge(View row) {
        TextView badge = row.findViewById(R.id.i_common_member_tv_manager_badge);
        return badge.getVisibility() == View.VISIBLE ? badge.getText().toString() : "";
    }

    /** The leader pages through the members, makes one an admin and then the leader; as an admin then, drops one. */
    @Test
    public void managerPagesMakesAdminAndLeaderAndDrops() {
        // 22 members plus the leader make 23 entries, so a first page of 20 leaves a second page
        // of 3.
        GroupSettingActivity settings = settingsOfNewGroup("17000", 17001, 22);
        Store.Group group = server.store.groups.get(settings.mGroupInfo.groupId);
        tap(settings.findViewById(R.id.a_group_setting_fl_manage_member_button));
        GroupMemberActivity members = launch(GroupMemberActivity.class, nextStarted(settings));
        RecyclerView list = members.mRecyclerView;
        assertEquals("Manage member", members.getTitle().toString());
        waitFor("the first page", () -> list.getAdapter().getItemCount() == 20);
        // Each poll scrolls to the last row again, so the next page is asked for once the end is
        // reached; it stops at 23 entries.
        waitFor("the next page at the end of the list", () -> {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            return list.getAdapter().getItemCount() == 23;
        });
        // Lets any further paging answer arrive, so the count below is checked after it and must
        // still be 23.
        waitForAnswers();
        list.scrollToPosition(22);
        assertTrue(shows(members, name(17022)) && list.getAdapter().getItemCount() == 23);

        // a member's more button has its word beside it, whole and readable; my own row has neither
        TextView word = findText(GroupActivityTest.row(list, name(17001)), "Options");
        assertWhole(word);
        assertTrue(readable(word));
        // The signed-in leader's own row carries no Options word.
        assertEquals(null, findText(GroupActivityTest.row(list, name(17000)), "Options"));
        tap(GroupActivityTest.row(list, name(17001)).findViewById(R.id.i_common_member_btn_more));
        clickPopupItem("Admin rights Add");
        // Waits until the server keeps the admin and the row's visible badge reads "Manager".
        waitFor("the admin kept and shown", () -> group.admins.contains("17001") && badge(GroupActivityTest.row(list, name(17001))).equals("Manager"));

        tap(GroupActivityTest.row(list, name(17001)).findViewById(R.id.i_common_member_btn_more));
        clickPopupItem("Make leader");
        // Handing over leadership closes the member screen, and the server's group info then names
        // 17001 as "admin".
        waitFor("the new leader", () -> members.isFinishing() && group.info.get("admin").getAsString().equals("17001"));
        // no longer the leader, I may leave the group but not delete it
        assertEquals(View.VISIBLE, settings.mFlExitButton.getVisibility());
        assertEquals(View.GONE, settings.mFlDeleteButton.getVisibility());

        tap(settings.findViewById(R.id.a_group_setting_fl_manage_member_button));
        GroupMemberActivity again = launch(GroupMemberActivity.class, nextStarted(settings));
        // The reopened list starts again at a first page of 20.
        waitFor("the members", () -> again.mRecyclerView.getAdapter().getItemCount() == 20);
        assertEquals("Leader", badge(GroupActivityTest.row(again.mRecyclerView, name(17001))));
        // The former leader now removes 17002 from the reopened list.
        tap(GroupActivityTest.row(again.mRecyclerView, name(17002)).findViewById(R.id.i_common_member_btn_more));
        clickPopupItem("Remove member");
        waitFor("the member dropped", () -> !group.members.contains("17002") && !visibleTexts(again.mRecyclerView).contains(name(17002)));
        // 23 entries minus the removed one leave 22 in the server's member list, which includes
        // the leader.
        assertEquals(22, group.members.size());
    }

    /** Any member's list: a search (too short, without and with results, closed again) and an invite by the leader. */
    @Test
    public void memberListSearchesAndInvites() {
        // The leader 17100 and members 17101 and 17102 make three entries; 17103 is a user but not
        // a member, so it can be invited.
        GroupSettingActivity settings = settingsOfNewGroup("17100", 17101, 2);
        addUser("17103", 1);
        scrollTo(settings.findViewById(R.id.a_group_setting_fl_member_button));
        tap(settings.findViewById(R.id.a_group_setting_fl_member_button));
        GroupMemberActivity members = launch(GroupMemberActivity.class, nextStarted(settings));
        RecyclerView list = members.mRecyclerView;
        waitFor("the members", () -> list.getAdapter().getItemCount() == 3);

        // The search field is the action view of the search item in the options menu.
        SearchView search = (SearchView) shadowOf(members).getOptionsMenu().findItem(R.id.menu_search).getActionView();
        tap(search.findViewById(R.id.search_button));
        // A one-character query is refused with the toast rather than searched.
        search.setQuery("x", true);
        assertEquals(members.getString(R.string.group_search_toast), ShadowToast.getTextOfLatestToast());
        search.setQuery("nobody", true);
        waitFor("no result", () -> shows(members, "'nobody' has no results."));
        search.setQuery("사용자17102", true);
        waitFor("the one found", () -> list.getVisibility() == View.VISIBLE && list.getAdapter().getItemCount() == 1 && shows(members, name(17102)));
        // Back closes the search, and the full list of three returns.
        members.onBackPressed();
        waitFor("all again", () -> list.getAdapter().getItemCount() == 3 && !search.isActivated());

        clickMenu(members, "Invite");
        InviteMemberActivity invite = launch(InviteMemberActivity.class, started(members, InviteMemberActivity.class));
        RecyclerView team = invite.findViewById(R.id.l_member_view_recyclerview);
        waitFor("my team", () -> team.getAdapter().getItemCount() > 0);
        // The user outside the group is picked by the name in its row of the team list.
        clickText(GroupActivityTest.row(team, name(17103)), name(17103));
        clickMenu(invite, "Done");
        // The invite ends once the server keeps 17103 and the open member list grows to four
        // entries.
        waitFor("the invited member kept and listed", () -> server.store.groups.get(settings.mGroupInfo.groupId).members.contains("17103")
                && list.getAdapter().getItemCount() == 4);
        assertTrue(invite.isFinishing());
    }
}
