/*
 * Tests the working-time screen against the stub server. Each test first clears the user's stored
 * working time, signs in, and launches the screen. It then turns working time on, picks times
 * through the real time picker dialogs, and presses the OK menu item. A start and end together
 * must reach both the server's user record and the signed-in user's info in Realm, and the screen
 * must close. A start with no end must raise a toast and keep the screen open. The pick helper
 * drains the main looper before and after each dialog, so taps land in order.
 */
package com.norrerio.hantalk.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.norrerio.hantalk.AppTestCase;
import com.norrerio.hantalk.R;
import com.norrerio.hantalk.realm.RealmHelper;

import io.realm.Realm;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Working time: set from the profile, kept by the server and in my info. */
public class WorkingTimeActivityTest extends AppTestCase {

    @Test
    public void setWorkingHours() {
        // With the stored working time gone, only this test's save can produce the value asserted
        // below.
        server.store.user("1002").remove("workDate");
        signIn("1002");
        WorkingTimeActivity screen = launch(WorkingTimeActivity.class, new Intent());
        // the switch sits in the row of its word, the times in theirs: a finger on the switch turns it on
        android.view.View on = screen.findViewById(R.id.a_working_time_switch);
        assertEquals(findText(screen.findViewById(R.id.a_working_time_coordinatorlayout), "Working time").getParent(), on.getParent());
        touch(on);
        pick(screen, R.id.a_working_time_rl_start, 9, 0);
        pick(screen, R.id.a_working_time_rl_end_button, 18, 30);
        clickMenu(screen, "OK");
        waitFor("saved", screen::isFinishing);
        // The saved value holds both times as zero-padded hours and minutes joined by a tilde, so
        // 9 and 0 become 09:00 and 18 and 30 become 18:30.
        assertEquals("09:00~18:30", server.store.user("1002").get("workDate").getAsString());
        Realm realm = Realm.getDefaultInstance();
        // The same string in Realm shows the save also updated the local copy of my info, not just
        // the server.
        assertEquals("09:00~18:30", RealmHelper.getInstance().getMyInfo(realm).getWorkDate());
        realm.close();
    }

    @Test
    public void startWithoutEndIsRefused() {
        server.store.user("1002").remove("workDate");
        signIn("1002");
        WorkingTimeActivity screen = launch(WorkingTimeActivity.class, new Intent());
        tap(screen.findViewById(R.id.a_working_time_switch_container));
        pick(screen, R.id.a_working_time_rl_start, 9, 0);
        clickMenu(screen, "OK");
        // The toast is posted on the main looper, so it must run before the latest toast is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(screen.getString(R.string.message_input_end_time), ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
    }

    /**
     * Sets one time row by tapping it, then setting and confirming the dialog it opens.
     */
    private static void pick(WorkingTimeActivity screen, int row, int hour, int minute) {
        shadowOf(Looper.getMainLooper()).idle(); // the previous tap's debounce
        tap(screen.findViewById(row));
        // The row tap must have just shown a TimePickerDialog, or this cast fails.
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(hour, minute);
        tap(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        // Lets the dialog's callback write the time onto the screen before the next pick or OK.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
