/*
 * Keeps the banner and interstitial state that all sections share and forwards their lifecycle
 * events to it. attachBanner builds a new banner and remembers the activity that attached it. The
 * pause, resume and stop hooks act on that one static banner. handleDestroy drops the banner only
 * for that same activity.
 */
package com.mivorio.dev357842.app335751;

import android.app.Activity;
import android.view.ViewGroup;

/**
 * Lifecycle hooks of every section: attaches the banner panel and tries interstitials. The ad
 * service is a stand-in: NoAdProvider never shows a banner and NoOpActivityRefresher never has an
 * interstitial.
 */
final class ActivityLifecycle {
    /**
     * Static, so the banner attached last is the one paused, resumed and stopped, whichever
     * section triggers the call.
     */
    static AnimatedPanel banner;
    /**
     * Kept because pauseBanner takes no activity and must pause the banner with the activity that
     * attached it.
     */
    static Activity bannerActivity;
    static final InterstitialController interstitial = new NoOpActivityRefresher();

    static void attachBanner(Activity activity, ViewGroup layout, BannerPosition position, boolean tryInterstitial) {
        banner = new NoAdProvider();
        bannerActivity = activity;
        banner.onAttach(activity);
        // attached records what show returned; stopBanner later sets it back to false.
        banner.attached = banner.show(activity, layout, position);
        if (tryInterstitial) {
            interstitial.tryShowInterstitial(activity);
        }
    }

    static void handleStart(Activity activity) {
        interstitial.loadAd();
    }

    static void handleResume(Activity activity) {
        if (banner != null) {
            banner.onResume(activity);
        }
    }

    static void pauseBanner() {
        if (banner != null) {
            banner.onPause(bannerActivity);
        }
    }

    static void handlePause(Activity activity) {
        // The stand-in interstitial holds nothing to pause.
    }

    static void stopBanner() {
        if (banner != null) {
            banner.attached = false;
        }
    }

    static void handleBackPressed(Activity activity) {
        interstitial.tryShowInterstitial(activity);
    }

    static void handleDestroy(Activity activity) {
        // A section destroyed after another has attached its banner leaves the newer banner in
        // place.
        if (bannerActivity == activity) {
            banner = null;
            bannerActivity = null;
        }
    }
}
