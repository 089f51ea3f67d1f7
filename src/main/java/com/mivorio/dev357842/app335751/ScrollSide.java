/*
 * Side a scroll concerns: none, left or right.
 */
package com.mivorio.dev357842.app335751;

enum ScrollSide {
    NONE,
    LEFT,
    RIGHT
}
