/*
 * Wraps a stream so skip keeps going until n bytes are passed or the stream ends, rather than
 * returning the wrapped stream's possibly short count.
 */
package com.mivorio.dev357842.app335751;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

final class FlushedInputStream extends FilterInputStream {
    public FlushedInputStream(InputStream inputStream) {
        super(inputStream);
    }

    @Override
    public final long skip(long n) throws IOException {
        long total = 0L;
        while (total < n) {
            long skipped = in.skip(n-total);
            // When nothing is skipped, one byte is read to tell a stall from the end of the
            // stream, and that byte counts as skipped.
            if (skipped == 0L) {
                // Nothing skipped: read one byte to tell end of stream from a stall
                if (read() < 0)
                    break;
                // For example, with n=10, an underlying skip of 0 and then 9 gives totals of 1 and
                // then 10.
                skipped = 1L;
            }
            total += skipped;
        }
        return total;
    }
}
