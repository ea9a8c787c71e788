package com.branelio.baap;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.branelio.baap.Adapters.SubjectCardAdapter;
import com.branelio.baap.Cards.SubjectCard;

import java.util.ArrayList;
import java.util.List;

/**
 * Daily attendance entry. The user picks today's day order and marks its classes by long press:
 * green counts as attended, red as absent. Save adds them to the subject table.
 */
public class NotifyInput extends AppCompatActivity {

    SQLiteDatabase database;
    RecyclerView recyclerView;
    SubjectCardAdapter adapter;
    List<SubjectCard> subjects;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notify_input);

        database=openOrCreateDatabase("SubjectList",MODE_PRIVATE,null);
        database.execSQL("create table if not exists subject(name varchar,category varchar,present number,total number)");
        database.execSQL("create table if not exists days(name varchar,category varchar,dayorder number,slot number)");

        recyclerView=findViewById(R.id.notifyrecycle);

        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager=new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        subjects=new ArrayList<>();
        adapter=new SubjectCardAdapter(this,subjects);
        recyclerView.setAdapter(adapter);

        RadioGroup dayorders=findViewById(R.id.notifydayorder);
        dayorders.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The buttons are the group's only children, I to V in order, so the index of
                // the checked one plus 1 is the day order.
                refresh_list(group.indexOfChild(group.findViewById(checkedId))+1);
            }
        });
        // The layout starts with I checked.
        refresh_list(1);

        Button save=findViewById(R.id.notifysave);
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                save();
                Toast.makeText(NotifyInput.this, "Attendance Updated", Toast.LENGTH_SHORT).show();
                finish();
            }
        });
    }

    /**
     * Replaces the cards with the day order's timetable entries in slot order, all unmarked. A
     * subject taught in two slots gets two cards.
     */
    public void refresh_list(int order)
    {
        subjects.clear();
        Cursor cursor=database.rawQuery("select * from days where dayorder = ? order by slot",new String[]{order+""});
        int name_index=cursor.getColumnIndex("name");
        int cat_index=cursor.getColumnIndex("category");
        while (cursor.moveToNext())
        {
            subjects.add(new SubjectCard(cursor.getString(name_index),cursor.getString(cat_index)));
        }
        cursor.close();
        adapter.notifyDataSetChanged();
    }

    /**
     * A green card adds 1 to present and total of its subject, a red card 1 to total only, an
     * unmarked card nothing.
     */
    public void save()
    {
        for(int i=0;i<subjects.size();i++)
        {
            SubjectCard card=subjects.get(i);
            if(card.isSelected() && !card.isSelected2())
            {
                database.execSQL("update subject set present = present + 1, total = total + 1 where name = ? and category = ?",new Object[]{card.getName(),card.getCategory()});
            }
            else if(card.isSelected2())
            {
                database.execSQL("update subject set total = total + 1 where name = ? and category = ?",new Object[]{card.getName(),card.getCategory()});
            }
        }
    }

    // Closes the handle that onCreate opened.
    @Override
    protected void onDestroy() {
        database.close();
        super.onDestroy();
    }
}
