/*
 * Answers a chooser's activity-choice callback with the share provider's target listener's
 * isEnabled result, and returns false when no listener is set.
 */
package com.mivorio.dev357842.app335751;

final class ChooseActivityHandler implements ChooseActivityListener {
    final ShareActionProvider provider;

    ChooseActivityHandler(ShareActionProvider provider) {
      this.provider = provider;
    }

    @Override
    public final boolean onChooseActivity() {
      if (provider.shareTargetListener != null) {
        return this.provider.shareTargetListener.isEnabled();
      }
      return false;
    }
}
