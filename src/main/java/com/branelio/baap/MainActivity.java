/*
 * Start screen whose button opens navigation_activity. The button is relabelled with the signed-in
 * Firebase user's display name when someone is signed in.
 */
package com.branelio.baap;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

public class MainActivity extends AppCompatActivity {
    private static final int RC_SIGN_IN = 123;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        Button tapbutton=findViewById(R.id.toscreenbutton);

        tapbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Log();
                Intent intent=new Intent(MainActivity.this,navigation_activity.class);
                // There is no finish() here, so this screen stays on the back stack under
                // navigation_activity.
                startActivity(intent);
            }
        });

        FirebaseUser user=FirebaseAuth.getInstance().getCurrentUser();
        // With no signed-in user, getCurrentUser returns null and the button keeps the text set in
        // the layout.
        if(user!=null)
        {

            tapbutton.setText(user.getDisplayName());
        }

    }


    public void Log () {
    }

}
