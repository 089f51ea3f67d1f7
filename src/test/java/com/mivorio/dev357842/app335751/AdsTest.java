/*
 * Robolectric tests for the ad hooks. A website section attaches the ActivityLifecycle banner
 * without adding a view or showing an interstitial. An AnimatedPanel shown at BannerPosition.UP is
 * still visible at 19 s and GONE by 21 s.
 */
package com.mivorio.dev357842.app335751;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    @Test
    public void sectionAttachesBannerStandInThatNeverShows() {
        Website200079 site = Robolectric.setupActivity(Website200079.class);
        assertTrue(ActivityLifecycle.banner instanceof NoAdProvider);
        // The banner is bound to the activity just set up, yet reports itself as not attached.
        assertSame(site, ActivityLifecycle.bannerActivity);
        assertFalse(ActivityLifecycle.banner.attached);
        LinearLayout content = (LinearLayout) site.findViewById(R.id.contentLayout);
        // One child means the banner added no view of its own to the content layout.
        assertEquals(1, content.getChildCount());
        // No interstitial is shown, and the back press on the next line is then expected to finish
        // the activity.
        assertFalse(ActivityLifecycle.interstitial.tryShowInterstitial(site));
        site.onBackPressed();
        assertTrue(site.isFinishing());
    }

    @Test
    public void shownPanelSlidesAwayAfterTwentySecondsAndEndsGone() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        LinearLayout target = new LinearLayout(activity);
        AnimatedPanel panel = new AnimatedPanel() {
            @Override protected int getLayoutId() { return R.layout.actionbar_indeterminate_progress; }
            @Override protected boolean onViewCreated(View root) { return true; }
            @Override protected boolean shouldShow() { return true; }
        };
        // The anonymous panel always agrees to show, so show() returns true and puts its view into
        // target as child 0.
        assertTrue(panel.show(activity, target, BannerPosition.UP));
        View banner = target.getChildAt(0);
        // ShadowLooper runs the main looper's delayed tasks up to the given time. Nothing has
        // hidden the panel at 19 s, and by 21 s the slide-away and its ending have both run.
        ShadowLooper.idleMainLooper(19, TimeUnit.SECONDS);
        assertEquals(View.VISIBLE, banner.getVisibility());
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(View.GONE, banner.getVisibility());
    }
}
