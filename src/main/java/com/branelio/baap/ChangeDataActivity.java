/*
 * Loads every subject row from the private SubjectList database into a vertical list for editing.
 * On a confirmed save it rewrites the whole table from that list. The list handed to
 * ChangeDataAdapter is the same object that change() reads, so whatever the list holds at save
 * time is what gets stored. The database handle opened in onCreate stays open for change() until
 * onDestroy closes it.
 */
package com.branelio.baap;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.branelio.baap.Adapters.ChangeDataAdapter;
import com.branelio.baap.Cards.SqlQueryCard;

import java.util.ArrayList;
import java.util.List;

public class ChangeDataActivity extends AppCompatActivity
{

    /**
     * Held only while onCreate copies the table into the list; it is closed once the rows are
     * read.
     */
    Cursor cursor;

    /**
     * Backs the adapter and is the only source change() writes back from.
     */
    List<SqlQueryCard> sublist;
    ChangeDataAdapter adapter;
    RecyclerView recyclerView;
    SQLiteDatabase database;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_data);

        database=openOrCreateDatabase("SubjectList", Context.MODE_PRIVATE,null);
        // Creating the table when absent lets this screen open on a fresh install; an empty table
        // just yields an empty list.
        database.execSQL("create table if not exists subject(name varchar,category varchar,present number,total number)");


        ImageView changeback=findViewById(R.id.changeback);
        changeback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        recyclerView=findViewById(R.id.changerecycle);

        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager=new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        sublist=new ArrayList<>();
        adapter=new ChangeDataAdapter(sublist,this);
        recyclerView.setAdapter(adapter);

        cursor=database.rawQuery("select * from subject",null);

        // Column positions are looked up once by name, so the loop below does not depend on column
        // order.
        int name_index=cursor.getColumnIndex("name");
        int cat_index=cursor.getColumnIndex("category");
        int present_index=cursor.getColumnIndex("present");
        int total_index=cursor.getColumnIndex("total");

        sublist.clear();
        while (cursor.moveToNext())
        {
            // present and total are read as strings and parsed to int, so a stored 7 arrives as
            // "7" and becomes 7 on the card.
            sublist.add(new SqlQueryCard(cursor.getString(name_index),cursor.getString(cat_index),Integer.parseInt(cursor.getString(present_index)),Integer.parseInt(cursor.getString(total_index))));
        }
        adapter.notifyDataSetChanged();


        cursor.close();
        adapter.notifyDataSetChanged();

        Button savecng=findViewById(R.id.savecng);
        savecng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new AlertDialog.Builder(ChangeDataActivity.this)
                        .setTitle("SAVE CHANGES")
                        .setMessage("Are you sure you want to update the changes made?")

                        // Specifying a listener allows you to take an action before dismissing the dialog.
                        // The dialog is automatically dismissed when a dialog button is clicked.
                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // change() finishes before finish() runs, so the table is fully
                                // rewritten before the screen closes.
                                change();
                                Toast.makeText(ChangeDataActivity.this, "Data Updated Successfully !", Toast.LENGTH_SHORT).show();
                                finish();
                            }
                        })

                        .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        })
                        .setIcon(R.drawable.ic_warning_black_24dp)
                        .show();
            }
        });

    }



    /**
     * Replaces the table wholesale instead of updating rows. Dropping and recreating clears every
     * old row, then each list entry is inserted in list order. Any subject missing from the list
     * at save time is therefore gone from the database afterwards.
     */
    public void change()
    {
        // The create must follow the drop, or the inserts below would have no table to write into.
        database.execSQL("drop table subject");
        database.execSQL("create table if not exists subject(name varchar,category varchar,present number,total number)");

        for(int i=0;i<sublist.size();i++)
        {
            SqlQueryCard card=sublist.get(i);
            String name=card.getName();
            String category=card.getCategory();
            int present=card.getPresent();
            int total=card.getTotal();

            // Values go in as bound arguments, so a quote in a subject name cannot break the
            // statement.
            database.execSQL("insert into subject values(?,?,?,?)",new Object[]{name,category,present,total});
        }
    }

    // Closes the handle that onCreate opened.
    @Override
    protected void onDestroy() {
        database.close();
        super.onDestroy();
    }
}
