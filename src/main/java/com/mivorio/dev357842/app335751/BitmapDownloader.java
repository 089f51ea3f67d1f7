/*
 * Downloads an image from a URL string and decodes it into a Bitmap, returning null when the URL
 * is malformed, the connection or read fails, or the data can't be decoded.
 */
package com.mivorio.dev357842.app335751;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

public class BitmapDownloader {

    private static final String TAG = BitmapDownloader.class.getName();

    public static Bitmap fetchBitmap(String url) {
        return downloadBitmap(url);
    }

    private static Bitmap downloadBitmap(String url) {
        Bitmap bmp = null;

        InputStream is = null;
        SkippingInputStream sis = null;

        try {
            URLConnection urlConnection = new URL(url).openConnection();
            urlConnection.connect();
            is = urlConnection.getInputStream();
            sis = new SkippingInputStream(is);
            // The stream is wrapped so skip requests from the decoder keep going until they are
            // met or the stream ends.
            bmp = BitmapFactory.decodeStream(sis);
        }
        catch (MalformedURLException e) {
        }
        catch (IOException e) {
        } finally {
            try {
                if (is != null) {
                    is.close();
                }
                if (sis != null) {
                    sis.close();
                }
            } catch (IOException e) {
            }
        }
        // Null here stands for any of the failure cases, so callers must check for it.
        return bmp;
    }
}
