/*
 * Opens the shared SubjectList database, reads both tables once in onCreate into two lists of
 * cards, and gives each list its own adapter on its own vertical RecyclerView. Nothing is read
 * again afterwards, so the screen shows the data as it stood when it opened. The handle stays open
 * until onDestroy.
 */
package com.branelio.baap;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.branelio.baap.Adapters.SqlQueryAdapter;
import com.branelio.baap.Adapters.SqlQueryAdapter2;
import com.branelio.baap.Cards.SqlQueryCard;
import com.branelio.baap.Cards.SqlQueryCard2;

import java.util.ArrayList;
import java.util.List;

/**
 * Read-only view of what is stored: the subject rows in one list and the timetable rows of days,
 * by day order and slot, in another.
 */
public class Settings extends AppCompatActivity {

    SQLiteDatabase database;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        // The database name and both create statements match the other screens, so on a fresh
        // install the queries below find empty tables instead of failing.
        database=openOrCreateDatabase("SubjectList",MODE_PRIVATE,null);
        database.execSQL("create table if not exists subject(name varchar,category varchar,present number,total number)");
        database.execSQL("create table if not exists days(name varchar,category varchar,dayorder number,slot number)");

        RecyclerView recyclerView=findViewById(R.id.settingssubjects);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager=new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        RecyclerView recyclerView2=findViewById(R.id.settingsdays);
        recyclerView2.setHasFixedSize(true);
        LinearLayoutManager layoutManager2=new LinearLayoutManager(this);
        layoutManager2.setOrientation(RecyclerView.VERTICAL);
        recyclerView2.setLayoutManager(layoutManager2);

        List<SqlQueryCard> sublist=new ArrayList<>();
        // There is no order by clause, so SQLite promises no particular order for the subject
        // list.
        Cursor cursor=database.rawQuery("select * from subject",null);
        int name_index=cursor.getColumnIndex("name");
        int cat_index=cursor.getColumnIndex("category");
        int present_index=cursor.getColumnIndex("present");
        int total_index=cursor.getColumnIndex("total");
        while (cursor.moveToNext())
        {
            sublist.add(new SqlQueryCard(cursor.getString(name_index),cursor.getString(cat_index),cursor.getInt(present_index),cursor.getInt(total_index)));
        }
        // Each cursor is closed as soon as its list is filled, since the cards keep the values
        // read from it.
        cursor.close();
        recyclerView.setAdapter(new SqlQueryAdapter(sublist,this));

        List<SqlQueryCard2> daylist=new ArrayList<>();
        // Rows are sorted by day order, then slot, so the entries of one day order sit together;
        // category is not read for these cards.
        Cursor cursor2=database.rawQuery("select * from days order by dayorder, slot",null);
        int dname_index=cursor2.getColumnIndex("name");
        int dayorder_index=cursor2.getColumnIndex("dayorder");
        int slot_index=cursor2.getColumnIndex("slot");
        while (cursor2.moveToNext())
        {
            daylist.add(new SqlQueryCard2(cursor2.getString(dname_index),cursor2.getInt(dayorder_index),cursor2.getInt(slot_index)));
        }
        cursor2.close();
        // Both adapters also receive this activity as their context.
        recyclerView2.setAdapter(new SqlQueryAdapter2(daylist,this));
    }

    // Closes the handle that onCreate opened.
    @Override
    protected void onDestroy() {
        database.close();
        super.onDestroy();
    }
}
