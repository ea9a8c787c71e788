/*
 * Decides where the app goes at launch. It creates the shared local SQLite tables, reads two flags
 * from the setting table, and first acts on a "work" extra in the launching intent, which can open
 * the news-update or attendance-input screen. A user who is both signed in with Firebase and
 * marked logged in locally goes straight to navigation. Otherwise the start button either runs
 * FirebaseUI phone sign-in or, once signed in, looks up the remote profile by phone number and
 * sends the user to navigation or to StartActivity to register.
 */
package com.branelio.baap;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.firebase.ui.auth.AuthUI;
import com.firebase.ui.auth.ErrorCodes;
import com.firebase.ui.auth.IdpResponse;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.branelio.baap.Cards.User;

import java.util.ArrayList;
import java.util.List;

public class SuperMain extends AppCompatActivity {

    /**
     * Tags the sign-in request so onActivityResult can recognise its result.
     */
    private static final int REQUEST_CODE = 101;
    private FirebaseAuth auth;
    SQLiteDatabase database;
    /**
     * Both are read from the setting table in onCreate and not refreshed afterwards.
     */
    boolean loggedIn, notiwork;
    /**
     * Captured when the object is built, possibly before sign-in, so getDetail reads the current
     * user again before using it.
     */
    FirebaseUser authuser = FirebaseAuth.getInstance().getCurrentUser();
    FirebaseDatabase fdatabase;
    DatabaseReference myRef;

    ProgressDialog progressDialog;

    @Override
    protected void onCreate( @Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_super_main);
        progressDialog = new ProgressDialog(SuperMain.this);
        progressDialog.setMessage("Loading");
        database = openOrCreateDatabase("SubjectList", MODE_PRIVATE, null);
        database.execSQL("create table if not exists setting(name varchar,value number)");
        database.execSQL("create table if not exists user(name varchar,regno varchar,email varchar)");
        // Must run before the extras loop, whose "attendance" branch reads notiwork.
        checktask1();
        if(getIntent().getExtras()!=null) {
            // Only the "work" key is acted on; other extras are ignored.
            for (String key : getIntent().getExtras().keySet()) {
                if (key.equals("work")) {
                    String workType=getIntent().getExtras().get(key).toString();
                    // "update" leaves at once; no sign-in or login check applies to it.
                    if(workType.equals("update")) {
                        startActivity(new Intent(this, UpdateNewsActivity.class));
                        finish();
                        return;
                    }
                    else if(workType.equals("attendance"))
                    {
                        // Attendance input needs both a signed-in user and the notiwork flag; when
                        // either is missing a toast is shown and startup continues below as for a
                        // normal launch.
                        if(FirebaseAuth.getInstance().getCurrentUser()!=null) {
                            if (notiwork) {
                                startActivity(new Intent(this, NotifyInput.class));
                                finish();
                                return;
                            } else {
                                Toast.makeText(this, "Enter Subjects first.", Toast.LENGTH_SHORT).show();
                            }
                        }
                        else
                        {
                            Toast.makeText(this, "Sign In Required", Toast.LENGTH_SHORT).show();
                        }
                    }

                    // Reached only when the value did not lead to another screen, such as an
                    // unrecognised value or a refused attendance request.
                    Log.d("NotificationTag", workType);
                }
            }
        }
        Cursor c = database.rawQuery("select * from setting where name='login'", null);
        if (c.getCount() == 0) {
            loggedIn = false;
        } else {
            loggedIn = true;
        }
        c.close();
        FirebaseUser user =FirebaseAuth.getInstance().getCurrentUser();
        fdatabase=FirebaseDatabase.getInstance();
        myRef= fdatabase.getReference("User");

        // Both a Firebase session and the local login row are required; a session without the row
        // stays here so the button can fetch the profile.
        if(user!=null&&loggedIn)
        {
            Intent intent=new Intent(SuperMain.this,navigation_activity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.fui_slide_in_right, R.anim.fui_slide_out_left);
            finish();
            return;
        }
        auth =FirebaseAuth.getInstance();
        final Button begingame=findViewById(R.id.begingame);
        begingame.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Each path below either dismisses the dialog or leaves it up while the
                // asynchronous lookup runs, in which case onPause dismisses it once the next
                // screen covers this one.
                progressDialog.show();
                if(auth.getCurrentUser() != null){
                    // loggedIn reflects onCreate; reaching this with it true means no user was
                    // signed in at onCreate but one is now, for instance after the sign-in flow
                    // returned.
                    if(loggedIn)
                    {
                        Intent intent = new Intent(SuperMain.this,navigation_activity.class);
                        progressDialog.dismiss();
                        startActivity(intent);
                        overridePendingTransition(R.anim.fui_slide_in_right, R.anim.fui_slide_out_left);
                        finish();
                        return;
                    }
                    getDetail();
                    return;
                }
                else
                {
                    // Sign-in needs a network, so a failed connectivity check only shows a toast.
                    if(isNetworkAvailable()) {
                        authenticateUser();
                    }
                    else
                    {
                        Toast.makeText(SuperMain.this,"Check your internet connection.",Toast.LENGTH_LONG).show();
                    }
                }
                // Reached after starting sign-in or showing the toast; the sign-in screen then
                // runs on its own.
                progressDialog.dismiss();
            }
        });
        TextView privacy=findViewById(R.id.privacyid);
        privacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://textuploader.com/11qd4/"));
                startActivity(intent);
            }
        });

    }

    /**
     * Builds a FirebaseUI sign-in intent offering only phone-number sign-in, with Smart Lock
     * enabled, and starts it for a result under REQUEST_CODE.
     */
    private void authenticateUser() {
        Intent intent = AuthUI.getInstance()
                .createSignInIntentBuilder()
                .setAvailableProviders(getProviderList())
                .setIsSmartLockEnabled(true)
                .build();

        startActivityForResult(intent, REQUEST_CODE);
    }

    private List<AuthUI.IdpConfig> getProviderList() {
       List<AuthUI.IdpConfig> providers = new ArrayList<>();
       providers.add(new AuthUI.IdpConfig.PhoneBuilder().build());
       return providers;
    }

    /**
     * Handles only failures of the sign-in request; on success nothing happens here, and the next
     * tap of the start button finds the signed-in user and calls getDetail. A null response means
     * the user backed out; otherwise the error code picks the toast, and codes other than the two
     * checked show none.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode,  Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        IdpResponse response = IdpResponse.fromResultIntent(data);
        if (requestCode == REQUEST_CODE && resultCode != RESULT_OK) {
            if(response == null) {
                Toast.makeText(this, "Sign In Cancelled", Toast.LENGTH_SHORT).show();
                return;
            }
            if (response.getError().getErrorCode() == ErrorCodes.NO_NETWORK) {
                Toast.makeText(this, "No Network Connection Found", Toast.LENGTH_SHORT).show();
                return;
            }
            if (response.getError().getErrorCode() == ErrorCodes.UNKNOWN_ERROR) {
                Toast.makeText(this, "Error Unknown", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * The phone number is the profile key, which the phone-only sign-in provides. A stored profile
     * is copied into the local user table with a login row and the user goes to navigation; no
     * profile sends the user to StartActivity to register; a failed read only shows a toast.
     */
    private void getDetail() {
        authuser= FirebaseAuth.getInstance().getCurrentUser();
        myRef.child(authuser.getPhoneNumber()).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                if(snapshot.exists()){
                    User user=snapshot.getValue(User.class);
                    database.execSQL("insert into user values(?,?,?)", new Object[]{user.getName(), user.getRegNo(), user.getMail()});
                    database.execSQL("insert into setting values('login',1)");
                    Intent intent = new Intent(SuperMain.this, navigation_activity.class);
                    // Clearing the task removes this launch screen from the back stack.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                    overridePendingTransition(R.anim.fui_slide_in_right, R.anim.fui_slide_out_left);
                }
                else{
                    Intent intent=new Intent(SuperMain.this, StartActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                    overridePendingTransition(R.anim.fui_slide_in_right, R.anim.fui_slide_out_left);
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
                Toast.makeText(SuperMain.this,"Check your internet connection",Toast.LENGTH_LONG).show();
            }
        });
    }

    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }
    /**
     * Sets notiwork when the setting table holds at least one row named 'xyz'; the row's value is
     * ignored.
     */
    public void checktask1()
    {
        Cursor c = database.rawQuery("select * from setting where name='xyz'", null);
        if (c.getCount() == 0) {
            notiwork = false;
        } else {
            notiwork = true;
        }
        c.close();

    }

    /**
     * Dismissing here keeps the dialog from staying attached once another screen, such as sign-in
     * or navigation, covers this one.
     */
    @Override
    protected void onPause() {
        progressDialog.dismiss();
        super.onPause();
    }
}
