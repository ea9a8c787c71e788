/*
 * Home screen with a navigation drawer. onCreate opens the local SQLite database, makes sure the
 * setting and user tables exist, and then runs three checks in a fixed order. checktask1 sets work
 * from a setting row, checktask2 fills the header and wires the home buttons, and checktask3,
 * which reads work, may set isNotificationworking. When both flags are set, a daily broadcast to
 * NotificationReceiver is scheduled. Signed-out users are sent to SuperMain; otherwise the drawer
 * and the buttons route to different screens depending on work. Signing out deletes setting and
 * user rows and cancels the alarm.
 */
package com.branelio.baap;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.firebase.ui.auth.AuthUI;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.auth.FirebaseAuth;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class navigation_activity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Opened in onCreate and closed in onDestroy. The checks and the sign-out handler use it in
     * between.
     */
    SQLiteDatabase database;
    /**
     * work is true when setting has an 'xyz' row. isNotificationworking is true only on the run
     * where checktask3 inserts 'xyz2', so the alarm is scheduled then and not again until sign-out
     * deletes 'xyz2'.
     */
    boolean work,isNotificationworking=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_navigation_activity);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);


        database=this.openOrCreateDatabase("SubjectList", MODE_PRIVATE, null);
        database.execSQL("create table if not exists setting(name varchar,value number)");
        database.execSQL("create table if not exists user(name varchar,regno varchar,email varchar)");
        // checktask3 depends on work, which checktask1 sets, so these three calls must stay in
        // this order.
        checktask1();
        checktask2();
        checktask3();

        if(work && isNotificationworking){
      Calendar calendar = Calendar.getInstance();
      SimpleDateFormat sdf = new SimpleDateFormat("dd-MMMM-yyyy", Locale.ENGLISH);
      String currentDate = sdf.format(calendar.getTime());
      Calendar calendar2 = Calendar.getInstance();
      // The first trigger is the next 18:05:00, today or tomorrow, then it repeats every
      // INTERVAL_DAY.
      calendar2.set(Calendar.HOUR_OF_DAY, 18);
      calendar2.set(Calendar.MINUTE, 5);
      calendar2.set(Calendar.SECOND, 0);
      // If the activity opens at 19:00, 18:05 today has already passed, so the first alarm moves
      // to 18:05 tomorrow.
      if(calendar2.before(calendar)){
          calendar2.add(Calendar.DATE, 1);
      }

      Intent intentAlarm = new Intent(this.getApplicationContext(), NotificationReceiver.class);
      intentAlarm.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
      // Request code 100 and the same target class must match cancelAlarm, which builds an equal
      // PendingIntent to cancel this one.
      PendingIntent pendingIntentDaily = PendingIntent.getBroadcast(this, 100, intentAlarm, PendingIntent.FLAG_UPDATE_CURRENT);
      AlarmManager alarmManagerDaily = (AlarmManager) getSystemService(ALARM_SERVICE);
      // RTC_WAKEUP uses wall-clock time and wakes the device to deliver the broadcast.
      alarmManagerDaily.setRepeating(AlarmManager.RTC_WAKEUP, calendar2.getTimeInMillis(), AlarmManager.INTERVAL_DAY,pendingIntentDaily);
    }
        // The database checks above run before this redirect, so a signed-out user still gets the
        // tables created. finish removes this screen from the back stack.
        if (FirebaseAuth.getInstance().getCurrentUser() == null) {
            // not signed in
            startActivity(new Intent(this,SuperMain.class));
            overridePendingTransition(R.anim.fui_slide_in_right, R.anim.fui_slide_out_left);
            finish();
        } else {
            DrawerLayout drawer = findViewById(R.id.drawer_layout);
            NavigationView navigationView = findViewById(R.id.nav_view);

            ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
            drawer.addDrawerListener(toggle);
            toggle.syncState();
            navigationView.setNavigationItemSelectedListener(this);
            // The first menu item's title matches where nav_home leads: the change screen once
            // data exists, the input screen otherwise.
            if (work) {
                navigationView.getMenu().getItem(0).setTitle("Change Data");
            } else {
                navigationView.getMenu().getItem(0).setTitle("Input Data");
            }
        }
    }

    @Override
    public void onBackPressed(){
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // Back closes an open drawer first; only a closed drawer leads to the exit prompt.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            new AlertDialog.Builder(this).setTitle("Leave Application")
            .setMessage("Are you sure you want to exit?")
            .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Confirming ends the whole process, not just this activity.
                    System.exit(0);
                }
            }).setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    return;
                }
            }).setIcon(android.R.drawable.ic_dialog_alert).show();
        }
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem menuItem) {
        // Handle navigation view item clicks here.
        int id = menuItem.getItemId();

        // With work false, every data feature except input only shows the addFirst toast.
        if (id == R.id.nav_home) {
            if(work){
                startActivity(new Intent(getBaseContext(),ChangeDataActivity.class));
                overridePendingTransition(R.anim.fui_slide_in_right, R.anim.fui_slide_out_left);
            }else{
                startActivity(new Intent(getBaseContext(),InputData.class));
                overridePendingTransition(R.anim.fui_slide_in_right, R.anim.fui_slide_out_left);
            }
        } else if (id == R.id.nav_gallery) {
            if(work){
                startActivity(new Intent(getBaseContext(),DayorderInput.class));
                overridePendingTransition(R.anim.fui_slide_in_right, R.anim.fui_slide_out_left);
            }else{
                addFirst();
            }
        } else if (id == R.id.nav_slideshow) {
            if(work){
                startActivity(new Intent(getBaseContext(),MainPredict.class));
                overridePendingTransition(R.anim.fui_slide_in_right, R.anim.fui_slide_out_left);
            }else{
                addFirst();
            }
        } else if (id == R.id.nav_change) {
            if(work){
                startActivity(new Intent(getBaseContext(),NotifyInput.class));
                overridePendingTransition(R.anim.fui_slide_in_right, R.anim.fui_slide_out_left);
            }else{
                addFirst();
            }
        } else if (id == R.id.nav_settings) {
            if(work){
                startActivity(new Intent(getBaseContext(),Settings.class));
                overridePendingTransition(R.anim.fui_slide_in_right, R.anim.fui_slide_out_left);
            }else{
                addFirst();
            }
        }else if (id == R.id.nav_share) {
            new AlertDialog.Builder(this).setTitle("Sign Out")
            .setMessage("Are you sure you want to signout?")
            .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Only the 'login' and 'xyz2' setting rows are deleted, so 'xyz' and work
                    // survive sign-out. Because 'xyz2' is gone, the next onCreate with work set
                    // inserts it again and reschedules the alarm.
                    database.execSQL("DELETE FROM setting WHERE name = 'login'");
                    database.execSQL("DELETE FROM setting WHERE name = 'xyz2'");
                    database.execSQL("DELETE FROM user");
                    cancelAlarm();
                    // Sign-out runs asynchronously. This screen moves to SuperMain only after it
                    // succeeds; on failure the user stays here and a toast is shown. The local
                    // rows above are already deleted either way.
                    AuthUI.getInstance().signOut(navigation_activity.this).addOnCompleteListener(new OnCompleteListener<Void>() {
                        @Override
                        public void onComplete(@NonNull Task<Void> task) {
                            if(task.isSuccessful()){
                                // A second FirebaseAuth sign-out runs if a user is still reported
                                // after AuthUI finishes.
                                if (FirebaseAuth.getInstance().getCurrentUser() != null) {
                                    FirebaseAuth.getInstance().signOut();
                                }
                                startActivity(new Intent(navigation_activity.this,SuperMain.class));
                                finish();
                            } else{
                                Toast.makeText(navigation_activity.this,"Unable to sign out",Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                }
            }).setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    return;
                }
            }).setIcon(R.drawable.ic_warning_black_24dp).show();
        }else if(id==R.id.nav_tips){
            startActivity(new Intent(getBaseContext(),Tips.class));
            overridePendingTransition(R.anim.fui_slide_in_right, R.anim.fui_slide_out_left);
        }

        // The drawer closes after every selection, including the ones that only open a dialog or
        // show a toast.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    public void addFirst(){
        Toast.makeText(this,"Add Subjects from 'INPUT DATA' to use this feature.",Toast.LENGTH_LONG).show();
    }

    /**
     * Any row named 'xyz' makes work true; zero rows make it false.
     */
    public void checktask1(){
        Cursor c=database.rawQuery("select * from setting where name='xyz'",null);
        if(c.getCount()==0){
            work=false;
        }else{
            work=true;
        }
        c.close();
    }

    public void checktask3(){
        if(work){
            // 'xyz2' is inserted only if it is missing, which is what limits alarm scheduling to
            // one onCreate per sign-in.
            Cursor c=database.rawQuery("select * from setting where name='xyz2'",null);
            if(c.getCount()==0){
                database.execSQL("insert into setting values('xyz2',5)");
                isNotificationworking=true;
            }
            c.close();
        }
    }

    /**
     * Fills the drawer header's personName and the centermouth view from the first user row, or
     * with placeholders when the table is empty. The namelink listener is set only when a user row
     * exists. The home buttons are wired in both cases and read work when clicked, not when wired.
     */
    public void checktask2(){
        NavigationView navigationView = findViewById(R.id.nav_view);
        Cursor c=database.rawQuery("select * from user",null);
        TextView p=navigationView.getHeaderView(0).findViewById(R.id.personName);
        if(c.getCount()==0){
            TextView name=this.findViewById(R.id.centermouth);
            name.setText("NAME");
            p.setText("RegistrationNumber");
        }else{
            // Only the first user row is read; any further rows are ignored.
            c.moveToFirst();
            TextView namelink=this.findViewById(R.id.namelink);

            namelink.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://profile.example/developer/"));
                    startActivity(browserIntent);
                }
            });

            TextView name=this.findViewById(R.id.centermouth);
            name.setText(c.getString(c.getColumnIndex("name")));

            p.setText(c.getString(c.getColumnIndex("regno")));
        }
        // The first button is active even when work is false: it leads to InputData, like
        // nav_home.
        Button but1=this.findViewById(R.id.mainbut1);
        but1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(work){
                    Intent intent=new Intent(getBaseContext(),ChangeDataActivity.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.fui_slide_in_right, R.anim.fui_slide_out_left);
                }else{
                    Intent intent=new Intent(getBaseContext(),InputData.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.fui_slide_in_right, R.anim.fui_slide_out_left);
                }
            }
        });
        Button but2=this.findViewById(R.id.mainbut2);
        but2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(work){
                    Intent intent=new Intent(getBaseContext(),DayorderInput.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.fui_slide_in_right, R.anim.fui_slide_out_left);
                }else{
                    addFirst();
                }
            }
        });

        Button but3=this.findViewById(R.id.mainbut3);
        but3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(work){
                    Intent intent=new Intent(getBaseContext(),MainPredict.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.fui_slide_in_right, R.anim.fui_slide_out_left);
                }else{
                    addFirst();
                }
            }
        });
        // Opens the feedback form in whatever app handles ACTION_VIEW for web links.
        Button but4=this.findViewById(R.id.feedback);
        but4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://docs.google.com/forms/d/e/FEEDBACK_FORM_ID/viewform?vc=0&c=0&w=1/"));
                startActivity(browserIntent);
            }
        });
        // The cursor stays open while the buttons are wired and is closed at the end in both
        // branches.
        c.close();
    }
    /**
     * AlarmManager.cancel matches by an equal PendingIntent, so the receiver class and request
     * code 100 mirror the ones used when scheduling in onCreate.
     */
    private void cancelAlarm() {
        Intent intent = new Intent(this.getApplicationContext(), NotificationReceiver.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent pi = PendingIntent.getBroadcast(this, 100, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        alarmManager.cancel(pi);
    }

    // Closes the handle that onCreate opened.
    @Override
    protected void onDestroy() {
        database.close();
        super.onDestroy();
    }
}
