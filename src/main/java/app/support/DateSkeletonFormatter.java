/*
 * Formats a time with the locale's best pattern for a date skeleton. The looked-up pattern is
 * cached in the caller's map before formatting is handed to DateFormatCore.
 */
package app.support;

import android.text.format.DateFormat;

import app.ui2.DateFormatCore;
import app.ui2.Formatter;

import java.util.LinkedHashMap;
import java.util.Locale;

public abstract class DateSkeletonFormatter {
    public static final String formatDate(long time, String skeleton, Locale locale, LinkedHashMap cache) {
        // Skeleton yMMMd in en-US gives the key S:yMMMden-US, so each skeleton and locale pair
        // gets its own entry.
        String key = "S:" + skeleton + locale.toLanguageTag();
        Object pattern = cache.get(key);
        if (pattern == null) {
            pattern = DateFormat.getBestDateTimePattern(locale, skeleton);
            cache.put(key, pattern);
        }
        String patternText = pattern.toString();
        Formatter.Companion.getClass();
        return DateFormatCore.format(time, patternText, locale, cache);
    }
}
