package com.zensarel.activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Screen opened after sign-out. The sign-in flow is not part of this app's code.
 */
public class LoginActivity extends AppCompatActivity {
}
