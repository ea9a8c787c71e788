/*
 * Enters subjects and two timetable slots, then checks that Settings shows the subject table and
 * the timetable as two lists.
 */
package com.branelio.baap;

import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Test
    public void listsTheStoredSubjectsAndTimetable() {
        Screens.enterSubjects();
        DayorderInput timetable = Robolectric.buildActivity(DayorderInput.class).setup().get();
        // LAB goes to day order 2, slot 3, before MATHS goes to day order 1, slot 4. The timetable
        // list still shows MATHS first, so its rows are not in entry order.
        Screens.pickSlot(timetable, 2, 3, 2);
        Screens.pickSlot(timetable, 1, 4, 0);

        Settings screen = Robolectric.buildActivity(Settings.class).setup().get();
        RecyclerView subjects = screen.findViewById(R.id.settingssubjects);
        assertEquals(3, subjects.getAdapter().getItemCount());
        // Row 0 is MATHS, entered first as Theory with 15 present out of 20.
        assertEquals("MATHS", Screens.text(subjects, 0, R.id.sqlname));
        assertEquals("Theory", Screens.text(subjects, 0, R.id.sqlcate));
        assertEquals("15", Screens.text(subjects, 0, R.id.sqlpre));
        assertEquals("20", Screens.text(subjects, 0, R.id.sqltot));

        RecyclerView days = screen.findViewById(R.id.settingsdays);
        assertEquals(2, days.getAdapter().getItemCount());
        String[][] expected = {{"MATHS", "1", "4"}, {"LAB", "2", "3"}};
        for (int i = 0; i < expected.length; i++) {
            assertEquals(expected[i][0], Screens.text(days, i, R.id.sql2name));
            assertEquals(expected[i][1], Screens.text(days, i, R.id.sql2day));
            assertEquals(expected[i][2], Screens.text(days, i, R.id.sql2slot));
        }
    }
}
