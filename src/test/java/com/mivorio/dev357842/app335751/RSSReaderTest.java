package com.mivorio.dev357842.app335751;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RSSReaderTest {
    private Application app;

    @Before
    public void addShareTargets() {
        app = RuntimeEnvironment.getApplication();
        for (String name : new String[] {"mail", "chat", "notes"}) {
            ResolveInfo info = new ResolveInfo();
            info.activityInfo = new ActivityInfo();
            info.activityInfo.applicationInfo = new ApplicationInfo();
            info.activityInfo.packageName = info.activityInfo.applicationInfo.packageName = "app." + name;
            info.activityInfo.name = "app." + name + ".Send";
            info.nonLocalizedLabel = name;
            shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("text/plain"), info);
        }
    }

    private static List<String> labels(List<WeightedResolveInfo> activities) {
        List<String> labels = new ArrayList<String>();
        for (WeightedResolveInfo activity : activities) labels.add(activity.resolveInfo.nonLocalizedLabel.toString());
        return labels;
    }

    @Test
    public void targetsComeInOrderOfHowOftenEachWasChosen() {
        ShareActionProvider provider = new ShareActionProvider(app);
        provider.historyFileName = "test_history";
        provider.setShareIntent(new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "http://a/"));
        ChooserModel model = ChooserModel.get(app, "test_history");
        assertEquals(List.of("mail", "chat", "notes"), labels(model.loadActivities()));
        Intent chosen = model.chooseActivity(2);
        assertEquals("app.notes/app.notes.Send", chosen.getComponent().flattenToString());
        assertEquals("http://a/", chosen.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(List.of("notes", "mail", "chat"), labels(model.loadActivities()));
        model.chooseActivity(2);
        // Equal counts keep the package manager's order.
        assertEquals(List.of("chat", "notes", "mail"), labels(model.loadActivities()));
        model.chooseActivity(1);
        assertEquals(List.of("notes", "chat", "mail"), labels(model.loadActivities()));
        // A listener that takes the choice: no intent, and the count stays.
        provider.shareTargetListener = () -> true;
        assertNull(model.chooseActivity(2));
        assertEquals(List.of("notes", "chat", "mail"), labels(model.loadActivities()));
    }
}
