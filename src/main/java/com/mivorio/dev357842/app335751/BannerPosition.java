/*
 * Placement values passed to ActivityLifecycle.attachBanner; the sections here pass NONE.
 */
package com.mivorio.dev357842.app335751;

/**
 * Where a banner slides to after it is shown; NONE leaves it in place.
 */
public enum BannerPosition {
    UP, DOWN, NONE
}
