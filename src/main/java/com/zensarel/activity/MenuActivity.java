/*
 * Shows the menu layout and wires its two buttons to start the plan cancellation and account
 * deletion screens.
 */
package com.zensarel.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.zensarel.R;

/**
 * Launcher screen with one entry for each account screen; the home icons come back here.
 */
public class MenuActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu);

        // Starts with no flags, so each tap stacks a new screen above this menu; ActivityUtils
        // later returns here with CLEAR_TOP.
        findViewById(R.id.button_cancel_plan).setOnClickListener(v ->
                startActivity(new Intent(this, CancelPlan.class)));
        findViewById(R.id.button_delete_account).setOnClickListener(v ->
                startActivity(new Intent(this, DeleteAccConfirmationActivity.class)));
    }
}
