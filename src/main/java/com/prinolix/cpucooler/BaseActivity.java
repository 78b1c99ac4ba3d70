/*
 * Base for the app's activities: every screen gets its base context from LocaleHelper, so strings
 * and layouts follow the saved language, and subclasses get a shortcut for adding fragments.
 */
package com.prinolix.cpucooler;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import com.prinolix.cpucooler.util.LocaleHelper;

/**
 * Parent of the app's screens: applies the language chosen in the settings.
 */
public abstract class BaseActivity extends AppCompatActivity {

    @Override
    protected void attachBaseContext(Context newBase) {
        // Must run here, before the activity reads any resource; a screen not extending this class
        // keeps the system language.
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }

    public void addFragment(int containerViewId, Fragment fragment) {
        // Uses add, not replace, so two calls on the same container stack both fragments; commit
        // schedules the change rather than running it at once.
        getSupportFragmentManager().beginTransaction()
                .add(containerViewId, fragment)
                .commit();
    }
}
