/*
 * Background service started by AlarmBroadcastReceiver. It schedules the next alarm broadcast five
 * minutes ahead and then releases the receiver's wake lock. Each alarm fires the receiver again,
 * which restarts this service, so the two form a repeating five-minute loop.
 */
package com.norrerio.hantalk.service;

import android.app.AlarmManager;
import android.app.IntentService;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;

import com.norrerio.hantalk.receiver.AlarmBroadcastReceiver;

import java.util.Calendar;

public class AlarmIntentService extends IntentService {
    private static final String TAG = "Blossom " + AlarmIntentService.class.getSimpleName();
    /**
     * Minutes between alarms, added to the current time in setAlarm.
     */
    private static final int INTERVAL = 5;
    public AlarmIntentService() {
        super(TAG);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        try {
            setAlarm();
        } finally {
            // Runs in finally so the wake lock taken by startWakefulService is released even if
            // scheduling throws.
            AlarmBroadcastReceiver.completeWakefulIntent(intent);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    private void setAlarm() {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(System.currentTimeMillis());
        cal.add(Calendar.MINUTE, INTERVAL);
        Intent intent = new Intent(AlarmIntentService.this, AlarmBroadcastReceiver.class);
        intent.setAction(AlarmBroadcastReceiver.ACTION_ALARM_EVENT);
        // Request code 0 and an identical intent make every call reuse the same PendingIntent, so
        // the new alarm replaces the pending one instead of stacking a second.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(AlarmIntentService.this, 0, intent, 0);

        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        // Picks the strongest exact scheduling the running version offers;
        // setExactAndAllowWhileIdle also lets the alarm fire while the device is idle in Doze.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), pendingIntent);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), pendingIntent);
        } else {
            alarmManager.set(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), pendingIntent);
        }
    }
}
