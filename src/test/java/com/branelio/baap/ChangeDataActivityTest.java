/*
 * Drives ChangeDataActivity through Robolectric: live edits of present and total and their limits,
 * the save that writes them back, and the attendance line each row shows. The subjects come from
 * the Screens helpers or from InputData, and the activity then reads those rows.
 */
package com.branelio.baap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChangeDataActivityTest {

    /**
     * Clicks one control in a row and returns the text of another view in the same row, read after
     * the click.
     */
    private static String click(RecyclerView list, int position, int control, int shown) {
        Screens.row(list, position).findViewById(control).performClick();
        return Screens.text(list, position, shown);
    }

    @Test
    public void countsChangeLiveAndSaveRewritesTheSubjects() {
        Screens.enterSubjects();
        ChangeDataActivity screen = Robolectric.buildActivity(ChangeDataActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.changerecycle);
        // The assertions expect MATHS to start at 15 of 20: one more present gives 16, and 16 of
        // 20 is 80.0 %; dropping total to 19 gives 16 of 19, which is 84.21 %.
        assertEquals("16", click(list, 0, R.id.pmore, R.id.pnum));
        assertEquals("80.0 %", Screens.text(list, 0, R.id.catt));
        assertEquals("19", click(list, 0, R.id.tless, R.id.tnum));
        assertEquals("84.21 %", Screens.text(list, 0, R.id.catt));

        screen.findViewById(R.id.savecng).performClick();
        // Save asks for confirmation first; only after that does the table hold 16 of 19, still
        // with three subject rows.
        Screens.confirm();
        Cursor c = Screens.database().rawQuery("select present, total from subject where name = 'MATHS'", null);
        c.moveToFirst();
        assertEquals(16, c.getInt(0));
        assertEquals(19, c.getInt(1));
        c.close();
        assertEquals(3, Screens.count("select * from subject"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void plusAndMinusStayWithinTheirBounds() {
        InputData input = Robolectric.buildActivity(InputData.class).setup().get();
        Screens.addSubject(input, "zero", "0", "0", true);
        Screens.addSubject(input, "full", "100", "100", true);
        RecyclerView list = Robolectric.buildActivity(ChangeDataActivity.class).setup().get().findViewById(R.id.changerecycle);
        // Row 0 holds 0 of 0: present can't drop below 0 or rise past total, total can't drop
        // below present, and only total can grow, here to 1.
        assertEquals("0", click(list, 0, R.id.pless, R.id.pnum));
        assertEquals("0", click(list, 0, R.id.pmore, R.id.pnum));
        assertEquals("0", click(list, 0, R.id.tless, R.id.tnum));
        assertEquals("1", click(list, 0, R.id.tmore, R.id.tnum));
        // Row 1 holds 100 of 100: total stops at 100, so present stops there too, and total can't
        // fall below present.
        assertEquals("100", click(list, 1, R.id.tmore, R.id.tnum));
        assertEquals("100", click(list, 1, R.id.pmore, R.id.pnum));
        assertEquals("100", click(list, 1, R.id.tless, R.id.tnum));
    }

    @Test
    public void attendanceTellsClassesToMissOrToAttend() {
        InputData input = Robolectric.buildActivity(InputData.class).setup().get();
        Screens.addSubject(input, "low", "6", "10", true);
        Screens.addSubject(input, "mid", "17", "20", true);
        Screens.addSubject(input, "high", "9", "10", true);
        RecyclerView list = Robolectric.buildActivity(ChangeDataActivity.class).setup().get().findViewById(R.id.changerecycle);
        // Worked: 6 of 10 needs 6 more attended, because 12 of 16 is the first ratio to reach 75
        // %; 17 of 20 can miss 2, since 17 of 22 stays above 75 % and 17 of 23 does not; 9 of 10
        // can miss 2, and 9 of 12 is exactly 75 %.
        String[][] expected = {{"60.0 %", "Classes needed to be safe  : ", "6"},
                {"85.0 %", "Classes affordable to miss : ", "2"}, {"90.0 %", "Classes affordable to miss : ", "2"}};
        int[] colours = {Color.RED, Color.YELLOW, Color.GREEN};
        for (int i = 0; i < expected.length; i++) {
            View row = Screens.row(list, i);
            assertEquals(expected[i][0], ((TextView) row.findViewById(R.id.catt)).getText().toString());
            assertEquals(expected[i][1], ((TextView) row.findViewById(R.id.cattname)).getText().toString());
            assertEquals(expected[i][2], ((TextView) row.findViewById(R.id.cattnum)).getText().toString());
            assertEquals(colours[i], ((TextView) row.findViewById(R.id.catt)).getCurrentTextColor());
        }
    }
}
