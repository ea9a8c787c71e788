package com.branelio.baap;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.auth.FirebaseAuth;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * What a user does on the app's screens, shared by the tests: sign in, enter subjects, fill the
 * timetable, tap rows and answer dialogs.
 */
final class Screens {

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void signIn(String phone) {
        FirebaseAuth.getInstance().signInWithPhoneNumber(phone);
    }

    /** Signs the phone in and opens StartActivity once its account lookup has answered. */
    static StartActivity start(String phone) {
        signIn(phone);
        StartActivity screen = Robolectric.buildActivity(StartActivity.class).setup().get();
        idle();
        return screen;
    }

    static void fill(StartActivity screen, String name, String regno, String email) {
        ((EditText) screen.findViewById(R.id.stname)).setText(name);
        ((EditText) screen.findViewById(R.id.stid)).setText(regno);
        ((EditText) screen.findViewById(R.id.stno)).setText(email);
    }

    /** Registers the phone on StartActivity, which writes 'login' and the `user` row. */
    static StartActivity register(String phone) {
        StartActivity screen = start(phone);
        fill(screen, "Asha", "RA1234567890123", "asha@mail.com");
        screen.findViewById(R.id.toscreenbutton).performClick();
        idle();
        return screen;
    }

    static SQLiteDatabase database() {
        return RuntimeEnvironment.getApplication().openOrCreateDatabase("SubjectList", Context.MODE_PRIVATE, null);
    }

    static int count(String sql, String... args) {
        Cursor c = database().rawQuery(sql, args);
        int n = c.getCount();
        c.close();
        return n;
    }

    static String toast() {
        return org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
    }

    /** Lays the list out on a large area and returns the view of the given row. */
    static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 2000, 2000);
        return list.getLayoutManager().findViewByPosition(position);
    }

    static String text(RecyclerView list, int position, int id) {
        return ((TextView) row(list, position).findViewById(id)).getText().toString();
    }

    /** Taps the given row of a list through a real touch, as RecyclerItemClickListener sees it. */
    static void tap(RecyclerView list, int position) {
        // A second tap within the double-tap time is no single tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View row = row(list, position);
        float x = row.getLeft() + 1, y = row.getTop() + 1;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    /** Presses Yes on the latest framework AlertDialog. */
    static void confirm() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** Fills the add-subject dialog of InputData and presses Theory or Practical. */
    static void addSubject(InputData screen, String name, String present, String total, boolean theory) {
        screen.findViewById(R.id.fab).performClick();
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.etName)).setText(name);
        ((EditText) dialog.findViewById(R.id.etpDays)).setText(present);
        ((EditText) dialog.findViewById(R.id.etTotalDays)).setText(total);
        dialog.findViewById(theory ? R.id.btntadd : R.id.btnpadd).performClick();
        idle();
    }

    /** Enters MATHS (Theory 15/20), PHYSICS (Theory 9/10) and LAB (Practical 4/5) and confirms Next. */
    static void enterSubjects() {
        InputData screen = Robolectric.buildActivity(InputData.class).setup().get();
        addSubject(screen, "maths", "15", "20", true);
        addSubject(screen, "physics", "9", "10", true);
        addSubject(screen, "lab", "4", "5", false);
        screen.findViewById(R.id.inputnext).performClick();
        confirm();
    }

    /** On the timetable, taps the slot of the day order's page and picks the subject at that index. */
    static void pickSlot(DayorderInput screen, int dayorder, int slot, int subject) {
        screen.viewPager.setCurrentItem(dayorder - 1);
        idle();
        int[] lists = {R.id.recycleday1, R.id.recycleday2, R.id.recycleday3, R.id.recycleday4, R.id.recycleday5};
        tap((RecyclerView) screen.findViewById(lists[dayorder - 1]), slot);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        tap((RecyclerView) dialog.findViewById(R.id.stlist), subject);
    }
}
