package com.mivorio.dev357842.app335751;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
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
    public void dashboardListsSectionsAndOpensTappedOne() {
        Home home = Robolectric.setupActivity(Home.class);
        ListView list = (ListView) home.findViewById(R.id.dashboard);
        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);
        assertEquals(6, list.getAdapter().getCount());
        TextView title = (TextView) list.getChildAt(0).findViewById(R.id.dashboard_title);
        assertEquals("Website 1", title.getText().toString());
        shadowOf(list).performItemClick(4);
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(Facebook36577.class.getName(), next.getComponent().getClassName());
    }
}
