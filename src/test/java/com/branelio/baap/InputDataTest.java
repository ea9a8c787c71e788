/*
 * Exercises the subject entry screen through Screens.addSubject; its last argument puts the
 * subject in the theory list when true and in the practical list when false. The tests cover
 * adding and deleting subjects and keeping them when the screen is recreated. They also cover the
 * checks on each entry and on the subject count, the attendance shown on each card, and leaving by
 * next or by back.
 */
package com.branelio.baap;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class InputDataTest {

    @Test
    public void subjectsAreAddedDeletedAndConfirmedIntoTheTimetable() {
        ActivityController<InputData> controller = Robolectric.buildActivity(InputData.class).setup();
        Screens.addSubject(controller.get(), "maths", "7", "9", true);
        Screens.addSubject(controller.get(), "lab", "4", "5", false);
        // Rotating recreates the screen, and the entered subjects stay.
        InputData screen = controller.recreate().get();
        RecyclerView theory = screen.findViewById(R.id.recyclerviewtheory);
        RecyclerView practical = screen.findViewById(R.id.recyclerviewpractical);
        assertEquals("MATHS", Screens.text(theory, 0, R.id.textViewTitle));
        // 7 of 9 is 77.78 %, rounded to two decimals.
        assertEquals("77.78%", Screens.text(theory, 0, R.id.txtattendance));
        assertEquals("LAB", Screens.text(practical, 0, R.id.textViewTitle));

        Screens.row(practical, 0).findViewById(R.id.subject_remove).performClick();
        Screens.confirm();
        // Delete asks for confirmation; once confirmed, the card and its table row are both gone.
        assertEquals(0, practical.getAdapter().getItemCount());
        assertEquals(0, Screens.count("select * from subject where name = 'LAB'"));

        Screens.addSubject(screen, "physics", "1", "1", true);
        Screens.addSubject(screen, "chem", "1", "1", true);
        // Three theory subjects remain, the fewest next accepts; after confirming, a setting row
        // named xyz is written and DayorderInput starts.
        screen.findViewById(R.id.inputnext).performClick();
        Screens.confirm();
        assertEquals(1, Screens.count("select * from setting where name = 'xyz'"));
        assertEquals(DayorderInput.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void addChecksRefuseBadEntries() {
        InputData screen = Robolectric.buildActivity(InputData.class).setup().get();
        // These are refused in turn: an empty field, present above total, a total of 101 on a
        // theory subject, and a thirteen-letter name. Each shows its own toast, and none is
        // stored.
        Screens.addSubject(screen, "maths", "", "9", true);
        assertEquals("Fill all fields", Screens.toast());
        Screens.addSubject(screen, "maths", "10", "9", false);
        assertEquals("Enter proper values", Screens.toast());
        Screens.addSubject(screen, "maths", "10", "101", true);
        assertEquals("Toda", Screens.toast());
        Screens.addSubject(screen, "abcdefghijklm", "1", "2", true);
        assertEquals("Subject Name must be less than 12 characters.", Screens.toast());
        assertEquals(0, Screens.count("select * from subject"));

        // The same total of 101 is accepted for a practical subject, and a twelve-letter name
        // passes.
        Screens.addSubject(screen, "maths", "10", "101", false);
        Screens.addSubject(screen, "abcdefghijkl", "1", "2", true);
        // The name check ignores case: Maths clashes with the practical maths, while maths added
        // as theory is accepted, which gives three rows.
        Screens.addSubject(screen, "Maths", "1", "2", false);
        assertEquals("Subject with same name already exists...", Screens.toast());
        Screens.addSubject(screen, "maths", "1", "2", true);
        assertEquals(3, Screens.count("select * from subject"));
    }

    @Test
    public void nextAcceptsThreeToEighteenSubjects() {
        InputData screen = Robolectric.buildActivity(InputData.class).setup().get();
        Screens.addSubject(screen, "s1", "1", "1", true);
        Screens.addSubject(screen, "s2", "1", "1", true);
        screen.findViewById(R.id.inputnext).performClick();
        assertEquals("Add Atleast 3 subjects", Screens.toast());
        // i runs from 3 to 19 and adds 17 more subjects, 19 in all, one over the limit.
        for (int i = 3; i <= 19; i++) {
            Screens.addSubject(screen, "s" + i, "1", "1", false);
        }
        screen.findViewById(R.id.inputnext).performClick();
        assertEquals("Add Atmost 18 subjects", Screens.toast());
        assertEquals(0, Screens.count("select * from setting where name = 'xyz'"));
    }

    @Test
    public void cardShowsAttendanceBandAndClassesToMiss() {
        InputData screen = Robolectric.buildActivity(InputData.class).setup().get();
        Screens.addSubject(screen, "exact", "3", "4", true);
        Screens.addSubject(screen, "middle", "9", "11", true);
        Screens.addSubject(screen, "high", "9", "10", true);
        Screens.addSubject(screen, "none", "0", "0", true);
        RecyclerView theory = screen.findViewById(R.id.recyclerviewtheory);
        // Worked: 3 of 4 is exactly 75 % and shows red with nothing to miss; 9 of 11 is 81.82 %
        // and can miss 1, since 9 of 12 is 75 %; 9 of 10 can miss 2; 0 of 0 shows 100% with no
        // decimals and counts as green.
        String[][] expected = {{"75.0%", "0"}, {"81.82%", "1"}, {"90.0%", "2"}, {"100%", "0"}};
        int[] colours = {Color.RED, Color.YELLOW, Color.GREEN, Color.GREEN};
        for (int i = 0; i < expected.length; i++) {
            assertEquals(expected[i][0], Screens.text(theory, i, R.id.txtattendance));
            assertEquals(expected[i][1], Screens.text(theory, i, R.id.txtbunkdays));
            assertEquals(colours[i], ((TextView) Screens.row(theory, i).findViewById(R.id.txtattendance)).getCurrentTextColor());
        }
    }

    @Test
    public void backDropsTheDataAndGoesHome() {
        InputData screen = Robolectric.buildActivity(InputData.class).setup().get();
        Screens.addSubject(screen, "maths", "1", "2", true);
        screen.onBackPressed();
        Screens.confirm();
        assertEquals(navigation_activity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // Back followed by confirm drops the subject table itself, not just its rows.
        assertEquals(0, Screens.count("select * from sqlite_master where name = 'subject'"));
    }
}
