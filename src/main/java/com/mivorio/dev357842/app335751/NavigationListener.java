/*
 * Turns a pick in the action bar's navigation list into the launch of that section's activity. The
 * picked position indexes the activity_classes string array, ActivityLauncher maps that entry to a
 * class name, and an explicit intent starts it.
 */
package com.mivorio.dev357842.app335751;

import android.content.Context;
import android.content.Intent;

import com.actionbarsherlock.app.ActionBar;

/**
 * Starts the section chosen in the action bar's navigation spinner, unless it is the current one.
 */
final class NavigationListener implements ActionBar.OnNavigationListener {
    final Context context;
    final int selectedPosition;
    final ActionBar actionBar;

    NavigationListener(Context context, int selectedPosition, ActionBar actionBar) {
        this.context = context;
        this.selectedPosition = selectedPosition;
        this.actionBar = actionBar;
    }

    @Override
    public final boolean onNavigationItemSelected(int itemPosition, long itemId) {
        // Returning false for the position this listener was built with starts nothing, so
        // reselecting the section already shown does not launch it again.
        if (itemPosition == selectedPosition) {
            return false;
        }
        String[] classNames = context.getResources().getStringArray(R.array.activity_classes);
        String className = ActivityLauncher.getActivityClassName(context, classNames[itemPosition]);
        context.startActivity(new Intent().setClassName(context, className));
        return true;
    }
}
