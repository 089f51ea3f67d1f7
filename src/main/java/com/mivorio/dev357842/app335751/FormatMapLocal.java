/*
 * Gives each thread, on its first get, an empty map inside a soft reference.
 */
package com.mivorio.dev357842.app335751;

import java.lang.ref.SoftReference;
import java.util.HashMap;

final class FormatMapLocal extends ThreadLocal {

    @Override
    protected Object initialValue() {
        return new SoftReference(new HashMap());
    }
}
