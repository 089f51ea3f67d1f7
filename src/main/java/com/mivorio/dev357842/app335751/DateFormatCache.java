/*
 * Hands out SimpleDateFormat objects set to UTC, cached per thread and per pattern so each thread
 * reuses its own instance.
 */
package com.mivorio.dev357842.app335751;

import java.lang.ref.SoftReference;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

final class DateFormatCache {

    private static final ThreadLocal formats = new FormatMapLocal();
    public static SimpleDateFormat getFormat(String dateFormatStr, boolean useLocale) {
        // The soft reference may be cleared under memory pressure; a fresh map then replaces it.
        Map formatMap = (Map) ((SoftReference) formats.get()).get();
        if (formatMap == null) {
            formatMap = new HashMap();
            formats.set(new SoftReference(formatMap));
        }
        // Keyed by pattern alone, so the useLocale value of the first call for a pattern decides
        // its locale on this thread.
        SimpleDateFormat dateFormat = (SimpleDateFormat) formatMap.get(dateFormatStr);

        if (dateFormat == null) {
        	if (useLocale)
        	{
        		dateFormat = new SimpleDateFormat(dateFormatStr, Locale.getDefault());
        	}
        	else
        	{
        		dateFormat = new SimpleDateFormat(dateFormatStr, Locale.US);
        	}
            dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            formatMap.put(dateFormatStr, dateFormat);
        }
        return dateFormat;
    }
}
