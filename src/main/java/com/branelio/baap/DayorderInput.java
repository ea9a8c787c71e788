package com.branelio.baap;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.branelio.baap.Adapters.ViewPagerAdapter;
import com.branelio.baap.DayOrders.DayOrder1;
import com.branelio.baap.DayOrders.DayOrder2;
import com.branelio.baap.DayOrders.DayOrder3;
import com.branelio.baap.DayOrders.DayOrder4;
import com.branelio.baap.DayOrders.DayOrder5;

public class DayorderInput extends AppCompatActivity {
    ImageView backbut;
    TabLayout tabLayout;
    ViewPager viewPager;
    ViewPagerAdapter adapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dayorder_input);

        tabLayout = findViewById(R.id.tablayout_id);
        viewPager = findViewById(R.id.viewpager_id);
        backbut = findViewById(R.id.dayorderback);

        backbut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The arrow reuses onBackPressed, so the arrow and the system back key leave the
                // same way.
                onBackPressed();
            }
        });

        adapter = new ViewPagerAdapter(getSupportFragmentManager());
        adapter.AddFragment(new DayOrder1(), "I");
        adapter.AddFragment(new DayOrder2(), "II");
        adapter.AddFragment(new DayOrder3(), "III");
        adapter.AddFragment(new DayOrder4(), "IV");
        adapter.AddFragment(new DayOrder5(), "V");
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);

    }

    @Override
    public void onBackPressed() {
        // NEW_TASK with CLEAR_TASK empties the task before navigation_activity starts, so going
        // back from there cannot return here or to the input screen that opened this one.
        Intent intent = new Intent(DayorderInput.this,navigation_activity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }
}
