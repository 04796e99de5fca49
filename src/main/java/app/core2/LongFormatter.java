package app.core2;

import app.collections.ListJoiner;
import app.compose.runtime.TaskHelpers;
import app.strings.StringUtils;

public abstract class LongFormatter {
    /**
     * The last digit is dropped first, truncating toward zero, so -5 prints without a minus sign.
     */
    public static final String formatGrouped(long j) {
        long j2 = j / 10;
        return TaskHelpers.concatTwo(j2 >= 0 ? "" : "-",
                StringUtils.reversed(ListJoiner.joinToString(StringUtils.chunked(StringUtils.reversed(String.valueOf(Math.abs(j2))).toString()), ",", null, null, null, 62)).toString());
    }
}
