/*
 * Covers SuperMain's two routes: a work extra carried in its intent, and the begin button. open
 * builds the activity with or without that extra, and next pops the following launch from the
 * shadow. The outcome depends on sign-in state, a login setting row, a remote User record and the
 * network. SuperMain then forwards to UpdateNewsActivity, NotifyInput, navigation_activity or
 * StartActivity, starts phone sign-in, or shows a toast.
 */
package com.branelio.baap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.branelio.baap.Cards.User;
import com.firebase.ui.auth.AuthUI;
import com.firebase.ui.auth.SignInActivity;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SuperMainTest {

    private static SuperMain open(String work) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SuperMain.class);
        // Without the extra the activity takes its ordinary start path instead of the work branch.
        if (work != null) {
            intent.putExtra("work", work);
        }
        return Robolectric.buildActivity(SuperMain.class, intent).setup().get();
    }

    private static String next(Activity screen) {
        return shadowOf(screen).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void updateExtraOpensTheUpdateNews() {
        assertEquals(UpdateNewsActivity.class.getName(), next(open("update")));
        UpdateNewsActivity news = Robolectric.buildActivity(UpdateNewsActivity.class).setup().get();
        assertTrue(((TextView) news.findViewById(R.id.updatenews)).getText().toString().contains("new version"));
    }

    @Test
    public void attendanceExtraNeedsSignInAndSubjects() {
        FirebaseAuth.getInstance().signOut();
        // Each open builds a fresh activity, and the toast names the missing requirement. Sign-in
        // is checked first, then subjects; once both hold, SuperMain forwards to NotifyInput.
        open("attendance");
        assertEquals("Sign In Required", Screens.toast());
        Screens.signIn("+15550201");
        open("attendance");
        assertEquals("Enter Subjects first.", Screens.toast());
        Screens.enterSubjects();
        assertEquals(NotifyInput.class.getName(), next(open("attendance")));
    }

    @Test
    public void signedInWithLoginRowGoesHome() {
        Screens.signIn("+15550202");
        // Creates the two-column setting table on the fresh database, so the login row can be
        // inserted before SuperMain reads it.
        Screens.database().execSQL("create table if not exists setting(name varchar,value number)");
        Screens.database().execSQL("insert into setting values('login',1)");
        assertEquals(navigation_activity.class.getName(), next(open(null)));
    }

    @Test
    public void signedOutButtonSignsInByPhoneThenAsksForDetails() {
        FirebaseAuth.getInstance().signOut();
        SuperMain screen = open(null);
        // Signed out, the button starts the sign-in intent, which is matched by its action rather
        // than a class.
        screen.findViewById(R.id.begingame).performClick();
        Intent signIn = shadowOf(screen).getNextStartedActivity();
        assertEquals(AuthUI.ACTION_SIGN_IN, signIn.getAction());
        SignInActivity page = Robolectric.buildActivity(SignInActivity.class, new Intent(signIn)).setup().get();
        // The sign-in page's content holds a form whose first child is the phone field and whose
        // second is the submit button.
        ViewGroup form = (ViewGroup) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) form.getChildAt(0)).setText("+15550203");
        form.getChildAt(1).performClick();
        assertEquals("+15550203", FirebaseAuth.getInstance().getCurrentUser().getPhoneNumber());
        // Feeds the page's result back as the answer to the sign-in request, as the framework
        // would.
        shadowOf(screen).receiveResult(signIn, Activity.RESULT_OK, shadowOf(page).getResultIntent());
        // No record under User/<phone> yet: the next tap leads to registration.
        screen.findViewById(R.id.begingame).performClick();
        Screens.idle();
        assertEquals(StartActivity.class.getName(), next(screen));
    }

    @Test
    public void noNetworkStartsNoSignIn() {
        FirebaseAuth.getInstance().signOut();
        // A null active network counts as offline, so the button toasts and starts nothing.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        SuperMain screen = open(null);
        screen.findViewById(R.id.begingame).performClick();
        assertEquals("Check your internet connection.", Screens.toast());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void remoteRecordIsCopiedAndLeadsHome() {
        Screens.signIn("+15550204");
        // The record exists before the tap, so it is copied into the user table with a login row
        // instead of leading to registration.
        FirebaseDatabase.getInstance().getReference("User").child("+15550204").setValue(new User("Asha", "RA1911003010004", "asha@mail.com"));
        SuperMain screen = open(null);
        screen.findViewById(R.id.begingame).performClick();
        Screens.idle();
        assertEquals(1, Screens.count("select * from user where name = 'Asha' and regno = 'RA1911003010004' and email = 'asha@mail.com'"));
        assertEquals(1, Screens.count("select * from setting where name = 'login'"));
        assertEquals(navigation_activity.class.getName(), next(screen));
    }

    @Test
    public void privacyLinkOpensTheBrowser() {
        FirebaseAuth.getInstance().signOut();
        SuperMain screen = open(null);
        screen.findViewById(R.id.privacyid).performClick();
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // Checking only how the scheme starts accepts both http and https.
        assertTrue(intent.getData().getScheme().startsWith("http"));
    }
}
