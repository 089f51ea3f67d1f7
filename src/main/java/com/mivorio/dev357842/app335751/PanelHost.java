package com.mivorio.dev357842.app335751;

/**
 * What an AnimatedPanel is attached to.
 */
public interface PanelHost {
}
