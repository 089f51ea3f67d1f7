package com.mivorio.dev357842.app335751;

/**
 * A marker interface with no members. Implementing it adds no behaviour.
 */
public interface PullToRefreshMarker
{
}
