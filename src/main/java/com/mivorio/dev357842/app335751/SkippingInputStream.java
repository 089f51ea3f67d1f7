/*
 * Input stream whose skip keeps trying until the full count is skipped or the end is reached.
 */
package com.mivorio.dev357842.app335751;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

final class SkippingInputStream extends FilterInputStream {

    public SkippingInputStream(InputStream in) {
        super(in);
    }

    @Override
    public long skip(long n) throws IOException {
        long totalBytesSkipped = 0L;
        while (totalBytesSkipped < n) {
            long bytesSkipped = in.skip(n - totalBytesSkipped);
            // The underlying skip may return 0 before the end; reading one byte tells a stall from
            // end of stream, e.g. n=10 with skips of 4 then 0 reads a byte and continues from 5.
            if (bytesSkipped == 0L) {
                int currentByteAsInteger = this.read();
                if (currentByteAsInteger < 0) {
                    break;  // we reached EOF
                } else {
                    bytesSkipped = 1;   // we read one byte
                }
            }
            totalBytesSkipped += bytesSkipped;
        }
        return totalBytesSkipped;
    }
}
