package com.mivorio.dev357842.app335751;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

final class FlushedInputStream extends FilterInputStream {
    public FlushedInputStream(InputStream inputStream) {
        super(inputStream);
    }

    /**
     * Keeps skipping until n bytes are passed. It returns fewer than n only when the stream ends,
     * even if a single underlying skip falls short.
     */
    @Override
    public final long skip(long n) throws IOException {
        long m = 0L;
        while (m < n) {
            long _m = in.skip(n-m);
            if (_m == 0L) {
                // Nothing skipped: read one byte to tell end of stream from a stall
                if (read() < 0)
                    break;
                _m = 1L;
            }
            m += _m;
        }
        return m;
    }
}
