package com.welledor.sports_studio;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * The settings screen, opened by the home screen's setting button. No setting is named yet, so it
 * only says what it is; back leaves it.
 */
public class SettingActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
    }
}
