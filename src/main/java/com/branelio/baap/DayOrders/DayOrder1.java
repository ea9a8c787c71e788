/*
 * Shows a ten-slot timetable for day order 1 and lets the user assign a subject to a slot or clear
 * it, saving each choice in the days table of the SubjectList database. onCreate opens the
 * database, makes both tables if they are absent and builds one blank Subtime per time label.
 * onCreateView then loads the subject list into a picker dialog and lays the saved days rows over
 * the slots. Tapping a slot opens the dialog, where picking a subject writes it to the slot both
 * in memory and in days, and the remove button deletes it. The database handle and the subtimes,
 * subjects and parentposition fields are shared by all of these handlers.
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
import java.util.List;

public class DayOrder1 extends Fragment {

    View v;
    RecyclerView myrecyclerView, addsubview;
    /**
     * One entry per slot, where the index equals the slot number stored in days; adapter displays
     * this list.
     */
    private List<Subtime> subtimes;
    SubtimeAdapter adapter;
    SubjectCardAdapter adapter2;
    SQLiteDatabase database;
    /**
     * Subjects listed in the dialog, in the order filllist reads them, so a tap position in the
     * dialog indexes straight into this list.
     */
    List<SubjectCard> subjects;
    /**
     * Labels for the slots; filltimes reads exactly the first ten, so the list needs at least that
     * many entries.
     */
    private List<String> timeslot;

    Button remove;
    TextView txtsubject;
    AlertDialog.Builder builder;
    /**
     * Index of the slot the dialog was last opened for; both the remove button and the subject
     * picker read it.
     */
    int parentposition;
    Context context;
    View mView;

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Runs after onCreate, so database, subtimes and subjects already exist when the views
        // below are bound to them.
        v = inflater.inflate(R.layout.fragment1, container, false);

        myrecyclerView = v.findViewById(R.id.recycleday1);

        context = getContext();
        // Inflated with no parent because AlertDialog.Builder.setView attaches this view to the
        // dialog later.
        mView = inflater.inflate(R.layout.add_subtimes_layout, null);
        addsubview = mView.findViewById(R.id.stlist);
        addsubview.setHasFixedSize(true);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(context);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        addsubview.setLayoutManager(mLayoutManager);
        remove = mView.findViewById(R.id.stremove);
        txtsubject = mView.findViewById(R.id.stsubject);
        builder = new AlertDialog.Builder(context);


        // filllist calls adapter2.notifyDataSetChanged, so the adapter has to exist before the
        // list is filled.
        adapter2 = new SubjectCardAdapter(context, subjects);
        addsubview.setAdapter(adapter2);
        filllist();

        builder.setView(mView);
        // One dialog serves every slot, and parentposition tells its handlers which slot it was
        // opened for.
        final AlertDialog dialog = builder.create();

        remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Deletes every days row for this day order and slot, then blanks the slot in
                // memory so the list matches the table without a reload.
                database.execSQL("DELETE FROM days WHERE dayorder = 1 AND slot = " + parentposition);
                subtimes.get(parentposition).setName("");
                subtimes.get(parentposition).setCategory("");
                adapter.notifyDataSetChanged();
                dialog.cancel();
            }
        });

        myrecyclerView.addOnItemTouchListener(new RecyclerItemClickListener(context, myrecyclerView, new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // show only schedules the dialog, so parentposition is set in this same
                        // callback before the user can tap anything inside it.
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
                        // position indexes subjects, and parentposition is the slot from the last
                        // timetable tap; for example, tapping slot 3 and then the first subject
                        // copies that subject's name and category into subtimes.get(3).
                        Subtime st = subtimes.get(parentposition);
                        SubjectCard subjectCard = subjects.get(position);
                        String name = subjectCard.getName();
                        String category = subjectCard.getCategory();
                        st.setName(name);
                        st.setCategory(category);
                        adapter.notifyDataSetChanged();


                        // Insert the slot if it has no entry yet, otherwise update it
                        Cursor cursor = database.rawQuery("SELECT * FROM days WHERE dayorder = 1 AND slot = " + parentposition, null);

                        if(cursor.getCount() == 0) {
                            cursor.close();
                            // Values follow the column order name, category, dayorder, slot; slot
                            // 4 becomes the row (name, category, 1, 4).
                            database.execSQL("INSERT INTO days VALUES(?,?,1," + parentposition + ")", new Object[]{name, category});
                        } else {
                            cursor.close();

                            // When several rows exist for the slot, each of these updates changes
                            // all of them.
                            database.execSQL("UPDATE days SET name = ? WHERE dayorder = 1 AND slot = " + parentposition, new Object[]{name});

                            database.execSQL("UPDATE days SET category = ? WHERE dayorder = 1 AND slot = " + parentposition, new Object[]{category});
                        }

                        dialog.cancel();
                    }

                    @Override
                    public void onLongItemClick(View view, int position) {

                    }
                })
        );

        // adapter is assigned after the listeners are registered; they read it only when a click
        // happens, by which time it is set.
        adapter = new SubtimeAdapter(getContext(), subtimes);

        myrecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        myrecyclerView.setAdapter(adapter);
        // refresh_list calls adapter.notifyDataSetChanged, so it must follow the adapter's
        // creation.
        refresh_list(1);

        return v;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Opens the database shared with the other day-order fragments; after the first run, both
        // create statements do nothing.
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

        // Builds the blank slots here so that refresh_list in onCreateView has ten entries to
        // overwrite.
        filltimes();

    }

    // Closes the handle that onCreate opened; a fragment created again opens a new one.
    @Override
    public void onDestroy() {
        database.close();
        super.onDestroy();
    }


    /**
     * Copies each saved row of the given day order onto the slot it names, and slots with no row
     * keep their current values. Slot values must lie from 0 to 9 because subtimes holds ten
     * entries; when two rows share a slot, the one read last wins.
     */
    public void refresh_list(int order) {
        Cursor cursor = database.rawQuery("select * from days where dayorder = " + order, null);

        int namecol = cursor.getColumnIndex("name");
        int categorycol = cursor.getColumnIndex("category");
        int slotcol = cursor.getColumnIndex("slot");

        while(cursor.moveToNext()) {
            // slot is read as a string and parsed, so a stored 4 selects subtimes.get(4).
            Subtime newsub = subtimes.get(Integer.parseInt(cursor.getString(slotcol)));

            newsub.setName(cursor.getString(namecol));
            newsub.setCategory(cursor.getString(categorycol));
        }
        cursor.close();
        adapter.notifyDataSetChanged();
    }

    /**
     * Resets subtimes to ten slots, each carrying its timeslot label with an empty name and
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
     * an empty table leaves the dialog list empty.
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
