/*
 * Keeps one shared model per history file name, listing the activities that can handle an intent,
 * ordered by how often each was chosen. The caller sets intent, and optionally listener, then
 * calls loadActivities to fill the list, then chooseActivity with an index into that list.
 * chooseActivity therefore depends on loadActivities having run for the current intent. Counts
 * live in a Properties file in the app's private files. They are reread on every load and choice,
 * so nothing is cached between calls.
 */
package com.mivorio.dev357842.app335751;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Properties;

/**
 * The activities that take an intent, the most often chosen first. The count of each choice is
 * kept in a history file ("package/class=count" lines) in the app's files.
 */
final class ChooserModel {
    /**
     * Guarded by synchronizing on the map itself in get.
     */
    private static final HashMap<String, ChooserModel> models = new HashMap<String, ChooserModel>();

    final Context context;
    final String historyFileName;
    Intent intent;
    ChooseActivityListener listener;
    final List<WeightedResolveInfo> activities = new ArrayList<WeightedResolveInfo>();

    private ChooserModel(Context context, String historyFileName) {
        this.context = context;
        this.historyFileName = historyFileName;
    }

    /**
     * One model per history file, so that the menu and its click listener share the intent and the
     * listed activities.
     */
    static ChooserModel get(Context context, String historyFileName) {
        Context appContext = context.getApplicationContext();
        synchronized (models) {
            ChooserModel model = models.get(historyFileName);
            // A model built for a different application context is replaced, so the map never
            // hands out a model holding another context.
            if (model == null || model.context != appContext) {
                model = new ChooserModel(appContext, historyFileName);
                models.put(historyFileName, model);
            }
            return model;
        }
    }

    /**
     * Lists the activities that take the intent, weighted by the history and sorted; activities
     * with equal counts keep the package manager's order.
     */
    List<WeightedResolveInfo> loadActivities() {
        activities.clear();
        Properties history = readHistory();
        for (ResolveInfo info : context.getPackageManager().queryIntentActivities(intent, 0)) {
            WeightedResolveInfo activity = new WeightedResolveInfo(this, info);
            // The weight is the stored count under the flattened component name: a line for a
            // component holding 3.0 gives weight 3.0, and a component never chosen gets 0.
            activity.weight = Float.parseFloat(history.getProperty(componentOf(info).flattenToString(), "0"));
            activities.add(activity);
        }
        Collections.sort(activities);
        return activities;
    }

    /**
     * The intent aimed at the activity listed at index, counted in the history; null when the
     * listener took care of the choice.
     */
    Intent chooseActivity(int index) {
        // index refers to the list from the last loadActivities call; an index outside that list
        // throws before anything is counted.
        ComponentName component = componentOf(activities.get(index).resolveInfo);
        if (listener != null && listener.onChooseActivity()) {
            return null;
        }
        Properties history = readHistory();
        String key = component.flattenToString();
        // Adds one per choice: a stored "2.0" becomes "3.0", and an absent key starts from "0", so
        // the first choice stores "1.0".
        history.setProperty(key, String.valueOf(Float.parseFloat(history.getProperty(key, "0")) + 1));
        // MODE_PRIVATE replaces the file, so the whole history is rewritten on each choice.
        try (OutputStream out = context.openFileOutput(historyFileName, Context.MODE_PRIVATE)) {
            history.store(out, null);
        } catch (IOException e) {
            // The choice still goes ahead; only its count is lost.
        }
        // Copies the intent, so the shared intent field gets no component and can be queried again
        // by loadActivities.
        return new Intent(intent).setComponent(component);
    }

    private Properties readHistory() {
        Properties history = new Properties();
        try (InputStream in = context.openFileInput(historyFileName)) {
            history.load(in);
        } catch (IOException e) {
            // No history yet: every activity weighs 0.
        }
        return history;
    }

    private static ComponentName componentOf(ResolveInfo info) {
        ActivityInfo activity = info.activityInfo;
        return new ComponentName(activity.packageName, activity.name);
    }
}
