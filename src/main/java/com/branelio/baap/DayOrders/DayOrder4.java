/*
 * Shows a ten-slot timetable for day order 4 and lets the user assign a subject to a slot or clear
 * it, storing the choices in the days table of the SubjectList database. onCreate opens the
 * database, creates both tables if they are absent and builds ten empty Subtime rows from the time
 * labels. onCreateView builds one reusable dialog that lists subjects from the subject table, then
 * fills the slots from stored rows through refresh_list. Tapping a slot opens the dialog and
 * records its index in parentposition, which the subject picker and the remove button both read
 * afterwards.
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

public class DayOrder4 extends Fragment {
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
        v = inflater.inflate(R.layout.fragment4, container, false);
        myrecyclerView = v.findViewById(R.id.recycleday4);
        context = getContext();
        // The dialog's content is inflated with no parent because AlertDialog.Builder.setView
        // attaches it later; it holds the subject list, the remove button and a subject label.
        mView = inflater.inflate(R.layout.add_subtimes_layout, null);
        addsubview = mView.findViewById(R.id.stlist);
        addsubview.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        addsubview.setLayoutManager(layoutManager);
        remove = mView.findViewById(R.id.stremove);
        txtsubject = mView.findViewById(R.id.stsubject);
        builder = new AlertDialog.Builder(context);

        // adapter2 must exist before filllist runs, because filllist ends by notifying it; the
        // adapter and filllist share the subjects list, so filling that list is what the dialog
        // displays.
        adapter2 = new SubjectCardAdapter(context,subjects);
        addsubview.setAdapter(adapter2);
        filllist();

        builder.setView(mView);
        // One dialog is built per view and reused for every slot: show opens it and cancel only
        // dismisses it, so the subject list inside is loaded once per view and not between taps.
        final AlertDialog dialog = builder.create();

        remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletes every stored row for this slot, then blanks the in-memory slot so the
                // screen matches without a reload; tapping the third row gives parentposition 2
                // and the condition "dayorder = 4 AND slot = 2".
                database.execSQL("DELETE FROM days WHERE dayorder = " + 4 + " AND slot = " + parentposition);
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
                // The tapped slot's index, 0 to 9, is kept in a field so the dialog's handlers,
                // which run on a later tap, know which slot to change.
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
                // parentposition indexes the ten slots. childposition indexes subjects in
                // filllist's order, category descending.
                Subtime subtime = subtimes.get(parentposition);
                SubjectCard subjectCard = subjects.get(childposition);
                // The in-memory slot changes first so the timetable redraws at once; the database
                // write follows.
                subtime.setName(subjectCard.getName());
                subtime.setCategory(subjectCard.getCategory());
                adapter.notifyDataSetChanged();

                // Looks for an existing row for this slot so that choosing again updates it
                // instead of adding a second row.
                Cursor cursor = database.rawQuery("SELECT * FROM days WHERE dayorder = " + 4 + " AND slot = " + parentposition,null);
                if(cursor.getCount()==0)
                {
                    cursor.close();
                    // Values follow the table's column order: name, category, dayorder, slot; name
                    // and category are bound as arguments, while the day order and slot are
                    // numbers written into the SQL text.
                    database.execSQL("INSERT INTO days VALUES(?,?," + 4 + "," + parentposition + ")",
                            new Object[]{subjectCard.getName(), subjectCard.getCategory()});
                }
                else {
                    cursor.close();
                    // Name and category are changed in two statements; if several rows exist for
                    // the slot, each statement changes all of them.
                    database.execSQL("UPDATE days SET name = ? WHERE dayorder = " + 4 + " AND slot = " + parentposition,
                            new Object[]{subjectCard.getName()});
                    database.execSQL("UPDATE days SET category = ? WHERE dayorder = " + 4 + " AND slot = " + parentposition,
                            new Object[]{subjectCard.getCategory()});
                }
                dialog.cancel();
            }

            @Override
            public void onLongItemClick(View view, int position) {

            }
        }));

        // The slot adapter is created after the listeners that use it, which works because they
        // read the field only when tapped; it must exist before refresh_list, which notifies it.
        adapter = new SubtimeAdapter(getContext(), subtimes);
        myrecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        myrecyclerView.setAdapter(adapter);

        // Applies the stored choices for day order 4 over the ten rows built in onCreate.
        refresh_list(4);
        return v;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        database = getContext().openOrCreateDatabase("SubjectList", Context.MODE_PRIVATE, null);
        database.execSQL("create table if not exists subject(name varchar,category varchar,present number,total number)");
        database.execSQL("create table if not exists days(name varchar,category varchar,dayorder number,slot number)");
        // Built here rather than in onCreateView, so the slot rows outlive a recreated view and
        // keep their values.
        subtimes = new ArrayList<>();
        timeslot = new ArrayList<>();
        subjects = new ArrayList<>();
        // Ten labels, one per slot; filltimes reads indices 0 to 9, so the list must hold at least
        // ten.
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
        // Overwrites only the slots that have a stored row, so a slot with no row keeps whatever
        // it held. The slot column is read as text and parsed, so a stored slot 3 updates
        // subtimes.get(3); a value outside 0 to 9 throws IndexOutOfBoundsException, and when
        // several rows share a slot the last one read wins.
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
        // Clearing first makes each call rebuild exactly ten slots, each with its label and an
        // empty name and category.
        subtimes.clear();
        for(int i =0;i<10;i++){
            subtimes.add(new Subtime(timeslot.get(i), "",""));
        }
    }

    public void filllist() {
        subjects.clear();
        // Subjects come sorted by category descending, and dialog positions follow this order;
        // column indexes are looked up again for each row.
        Cursor cursor = database.rawQuery("select * from subject order by category desc",null);
        while (cursor.moveToNext()) {
            subjects.add(new SubjectCard(
                    cursor.getString(cursor.getColumnIndex("name")),
                    cursor.getString(cursor.getColumnIndex("category"))
            ));
        }
        // Redraws the dialog's list from the refilled subjects.
        adapter2.notifyDataSetChanged();
        cursor.close();
    }
}
