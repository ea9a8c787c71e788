/*
 * Tests the timetable screen. Picking a subject for a slot writes one days row and shows the
 * subject in that slot's list. Picking again replaces the row, remove clears it, and back leads
 * home.
 */
package com.branelio.baap;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class DayorderInputTest {

    @Test
    public void pickedSubjectIsStoredAndShownInItsSlot() {
        Screens.enterSubjects();
        DayorderInput screen = Robolectric.buildActivity(DayorderInput.class).setup().get();
        // The arguments as the assertions read them: day order 1, slot 2, and the subject at
        // picker index 0, which is MATHS.
        Screens.pickSlot(screen, 1, 2, 0);
        assertEquals(1, Screens.count("select * from days where name = 'MATHS' and dayorder = 1 and slot = 2"));
        RecyclerView slots = screen.findViewById(R.id.recycleday1);
        assertEquals("MATHS", Screens.text(slots, 2, R.id.subname_id));

        screen.onBackPressed();
        Intent home = shadowOf(screen).getNextStartedActivity();
        assertEquals(navigation_activity.class.getName(), home.getComponent().getClassName());
    }

    @Test
    public void slotPickedTwiceKeepsOneRowAndRemoveClearsIt() {
        Screens.enterSubjects();
        DayorderInput screen = Robolectric.buildActivity(DayorderInput.class).setup().get();
        Screens.pickSlot(screen, 2, 0, 0);
        // Index 2 is the practical LAB; the second pick replaces the first, so slot 0 of day order
        // 2 keeps a single row.
        Screens.pickSlot(screen, 2, 0, 2);
        assertEquals(1, Screens.count("select * from days where dayorder = 2 and slot = 0"));
        assertEquals(1, Screens.count("select * from days where name = 'LAB' and category = 'Practical' and dayorder = 2"));

        RecyclerView slots = screen.findViewById(R.id.recycleday2);
        Screens.tap(slots, 0);
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.stremove).performClick();
        // After remove, the slot is still listed, with an empty name.
        assertEquals(0, Screens.count("select * from days"));
        assertEquals("", Screens.text(slots, 0, R.id.subname_id));
    }
}
