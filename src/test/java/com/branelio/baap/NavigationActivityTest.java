/*
 * Drives navigation_activity through its home buttons, drawer menu, back key and sign-out, each
 * case first setting up the account and subjects through Screens. After setup the greeting and
 * drawer header are read as text. Each launch is popped from the activity's shadow by started, so
 * launches are read in the order they happened. After sign-out the test checks the database rows,
 * the scheduled alarm and the Firebase user.
 */
package com.branelio.baap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;
import com.google.firebase.auth.FirebaseAuth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class NavigationActivityTest {

    /**
     * Searches under the given root, so the NavigationView's header view can be searched as well
     * as the window.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * getNextStartedActivity removes the intent from the shadow's queue, so each call sees the
     * following launch. An explicit intent is named by its target class. An intent without a
     * component, such as the ACTION_VIEW one from the feedback button, is named by its action
     * instead.
     */
    private static String started(navigation_activity home) {
        Intent next = shadowOf(home).getNextStartedActivity();
        return next.getComponent() == null ? next.getAction() : next.getComponent().getClassName();
    }

    @Test
    public void withoutUserOrSubjectsShowsPlaceholdersAndAsksForSubjects() {
        // Signing in without registering stores no user row. The greeting, the drawer header and
        // the first menu item therefore show their placeholder text.
        Screens.signIn("+911000000001");
        navigation_activity home = Robolectric.buildActivity(navigation_activity.class).setup().get();
        NavigationView nav = home.findViewById(R.id.nav_view);
        assertEquals("NAME", text(home.getWindow().getDecorView(), R.id.centermouth));
        assertEquals("RegistrationNumber", text(nav.getHeaderView(0), R.id.personName));
        assertEquals("Input Data", nav.getMenu().getItem(0).getTitle().toString());
        // With no subjects the first button still opens InputData, while the other two are
        // blocked.
        home.findViewById(R.id.mainbut1).performClick();
        assertEquals(InputData.class.getName(), started(home));
        for (int button : new int[]{R.id.mainbut2, R.id.mainbut3}) {
            // Clearing toasts first means the check below reads only this button's toast, not one
            // left by the previous iteration.
            ShadowToast.reset();
            home.findViewById(button).performClick();
            assertEquals("Add Subjects from 'INPUT DATA' to use this feature.", Screens.toast());
            // The InputData launch was already popped, so null here proves this click launched
            // nothing.
            assertNull(shadowOf(home).getNextStartedActivity());
        }
    }

    @Test
    public void registeredUserWithSubjectsSeesNameAndReachesEveryScreen() {
        // register stores the name Asha and regno RA1234567890123, which the greeting and header
        // show. With subjects present, the first menu item reads Change Data.
        Screens.register("+911000000002");
        Screens.enterSubjects();
        navigation_activity home = Robolectric.buildActivity(navigation_activity.class).setup().get();
        NavigationView nav = home.findViewById(R.id.nav_view);
        assertEquals("Asha", text(home.getWindow().getDecorView(), R.id.centermouth));
        assertEquals("RA1234567890123", text(nav.getHeaderView(0), R.id.personName));
        assertEquals("Change Data", nav.getMenu().getItem(0).getTitle().toString());
        // buttons[i] pairs with opened[i]. feedback starts an implicit view intent, so its entry
        // is the action string.
        int[] buttons = {R.id.mainbut1, R.id.mainbut2, R.id.mainbut3, R.id.feedback};
        String[] opened = {ChangeDataActivity.class.getName(), DayorderInput.class.getName(), MainPredict.class.getName(), Intent.ACTION_VIEW};
        // Each click's intent is popped before the next click, so both arrays must keep the same
        // order.
        for (int i = 0; i < buttons.length; i++) {
            home.findViewById(buttons[i]).performClick();
            assertEquals(opened[i], started(home));
        }
        int[] items = {R.id.nav_gallery, R.id.nav_slideshow, R.id.nav_change, R.id.nav_settings, R.id.nav_tips};
        Class<?>[] screens = {DayorderInput.class, MainPredict.class, NotifyInput.class, Settings.class, Tips.class};
        for (int i = 0; i < items.length; i++) {
            // Calls the listener directly with each menu item instead of opening the drawer and
            // tapping it.
            home.onNavigationItemSelected(nav.getMenu().findItem(items[i]));
            assertEquals(screens[i].getName(), started(home));
        }
    }

    @Test
    public void signedOutGoesToSuperMain() {
        // With no user, the activity redirects to SuperMain during setup and finishes itself.
        FirebaseAuth.getInstance().signOut();
        navigation_activity home = Robolectric.buildActivity(navigation_activity.class).setup().get();
        assertEquals(SuperMain.class.getName(), started(home));
        assertTrue(home.isFinishing());
    }

    @Test
    public void backClosesTheDrawerThenAsksToLeave() {
        Screens.signIn("+911000000003");
        navigation_activity home = Robolectric.buildActivity(navigation_activity.class).setup().get();
        DrawerLayout drawer = home.findViewById(R.id.drawer_layout);
        // Opening without animation makes the drawer open at once, so the first back press finds
        // it open.
        drawer.openDrawer(GravityCompat.START, false);
        home.onBackPressed();
        // The drawer slides shut; a frame drawn after the slide's time ends it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // computeScroll plays that frame; Screens.idle then runs any callbacks the close posted.
        drawer.computeScroll();
        Screens.idle();
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        // The first press only closed the drawer and showed no leave dialog.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        home.onBackPressed();
        assertEquals("Leave Application", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }

    @Test
    public void signOutClearsTheAccountAndReminderButKeepsSubjects() {
        Screens.register("+911000000004");
        Screens.enterSubjects();
        navigation_activity home = Robolectric.buildActivity(navigation_activity.class).setup().get();
        AlarmManager alarms = RuntimeEnvironment.getApplication().getSystemService(AlarmManager.class);
        // Launching with subjects scheduled the daily reminder, so there is an alarm for sign-out
        // to cancel.
        assertNotNull(shadowOf(alarms).peekNextScheduledAlarm());
        // nav_share is the sign-out item. It asks for confirmation, which Screens.confirm answers
        // with the positive button.
        home.onNavigationItemSelected(((NavigationView) home.findViewById(R.id.nav_view)).getMenu().findItem(R.id.nav_share));
        Screens.confirm();
        // Sign-out deletes the login and xyz2 setting rows and every user row, yet keeps the one
        // xyz row.
        assertEquals(0, Screens.count("select * from setting where name in ('login', 'xyz2')"));
        assertEquals(0, Screens.count("select * from user"));
        assertEquals(1, Screens.count("select * from setting where name = 'xyz'"));
        // The alarm is cancelled, the Firebase user is cleared and the app returns to SuperMain.
        assertNull(shadowOf(alarms).peekNextScheduledAlarm());
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertEquals(SuperMain.class.getName(), started(home));
    }
}
