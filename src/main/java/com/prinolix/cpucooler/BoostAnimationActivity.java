/*
 * Activity with no behavior of its own beyond inflating the boost-animation layout.
 */
package com.prinolix.cpucooler;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class BoostAnimationActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cpu_cooler_activity_boost_animation);
    }
}
