/*
 * Exercises StartActivity after phone sign-in. Registering writes a User record under the phone in
 * Firebase and a login setting plus a user row locally, then opens navigation_activity. An
 * existing remote record is copied the same way without filling the form. checkdata is driven
 * field by field to check each refusal toast, and isValid is checked against sample emails.
 */
package com.branelio.baap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import androidx.annotation.NonNull;

import com.branelio.baap.Cards.User;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    @Test
    public void registrationWritesTheRecordAndGoesHome() {
        StartActivity screen = Screens.register("+15550601");
        // A one-element array lets the anonymous listener hand its value back, since it may only
        // capture an effectively final local.
        final User[] stored = new User[1];
        FirebaseDatabase.getInstance().getReference("User").child("+15550601").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                stored[0] = snapshot.getValue(User.class);
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
            }
        });
        // Running the main looper delivers the single-value read to the listener before the
        // assertions.
        Screens.idle();
        assertEquals("Asha", stored[0].getName());
        assertEquals("RA1234567890123", stored[0].getRegNo());
        assertEquals("asha@mail.com", stored[0].getMail());
        assertEquals(1, Screens.count("select * from setting where name = 'login'"));
        assertEquals(1, Screens.count("select * from user where name = 'Asha' and regno = 'RA1234567890123' and email = 'asha@mail.com'"));
        assertEquals(navigation_activity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void existingRecordIsCopiedAndGoesHome() {
        // The record is stored before the screen opens, so the account lookup that Screens.start
        // waits for finds it.
        FirebaseDatabase.getInstance().getReference("User").child("+15550603").setValue(new User("Ravi", "RA1911003010603", "ravi@mail.com"));
        StartActivity screen = Screens.start("+15550603");
        assertEquals(1, Screens.count("select * from user where name = 'Ravi' and regno = 'RA1911003010603'"));
        assertEquals(1, Screens.count("select * from setting where name = 'login'"));
        assertEquals(navigation_activity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void eachBadFieldShowsItsToast() {
        StartActivity screen = Screens.start("+15550602");
        String reg = "RA1911003010602";
        // Each row holds a name, a regno, an email and the expected toast. Name lengths of 3 (Rav)
        // and 16 (Ravichandran Kum) fail the 4-15 rule. A 14-character regno and an XA prefix fail
        // the regno rule, and an email with no dotted suffix fails too.
        String[][] cases = {
            {"", reg, "a@mail.com", "Empty Name"},
            {"Ravi", "", "a@mail.com", "Empty Reg No"},
            {"Ravi", reg, "", "Empty Email"},
            {"Rav", reg, "a@mail.com", "Name :(4-15)characters"},
            {"Ravichandran Kum", reg, "a@mail.com", "Name :(4-15)characters"},
            {"Ravi", "RA191100301060", "a@mail.com", "Enter Registration number on the ID Card correctly"},
            {"Ravi", "XA1911003010602", "a@mail.com", "Enter Registration number on the ID Card correctly"},
            {"Ravi", reg, "a@mail", "Enter Email Id correctly"},
        };
        for (String[] c : cases) {
            Screens.fill(screen, c[0], c[1], c[2]);
            // The expected toast doubles as the assertion message, so a failure names the case.
            assertFalse(c[3], screen.checkdata());
            assertEquals(c[3], Screens.toast());
        }
        // A lowercase ra prefix is accepted, so the regno check ignores case there.
        Screens.fill(screen, "Ravi", "ra1911003010602", "a@mail.com");
        assertTrue(screen.checkdata());
    }

    @Test
    public void emailPattern() {
        assertTrue(StartActivity.isValid("a.b@mail.com"));
        assertTrue(StartActivity.isValid("x_y+z@dept.uni.edu"));
        assertFalse(StartActivity.isValid("ab@mail"));
        assertFalse(StartActivity.isValid("a b@mail.com"));
        assertFalse(StartActivity.isValid("@mail.com"));
        assertFalse(StartActivity.isValid("a@.com"));
        // null gives false rather than an exception.
        assertFalse(StartActivity.isValid(null));
    }
}
