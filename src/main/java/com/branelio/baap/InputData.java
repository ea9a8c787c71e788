/*
 * Collects the subjects to track, each with an attended count and a total count, in separate
 * Theory and Practical lists. Each subject is stored as a row in the SubjectList database as soon
 * as it is added. The add dialog validates the input, asks sub2check about duplicates, then
 * appends to the matching list, inserts the row and refreshes that list's adapter, which keeps
 * list and table in step. Moving on needs 3 to 18 rows and a confirmation that also writes a
 * setting row. Leaving through backbut drops the subject table.
 */
package com.branelio.baap;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.branelio.baap.Adapters.subcardAdapter;
import com.branelio.baap.Cards.subcard;

import java.util.ArrayList;
import java.util.List;

public class InputData extends AppCompatActivity {


    /**
     * Static, so every instance shares one Theory list; each onCreate replaces it with a new empty
     * list before its adapter is built.
     */
    static List<subcard> sublist;
    /**
     * Same as sublist, but for Practical subjects.
     */
    static List<subcard> sublist2;

    RecyclerView recyclerView;
    RecyclerView recyclerView2;

    subcardAdapter adapter;
    subcardAdapter adapter2;

    /**
     * Opened in onCreate and used by every helper here; it must stay open until onDestroy closes
     * it.
     */
    SQLiteDatabase database;

    FloatingActionButton addsub;

    TextView inputback;
    TextView inputnext;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_input_data);

        database=openOrCreateDatabase("SubjectList",MODE_PRIVATE,null);
        database.execSQL("create table if not exists subject(name varchar,category varchar,present number,total number)");
        // setting is created here too, so the confirm step can insert into it even on a first run.
        database.execSQL("create table if not exists setting(name varchar,value number)");
        // Every new opening of this screen wipes earlier subject rows, so entry always starts from
        // an empty table; setting rows are kept. A screen recreated after rotation keeps its rows.
        if(savedInstanceState==null) {
            database.execSQL("delete from subject");
        }

        addsub=findViewById(R.id.fab);

        inputback=findViewById(R.id.inputback);
        inputnext=findViewById(R.id.inputnext);

        inputback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                backbut();
            }
        });

        inputnext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                // The query has no category filter, so the count covers Theory and Practical
                // together.
                Cursor cur=database.rawQuery("select * from subject",null);

                // Both limits are inclusive: 3 rows pass and 2 do not; 18 rows pass and 19 do not.
                if(cur.getCount()<3)
                {
                    cur.close();
                    Toast.makeText(InputData.this, "Add Atleast 3 subjects", Toast.LENGTH_SHORT).show();
                }
                else if(cur.getCount()>18)
                {
                    cur.close();
                    Toast.makeText(InputData.this, "Add Atmost 18 subjects", Toast.LENGTH_SHORT).show();
                }
                else
                {

                    // The cursor is closed in every branch before any dialog opens, since only its
                    // count was needed.
                    cur.close();
                    new AlertDialog.Builder(InputData.this)
                            .setTitle("You cannot enter more subject afterwards")
                            .setMessage("Are you sure you want to proceed forward?")

                            // Specifying a listener allows you to take an action before dismissing the dialog.
                            // The dialog is automatically dismissed when a dialog button is clicked.
                            .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    // Adds one row each time the user confirms; nothing here looks
                                    // for an earlier row first.
                                    database.execSQL("insert into setting values('xyz',0)");
                                    // No finish() follows, so this screen stays on the back stack
                                    // under DayorderInput until that screen clears the task.
                                    startActivity(new Intent(InputData.this, DayorderInput.class));
                                }
                            })

                            .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            })
                            .setIcon(R.drawable.ic_warning_black_24dp)
                            .show();

                }
            }
        });

        recyclerView=findViewById(R.id.recyclerviewtheory);

        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager=new LinearLayoutManager(this);
        // Horizontal orientation makes each category a side-scrolling row of cards.
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);

        recyclerView2=findViewById(R.id.recyclerviewpractical);

        recyclerView2.setHasFixedSize(true);
        LinearLayoutManager layoutManager2=new LinearLayoutManager(this);
        layoutManager2.setOrientation(RecyclerView.HORIZONTAL);
        recyclerView2.setLayoutManager(layoutManager2);

        sublist=new ArrayList<>();
        sublist2=new ArrayList<>();

        // The string tells each adapter which category it shows; both adapters use this activity
        // as context.
        adapter=new subcardAdapter(sublist,this,"Theory");

        recyclerView.setAdapter(adapter);

        adapter2=new subcardAdapter(sublist2,this,"Practical");

        recyclerView2.setAdapter(adapter2);

        // Right after the delete above these queries find no rows, so both lists start empty; a
        // recreated screen reloads the rows it kept.
        refresh_list("Theory");
        refresh_list("Practical");


        addsub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                androidx.appcompat.app.AlertDialog.Builder builder=new androidx.appcompat.app.AlertDialog.Builder(InputData.this);

                // A fresh dialog view is inflated on every tap, so the fields start empty and the
                // listeners below capture this dialog's own fields.
                View v=getLayoutInflater().inflate(R.layout.alert_add_subject,null);

                EditText name=v.findViewById(R.id.etName);
                EditText pdays=v.findViewById(R.id.etpDays);
                EditText tdays=v.findViewById(R.id.etTotalDays);

                Button btntadd=v.findViewById(R.id.btntadd);
                Button btnpadd=v.findViewById(R.id.btnpadd);

                builder.setView(v);
                androidx.appcompat.app.AlertDialog dialog=builder.create();
                dialog.show();


                btntadd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The checks run in a fixed order: empty fields, present above total,
                        // total above 100, duplicate name, then name length. The first check that
                        // fails shows its message and leaves the dialog open.
                        if(!(name.getText().toString().isEmpty() || pdays.getText().toString().isEmpty() || tdays.getText().toString().isEmpty()))
                        {
                            // Present may equal total: 5 of 5 passes, while 6 of 5 is refused.
                            if(Integer.parseInt(pdays.getText().toString())>Integer.parseInt(tdays.getText().toString()))
                            {
                                Toast.makeText(InputData.this, "Enter proper values", Toast.LENGTH_SHORT).show();
                            }
                            else
                            {
                                // Only the Theory path caps total: 100 passes and 101 is refused.
                                if(Integer.parseInt(tdays.getText().toString())>100){
                                    Toast.makeText(InputData.this, "Toda", Toast.LENGTH_SHORT).show();
                                }
                                else
                                {
                                    // Names are uppercased before both the duplicate check and the
                                    // insert, so "maths" and "Maths" count as the same subject.
                                    if(!sub2check(name.getText().toString().toUpperCase(),"Theory"))
                                    {
                                        // sub2check already told the user about the duplicate
                                    }
                                    else
                                    {
                                        // Names of up to 12 characters pass: length 12 is accepted
                                        // and length 13 is refused.
                                        if(name.getText().toString().length()<13)
                                        {
                                            // The card is added to the list and the row is
                                            // inserted together, so list and table stay alike
                                            // without the table being read again.
                                            sublist.add(new subcard(name.getText().toString().toUpperCase(),Integer.parseInt(pdays.getText().toString()),Integer.parseInt(tdays.getText().toString())));
                                            insert(name.getText().toString().toUpperCase(),"Theory",Integer.parseInt(pdays.getText().toString()),Integer.parseInt(tdays.getText().toString()));
                                            adapter.notifyDataSetChanged();
                                            // The dialog closes only on success, so a refused
                                            // entry keeps the typed values for correction.
                                            dialog.dismiss();
                                        }
                                        else
                                        {
                                            Toast.makeText(InputData.this, "Subject Name must be less than 12 characters.", Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                }
                            }
                        }
                        else
                        {
                            Toast.makeText(InputData.this, "Fill all fields", Toast.LENGTH_SHORT).show();
                        }
                    }
                });

                btnpadd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Runs the same checks as the Theory button, except for the cap on total.
                        if(!(name.getText().toString().isEmpty() || pdays.getText().toString().isEmpty() || tdays.getText().toString().isEmpty()))
                        {
                            if(Integer.parseInt(pdays.getText().toString())>Integer.parseInt(tdays.getText().toString()))
                            {
                                Toast.makeText(InputData.this, "Enter proper values", Toast.LENGTH_SHORT).show();
                            }
                            else
                            {
                                // Duplicates are checked within Practical only, so a name already
                                // used under Theory is accepted here.
                                if(!sub2check(name.getText().toString().toUpperCase(),"Practical"))
                                {
                                    // sub2check already told the user about the duplicate
                                }
                                else
                                {
                                    if(name.getText().toString().length()<13)
                                    {
                                        sublist2.add(new subcard(name.getText().toString().toUpperCase(),Integer.parseInt(pdays.getText().toString()),Integer.parseInt(tdays.getText().toString())));
                                        insert(name.getText().toString().toUpperCase(),"Practical",Integer.parseInt(pdays.getText().toString()),Integer.parseInt(tdays.getText().toString()));
                                        adapter2.notifyDataSetChanged();
                                        dialog.dismiss();
                                    }
                                    else
                                    {
                                        Toast.makeText(InputData.this, "Subject Name must be less than 12 characters.", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }
                        }
                        else
                        {
                            Toast.makeText(InputData.this, "Fill all fields", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });
    }

    /**
     * Rebuilds one category's list from the table: "Theory" reads Theory rows, and any other value
     * reads Practical rows. The list is cleared before rows are added, so calling this twice does
     * not double the entries.
     */
    public void refresh_list(String category)
    {
        Cursor cursor;

        if(category.equals("Theory"))
        {
            cursor=database.rawQuery("select * from subject where category = 'Theory'",null);
        }
        else
        {
            cursor=database.rawQuery("select * from subject where category = 'Practical'",null);
        }

        int name_index=cursor.getColumnIndex("name");
        int present_index=cursor.getColumnIndex("present");
        int total_index=cursor.getColumnIndex("total");

        if(category.equals("Theory")) {

            sublist.clear();
            while (cursor.moveToNext()) {
                sublist.add(new subcard(cursor.getString(name_index), cursor.getInt(present_index), cursor.getInt(total_index)));
            }
            adapter.notifyDataSetChanged();
        }
        else
        {

            sublist2.clear();
            while (cursor.moveToNext()) {
                sublist2.add(new subcard(cursor.getString(name_index), cursor.getInt(present_index), cursor.getInt(total_index)));
            }
            adapter2.notifyDataSetChanged();
        }
        // The cursor is closed only after whichever branch ran has read every row.
        cursor.close();

    }

    /**
     * Appends one row in the table's column order: name, category, present, total.
     */
    public void insert(String name,String category,int present,int total)
    {
        database.execSQL("insert into subject values(?,?,?,?)",new Object[]{name,category,present,total});
    }

    /**
     * Drops the table outright. The next onCreate here or in ChangeDataActivity recreates it
     * empty, because both use create if not exists.
     */
    public void removedata()
    {
        database.execSQL("drop table subject");
    }

    // Closes the handles that onCreate and the two adapters opened.
    @Override
    protected void onDestroy()
    {
        adapter.close();
        adapter2.close();
        database.close();
        super.onDestroy();
    }

    @Override
    public void onBackPressed()
    {
        // Routing back through backbut makes the system back key ask for the same confirmation as
        // the on-screen arrow.
        backbut();
    }

    /**
     * On confirm, the subject table is dropped before the navigation screen starts, and NEW_TASK
     * with CLEAR_TASK removes this screen from the task. Declining does nothing.
     */
    public void backbut()
    {
        new AlertDialog.Builder(this)
                .setTitle("All Input Data will be removed")
                .setMessage("Are you sure you want to exit?")

                // Specifying a listener allows you to take an action before dismissing the dialog.
                // The dialog is automatically dismissed when a dialog button is clicked.
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Continue with delete operation
                        removedata();
                        Intent intent=new Intent(InputData.this,navigation_activity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                    }
                })

                .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .setIcon(R.drawable.ic_warning_black_24dp)
                .show();
    }

    /**
     * Returns true only when no row matches both name and category, and shows a long toast when
     * one does, so callers need not report the duplicate themselves. The match is exact, so
     * callers pass the uppercased name to match what insert stored.
     */
    boolean sub2check(String name,String category)
    {
        Cursor cur=database.rawQuery("select * from subject where name = ? and category = ?",new String[]{name,category});

        boolean unique=false;

        if(cur.getCount()>0)
        {
            Toast.makeText(InputData.this, "Subject with same name already exists...", Toast.LENGTH_LONG).show();
            unique=false;
        }
        else
        {
            unique=true;
        }
        cur.close();

        return unique;
    }

}
