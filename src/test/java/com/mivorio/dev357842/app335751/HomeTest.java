/*
 * Drives the Home dashboard under Robolectric. It lays out the list so that every row exists,
 * waits for one row's icon to arrive through the main looper, and taps a row to read the activity
 * that starts. A second check calls ThumbnailCallback directly. It shows that an icon meant for
 * one position is dropped when the view's tag now holds another.
 */
package com.mivorio.dev357842.app335751;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    @Test
    public void dashboardShowsRowsWithIconsAndOpensTappedSection() throws Exception {
        Home home = Robolectric.setupActivity(Home.class);
        ListView list = (ListView) home.findViewById(R.id.dashboard);
        // measure(0, 0) is an unspecified spec, and the 2000-pixel-tall layout leaves room for
        // every row, so the child count can be compared with the whole title array.
        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);
        assertEquals(home.getResources().getStringArray(R.array.activity_titles).length, list.getChildCount());
        View row = list.getChildAt(1);
        assertEquals("Website 2", ((TextView) row.findViewById(R.id.dashboard_title)).getText().toString());
        assertEquals(View.GONE, row.findViewById(R.id.dashboard_subtitle).getVisibility());
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.dashboard_subtitle).getVisibility());

        ImageView icon = (ImageView) list.getChildAt(4).findViewById(R.id.dashboard_thumbnail);
        // The icon view's tag stays set while its icon is pending. The loop waits up to 100 × 20
        // ms and idles the main looper each time, so a posted result can land.
        for (int i = 0; i < 100 && icon.getTag() != null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertNull(icon.getTag());
        assertNotNull(((BitmapDrawable) icon.getDrawable()).getBitmap());

        shadowOf(list).performItemClick(4);
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(Facebook36577.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void iconArrivingForAReusedRowIsDropped() {
        ImageView view = new ImageView(Robolectric.setupActivity(Home.class));
        // The tag holds the position the view now shows: the callback made for position 2 must not
        // draw, and the one for 3 must.
        view.setTag(3);
        new ThumbnailCallback(view, 2).onIconLoaded(new ColorDrawable(0));
        assertNull(view.getDrawable());
        new ThumbnailCallback(view, 3).onIconLoaded(new ColorDrawable(0));
        assertNotNull(view.getDrawable());
    }
}
