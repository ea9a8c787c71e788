/*
 * Builds a timetable, then checks that the prediction column drops only for subjects with entries
 * on a ticked day order. The current attendance column stays as stored.
 */
package com.branelio.baap;

import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainPredictTest {

    @Test
    public void tickedDayOrdersLowerOnlyTheirSubjects() {
        Screens.enterSubjects();
        DayorderInput timetable = Robolectric.buildActivity(DayorderInput.class).setup().get();
        // MATHS goes into slots 0 and 1 of day order 1, and the subject at picker index 1 into
        // slot 0 of day order 2.
        Screens.pickSlot(timetable, 1, 0, 0);
        Screens.pickSlot(timetable, 1, 1, 0);
        Screens.pickSlot(timetable, 2, 0, 1);

        MainPredict screen = Robolectric.buildActivity(MainPredict.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.predictrecycle);
        assertEquals("MATHS", Screens.text(list, 0, R.id.parted1));
        assertEquals("75.0", Screens.text(list, 0, R.id.parted2));
        assertEquals("75.0", Screens.text(list, 0, R.id.parted3));

        screen.findViewById(R.id.predictday1).performClick();
        screen.findViewById(R.id.predictbut).performClick();
        // 15 of 20 plus 2 missed classes is 15 of 22, which is 68.18; the other rows have no
        // entries on day order 1.
        assertEquals("68.18", Screens.text(list, 0, R.id.parted3));
        assertEquals("90.0", Screens.text(list, 1, R.id.parted3));
        assertEquals("80.0", Screens.text(list, 2, R.id.parted3));

        screen.findViewById(R.id.predictday2).performClick();
        screen.findViewById(R.id.predictbut).performClick();
        // With day order 2 also ticked, row 1's 9 of 10 gets one more class, 9 of 11, which is
        // 81.82.
        assertEquals("81.82", Screens.text(list, 1, R.id.parted3));
        assertEquals("90.0", Screens.text(list, 1, R.id.parted2));
    }
}
