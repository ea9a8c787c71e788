package com.branelio.baap;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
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
        return Robolectric.buildActivity(NotifyInput.class).setup().get();
    }

    /** Lays the list out and returns the name view of every card, top to bottom. */
    private static List<TextView> cards(NotifyInput screen) {
        RecyclerView list = screen.findViewById(R.id.notifyrecycle);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        List<TextView> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add((TextView) list.getChildAt(i).findViewById(R.id.subname_id2));
        }
        return names;
    }

    private static int[] counts(String name) {
        Cursor c = Screens.database().rawQuery("select present, total from subject where name = ?", new String[]{name});
        c.moveToFirst();
        int[] counts = {c.getInt(0), c.getInt(1)};
        c.close();
        return counts;
    }

    @Test
    public void greenAndRedCardsAreAddedOnSave() {
        NotifyInput screen = open(new int[][]{{1, 4, 0}, {1, 1, 1}, {1, 7, 2}});
        List<TextView> names = cards(screen);
        assertEquals(3, names.size());
        assertEquals("PHYSICS", names.get(0).getText().toString());
        assertEquals("MATHS", names.get(1).getText().toString());
        assertEquals("LAB", names.get(2).getText().toString());
        names.get(0).performLongClick();
        names.get(1).performLongClick();
        names.get(1).performLongClick();
        screen.findViewById(R.id.notifysave).performClick();
        Screens.idle();
        assertArrayEquals(new int[]{10, 11}, counts("PHYSICS"));
        assertArrayEquals(new int[]{15, 21}, counts("MATHS"));
        assertArrayEquals(new int[]{4, 5}, counts("LAB"));
        assertEquals("Attendance Updated", Screens.toast());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void choosingAnotherDayOrderReplacesTheList() {
        NotifyInput screen = open(new int[][]{{1, 0, 0}, {2, 3, 2}});
        screen.findViewById(R.id.notifyday2).performClick();
        List<TextView> names = cards(screen);
        assertEquals(1, names.size());
        assertEquals("LAB", names.get(0).getText().toString());
        screen.findViewById(R.id.notifyday3).performClick();
        assertEquals(0, cards(screen).size());
    }
}
