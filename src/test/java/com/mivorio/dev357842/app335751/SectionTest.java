/*
 * Checks the navigation shared by the sections: the action bar's list navigation, the up button to
 * Home and the options menu. Robolectric sets up each activity, and every navigation is observed
 * as the next started intent or the latest dialog; the target activity is never run.
 */
package com.mivorio.dev357842.app335751;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class SectionTest {
    @Test
    public void spinnerOpensChosenSectionAndHomeGoesBack() {
        Website200079 site = Robolectric.setupActivity(Website200079.class);
        // Website200079 sits at index 0 of the navigation list and Facebook36577 at index 4, as
        // WebsiteTest also expects.
        assertEquals(0, site.getSupportActionBar().getSelectedNavigationIndex());
        assertEquals(site.getResources().getStringArray(R.array.activity_titles).length, site.getSupportActionBar().getNavigationItemCount());
        site.getSupportActionBar().setSelectedNavigationItem(4);
        // Runs what the selection posted to the main looper, so the started intent is recorded
        // before it is read.
        ShadowLooper.idleMainLooper();
        Intent next = shadowOf(site).getNextStartedActivity();
        assertEquals(Facebook36577.class.getName(), next.getComponent().getClassName());

        shadowOf(site).clickMenuItem(android.R.id.home);
        Intent home = shadowOf(site).getNextStartedActivity();
        assertEquals(Home.class.getName(), home.getComponent().getClassName());
        // The mask checks only that CLEAR_TOP is set; other flags may be present as well.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
    }

    @Test
    public void optionsMenuOpensPreferencesAndAbout() {
        Website200081 site = Robolectric.setupActivity(Website200081.class);
        shadowOf(site).clickMenuItem(R.id.preferences);
        assertEquals(MivorioPreferencesActivity.class.getName(), shadowOf(site).getNextStartedActivity().getComponent().getClassName());
        shadowOf(site).clickMenuItem(R.id.about);
        AlertDialog about = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(about.isShowing());
        assertEquals("Version 1.0", shadowOf(about).getMessage().toString());
        // Checks only that the preferences activity can be created and set up without throwing.
        Robolectric.setupActivity(MivorioPreferencesActivity.class);
    }

    @Test
    public void homeOnTheLauncherItselfIsUnhandled() {
        Home home = Robolectric.setupActivity(Home.class);
        shadowOf(home).clickMenuItem(android.R.id.home);
        // On Home itself, the up item starts no activity.
        assertNull(shadowOf(home).getNextStartedActivity());
    }
}
