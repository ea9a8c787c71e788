/*
 * Manages the day order 3 timetable: ten time slots, each of which can be assigned a subject
 * through a dialog or cleared, with every change written to the days table in the SubjectList
 * database. onCreate opens the database, makes the subject and days tables if they are missing and
 * creates one empty Subtime per time label. onCreateView loads the subject table into the dialog's
 * list and applies saved day-order-3 rows to the slots. Tapping a slot shows the dialog and stores
 * the slot in parentposition, which the subject picker and the remove button read to change both
 * the list and the table.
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

public class DayOrder3 extends Fragment {
    View v;
    RecyclerView myrecyclerView, addsubview;
    SQLiteDatabase database;
    SubjectCardAdapter adapter2;
    /**
     * Picker entries in the order filllist fetched them, so a tap position in the dialog indexes
     * this list directly.
     */
    List<SubjectCard> subjects;
    /**
     * Slot entries indexed by the slot number kept in days; displayed through adapter.
     */
    private List<Subtime> subtimes;
    /**
     * Time labels; only the first ten are read, by filltimes.
     */
    private List<String> timeslot;
    SubtimeAdapter adapter;
    HashMap<String, String> namecategoryMap;
    Button remove;
    TextView txtsubject;
    AlertDialog.Builder builder;
    /**
     * Slot the dialog was opened for, written on each timetable tap and read by the remove and
     * pick handlers.
     */
    int parentposition;
    Context context;
    View mView;
    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Called after onCreate, so database, subtimes and subjects are already set up here.
        v = inflater.inflate(R.layout.fragment3, container, false);
        myrecyclerView = v.findViewById(R.id.recycleday3);

        context = getContext();
        // Inflated without a parent since setView hands this view to the dialog.
        mView = inflater.inflate(R.layout.add_subtimes_layout, null);
        addsubview = mView.findViewById(R.id.stlist);
        addsubview.setHasFixedSize(true);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(context);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        addsubview.setLayoutManager(mLayoutManager);
        remove = mView.findViewById(R.id.stremove);
        txtsubject = mView.findViewById(R.id.stsubject);
        builder = new AlertDialog.Builder(context);


        // Must exist before filllist, which calls adapter2.notifyDataSetChanged.
        adapter2 = new SubjectCardAdapter(context, subjects);
        addsubview.setAdapter(adapter2);
        filllist();

        builder.setView(mView);
        // The same dialog is shown for every slot. parentposition carries which one was tapped.
        final AlertDialog dialog = builder.create();

        remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Deletes every days row for day order 3 at this slot, then empties the matching
                // in-memory entry so no reload is needed.
                database.execSQL("DELETE FROM days WHERE dayorder = 3 AND slot = " + parentposition);
                subtimes.get(parentposition).setName("");
                subtimes.get(parentposition).setCategory("");
                adapter.notifyDataSetChanged();
                dialog.cancel();
            }
        });

        myrecyclerView.addOnItemTouchListener(new RecyclerItemClickListener(context, myrecyclerView, new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // Showing the dialog takes effect after this callback ends, so
                        // parentposition is set before the user can act in it.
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
                        // position selects from subjects and parentposition from subtimes; for
                        // example, tapping slot 9 and then the third subject stores that subject
                        // in subtimes.get(9).
                        Subtime st = subtimes.get(parentposition);
                        SubjectCard subjectCard = subjects.get(position);
                        String name = subjectCard.getName();
                        String category = subjectCard.getCategory();
                        st.setName(name);
                        st.setCategory(category);
                        adapter.notifyDataSetChanged();

                        // Insert the slot if it has no entry yet, otherwise update it
                        Cursor cursor = database.rawQuery("SELECT * FROM days WHERE dayorder = 3 AND slot = " + parentposition, null);

                        if(cursor.getCount() == 0) {
                            cursor.close();
                            // Values match the column order name, category, dayorder, slot, so
                            // slot 5 becomes (name, category, 3, 5).
                            database.execSQL("INSERT INTO days VALUES(?,?,3," + parentposition + ")", new Object[]{name, category});
                        } else {
                            cursor.close();

                            // If the slot has more than one row, these updates rewrite all of
                            // them.
                            database.execSQL("UPDATE days SET name = ? WHERE dayorder = 3 AND slot = " + parentposition, new Object[]{name});

                            database.execSQL("UPDATE days SET category = ? WHERE dayorder = 3 AND slot = " + parentposition, new Object[]{category});
                        }

                        dialog.cancel();
                    }
                    @Override
                    public void onLongItemClick(View view, int position) {

                    }
                })
        );

        // The click handlers read adapter only when they run, so setting it after registering them
        // is enough.
        adapter = new SubtimeAdapter(getContext(), subtimes);
        myrecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        myrecyclerView.setAdapter(adapter);
        // refresh_list notifies adapter, so it must come after the adapter is created.
        refresh_list(3);
        return v;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Opens the database also used by the other day-order fragments; the create statements do
        // nothing once the tables exist.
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

        // Fills subtimes now so that refresh_list finds ten slots to update.
        filltimes();

    }

    // Closes the handle that onCreate opened; a fragment created again opens a new one.
    @Override
    public void onDestroy() {
        database.close();
        super.onDestroy();
    }


    /**
     * Applies every saved row of the given day order to the slot it names, leaving other slots as
     * they are. Valid slot values run from 0 to 9 to match the ten entries, and when rows repeat a
     * slot, the one read last is kept.
     */
    public void refresh_list(int order) {
        Cursor cursor = database.rawQuery("select * from days where dayorder = " + order, null);

        int namecol = cursor.getColumnIndex("name");
        int categorycol = cursor.getColumnIndex("category");
        int slotcol = cursor.getColumnIndex("slot");

        while(cursor.moveToNext()) {
            // slot comes back as text and is parsed; a stored 6 selects subtimes.get(6).
            Subtime newsub = subtimes.get(Integer.parseInt(cursor.getString(slotcol)));

            newsub.setName(cursor.getString(namecol));
            newsub.setCategory(cursor.getString(categorycol));
        }
        cursor.close();
        adapter.notifyDataSetChanged();
    }

    /**
     * Clears subtimes and adds ten slots labelled from timeslot, each with an empty name and
     * category.
     */
    public void filltimes() {
        subtimes.clear();
        for (int i = 0; i < 10; i++) {
            subtimes.add(new Subtime(timeslot.get(i), "", ""));
        }
    }

    /**
     * Reloads subjects from the subject table sorted by category descending and notifies adapter2;
     * if the table is empty, the picker is empty too.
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
