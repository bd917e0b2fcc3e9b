/*
 * Tests the naming step for new group talks. Each test builds a CreateTalkRequest with two picked
 * members and launches ChatNameActivity with it as the talkRequestInfo extra. It then types a
 * unique name and confirms. One test checks the chat the stub server stored; the other checks the
 * talk list on the main screen.
 */
package com.norrerio.hantalk.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.norrerio.hantalk.AppTestCase;
import com.norrerio.hantalk.MyApplication;
import com.norrerio.hantalk.R;
import com.norrerio.hantalk.network.bean.CreateTalkRequest;
import com.norrerio.stubserver.Store;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;

public class ChatNameActivityTest extends AppTestCase {

    /** Two members picked in InviteMemberActivity go on to be named here; the group talk opens. */
    @Test
    public void namedGroupTalkIsMadeAndOpened() {
        signIn("1003");
        CreateTalkRequest request = new CreateTalkRequest();
        request.members = new ArrayList<>(Arrays.asList("1004", "1005"));
        request.name = "picked names";
        ChatNameActivity name = launch(ChatNameActivity.class, new Intent(MyApplication.getInstance(), ChatNameActivity.class)
                .putExtra("talkRequestInfo", request));
        // nanoTime keeps the name unique, so a chat left by another test on the same stub server
        // cannot match.
        String groupName = "team " + System.nanoTime();
        name.mEditText.setText(groupName);
        clickMenu(name, "Done");
        // A one-element array, since the lambda below can only capture effectively final locals.
        Intent[] room = new Intent[1];
        waitFor("the opened talk", () -> {
            Intent next = nextStarted(name);
            // Only an intent for TalkDetailActivity is kept; any other started screen leaves the
            // earlier value in place.
            room[0] = next != null && TalkDetailActivity.class.getName().equals(next.getComponent().getClassName()) ? next : room[0];
            return room[0] != null;
        });
        Store.Chat chat = server.store.chats.get(room[0].getStringExtra("chatId"));
        assertEquals(groupName, chat.name);
        // The signed-in user 1003 is among the members, along with the two picked ones.
        assertTrue(chat.isGroup && chat.members.containsAll(Arrays.asList("1003", "1004", "1005")));
    }

    /** A group talk made from the main screen shows in the talk list at once. */
    @Test
    public void newTalkAppearsInTheTalkList() {
        signIn("1003");
        MainActivity main = launch(MainActivity.class, shadowOf(MyApplication.getInstance()).getNextStartedActivity());
        waitForAnswers();
        CreateTalkRequest request = new CreateTalkRequest();
        request.members = new ArrayList<>(Arrays.asList("1004", "1005"));
        ChatNameActivity name = launch(ChatNameActivity.class, new Intent(MyApplication.getInstance(), ChatNameActivity.class)
                .putExtra("talkRequestInfo", request));
        String groupName = "new team " + System.nanoTime();
        name.mEditText.setText(groupName);
        // Here the Done item is tapped through its view id rather than through clickMenu.
        tap(name.findViewById(R.id.menu_complete));
        waitFor("the new talk in the list", () -> shows(main, groupName));
    }
}
