/*
 * Marker interface with no members and no behaviour of its own.
 */
package com.mivorio.dev357842.app335751;

public interface Tagged {
}
