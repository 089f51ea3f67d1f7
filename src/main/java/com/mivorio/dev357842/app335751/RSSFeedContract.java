/*
 * A final class that declares no members.
 */
package com.mivorio.dev357842.app335751;

public final class RSSFeedContract {
}
