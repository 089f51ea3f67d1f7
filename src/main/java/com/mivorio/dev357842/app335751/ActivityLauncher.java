/*
 * Turns activity names from string resources into intents and sets up the shared ActionBarSherlock
 * bar. The launcher and home targets come from the activity_launcher_name string. The
 * activity_titles and activity_classes arrays feed the list-navigation spinner and the lookup of
 * the current activity's position. Options items open preferences, show the about dialog or go
 * home to the launcher, unless the caller already is the launcher.
 */
package com.mivorio.dev357842.app335751;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.ArrayAdapter;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;

import junit.framework.Assert;

final class ActivityLauncher {
    /**
     * The name is resolved relative to the package, so "Home" becomes
     * "com.mivorio.dev357842.app335751.Home". An empty name gives a bare Intent, as does a class
     * that is missing or is not an Activity.
     */
    static Intent getLauncherIntent(Context context) {
        Intent i = new Intent();
        String packageName = context.getPackageName();
        String launchClassName = context.getResources().getString(R.string.activity_launcher_name);
        if (!launchClassName.equals("")) {
            launchClassName = packageName + "." + launchClassName;
            try {
                Class launchClass = Class.forName(launchClassName);
                if (Activity.class.isAssignableFrom(launchClass)) {
                    i = new Intent(context, launchClass);
                } else {
                    return new Intent();
                }
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
                return new Intent();
            }
        }
        return i;
    }

    /**
     * len stays 0 unless position is below the array length, so only a valid index reaches the
     * array and every other position yields "".
     */
    static String getActivityTitle(Context context, int position) {
        int len = 0;
        String[] titles = context.getResources().getStringArray(R.array.activity_titles);
        if (titles == null || position < 0) {
            return "";
        }
        if (position < titles.length) {
            len = titles.length;
        }
        if (position < len) {
            return titles[position];
        }
        return "";
    }

    /**
     * The argument is compared case-insensitively against the activity_classes entries, not the
     * titles, and the result is package-qualified. With duplicate entries the last match wins, and
     * no match gives "".
     */
    static String getActivityClassName(Context context, String activityTitle) {
        String[] classNames = context.getResources().getStringArray(R.array.activity_classes);
        String packageName = context.getPackageName() + ".";
        String activityClassName = "";
        int len = classNames.length;
        for (int i = 0; i < len; i++) {
            if (activityTitle.equalsIgnoreCase(classNames[i])) {
                activityClassName = packageName + classNames[i];
            }
        }
        return activityClassName;
    }

    static void setSelectedItem(ActionBar actionBar, int selectedPosition) {
        if (actionBar != null) {
            actionBar.setSelectedNavigationItem(selectedPosition);
        }
    }

    static void setActionBarTitle(ActionBar actionBar, String title) {
        if (actionBar != null) {
            actionBar.setTitle(title);
        }
    }

    /**
     * The up indicator is set true and then false, so it ends up off.
     */
    static void configureActionBar(ActionBar actionBar, boolean showTitle) {
        if (actionBar != null) {
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayShowCustomEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(false);
            actionBar.setDisplayShowTitleEnabled(showTitle);
        }
    }

    static void inflateMenus(MenuInflater inflater, Menu menu) {
        inflater.inflate(R.menu.mivorio_preferences_options_menu, menu);
        inflater.inflate(R.menu.default_options_menu, menu);
    }

    /**
     * Returns true when the item is consumed. CLEAR_TOP reuses a preferences instance already in
     * the task and clears the activities above it. showDialog(0) relies on the activity creating
     * dialog id 0. Home reports the item as unhandled when getHomeActivityIntent finds no target.
     */
    static boolean handleOptionsItem(Activity activity, MenuItem item) {
        switch (item.getItemId()) {
            case R.id.preferences:
                Intent i = new Intent(activity, MivorioPreferencesActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                activity.startActivity(i);
                return true;
            case R.id.about:
                activity.showDialog(0);
                return true;
            case android.R.id.home:
                i = getHomeActivityIntent(activity);
                if (i == null) {
                    return false;
                }
                activity.startActivity(i);
                return true;
            default:
                return false;
        }
    }

    /**
     * Compares the runtime class name with the package plus each entry; -1 means the running
     * activity is not listed.
     */
    static int getActivityIndex(Context context) {
        String[] classNames = context.getResources().getStringArray(R.array.activity_classes);
        String currentClassName = context.getClass().getName();
        String packageName = context.getPackageName() + ".";
        int len = classNames.length;
        for (int i = 0; i < len; i++) {
            if (currentClassName.equals(packageName + classNames[i])) {
                return i;
            }
        }
        return -1;
    }

    /**
     * A negative selectedPosition, such as -1 from getActivityIndex, fails the junit assertion
     * with an AssertionFailedError, even when actionBar is null.
     */
    static void setupNavigationSpinner(ActionBar actionBar, int selectedPosition) {
        Assert.assertTrue(selectedPosition >= 0);
        if (actionBar != null) {
            Context themedContext = actionBar.getThemedContext();
            ArrayAdapter<CharSequence> list = ArrayAdapter.createFromResource(themedContext, R.array.activity_titles, R.layout.sherlock_spinner_dropdown_item);
            list.setDropDownViewResource(R.layout.sherlock_spinner_dropdown_item);
            actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_LIST);
            actionBar.setListNavigationCallbacks(list, new NavigationListener(themedContext, selectedPosition, actionBar));
        }
    }

    /**
     * Works like getLauncherIntent but returns null rather than an empty intent. It also returns
     * null when the current activity is itself the launcher, so home does nothing there.
     */
    private static Intent getHomeActivityIntent(Context context) {
        Intent i = null;
        String packageName = context.getPackageName();
        String currentClassName = context.getClass().getName();
        String launchClassName = context.getResources().getString(R.string.activity_launcher_name);
        if (!launchClassName.equals("")) {
            launchClassName = packageName + "." + launchClassName;
            try {
                Class launchClass = Class.forName(launchClassName);
                if (Activity.class.isAssignableFrom(launchClass) && !currentClassName.equals(launchClass.getName())) {
                    i = new Intent(context, launchClass);
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                }
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
        return i;
    }
}
