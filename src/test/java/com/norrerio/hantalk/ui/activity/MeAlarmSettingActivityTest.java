package com.norrerio.hantalk.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.support.v7.widget.SwitchCompat;

import com.norrerio.hantalk.AppTestCase;
import com.norrerio.hantalk.R;

import org.junit.Test;

/** Me alarms: opened from the alarm settings, one category switched off, kept by the server. */
public class MeAlarmSettingActivityTest extends AppTestCase {

    @Test
    public void approvalAlarmOffKeptByServer() {
        signIn("1005");
        AlarmSettingActivity settings = launch(AlarmSettingActivity.class, new Intent());
        scrollTo(settings.findViewById(R.id.a_setting_alarm_me_alarm_rl));
        tap(settings.findViewById(R.id.a_setting_alarm_me_alarm_rl));
        Intent opened = nextStarted(settings);
        assertEquals(MeAlarmSettingActivity.class.getName(), opened.getComponent().getClassName());
        MeAlarmSettingActivity screen = launch(MeAlarmSettingActivity.class, opened);
        SwitchCompat approval = screen.findViewById(R.id.a_me_alarm_setting_switch_approval);
        waitFor("approval on", approval::isChecked);
        // the switch sits in its word's row and leaves the tap to it: a finger on the switch sends
        assertEquals(findText(screen.getWindow().getDecorView(), "Approval").getParent(), approval.getParent());
        touch(approval);
        waitFor("approval off on the server",
                () -> !server.store.noticeOf("1005").get("meApprovalSound").getAsBoolean());
        assertFalse(approval.isChecked());
        assertEquals(true, server.store.noticeOf("1005").get("meMailSound").getAsBoolean());
        // the next test's user starts with its alarms on again
        server.store.noticeOf("1005").addProperty("meApprovalSound", true);
    }
}
