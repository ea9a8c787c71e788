/*
 * Shows the static tips layout and does nothing else.
 */
package com.branelio.baap;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class Tips extends AppCompatActivity {

    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tips);
    }
}
