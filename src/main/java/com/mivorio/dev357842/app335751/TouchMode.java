/*
 * Named touch states; no behaviour is attached here.
 */
package com.mivorio.dev357842.app335751;

public enum TouchMode {
    Center,
    Move,
    Zoom,
    Layout,
    Reset
}
