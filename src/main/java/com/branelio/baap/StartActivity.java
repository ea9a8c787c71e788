/*
 * Collects a new user's name, registration number and email, checks them, and saves the profile in
 * the Firebase "User" node under the signed-in phone number, with a copy in a local SQLite
 * database. On start it first looks for a login row in the local setting table and, if one is
 * there, goes straight to the navigation screen. Otherwise getDetail looks up an existing remote
 * profile: finding one copies it locally and moves on, while finding none sets isNewUser, which
 * the submit button needs before it writes anything. A finished submit writes the same local login
 * row that later launches use to skip this screen.
 */
package com.branelio.baap;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.branelio.baap.Cards.User;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StartActivity extends AppCompatActivity {
    SQLiteDatabase database;
    boolean loggedIn;
    /**
     * Stays false until getDetail's read finds no remote profile, so button taps before that read
     * returns still run validation but write nothing.
     */
    boolean isNewUser;
    EditText nameInput,regNoInput,emailInput;
    FirebaseDatabase fdatabase;
    DatabaseReference myRef;
    /**
     * Captured once when the activity object is built; getDetail reads its phone number, so this
     * screen needs a user who is already signed in when it is created.
     */
    FirebaseUser authuser = FirebaseAuth.getInstance().getCurrentUser();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        fdatabase=FirebaseDatabase.getInstance();
        myRef= fdatabase.getReference("User");
        nameInput=findViewById(R.id.stname);
        regNoInput=findViewById(R.id.stid);
        emailInput=findViewById(R.id.stno);

        // Same file name and table definitions that SuperMain uses; "if not exists" lets whichever
        // activity runs first create them and the other reuse them.
        database = openOrCreateDatabase("SubjectList", MODE_PRIVATE, null);
        database.execSQL("create table if not exists setting(name varchar,value number)");
        database.execSQL("create table if not exists user(name varchar,regno varchar,email varchar)");

        // Only the row count matters: one or more 'login' rows, whatever their value, count as
        // logged in.
        Cursor c = database.rawQuery("select * from setting where name='login'", null);
        if (c.getCount() == 0) {
            loggedIn = false;
        } else {
            loggedIn = true;
        }
        c.close();
        if(loggedIn) {
            Intent intent = new Intent(StartActivity.this, navigation_activity.class);
            // Clearing the task leaves navigation as the only activity, so Back cannot return to
            // this form.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            overridePendingTransition(R.anim.fui_slide_in_right, R.anim.fui_slide_out_left);
            // Returning here skips the remote lookup and the button wiring, which only a
            // logged-out user needs.
            return;
        }
        // Starts the asynchronous lookup; its callback sets isNewUser later, after onCreate has
        // returned.
        getDetail();

        final Button button = findViewById(R.id.toscreenbutton);
        button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Checks run in the order validation, connectivity, then isNewUser; a failed
                // validation has already shown its own toast.
                if(checkdata()) {
                    if(isNetworkAvailable()) {
                        if(isNewUser) {
                            User user=new User(nameInput.getText().toString(),regNoInput.getText().toString(),emailInput.getText().toString());
                            // The record is keyed by the current user's phone number, the same key
                            // getDetail reads. onComplete runs on either outcome of the write and
                            // the task is not inspected, so the local rows and the navigation
                            // follow in both cases.
                            myRef.child(FirebaseAuth.getInstance().getCurrentUser().getPhoneNumber()).setValue(user).addOnCompleteListener(new OnCompleteListener<Void>() {
                                @Override
                                public void onComplete(@NonNull Task<Void> task) {
                                    database.execSQL("insert into setting values('login',1)");
                                    // The fields are read again here, so the stored values are
                                    // whatever is on screen when the write completes.
                                    database.execSQL("insert into user values(?,?,?)", new Object[]{nameInput.getText().toString(), regNoInput.getText().toString(), emailInput.getText().toString()});
                                    Intent intent = new Intent(StartActivity.this, navigation_activity.class);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    startActivity(intent);
                                    overridePendingTransition(R.anim.fui_slide_in_right, R.anim.fui_slide_out_left);
                                    finish();
                                }
                            });
                        }
                    }
                    else
                    {
                        Toast.makeText(StartActivity.this,"Check your internet connection.",Toast.LENGTH_LONG).show();
                    }
                }
            }
        });




    }
    public boolean checkdata(){
        String name=nameInput.getText().toString();
        String regno=regNoInput.getText().toString();
        String email= emailInput.getText().toString();
        if(name.isEmpty())
        {
            Toast.makeText(this, "Empty Name", Toast.LENGTH_SHORT).show();
            return false;
        }
        else if(regno.isEmpty())
        {
            Toast.makeText(this, "Empty Reg No", Toast.LENGTH_SHORT).show();
            return false;
        }
        else if(email.isEmpty())
        {
            Toast.makeText(this, "Empty Email", Toast.LENGTH_SHORT).show();
            return false;
        }
        else if(name.length()>=4&&name.length()<=15)
        {
            if(regno.length()==15)
            {
                // The length check above guarantees that indexes 0 and 1 exist.
                if((regno.charAt(0)=='R'||regno.charAt(0)=='r')&&(regno.charAt(1)=='A'||regno.charAt(1)=='a'))
                {
                    if(!isValid(email))
                    {
                        Toast.makeText(this, "Enter Email Id correctly", Toast.LENGTH_LONG).show();
                        return false;
                    }
                }
                else
                {
                    Toast.makeText(this, "Enter Registration number on the ID Card correctly", Toast.LENGTH_LONG).show();
                    return false;
                }
            }
            else
            {
                Toast.makeText(this, "Enter Registration number on the ID Card correctly", Toast.LENGTH_LONG).show();
                return false;
            }
        }
        else
        {
            Toast.makeText(this, "Name :(4-15)characters", Toast.LENGTH_LONG).show();
            return false;
        }
        return true;
    }
    public static boolean isValid(String email)
    {
        // Regex to check valid email address.
        String regex = "^[a-zA-Z0-9_+&*-]+(?:\\."
                + "[a-zA-Z0-9_+&*-]+)*@"
                + "(?:[a-zA-Z0-9-]+\\.)+[a-z"
                + "A-Z]{2,7}$";
        // Compile the regex represented as string
        // to get the pattern.
        Pattern p = Pattern.compile(regex);
        // If the email address is null
        // return false.
        if (email == null) {
            return false;
        }
        // Pattern class contains matcher() method
        // to find matching between given email address
        // and regular expression.
        Matcher m = p.matcher(email);
        // Return if the email
        // address matched the Regex or not.
        return m.matches();
    }


    /**
     * Reads User/<phone number> once. If a profile exists it is copied into the local user table,
     * a login row is written, and navigation starts without clearing the task or finishing this
     * activity; if none exists, isNewUser is set so the submit button can create one.
     */
    private void getDetail() {
       myRef.child(authuser.getPhoneNumber()).addListenerForSingleValueEvent(new ValueEventListener() {
           @Override
           public void onDataChange(@NonNull DataSnapshot snapshot) {
               if(snapshot.exists()){
                   isNewUser=false;
                   User user=snapshot.getValue(User.class);
                   database.execSQL("insert into user values(?,?,?)", new Object[]{user.getName(), user.getRegNo(), user.getMail()});
                   database.execSQL("insert into setting values('login',1)");
                   Intent intent = new Intent(StartActivity.this, navigation_activity.class);
                   startActivity(intent);
               }
               else{
                   isNewUser=true;
               }
           }

           // A failed read leaves isNewUser false and tells the user.
           @Override
           public void onCancelled(@NonNull DatabaseError error) {
               Toast.makeText(StartActivity.this,"Check your internet connection",Toast.LENGTH_LONG).show();
           }
       });
    }
    /**
     * Reports only whether the device has a connected active network; it does not test whether
     * Firebase itself can be reached.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }


}
