/*
 * Overrides skip on a wrapped stream so that it loops until exactly n bytes are passed or end of
 * stream is reached; for n of 0 or less, it returns 0.
 */
package com.mivorio.dev357842.app335751;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

final class SkipFullyInputStream extends FilterInputStream {
    public SkipFullyInputStream(InputStream inputStream) {
        super(inputStream);
    }

    @Override
    public final long skip(long n) throws IOException {
        long total = 0L;
        while (total < n) {
            // Each pass asks only for the bytes still remaining.
            long skipped = in.skip(n-total);
            if (skipped == 0L) {
                // Nothing skipped: read one byte to tell end of stream from a stall
                if (read() < 0)
                    break;
                // A single byte read by hand still counts toward the total, so a skip that stalls
                // still makes progress.
                skipped = 1L;
            }
            total += skipped;
        }
        return total;
    }
}
