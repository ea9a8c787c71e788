package com.branelio.baap;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.branelio.baap.Adapters.PredictCardAdapter;
import com.branelio.baap.Cards.PredictCard;

import java.util.ArrayList;
import java.util.List;

/**
 * Attendance prediction. For each subject it shows the attendance now and the attendance after
 * missing every class of the ticked day orders, which adds those classes to total only.
 */
public class MainPredict extends AppCompatActivity {

    SQLiteDatabase database;
    RecyclerView recyclerView;
    PredictCardAdapter adapter;
    List<PredictCard> predictlist;
    CheckBox[] dayorders;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_predict);

        database=openOrCreateDatabase("SubjectList",MODE_PRIVATE,null);
        database.execSQL("create table if not exists subject(name varchar,category varchar,present number,total number)");
        database.execSQL("create table if not exists days(name varchar,category varchar,dayorder number,slot number)");

        // Index i holds the box for day order i+1.
        dayorders=new CheckBox[]{
                findViewById(R.id.predictday1),
                findViewById(R.id.predictday2),
                findViewById(R.id.predictday3),
                findViewById(R.id.predictday4),
                findViewById(R.id.predictday5)};

        recyclerView=findViewById(R.id.predictrecycle);

        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager=new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        predictlist=new ArrayList<>();
        adapter=new PredictCardAdapter(predictlist);
        recyclerView.setAdapter(adapter);

        // Nothing is ticked yet, so each row's prediction equals its attendance now.
        predict();

        Button predictbut=findViewById(R.id.predictbut);
        predictbut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                predict();
            }
        });
    }

    /**
     * Rebuilds one card per subject row. The classes missed are the days rows with the same name
     * and category on a ticked day order.
     */
    public void predict()
    {
        predictlist.clear();
        Cursor cursor=database.rawQuery("select * from subject",null);

        int name_index=cursor.getColumnIndex("name");
        int cat_index=cursor.getColumnIndex("category");
        int present_index=cursor.getColumnIndex("present");
        int total_index=cursor.getColumnIndex("total");

        while (cursor.moveToNext())
        {
            String name=cursor.getString(name_index);
            String category=cursor.getString(cat_index);
            int present=cursor.getInt(present_index);
            int total=cursor.getInt(total_index);

            int missed=0;
            for(int i=0;i<dayorders.length;i++)
            {
                if(dayorders[i].isChecked())
                {
                    Cursor cur=database.rawQuery("select * from days where name = ? and category = ? and dayorder = ?",new String[]{name,category,(i+1)+""});
                    missed+=cur.getCount();
                    cur.close();
                }
            }
            predictlist.add(new PredictCard(name,percentage(present,total),percentage(present,total+missed)));
        }
        cursor.close();
        adapter.notifyDataSetChanged();
    }

    /**
     * Rounded to two decimals as subcardAdapter does; 100 when total is 0.
     */
    public double percentage(int present,int total)
    {
        if(total==0)
            return 100;
        double per=(double)(present*100)/total;
        return (double)Math.round(per*100)/100;
    }

    // Closes the handle that onCreate opened.
    @Override
    protected void onDestroy() {
        database.close();
        super.onDestroy();
    }
}
