/*
 * Checks that the reminder channel exists as soon as Robolectric has created the application,
 * before any activity starts; NotificationReceiver posts its reminder on that channel id.
 */
package com.branelio.baap;

import static org.junit.Assert.assertNotNull;

import android.app.NotificationManager;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    @Test
    public void startCreatesTheReminderChannel() {
        NotificationManager manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        assertNotNull(manager.getNotificationChannel(App.CHANNEL_1_ID));
    }
}
