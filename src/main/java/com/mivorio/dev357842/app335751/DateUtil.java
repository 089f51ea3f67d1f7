/*
 * Converts between feed date text and Date. parseDate tries the patterns in FORMATS in order and
 * takes the first that consumes the whole text. formatDate always writes the first pattern, so a
 * stored date parses back on the first try. getElapsedTime and formatRelativeTime turn a date into
 * short or wordy text relative to a given now.
 */
package com.mivorio.dev357842.app335751;

import android.text.format.DateUtils;

import java.text.ParsePosition;
import java.util.Date;

/**
 * Feed dates: parsed from RFC 822 and ISO 8601 forms, stored as UTC text that sorts by time, and
 * shown relative to now.
 */
final class DateUtil {
    static final String STORED_FORMAT = "yyyy-MM-dd HH:mm:ss";

    /**
     * Order matters, because the first pattern that matches the entire text wins; the date-only
     * form is tried last.
     */
    private static final String[] FORMATS = {
        STORED_FORMAT,
        "EEE, d MMM yyyy HH:mm:ss Z",
        "EEE, d MMM yyyy HH:mm:ss z",
        "EEE, d MMM yyyy HH:mm Z",
        "d MMM yyyy HH:mm:ss Z",
        "yyyy-MM-dd'T'HH:mm:ss.SSSXXX",
        "yyyy-MM-dd'T'HH:mm:ssXXX",
        "yyyy-MM-dd'T'HH:mm:ss",
        "yyyy-MM-dd"
    };

    static String getCurrentDate() {
        return formatDate(new Date());
    }

    /**
     * The stored form of date, or "" for null.
     */
    static String formatDate(Date date) {
        return date == null ? "" : DateFormatCache.getFormat(STORED_FORMAT, false).format(date);
    }

    /**
     * Returns null when no known form matches the whole text.
     */
    static Date parseDate(String text) {
        text = text.trim();
        for (String format : FORMATS) {
            ParsePosition position = new ParsePosition(0);
            Date date = DateFormatCache.getFormat(format, false).parse(text, position);
            // Requiring the parse to reach the end keeps a pattern that reads only the beginning
            // of a longer text from being accepted.
            if (date != null && position.getIndex() == text.length()) {
                return date;
            }
        }
        return null;
    }

    static String formatRelativeTime(Date date, Date now) {
        // The finest unit shown is minutes, measured from now rather than the clock.
        return DateUtils.getRelativeTimeSpanString(date.getTime(), now.getTime(), DateUtils.MINUTE_IN_MILLIS).toString();
    }

    /**
     * Short elapsed time, e.g. "45s", "12m", "3h", "5d".
     */
    static String getElapsedTime(Date date, Date now) {
        // Future dates clamp to 0 and each unit truncates: 7,250 seconds gives 7250 / 3600 = 2, so
        // "2h".
        long seconds = Math.max(0, (now.getTime() - date.getTime()) / 1000);
        if (seconds < 60) return seconds + "s";
        if (seconds < 3600) return seconds / 60 + "m";
        if (seconds < 86400) return seconds / 3600 + "h";
        return seconds / 86400 + "d";
    }
}
