/*
 * Drives two ways a message reaches its own screen. In the first, a talk push handed straight to
 * FCMService while the app is in the background and the screen is off must start
 * PushMessageActivity, whose dialog opens the talk. In the second, a bot message posted through
 * the server shows in the talk room, and its detail link must open PushHtmlActivity with the body
 * the server returns. Both tests sign in first, create the talk on the test server, and launch
 * every started intent by hand.
 */
package com.norrerio.hantalk.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;
import android.support.v4.app.DialogFragment;

import com.google.gson.JsonObject;
import com.norrerio.hantalk.MyApplication;
import com.norrerio.hantalk.R;
import com.norrerio.hantalk.service.FCMService;
import com.norrerio.hantalk.service.FCMServiceTest;

import org.junit.Test;
import org.robolectric.Robolectric;

public class PushMessageActivityTest extends TalkTestCase {

    /** With the screen off a talk push wakes it with the push screen; "view" opens the talk. */
    @Test
    public void screenOffPushShowsThePushScreenThatOpensTheTalk() {
        signIn(FCMServiceTest.ME);
        String chatId = FCMServiceTest.talkWithMe();
        FCMServiceTest.inBackground();
        // The screen goes off only after the talk exists and the app is in the background; the
        // push screen is expected only with all three in place.
        shadowOf((PowerManager) MyApplication.getInstance().getSystemService(Context.POWER_SERVICE)).turnScreenOn(false);

        // The service is built by Robolectric and its onMessageReceived is called directly with a
        // message for the talk.
        Robolectric.setupService(FCMService.class).onMessageReceived(FCMServiceTest.say(chatId, "Are you awake?"));
        waitFor("the push screen", () -> shadowOf(MyApplication.getInstance()).peekNextStartedActivity() != null);
        Intent wake = shadowOf(MyApplication.getInstance()).getNextStartedActivity();
        assertEquals(PushMessageActivity.class.getName(), wake.getComponent().getClassName());
        PushMessageActivity push = launch(PushMessageActivity.class, wake);
        // The dialog is taken as the activity's first fragment; the cast fails if any other
        // fragment comes first.
        DialogFragment dialog = (DialogFragment) push.getSupportFragmentManager().getFragments().get(0);
        assertTrue(visibleTexts(dialog.getDialog().getWindow().getDecorView()).contains("Are you awake?"));
        // the dialog is not wrapped to its 48 px picture: its words have room, both buttons show
        assertTrue(dialog.getDialog().getWindow().getDecorView().getWidth() > push.getWindow().getDecorView().getWidth() / 2);
        assertTappable(dialog.getDialog().findViewById(R.id.d_push_message_btn_cancel));

        tap(dialog.getDialog().findViewById(R.id.d_push_message_btn_view));
        Intent talk = nextStarted(push);
        assertEquals(TalkDetailActivity.class.getName(), talk.getComponent().getClassName());
        assertEquals(chatId, talk.getStringExtra("chatId"));
        // The view button both starts the talk and finishes the push screen.
        assertTrue(push.isFinishing());
    }

    /** A bot's HTML message in the talk opens the push HTML screen, with its body fetched from the server by its id. */
    @Test
    public void htmlMessageOpensWithTheBodyFetchedById() {
        signIn(FCMServiceTest.ME);
        JsonObject bot = new JsonObject();
        bot.addProperty("receivers", FCMServiceTest.ME);
        bot.addProperty("chatname", "Notices");
        bot.addProperty("text", "Quarterly report is out");
        // The bot message is posted as 1003 with 1004's id as receiver; the talk's id comes back
        // in the answer's chatId.
        String chatId = callAs("1003", "POST", "/v1/chat/bots/message/srms", bot).get("chatId").getAsString();

        TalkDetailActivity room = openRoom(chatId);
        waitFor("the bot's message", () -> shows(room, "Notices") && shows(room, "Quarterly report is out"));
        clickText(room.getWindow().getDecorView(), room.getString(R.string.view_detail));
        Intent next = nextStarted(room);
        assertEquals(PushHtmlActivity.class.getName(), next.getComponent().getClassName());
        PushHtmlActivity html = launch(PushHtmlActivity.class, next);
        assertTrue(shows(html, "Notices")); // the talk's title on its toolbar
        waitFor("the body", () -> shadowOf(html.mWebView).getLastLoadDataWithBaseURL() != null);
        // The body the server returns is the text wrapped in a paragraph tag, and that exact
        // string is what the web view loads.
        assertEquals("<p>Quarterly report is out</p>", shadowOf(html.mWebView).getLastLoadDataWithBaseURL().data);
        assertTappable(html.mTvDate); // the header shows under the watermark
    }
}
