/*
 * Shows web content in a WebView inside an ActionBar activity. onCreate sets up the WebView and
 * attaches chrome, view and download handlers built around this activity. It then loads one of
 * three things: an asset page named by the intent, the history saved in onSaveInstanceState, or a
 * default URL from resources. The pause and resume callbacks keep the WebView and
 * CookieSyncManager in step with the activity, and the options menu offers a reload whose item can
 * show a progress spinner.
 */
package com.mivorio.dev357842.app335751;

import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class Website200082 extends SherlockActivity {
  /**
   * A value of -1 means the index is not yet looked up, so onCreate asks ActivityLauncher once,
   * and onStart reselects that entry each time the activity becomes visible.
   */
  int navigationPosition = -1;
  private int savedNavigationMode = -1;
  
  boolean pendingReload = false;
  boolean loadingOnMenu = false;
  boolean geolocationEnabled = true;
  /**
   * One switch for all four zoom-related WebView settings in onCreate; false turns zoom controls,
   * zoom support, overview mode and wide viewport off together.
   */
  private boolean zoomEnabled = true;
  private MenuItem refreshMenuItem;
  
  WebView webView;

  @Override
  public void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.website200082);
    AnalyticsHelper.startAnalytics(this);

    // The Activity's position in the ActionBar's navigation list
    if (navigationPosition == -1)
      navigationPosition = ActivityLauncher.getActivityIndex(this);

    // The ActionBar is used for navigation between the different main Activities
    final ActionBar bar = getSupportActionBar();

    if (bar != null) {
      ActivityLauncher.configureActionBar(bar, false);
      ActivityLauncher.setupNavigationSpinner(bar, navigationPosition);
    }

    
    // Ensure that the CookieSyncManager is initialized before the WebView
    CookieSyncManager.createInstance(this);
    
    webView = (WebView)findViewById(R.id.webView1);
    webView.setWebChromeClient(new Website200082ChromeClient(this));
    
    if(geolocationEnabled) webView.getSettings().setGeolocationEnabled(true);
    
    webView.setWebViewClient(new Website200082ViewClient(this));
    webView.getSettings().setJavaScriptEnabled(true);
    webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
    
    webView.getSettings().setLightTouchEnabled(true);
    webView.getSettings().setDatabaseEnabled(true);
    // Builds the database folder from the package name, giving
    // "/data/data/com.mivorio.dev357842.app335751/databases/".
    webView.getSettings().setDatabasePath("/data/data/" + getPackageName() + "/databases/");
    webView.getSettings().setDomStorageEnabled(true);
    
    // Plugins are switched on only for SDK_INT 8 or higher; on 7 or lower the call is skipped.
    if(Build.VERSION.SDK_INT > 7) webView.getSettings().setPluginState(WebSettings.PluginState.ON);

    webView.getSettings().setBuiltInZoomControls(zoomEnabled);
    webView.getSettings().setSupportZoom(zoomEnabled);
    webView.getSettings().setLoadWithOverviewMode(zoomEnabled);
    webView.getSettings().setUseWideViewPort(zoomEnabled);

    webView.setDownloadListener(new Website200082DownloadHandler(this));
    
    String page = "";
    final Intent intent = getIntent();
    if (intent != null)
      page = intent.getStringExtra("com.mivorio.dev357842.app335751.NAVIGATION_PAGE");

    if(page != null && !page.equals(""))
      webView.loadUrl("file:///android_asset/Website200082" + page);
    else {
      // Without a page, a recreated activity gets back the history stored by onSaveInstanceState,
      // and a fresh start loads the Website200082_webview_content string.
      if(savedInstanceState != null)
        webView.restoreState(savedInstanceState);
      else
        webView.loadUrl(getString(R.string.Website200082_webview_content));
    }
    
    final LinearLayout contentView = (LinearLayout)findViewById(R.id.contentLayout);
    ActivityLifecycle.attachBanner(this, contentView, BannerPosition.NONE, false);
    SessionHelper.startSession(this);
  }
  
  @Override
  protected void onStart() {
    super.onStart();
    ActivityLifecycle.handleStart(this);
    ActivityLauncher.setSelectedItem(getSupportActionBar(), navigationPosition);
    AnalyticsHelper.trackScreen(this, "Website");
  }
  
  @Override
  protected void onStop() {
    super.onStop();
    ActivityLifecycle.stopBanner();
    AnalyticsHelper.stopAnalytics(this);
  }
  
  @Override
  protected void onDestroy() {
    ActivityLifecycle.handleDestroy(this);
    super.onDestroy();
  }
  
  @Override
  public void onBackPressed() {
    ActivityLifecycle.handleBackPressed(this);
    super.onBackPressed();
  }
  
  /**
   * The banner and lifecycle helpers run before the superclass, then the WebView pauses and cookie
   * syncing stops. CookieSyncManager.getInstance relies on the createInstance call in onCreate.
   */
  @Override
  protected void onPause() {
    ActivityLifecycle.pauseBanner();
    ActivityLifecycle.handlePause(this);
    super.onPause();
    invokeWebViewMethod("onPause");
    CookieSyncManager.getInstance().stopSync();
  }
  
  @Override
  protected void onResume() {
    super.onResume();
    invokeWebViewMethod("onResume");
    CookieSyncManager.getInstance().startSync();
    ActivityLifecycle.handleResume(this);
  }
  
  /**
   * The back key steps back through the WebView's own history and is consumed; only with no
   * earlier page does it reach the default key handling.
   */
  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // Handle the back button on the WebView
    if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
        webView.goBack();
        return true;
    }
    return super.onKeyDown(keyCode, event);
  }
  
  @Override
  protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // Adds the WebView's history. onCreate hands it back to restoreState when no navigation
    // page is given.
    webView.saveState(outState);
  }

  @Override
  public boolean onCreateOptionsMenu(final Menu menu) {
    // Create the Options Menu(s) regardless of configured navigation mode
    final MenuInflater inflater = getSupportMenuInflater();
    inflater.inflate(R.menu.webview_options_menu, menu);
    ActivityLauncher.inflateMenus(inflater, menu);
    
    refreshMenuItem = menu.findItem(R.id.refresh);
    if(loadingOnMenu) showRefreshProgress();
    
    return super.onCreateOptionsMenu(menu);
  }

  /**
   * Refresh counts as handled even when webView is null. Other items go to ActivityLauncher first,
   * and the superclass sees them only when it returns false.
   */
  @Override
  public boolean onOptionsItemSelected(final MenuItem item) {
    boolean result = false;
    switch (item.getItemId()) {
        case R.id.refresh:
          if(webView != null)
            webView.reload();
          result = true;
          break;
        default:
          result = ActivityLauncher.handleOptionsItem(this, item) || super.onOptionsItemSelected(item);
          break;
    }
    return result;
  }
  
  /**
   * Before the menu exists, refreshMenuItem is null and this does nothing, which is why
   * onCreateOptionsMenu checks loadingOnMenu again once the item is found.
   */
  protected final void showRefreshProgress() {
    if(refreshMenuItem != null)
      refreshMenuItem.setActionView(R.layout.actionbar_indeterminate_progress);
  }
  
  protected final void hideRefreshProgress() {
    if(refreshMenuItem != null)
      refreshMenuItem.setActionView(null);
  }
  
  @Override
  protected Dialog onCreateDialog(final int id) {
    Dialog result = null;
    switch (id) {
      case 0:
        result = DialogHelper.createDialog(this);
        break;
      default:
        result = super.onCreateDialog(id);
        break;
    }
    return result;
  }

  @Override
  protected void onPrepareDialog(final int id, final Dialog dialog) {
    super.onPrepareDialog(id, dialog);
    
    switch (id) {
      case 0:
        DialogHelper.prepareDialog(dialog);
        break;
    }
  }
  
  /**
   * Calls a public no-argument WebView method by name through reflection. If the platform's
   * WebView lacks the method, refuses access, or the method throws, the exception is swallowed and
   * the lifecycle callback carries on.
   */
  private void invokeWebViewMethod(final String method) {
    if(webView != null) {
      Method m = null;
      try {
        m = WebView.class.getMethod(method);
        m.invoke(webView);
      } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
        //Do nothing
      }
    }
  }
}
