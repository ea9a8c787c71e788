/*
 * Holds the timetable for day order 5: ten fixed time slots, each of which can carry one subject
 * picked from the subject table, with the picks kept in the days table of the SubjectList
 * database. onCreate prepares the database and the ten empty slots. onCreateView wires a single
 * picker dialog and loads the saved picks. A tap on a slot stores its index in parentposition and
 * opens the dialog, whose subject list and remove button then act on that slot, both in memory and
 * in the database.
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

public class DayOrder5 extends Fragment {
    View v;
    RecyclerView myrecyclerView,addsubview;
    private List<Subtime> subtimes;
    private List<String> timeslot;
    Context context;
    AlertDialog.Builder builder;
    int parentposition;
    SQLiteDatabase database;
    SubjectCardAdapter adapter2;
    Button remove;
    TextView txtsubject;
    List<SubjectCard> subjects;
    SubtimeAdapter adapter;
    HashMap<String,String> namecategoryMap;
    View mView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.fragment5, container, false);
        myrecyclerView = v.findViewById(R.id.recycleday5);
        context = getContext();
        // Inflated without a parent; setView on the builder attaches it to the dialog, which holds
        // the picker list, the remove button and a label.
        mView = inflater.inflate(R.layout.add_subtimes_layout, null);
        addsubview = mView.findViewById(R.id.stlist);
        addsubview.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        addsubview.setLayoutManager(layoutManager);
        remove = mView.findViewById(R.id.stremove);
        txtsubject = mView.findViewById(R.id.stsubject);
        builder = new AlertDialog.Builder(context);

        // Created before filllist because filllist notifies this adapter when it finishes; both
        // work on the same subjects list.
        adapter2 = new SubjectCardAdapter(context,subjects);
        addsubview.setAdapter(adapter2);
        filllist();

        builder.setView(mView);
        // The same dialog instance serves every slot and is only cancelled, never rebuilt, until
        // the view is created again.
        final AlertDialog dialog = builder.create();

        remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes the stored pick for the chosen slot and empties that row on screen; the
                // fifth row, parentposition 4, gives "dayorder = 5 AND slot = 4".
                database.execSQL("DELETE FROM days WHERE dayorder = " + 5 + " AND slot = " + parentposition);
                subtimes.get(parentposition).setName("");
                subtimes.get(parentposition).setCategory("");
                adapter.notifyDataSetChanged();
                dialog.cancel();
            }
        });

        myrecyclerView.addOnItemTouchListener(new RecyclerItemClickListener(context, myrecyclerView, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                dialog.show();
                // Saved for the dialog's handlers, which run on a later tap and need to know the
                // slot, 0 to 9.
                parentposition = position;
            }

            @Override
            public void onLongItemClick(View view, int position) {

            }
        }
        ));

        addsubview.addOnItemTouchListener(new RecyclerItemClickListener(context, addsubview, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int childposition) {
                // parentposition picks one of the ten slots; childposition picks a subject in
                // filllist's order, category descending.
                Subtime subtime = subtimes.get(parentposition);
                SubjectCard subjectCard = subjects.get(childposition);
                subtime.setName(subjectCard.getName());
                subtime.setCategory(subjectCard.getCategory());
                adapter.notifyDataSetChanged();

                // A count of zero means the slot has never been saved, so a row is inserted;
                // otherwise the existing row is updated.
                Cursor cursor = database.rawQuery("SELECT * FROM days WHERE dayorder = " + 5 + " AND slot = " + parentposition,null);
                if(cursor.getCount()==0)
                {
                    cursor.close();
                    // Column order is name, category, dayorder, slot; the day order and slot are
                    // numbers placed in the SQL text, and the name and category are bound.
                    database.execSQL("INSERT INTO days VALUES(?,?," + 5 + "," + parentposition + ")",
                            new Object[]{subjectCard.getName(), subjectCard.getCategory()});
                }
                else {
                    cursor.close();
                    // Two separate updates for name and category; both touch every row that
                    // matches this slot.
                    database.execSQL("UPDATE days SET name = ? WHERE dayorder = " + 5 + " AND slot = " + parentposition,
                            new Object[]{subjectCard.getName()});
                    database.execSQL("UPDATE days SET category = ? WHERE dayorder = " + 5 + " AND slot = " + parentposition,
                            new Object[]{subjectCard.getCategory()});
                }
                dialog.cancel();
            }

            @Override
            public void onLongItemClick(View view, int position) {

            }
        }));

        // Set up after the listeners, which read the field only on a tap, and before refresh_list,
        // which calls notifyDataSetChanged on it.
        adapter = new SubtimeAdapter(getContext(), subtimes);
        myrecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        myrecyclerView.setAdapter(adapter);

        // Loads the saved picks for day order 5 into the slots.
        refresh_list(5);
        return v;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        database = getContext().openOrCreateDatabase("SubjectList", Context.MODE_PRIVATE, null);
        database.execSQL("create table if not exists subject(name varchar,category varchar,present number,total number)");
        database.execSQL("create table if not exists days(name varchar,category varchar,dayorder number,slot number)");
        subtimes = new ArrayList<>();
        timeslot = new ArrayList<>();
        subjects = new ArrayList<>();
        // One label per slot; filltimes reads indices 0 to 9.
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
        filltimes();
    }

    // Closes the handle that onCreate opened; a fragment created again opens a new one.
    @Override
    public void onDestroy() {
        database.close();
        super.onDestroy();
    }
    public void refresh_list(int dayorder) {
        // Leaves slots without a stored row unchanged rather than blanking them. The slot value is
        // read as a string and parsed, so "7" fills subtimes.get(7); a slot outside 0 to 9 throws,
        // and duplicates for a slot end with the last row read.
        Cursor cursor = database.rawQuery("select * from days where dayorder = " + dayorder, null);
        int columnname = cursor.getColumnIndex("name");
        int columncategory = cursor.getColumnIndex("category");
        int slot = cursor.getColumnIndex("slot");

        while (cursor.moveToNext()) {
            int i = Integer.parseInt(cursor.getString(slot));
            Subtime subtime = subtimes.get(i);
            subtime.setName(cursor.getString(columnname));
            subtime.setCategory(cursor.getString(columncategory));
        }
        cursor.close();
        adapter.notifyDataSetChanged();
    }

    public void filltimes(){
        // Rebuilds the list from scratch so it always ends with ten slots, each starting with an
        // empty name and category.
        subtimes.clear();
        for(int i =0;i<10;i++){
            subtimes.add(new Subtime(timeslot.get(i), "",""));
        }
    }

    public void filllist() {
        subjects.clear();
        // The descending category order fixes the positions that the picker's tap handler uses.
        Cursor cursor = database.rawQuery("select * from subject order by category desc",null);
        while (cursor.moveToNext()) {
            subjects.add(new SubjectCard(
                    cursor.getString(cursor.getColumnIndex("name")),
                    cursor.getString(cursor.getColumnIndex("category"))
            ));
        }
        // Refreshes the picker list after its contents were replaced.
        adapter2.notifyDataSetChanged();
        cursor.close();
    }
}
