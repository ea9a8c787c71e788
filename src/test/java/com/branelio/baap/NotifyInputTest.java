/*
 * Fills a timetable on DayorderInput, then opens NotifyInput to check which cards it lists for a
 * day order and what attendance it saves. A long click on a card's name marks the card. Saving
 * writes the marks into the present and total columns of the subject table, which counts reads
 * back.
 */
package com.branelio.baap;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NotifyInputTest {

    /** Subjects as Screens enters them, and a timetable built on DayorderInput: day order, slot, subject index (0 MATHS, 1 PHYSICS, 2 LAB). */
    private static NotifyInput open(int[][] timetable) {
        Screens.enterSubjects();
        DayorderInput days = Robolectric.buildActivity(DayorderInput.class).setup().get();
        for (int[] entry : timetable) {
            Screens.pickSlot(days, entry[0], entry[1], entry[2]);
        }
        // NotifyInput is built only after the subjects and slots are stored, so its setup can list
        // them.
        return Robolectric.buildActivity(NotifyInput.class).setup().get();
    }

    /** The name of every card, top to bottom. */
    private static List<String> cards(NotifyInput screen) {
        RecyclerView list = screen.findViewById(R.id.notifyrecycle);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            names.add(Screens.text(list, i, R.id.subname_id2));
        }
        return names;
    }

    /**
     * Long-clicking the name view marks the card, and repeating the long click changes the mark,
     * as the save test shows.
     */
    private static void mark(NotifyInput screen, int card) {
        Screens.row((RecyclerView) screen.findViewById(R.id.notifyrecycle), card).findViewById(R.id.subname_id2).performLongClick();
    }

    /**
     * Subjects are looked up by their capitalised names, as stored. moveToFirst expects the row to
     * exist.
     */
    private static int[] counts(String name) {
        Cursor c = Screens.database().rawQuery("select present, total from subject where name = ?", new String[]{name});
        c.moveToFirst();
        int[] counts = {c.getInt(0), c.getInt(1)};
        c.close();
        return counts;
    }

    @Test
    public void greenAndRedCardsAreAddedOnSave() {
        // Day order 1 gets MATHS in slot 4, PHYSICS in slot 1 and LAB in slot 7. The cards come
        // out by slot (PHYSICS, MATHS, LAB), not in entry order.
        NotifyInput screen = open(new int[][]{{1, 4, 0}, {1, 1, 1}, {1, 7, 2}});
        assertEquals(Arrays.asList("PHYSICS", "MATHS", "LAB"), cards(screen));
        // One long click marks PHYSICS green and two mark MATHS red; LAB stays unmarked.
        mark(screen, 0);
        mark(screen, 1);
        mark(screen, 1);
        screen.findViewById(R.id.notifysave).performClick();
        Screens.idle();
        // Green raises both counts, so PHYSICS goes from 9/10 to 10/11. Red raises only the total,
        // so MATHS goes from 15/20 to 15/21. Unmarked LAB keeps 4/5.
        assertArrayEquals(new int[]{10, 11}, counts("PHYSICS"));
        assertArrayEquals(new int[]{15, 21}, counts("MATHS"));
        assertArrayEquals(new int[]{4, 5}, counts("LAB"));
        assertEquals("Attendance Updated", Screens.toast());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void choosingAnotherDayOrderReplacesTheList() {
        // MATHS sits on day order 1 and LAB on day order 2. Day order 3 has no slots, so its list
        // is empty.
        NotifyInput screen = open(new int[][]{{1, 0, 0}, {2, 3, 2}});
        screen.findViewById(R.id.notifyday2).performClick();
        assertEquals(Arrays.asList("LAB"), cards(screen));
        screen.findViewById(R.id.notifyday3).performClick();
        assertEquals(0, cards(screen).size());
    }
}
