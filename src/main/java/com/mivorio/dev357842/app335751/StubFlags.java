/*
 * Two public static ints that start at zero, and isEnabled, which always returns false.
 */
package com.mivorio.dev357842.app335751;

public final class StubFlags {
  public static int first = 0;
  public static int second = 0;

  public static boolean isEnabled() {
    return false;
  }
}
