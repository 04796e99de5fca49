package localization

import app.support.formatDate
import java.time.LocalDate
import java.time.ZoneId

/** An epoch time in milliseconds as a date in the calendar and digits of [language]. */
fun formatEpochDate(epochMillis: Long, language: String): String = formatDate(epochMillis, language)

/** A calendar day (taken at noon in Tehran) as a date in the calendar and digits of [language]. */
fun formatLocalDate(date: LocalDate, language: String): String =
    formatDate(date.atTime(12, 0).atZone(ZoneId.of("Asia/Tehran")).toInstant().toEpochMilli(), language)
