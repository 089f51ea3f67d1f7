/*
 * Builds the share submenu every time it opens, from the ChooserModel found by context and history
 * file name, so setShareIntent only stores the intent and a ChooseActivityHandler on that model.
 * Each submenu item's id and order are its index in the list that loadActivities returned. All the
 * items share one ShareMenuItemClickListener.
 */
package com.mivorio.dev357842.app335751;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.view.View;

import com.actionbarsherlock.view.ActionProvider;
import com.actionbarsherlock.view.MenuItem;
import com.actionbarsherlock.view.SubMenu;

import java.util.List;

/**
 * The Share item: a submenu of the apps that take the share intent, the most often chosen first.
 * An item's id is its index in the ChooserModel.
 */
public final class ShareActionProvider extends ActionProvider {
    final Context context;
    String historyFileName = "share_history";
    ShareTargetListener shareTargetListener;

    public ShareActionProvider(Context context) {
        super(context);
        this.context = context;
    }

    void setShareIntent(Intent shareIntent) {
        ChooserModel model = ChooserModel.get(context, historyFileName);
        model.intent = shareIntent;
        model.listener = new ChooseActivityHandler(this);
    }

    @Override
    public final View onCreateActionView() {
        // No action view: the item opens its submenu.
        return null;
    }

    @Override
    public final boolean hasSubMenu() {
        return true;
    }

    @Override
    public final void onPrepareSubMenu(SubMenu subMenu) {
        // Clearing first rebuilds the list on each opening, so it reflects the targets and their
        // current order.
        subMenu.clear();
        PackageManager packageManager = context.getPackageManager();
        List<WeightedResolveInfo> activities = ChooserModel.get(context, historyFileName).loadActivities();
        MenuItem.OnMenuItemClickListener listener = new ShareMenuItemClickListener(this);
        for (int i = 0; i < activities.size(); i++) {
            ResolveInfo info = activities.get(i).resolveInfo;
            // Group 0, with id and order both i, keeps the model's order and lets an item's id map
            // back to its list position.
            subMenu.add(0, i, i, info.loadLabel(packageManager)).setIcon(info.loadIcon(packageManager))
                    .setOnMenuItemClickListener(listener);
        }
    }
}
