/*
 * Handles a share menu click by asking the provider's ChooserModel, looked up by context and
 * history file, for an intent matching the item's id, and launching that intent.
 */
package com.mivorio.dev357842.app335751;

import android.content.Intent;

import com.actionbarsherlock.view.MenuItem;

final class ShareMenuItemClickListener implements MenuItem.OnMenuItemClickListener {
    final ShareActionProvider provider;

    ShareMenuItemClickListener(ShareActionProvider provider) {
      this.provider = provider;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
      ChooserModel dataModel = ChooserModel.get(provider.context, provider.historyFileName);
      Intent launchIntent = dataModel.chooseActivity(item.getItemId());
      // A null intent means nothing is launched.
      if (launchIntent != null) {
        provider.context.startActivity(launchIntent);
      }
      // The click counts as handled either way.
      return true;
    }
}
