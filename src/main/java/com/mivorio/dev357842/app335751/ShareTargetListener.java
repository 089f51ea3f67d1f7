/*
 * A callback whose isEnabled result ChooseActivityHandler returns from onChooseActivity.
 */
package com.mivorio.dev357842.app335751;

public interface ShareTargetListener {
  boolean isEnabled();
}
