package com.norrerio.hantalk.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.norrerio.hantalk.AppTestCase;
import com.norrerio.hantalk.MyApplication;
import com.norrerio.hantalk.R;
import com.norrerio.hantalk.network.bean.PostGroupRequest;
import com.norrerio.stubserver.Store;

import java.util.Arrays;

import org.junit.Test;

public class NewGroupActivityTest extends AppTestCase {

    /** The intent of the given type that the activity started, once it has started it. */
    static Intent started(android.app.Activity activity, Class<?> type) {
        Intent[] found = new Intent[1];
        waitFor(type.getSimpleName(), () -> {
            Intent next = nextStarted(activity);
            found[0] = next != null && type.getName().equals(next.getComponent().getClassName()) ? next : found[0];
            return found[0] != null;
        });
        return found[0];
    }

    /** Named, a server background picked, a member picked: the group is made and opened. */
    @Test
    public void groupWithMemberAndServerBackgroundIsMade() {
        signIn("1004");
        while (shadowOf(MyApplication.getInstance()).getNextStartedActivity() != null) {
            // the main screen that sign-in started is not looked at here
        }
        // as the With tab's new-group button opens it
        NewGroupActivity newGroup = launch(NewGroupActivity.class, new Intent(MyApplication.getInstance(), NewGroupActivity.class));
        String name = "Runners " + System.nanoTime();
        newGroup.mEtGroupName.setText(name);
        RecyclerView backgrounds = newGroup.mRecyclerView;
        int last = backgrounds.getAdapter().getItemCount() - 1;
        backgrounds.scrollToPosition(last);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        tap(backgrounds.findViewHolderForAdapterPosition(last).itemView);
        String image = server.store.groupImages.get(server.store.groupImages.size() - 1);
        // the alarm switch sits in its word's row: a finger on it turns the alarm on, which the request carries
        assertEquals(findText(newGroup.getWindow().getDecorView(), "New post alarm").getParent(), newGroup.mSwitchFeedAlarm.getParent());
        touch(newGroup.mSwitchFeedAlarm);
        clickMenu(newGroup, "Next");

        Intent toInvite = started(newGroup, InviteMemberActivity.class);
        assertTrue(((PostGroupRequest) toInvite.getSerializableExtra("groupRequestInfo")).forceNotiOffOption);
        InviteMemberActivity invite = launch(InviteMemberActivity.class, toInvite);
        // my own team's other members, both rows shown
        waitFor("my team", () -> shows(invite, "최들(최들) 사원") && shows(invite, "정강(정강) 과장"));
        clickText(invite.mMemberView, "정강(정강) 과장");
        clickMenu(invite, "Done");

        Intent opened = started(invite, GroupActivity.class);
        Store.Group group = server.store.groups.get(opened.getStringExtra("groupId"));
        assertEquals(name, group.info.get("name").getAsString());
        assertEquals(image, group.info.get("profile_pic").getAsString());
        assertTrue(group.members.containsAll(Arrays.asList("1004", "1005")) && group.members.size() == 2);
        // the group screen opened is titled with the group's name from its first frame, before the server answers
        synchronized (server.store) {
            assertEquals(name, launch(GroupActivity.class, opened).getSupportActionBar().getTitle().toString());
        }
    }
}
