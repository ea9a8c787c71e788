/*
 * Shows the ten-slot timetable for day order 2, where each slot can be given a subject from a
 * dialog or cleared, and every change is stored in the days table of the SubjectList database.
 * onCreate opens that database, creates the subject and days tables if needed and fills subtimes
 * with blank slots from the time labels. onCreateView fills the dialog's subject list from the
 * subject table and copies saved day-order-2 rows into the slots. A tap on a slot opens the shared
 * dialog and records the slot in parentposition, which the picker and the remove button then use
 * to update both memory and the table.
 */
package com.branelio.baap.DayOrders;

import android.app.AlertDialog;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.branelio.baap.Adapters.SubjectCardAdapter;
import com.branelio.baap.Adapters.SubtimeAdapter;
import com.branelio.baap.Cards.SubjectCard;
import com.branelio.baap.Cards.Subtime;
import com.branelio.baap.R;
import com.branelio.baap.RecyclerItemClickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DayOrder2 extends Fragment {

    View v;
    /**
     * Slot entries whose list index is the slot number written to days; adapter renders them.
     */
    private List<Subtime> subtimes;
    SubtimeAdapter adapter;
    SubjectCardAdapter adapter2;
    SQLiteDatabase database;
    /**
     * Dialog entries in the order filllist loads them, so the picker's tap position is an index
     * into this list.
     */
    List<SubjectCard> subjects;
    /**
     * Time labels; filltimes reads the first ten of them.
     */
    private List<String> timeslot;
    HashMap<String, String> namecategoryMap;
    RecyclerView myrecyclerView, addsubview;
    Button remove;
    TextView txtsubject;
    AlertDialog.Builder builder;
    /**
     * Slot the dialog is currently serving; set on each timetable tap and read by the remove and
     * pick handlers.
     */
    int parentposition;
    Context context;
    View mView;

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // onCreate has already run, so the database and lists used below are ready.
        v = inflater.inflate(R.layout.fragment2, container, false);
        myrecyclerView = v.findViewById(R.id.recycleday2);

        context = getContext();
        // No parent is passed; the dialog takes this view through setView.
        mView = inflater.inflate(R.layout.add_subtimes_layout, null);
        addsubview = mView.findViewById(R.id.stlist);
        addsubview.setHasFixedSize(true);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(context);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        addsubview.setLayoutManager(mLayoutManager);
        remove = mView.findViewById(R.id.stremove);
        txtsubject = mView.findViewById(R.id.stsubject);
        builder = new AlertDialog.Builder(context);


        // Created before filllist because filllist notifies adapter2.
        adapter2 = new SubjectCardAdapter(context, subjects);
        addsubview.setAdapter(adapter2);
        filllist();

        builder.setView(mView);
        // A single dialog is reused for all slots. parentposition records which slot opened it.
        final AlertDialog dialog = builder.create();

        remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Removes all days rows for day order 2 at this slot and clears the in-memory
                // entry so the screen matches the table.
                database.execSQL("DELETE FROM days WHERE dayorder = 2 AND slot = " + parentposition);
                subtimes.get(parentposition).setName("");
                subtimes.get(parentposition).setCategory("");
                adapter.notifyDataSetChanged();
                dialog.cancel();
            }
        });

        myrecyclerView.addOnItemTouchListener(new RecyclerItemClickListener(context, myrecyclerView, new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // The dialog appears only after this callback returns, so parentposition
                        // holds the tapped slot before any dialog button can fire.
                        dialog.show();
                        parentposition = position;
                    }

                    @Override
                    public void onLongItemClick(View view, int position) {

                    }
                })
        );
        addsubview.addOnItemTouchListener(new RecyclerItemClickListener(context, addsubview, new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // position picks from subjects and parentposition picks the slot; for
                        // example, choosing the second subject after tapping slot 0 copies its
                        // name and category into subtimes.get(0).
                        Subtime st = subtimes.get(parentposition);
                        SubjectCard subjectCard = subjects.get(position);
                        String name = subjectCard.getName();
                        String category = subjectCard.getCategory();
                        st.setName(name);
                        st.setCategory(category);
                        adapter.notifyDataSetChanged();

                        // Insert the slot if it has no entry yet, otherwise update it
                        Cursor cursor = database.rawQuery("SELECT * FROM days WHERE dayorder = 2 AND slot = " + parentposition, null);

                        if(cursor.getCount() == 0) {
                            cursor.close();
                            // Values line up with the columns name, category, dayorder, slot, so
                            // slot 7 is stored as (name, category, 2, 7).
                            database.execSQL("INSERT INTO days VALUES(?,?,2," + parentposition + ")", new Object[]{name, category});
                        } else {
                            cursor.close();

                            // Any duplicate rows for this slot are all updated by both statements.
                            database.execSQL("UPDATE days SET name = ? WHERE dayorder = 2 AND slot = " + parentposition, new Object[]{name});

                            database.execSQL("UPDATE days SET category = ? WHERE dayorder = 2 AND slot = " + parentposition, new Object[]{category});
                        }

                        dialog.cancel();
                    }
                    @Override
                    public void onLongItemClick(View view, int position) {

                    }
                })
        );

        // The listeners above read adapter only at click time, so assigning it here is early
        // enough.
        adapter = new SubtimeAdapter(getContext(), subtimes);
        myrecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        myrecyclerView.setAdapter(adapter);
        // refresh_list notifies adapter, so it runs only after the adapter is set.
        refresh_list(2);
        return v;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Same database the other day-order fragments open; the create statements leave existing
        // tables untouched.
        database = getContext().openOrCreateDatabase("SubjectList", Context.MODE_PRIVATE, null);
        database.execSQL("create table if not exists subject(name varchar,category varchar,present number,total number)");
        database.execSQL("create table if not exists days(name varchar,category varchar,dayorder number,slot number)");
        subtimes = new ArrayList<>();
        timeslot = new ArrayList<>();
        subjects = new ArrayList<>();
        timeslot.add("08:00 - 08:50");
        timeslot.add("08:50 - 09:40");
        timeslot.add("09:45 - 10:35");
        timeslot.add("10:40 - 11:30");
        timeslot.add("11:35 - 12:25");
        timeslot.add("12:30 - 01:20");
        timeslot.add("01:25 - 02:15");
        timeslot.add("02:20 - 03:10");
        timeslot.add("03:15 - 04:00");
        timeslot.add("04:05 - 04:55");

        // Ten blank slots must exist before refresh_list writes saved rows into them.
        filltimes();

    }

    // Closes the handle that onCreate opened; a fragment created again opens a new one.
    @Override
    public void onDestroy() {
        database.close();
        super.onDestroy();
    }


    /**
     * Writes each stored row of the given day order into the slot it names, leaving slots without
     * a row unchanged. A slot value outside 0 to 9 has no entry in subtimes, and if two rows name
     * the same slot, the last one read stays.
     */
    public void refresh_list(int order) {
        Cursor cursor = database.rawQuery("select * from days where dayorder = " + order, null);

        int namecol = cursor.getColumnIndex("name");
        int categorycol = cursor.getColumnIndex("category");
        int slotcol = cursor.getColumnIndex("slot");

        while(cursor.moveToNext()) {
            // The slot column is fetched as text and parsed, so a stored 2 maps to
            // subtimes.get(2).
            Subtime newsub = subtimes.get(Integer.parseInt(cursor.getString(slotcol)));

            newsub.setName(cursor.getString(namecol));
            newsub.setCategory(cursor.getString(categorycol));
        }
        cursor.close();
        adapter.notifyDataSetChanged();
    }

    /**
     * Rebuilds exactly ten slots from timeslot, each with an empty name and category.
     */
    public void filltimes() {
        subtimes.clear();
        for (int i = 0; i < 10; i++) {
            subtimes.add(new Subtime(timeslot.get(i), "", ""));
        }
    }

    /**
     * Refills subjects from the subject table, ordered by category descending, then notifies
     * adapter2; with no rows the picker shows nothing.
     */
    public void filllist() {
        subjects.clear();
        Cursor cursor = database.rawQuery("select * from subject order by category desc",null);
        while (cursor.moveToNext()) {
            subjects.add(new SubjectCard(cursor.getString(cursor.getColumnIndex("name")), cursor.getString(cursor.getColumnIndex("category"))));
        }
        adapter2.notifyDataSetChanged();
        cursor.close();
    }

}
