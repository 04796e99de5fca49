package ir.ralbeto.app.ui.features.cars

import android.icu.util.Calendar
import android.icu.util.TimeZone
import app.cars.ui.DateRangeEpoch
import app.cars.ui.DateRangeSelection

/**
 * Date filter of the car traffic list: every date, today, the last seven days, or picked bounds.
 */
sealed interface TrafficDateFilter {
    data object All : TrafficDateFilter
    data object Today : TrafficDateFilter
    data object Week : TrafficDateFilter
    data class Custom(val startMillis: Long?, val endMillis: Long?) : TrafficDateFilter
}

/**
 * The bounds a filter stands for, in Tehran days of the language's calendar. All has no bounds;
 * Week runs from six days before today through today.
 */
internal fun resolveDateRange(filter: TrafficDateFilter, language: String): DateRangeSelection {
    val now = System.currentTimeMillis()
    return when (filter) {
        TrafficDateFilter.All -> DateRangeSelection(null, null)
        TrafficDateFilter.Today -> DateRangeSelection(startOfTehranDay(now, language, 0), endOfTehranDay(now, language))
        TrafficDateFilter.Week -> DateRangeSelection(startOfTehranDay(now, language, -6), endOfTehranDay(now, language))
        is TrafficDateFilter.Custom -> DateRangeSelection(filter.startMillis, filter.endMillis)
    }
}

/**
 * Inclusive millisecond range of a filter: a start day from its first millisecond, an end day to its
 * last. A missing bound leaves that side open.
 */
internal fun TrafficDateFilter.toDateRange(language: String): DateRangeEpoch {
    val bounds = resolveDateRange(this, language)
    val start = bounds.startMillis?.let { startOfTehranDay(it, language, 0) } ?: Long.MIN_VALUE
    val end = bounds.endMillis?.let { endOfTehranDay(it, language) } ?: Long.MAX_VALUE
    return DateRangeEpoch(start, end)
}

private fun startOfTehranDay(millis: Long, language: String, dayOffset: Int): Long {
    val calendar = Calendar.getInstance(TimeZone.getTimeZone("Asia/Tehran"), getCalendarLocale(language))
    calendar.timeInMillis = millis
    calendar.add(Calendar.DAY_OF_MONTH, dayOffset)
    calendar.set(Calendar.HOUR_OF_DAY, 0)
    calendar.set(Calendar.MINUTE, 0)
    calendar.set(Calendar.SECOND, 0)
    calendar.set(Calendar.MILLISECOND, 0)
    return calendar.timeInMillis
}

private fun endOfTehranDay(millis: Long, language: String): Long {
    val calendar = Calendar.getInstance(TimeZone.getTimeZone("Asia/Tehran"), getCalendarLocale(language))
    calendar.timeInMillis = startOfTehranDay(millis, language, 0)
    calendar.add(Calendar.DAY_OF_MONTH, 1)
    return calendar.timeInMillis - 1
}
