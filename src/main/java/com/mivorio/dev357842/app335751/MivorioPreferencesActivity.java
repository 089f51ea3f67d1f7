/*
 * Shows the settings screen by inflating the preferences XML resource once, after the superclass
 * has set up the activity.
 */
package com.mivorio.dev357842.app335751;

import android.os.Bundle;

import com.actionbarsherlock.app.SherlockPreferenceActivity;

/**
 * Shows the app's settings.
 */
public class MivorioPreferencesActivity extends SherlockPreferenceActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.preferences);
    }
}
