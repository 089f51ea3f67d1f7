/*
 * Throttles interstitials with two values stored in a private preferences file: a cooldown expiry
 * time and a count of eligible calls left to skip. Subclasses report availability through
 * isAdAvailable. canShow is called once the cooldown has passed and no skips remain.
 */
package com.mivorio.dev357842.app335751;

import android.app.Activity;
import android.content.SharedPreferences;

import java.util.Random;

public abstract class InterstitialController {
    boolean enabled;

    protected abstract boolean canShow(Activity activity);

    protected abstract boolean isAdAvailable();

    protected abstract void loadAd();

    public InterstitialController() {
        this.enabled = true;
    }

    /**
     * Returns true exactly when the show path runs, and canShow's own result is ignored. With a
     * null activity or no available ad, nothing is read or written.
     */
    public final boolean tryShowInterstitial(Activity activity) {
        boolean shown = false;
        if (activity != null && isAdAvailable()) {
            boolean showAd;
            long expiresTicks = activity.getSharedPreferences("com.mivorio.dev357842.app335751.interstitial", Activity.MODE_PRIVATE).getLong("interstitialAdExpiration", -1);
            // -1 means no cooldown has been stored yet.
            if (expiresTicks == -1) {
                showAd = true;
            } else {
                showAd = System.currentTimeMillis() > expiresTicks;
            }
            if (showAd) {
                SharedPreferences prefs = activity.getSharedPreferences("com.mivorio.dev357842.app335751.interstitial", Activity.MODE_PRIVATE);
                int interstitialAdEventCount = 0;
                if (prefs != null) {
                    int eventCount = prefs.getInt("interstitialAdEventCount", -1);
                    if (eventCount == -1) {
                        // A missing count is first seeded with a random value, and the same call
                        // then spends one skip from it.
                        eventCount = resetEventCount(activity);
                    }
                    interstitialAdEventCount = eventCount;
                }
                boolean showNow = true;
                // A count of 3 makes the next three eligible calls store 2, 1 and 0 and return
                // false; the fourth sees 0 and shows.
                if (interstitialAdEventCount > 0) {
                    storeEventCount(activity, interstitialAdEventCount - 1);
                    showNow = false;
                }
                if (showNow) {
                    canShow(activity);
                    SharedPreferences.Editor editor = activity.getSharedPreferences("com.mivorio.dev357842.app335751.interstitial", Activity.MODE_PRIVATE).edit();
                    // Sets a 1200000 ms (twenty-minute) cooldown, during which calls return false
                    // and leave the count untouched. The count is then reseeded for the next
                    // cycle.
                    editor.putLong("interstitialAdExpiration", System.currentTimeMillis() + 1200000);
                    editor.commit();
                    resetEventCount(activity);
                    shown = true;
                } else {
                    shown = false;
                }
            }
        }
        return shown;
    }

    /**
     * Only positive counts are passed in here after a decrement, so a stored count never drops
     * below zero.
     */
    private static void storeEventCount(Activity activity, int count) {
        SharedPreferences.Editor editor = activity.getSharedPreferences("com.mivorio.dev357842.app335751.interstitial", Activity.MODE_PRIVATE).edit();
        editor.putInt("interstitialAdEventCount", count);
        editor.commit();
    }

    // Picks a new random number of events (2 to 4) to skip before the next interstitial
    private static int resetEventCount(Activity activity) {
        int eventCount = new Random().nextInt(3) + 2;
        storeEventCount(activity, eventCount);
        return eventCount;
    }
}
