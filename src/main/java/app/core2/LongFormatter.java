/*
 * Drops the last digit by dividing by 10, then groups the remaining magnitude in threes with
 * commas. For example, -12345 gives -1,234, and -5 gives 0 without a sign.
 */
package app.core2;

import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

public abstract class LongFormatter {
    public static final String formatGrouped(long j) {
        long j2 = j / 10;
        return (j2 >= 0 ? "" : "-")
                + StringsKt.reversed((CharSequence) CollectionsKt.joinToString(StringsKt.chunked(StringsKt.reversed((CharSequence) String.valueOf(Math.abs(j2))).toString(), 3), ",", "", "", -1, "...", null)).toString();
    }
}
