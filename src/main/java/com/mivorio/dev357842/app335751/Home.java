/*
 * Launcher activity that shows a dashboard list whose rows come from DashboardAdapter. A tap looks
 * up the row's class name in the activity_classes array and starts the activity ActivityLauncher
 * maps it to. Like the sections, it hands the banner and interstitial hooks to ActivityLifecycle,
 * its start, screen and stop events to AnalyticsHelper, and dialog id 0 to DialogHelper. The
 * adapter lives from onCreate until onDestroy recycles it, and it reloads resources on
 * configuration changes the activity handles itself.
 */
package com.mivorio.dev357842.app335751;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

/**
 * The launcher: a dashboard with one row per section; tapping a row opens that section.
 */
public class Home extends SherlockActivity implements AdapterView.OnItemClickListener {
  DashboardAdapter adapter;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.home);
    AnalyticsHelper.startAnalytics(this);
    ActivityLauncher.configureActionBar(getSupportActionBar(), true);

    adapter = new DashboardAdapter(this);
    ListView list = (ListView) findViewById(R.id.dashboard);
    list.setAdapter(adapter);
    list.setOnItemClickListener(this);

    ActivityLifecycle.attachBanner(this, (LinearLayout) findViewById(R.id.contentLayout), BannerPosition.NONE, false);
    SessionHelper.startSession(this);
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    // The row position indexes activity_classes directly, so the adapter's rows must follow that
    // array's order.
    String[] classNames = getResources().getStringArray(R.array.activity_classes);
    startActivity(new Intent().setClassName(this, ActivityLauncher.getActivityClassName(this, classNames[position])));
  }

  @Override
  protected void onStart() {
    super.onStart();
    ActivityLifecycle.handleStart(this);
    AnalyticsHelper.trackScreen(this, "Home");
  }

  @Override
  protected void onStop() {
    super.onStop();
    ActivityLifecycle.stopBanner();
    AnalyticsHelper.stopAnalytics(this);
  }

  @Override
  protected void onResume() {
    super.onResume();
    ActivityLifecycle.handleResume(this);
  }

  @Override
  protected void onPause() {
    ActivityLifecycle.pauseBanner();
    ActivityLifecycle.handlePause(this);
    super.onPause();
  }

  @Override
  public void onBackPressed() {
    ActivityLifecycle.handleBackPressed(this);
    super.onBackPressed();
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    // The activity is not recreated for a change it handles, so the adapter must pick up the new
    // resources here.
    adapter.updateResources(this);
  }

  @Override
  protected void onDestroy() {
    // The adapter is recycled before the banner state is cleared and the superclass destroys the
    // activity.
    adapter.recycle();
    ActivityLifecycle.handleDestroy(this);
    super.onDestroy();
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    ActivityLauncher.inflateMenus(getSupportMenuInflater(), menu);
    return super.onCreateOptionsMenu(menu);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // ActivityLauncher gets each item first, and the superclass sees only the items it leaves
    // unhandled.
    return ActivityLauncher.handleOptionsItem(this, item) || super.onOptionsItemSelected(item);
  }

  @Override
  protected Dialog onCreateDialog(int id) {
    // Only id 0 builds the About dialog; any other id gets the superclass default.
    return id == 0 ? DialogHelper.createDialog(this) : super.onCreateDialog(id);
  }

  @Override
  protected void onPrepareDialog(int id, Dialog dialog) {
    super.onPrepareDialog(id, dialog);
    if (id == 0) DialogHelper.prepareDialog(dialog);
  }
}
