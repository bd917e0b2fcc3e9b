/*
 * Drives the speech-to-text screen from a talk room. The room's STT button starts it for a result,
 * and the test launches the screen from that intent. The test then feeds the shadow
 * SpeechRecognizer a results bundle and advances the main looper so the screen finishes and its
 * text reaches the room's message field. One test checks the guide text and the ko-KR language
 * extra; the other takes the stub server down while the button is tapped and checks the fallback
 * guide and the Retry word.
 */
package com.norrerio.hantalk.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Bundle;
import android.os.Looper;
import android.speech.SpeechRecognizer;

import com.norrerio.hantalk.MyApplication;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowSpeechRecognizer;

public class SpeakToTextActivityTest extends TalkTestCase {

    private static final String ME = "1003";
    private static final String OTHER = "1002";

    @Test
    public void recognizedTextLandsInTheMessageBox() {
        shadowOf(MyApplication.getInstance()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        signIn(ME);
        TalkDetailActivity room = openRoom(newTalk(OTHER, ME));
        // The field already holds "memo: ", so the last assertion shows the recognized text is
        // appended: "memo: " plus "회의는 세 시" gives "memo: 회의는 세 시".
        room.mEtMessage.setText("memo: ");

        tap(room.mBtnStt);
        waitFor("the speech screen", () -> shadowOf(room).peekNextStartedActivityForResult() != null);
        // The wait above only peeks at the started intent; getNextStartedActivityForResult
        // consumes it, and the screen is launched by hand from that same intent.
        SpeakToTextActivity stt = launch(SpeakToTextActivity.class, shadowOf(room).getNextStartedActivityForResult().intent);
        assertTrue(stt.tvGuide.getText().toString(), stt.tvGuide.getText().toString().startsWith("Speak now\n말씀하신"));

        // The recognizer hears Korean and hands in its candidates, best first
        SpeechRecognizer recognizer = ShadowSpeechRecognizer.getLatestSpeechRecognizer();
        assertEquals("ko-KR", shadowOf(recognizer).getLastRecognizerIntent().getStringExtra("android.speech.extra.LANGUAGE"));
        Bundle results = new Bundle();
        // Two candidates are handed in, best first; only the first is expected on screen and in
        // the room, so the screen takes the candidate at index 0.
        results.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(List.of("회의는 세 시", "회의는 세시")));
        shadowOf(recognizer).triggerOnResults(results);
        assertEquals("회의는 세 시", stt.tvText.getText().toString());

        // Advancing the main looper's clock by one second runs what the screen posted after the
        // result; only then must it be finishing with its text handed back to the room.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(stt.isFinishing());
        assertEquals("memo: 회의는 세 시", room.mEtMessage.getText().toString());
    }

    /** With no guide from the server, the speech screen shows its own words and still takes speech. */
    @Test
    public void speechWithoutTheServersGuide() {
        shadowOf(MyApplication.getInstance()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        signIn(ME);
        TalkDetailActivity room = openRoom(newTalk(OTHER, ME));
        // The server is down only around the tap, so just the room's request while starting the
        // speech screen fails; finally restores it even if the wait throws.
        server.down = true;
        try {
            tap(room.mBtnStt);
            waitFor("the speech screen", () -> shadowOf(room).peekNextStartedActivityForResult() != null);
        } finally {
            server.down = false;
        }
        SpeakToTextActivity stt = launch(SpeakToTextActivity.class, shadowOf(room).getNextStartedActivityForResult().intent);
        // The expected text comes from the app's own stt_guide resource, so the check follows
        // whatever that string holds.
        assertEquals(stt.getString(com.norrerio.hantalk.R.string.stt_guide), stt.tvGuide.getText().toString());
        android.widget.TextView retry = findText(stt.getWindow().getDecorView(), "Retry"); // the retry button's word under it
        assertWhole(retry);
        assertTrue(readable(retry));

        Bundle results = new Bundle();
        results.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(List.of("점심은 열두 시")));
        shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).triggerOnResults(results);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // No prefix was typed in this room, so the field must equal the recognized text exactly.
        assertEquals("점심은 열두 시", room.mEtMessage.getText().toString());
    }
}
