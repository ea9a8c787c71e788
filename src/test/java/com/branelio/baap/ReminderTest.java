/*
 * Checks the daily reminder: the first home launch with subjects schedules one repeating alarm,
 * and the notification behind it opens attendance entry. The alarm is read from the AlarmManager
 * shadow and the notification from the NotificationManager shadow. The receiver is called directly
 * rather than through the alarm.
 */
package com.branelio.baap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ReminderTest {

    @Test
    public void firstHomeLaunchWithSubjectsSchedulesTheDailyAlarmOnce() {
        Screens.signIn("+912000000001");
        Screens.enterSubjects();
        Robolectric.buildActivity(navigation_activity.class).setup();
        ShadowAlarmManager alarms = shadowOf(RuntimeEnvironment.getApplication().getSystemService(AlarmManager.class));
        // There is exactly one alarm: RTC_WAKEUP, repeating daily, first firing at 18:05 local
        // time and aimed at NotificationReceiver.
        assertEquals(1, alarms.getScheduledAlarms().size());
        // getNextScheduledAlarm removes the alarm from the shadow's list, so the peek after the
        // second launch sees only what that launch scheduled.
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.getTriggerAtMs());
        assertEquals(18, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(5, at.get(Calendar.MINUTE));
        assertEquals(NotificationReceiver.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        // 'xyz2' is now stored, so the next launch leaves the alarm alone.
        Robolectric.buildActivity(navigation_activity.class).setup();
        assertNull(alarms.peekNextScheduledAlarm());
    }

    @Test
    public void reminderOpensDailyEntryThroughSuperMain() {
        Screens.signIn("+912000000002");
        Screens.enterSubjects();
        Application app = RuntimeEnvironment.getApplication();
        // An empty intent is enough. The receiver posts one notification on channel1 whose tap
        // opens SuperMain with work set to attendance.
        new NotificationReceiver().onReceive(app, new Intent());
        List<Notification> posted = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications();
        assertEquals(1, posted.size());
        assertEquals("channel1", posted.get(0).getChannelId());
        Intent tap = shadowOf(posted.get(0).contentIntent).getSavedIntent();
        assertEquals(SuperMain.class.getName(), tap.getComponent().getClassName());
        assertEquals("attendance", tap.getStringExtra("work"));
        // Started with that same intent, while signed in and with subjects, SuperMain forwards to
        // NotifyInput.
        SuperMain start = Robolectric.buildActivity(SuperMain.class, tap).setup().get();
        assertEquals(NotifyInput.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
    }
}
