package app.core2

import android.icu.text.SimpleDateFormat
import android.icu.util.Calendar
import android.icu.util.TimeZone
import android.icu.util.ULocale
import java.util.Date

/**
 * Persian digits and Persian-calendar dates for the operator screens, which show Persian only.
 */
object DigitsEncoder {

    private val PERSIAN = ULocale("fa_IR@calendar=persian")

    /**
     * ASCII digits become Persian digits; everything else is kept.
     */
    fun encode(value: String): String = DigitConverter.localizeDigits(value, "fa")

    /**
     * A time in epoch milliseconds as a Persian-calendar date, Tehran time, e.g. ۱۴۰۳/۰۱/۱۵.
     */
    fun formatDate(millis: Long): String = format("yyyy/MM/dd", millis)

    /**
     * As [formatDate], followed by the hour and minute.
     */
    fun formatDateTime(millis: Long): String = format("yyyy/MM/dd HH:mm", millis)

    private fun format(pattern: String, millis: Long): String {
        val tz = TimeZone.getTimeZone("Asia/Tehran")
        val fmt = SimpleDateFormat(pattern, PERSIAN)
        fmt.calendar = Calendar.getInstance(tz, PERSIAN)
        fmt.timeZone = tz
        // The pattern is formatted with ASCII digits first, then localized.
        return encode(fmt.format(Date(millis)))
    }
}
