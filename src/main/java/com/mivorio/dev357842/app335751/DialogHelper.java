/*
 * Builds and fills the About dialog for the sections. createDialog makes it with an empty message.
 * prepareDialog runs before each showing and sets the message from the about_version string and
 * the installed versionName.
 */
package com.mivorio.dev357842.app335751;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Builds the About dialog (dialog 0 of every section): the app's name and version.
 */
final class DialogHelper {
    static Dialog createDialog(Activity activity) {
        // An empty message is given at build time so that the dialog already has a message for
        // prepareDialog to replace.
        return new AlertDialog.Builder(activity)
                .setTitle(R.string.app_name)
                .setMessage("")
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }

    static void prepareDialog(Dialog dialog) {
        Context context = dialog.getContext();
        String version = "";
        // If the package can't be found, the version stays empty and the message is still set.
        try {
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        ((AlertDialog) dialog).setMessage(context.getString(R.string.about_version, version));
    }
}
