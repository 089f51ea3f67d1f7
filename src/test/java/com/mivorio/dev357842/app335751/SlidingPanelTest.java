/*
 * Checks that SlidingPanel keeps its closed state across an activity restart. A closed panel stays
 * visible while it slides, and turns GONE only after the main looper has run a second of
 * animation. Its state is then saved, sent through a Parcel and handed to a fresh activity, whose
 * panel must come back GONE and must show at once when opened.
 */
package com.mivorio.dev357842.app335751;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SlidingPanelTest {
    /**
     * A view saves and restores its state only when it has an id, and the restored panel is
     * matched to the saved one by this same id.
     */
    private static final int PANEL_ID = 1;

    public static class PanelActivity extends Activity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            SlidingPanel panel = new SlidingPanel(this);
            panel.setId(PANEL_ID);
            setContentView(panel);
        }
    }

    @Test
    public void closedPanelSlidesAwayAndComesBackClosed() {
        ActivityController<PanelActivity> first = Robolectric.buildActivity(PanelActivity.class).setup();
        SlidingPanel panel = first.get().findViewById(PANEL_ID);
        panel.close();
        assertEquals(View.VISIBLE, panel.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, panel.getVisibility());

        // The saved state goes through a parcel, as when the process was ended meanwhile.
        Bundle saved = new Bundle();
        first.saveInstanceState(saved);
        Parcel parcel = Parcel.obtain();
        saved.writeToParcel(parcel, 0);
        // Rewinds the parcel so that reading starts at the written bundle.
        parcel.setDataPosition(0);
        // The test's class loader lets the bundle find the app's classes when it unparcels the
        // panel's state.
        Bundle restored = parcel.readBundle(getClass().getClassLoader());
        SlidingPanel again = Robolectric.buildActivity(PanelActivity.class).setup(restored).get().findViewById(PANEL_ID);
        assertEquals(View.GONE, again.getVisibility());
        again.open();
        assertEquals(View.VISIBLE, again.getVisibility());
    }
}
