/*
 * Builds epoch-millisecond ranges and localized labels for the car list's date filter, all in the
 * Asia/Tehran time zone. rangeMillis computes the raw bounds of a selection, and toDateRange
 * widens the same cases to whole days with startOfDay and endOfDay. describeRange and formatDate
 * render a selection as text. localeFor picks the calendar by language key: Gregorian for en, Umm
 * al-Qura for ar, and Persian otherwise. Open-ended ranges use 1L as the lower bound and the
 * current time as the upper bound.
 */
package app.support

import android.icu.text.DateFormat
import android.icu.text.SimpleDateFormat
import android.icu.util.ULocale
import app.cars.ui.CarsListMarker
import app.cars.ui.DateRangeEpoch
import app.cars.ui.DateRangeSelection
import app.cars.ui.DefaultCarState
import app.cars.ui.LastMonthRange
import app.cars.ui.LastThreeMonthsRange
import app.core2.DigitConverter
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlin.math.max
import kotlin.math.min

private val ISLAMIC_UMALQURA = "ar_SA@calendar=islamic-umalqura"

/**
 * Unlike pickByNormalizedLanguage, this does not trim the key, so " en" falls through to fa; the
 * match is case-insensitive.
 */
fun pickByLanguage(key: String, fa: String, en: String, ar: String): String = when {
    key.startsWith("en", ignoreCase = true) -> en
    key.startsWith("ar", ignoreCase = true) -> ar
    else -> fa
}

/**
 * The chosen calendar drives both month arithmetic in rangeMillis and the year/month/day fields in
 * formatDate.
 */
fun localeFor(key: String): ULocale = when {
    key.startsWith("en", ignoreCase = true) -> ULocale("en_US@calendar=gregorian")
    key.startsWith("ar", ignoreCase = true) -> ULocale(ISLAMIC_UMALQURA)
    else -> ULocale("fa_IR@calendar=persian")
}

/**
 * Used only by the java.util.Calendar math in startOfDay and endOfDay; the ICU calls build their
 * own Tehran zone.
 */
private val TEHRAN_TZ: TimeZone = TimeZone.getTimeZone("Asia/Tehran")

/** Inclusive range: local midnight start through last millisecond of [endMillis] day. */
fun toDateRange(range: CarsListMarker, currentLanguage: String): DateRangeEpoch {
    // The current time is read once so every branch measures against the same instant.
    val now = System.currentTimeMillis()
    return when (range) {
        is DefaultCarState -> DateRangeEpoch(1L, endOfDay(now))
        is LastMonthRange, is LastThreeMonthsRange -> {
            val (s, e) = rangeMillis(range, currentLanguage)
            DateRangeEpoch(startOfDay(s), endOfDay(e))
        }

        is DateRangeSelection -> {
            val a = range.startMillis
            val b = range.endMillis
            // Reversed bounds are swapped. A start alone ends at the later of that start and
            // today, so a future start still gives one whole day. An end alone starts from 1L.
            when {
                a != null && b != null -> DateRangeEpoch(
                    startOfDay(min(a, b)),
                    endOfDay(max(a, b)),
                )
                a != null -> DateRangeEpoch(startOfDay(a), endOfDay(max(a, now)))
                b != null -> DateRangeEpoch(1L, endOfDay(b))
                else -> DateRangeEpoch(1L, endOfDay(now))
            }
        }
    }
}

/**
 * Mirrors the branches of toDateRange, so a label always matches the range actually applied.
 */
fun describeRange(range: CarsListMarker, lang: String): String = when (range) {
    is DefaultCarState -> pickByLanguage(lang, "بازه زمانی", "Date range", "النطاق الزمني")
    is LastMonthRange -> pickByLanguage(lang, "یک ماه اخیر", "Last month", "آخر شهر")
    is LastThreeMonthsRange -> pickByLanguage(lang, "سه ماه اخیر", "Last 3 months", "آخر 3 أشهر")
    is DateRangeSelection -> {
        val a = range.startMillis
        val b = range.endMillis
        when {
            a != null && b != null -> {
                val (lo, hi) = min(a, b) to max(a, b)
                formatDate(lo, lang) + " " + pickByLanguage(lang, "تا", "to", "إلى") + " " +
                    formatDate(hi, lang)
            }
            a != null -> pickByLanguage(lang, "از", "From", "من") + " " + formatDate(a, lang)
            b != null -> pickByLanguage(lang, "تا", "Until", "حتى") + " " + formatDate(b, lang)
            else -> pickByLanguage(lang, "بازه زمانی", "Date range", "النطاق الزمني")
        }
    }
}

/**
 * Returns raw instants that are not aligned to day boundaries.
 */
fun rangeMillis(range: CarsListMarker, currentLanguage: String): Pair<Long, Long> {
    val now = System.currentTimeMillis()
    return when (range) {
        is DefaultCarState -> Pair(1L, now)
        is LastMonthRange -> {
            val c = android.icu.util.Calendar.getInstance(
                android.icu.util.TimeZone.getTimeZone("Asia/Tehran"),
                localeFor(currentLanguage),
            )
            c.setTimeInMillis(now)
            // Subtracting a month follows the locale's calendar, so for fa this goes back one
            // Persian month. ICU clamps the day to the end of a shorter target month.
            c.add(android.icu.util.Calendar.MONTH, -1)
            Pair(c.timeInMillis, now)
        }

        is LastThreeMonthsRange -> {
            val c = android.icu.util.Calendar.getInstance(
                android.icu.util.TimeZone.getTimeZone("Asia/Tehran"),
                localeFor(currentLanguage),
            )
            c.setTimeInMillis(now)
            c.add(android.icu.util.Calendar.MONTH, -3)
            Pair(c.timeInMillis, now)
        }

        is DateRangeSelection -> {
            val a = range.startMillis
            val b = range.endMillis
            when {
                a != null && b != null -> Pair(min(a, b), max(a, b))
                a != null -> Pair(a, max(a, now))
                b != null -> Pair(1L, b)
                else -> Pair(1L, now)
            }
        }
    }
}

/**
 * Truncates to Tehran midnight, adds one day and subtracts 1 ms, so any instant on a day maps to
 * 23:59:59.999 of that day.
 */
fun endOfDay(millis: Long): Long = Calendar.getInstance(TEHRAN_TZ, Locale.US).apply {
    timeInMillis = millis
    set(Calendar.HOUR_OF_DAY, 0)
    set(Calendar.MINUTE, 0)
    set(Calendar.SECOND, 0)
    set(Calendar.MILLISECOND, 0)
    add(Calendar.DAY_OF_MONTH, 1)
    add(Calendar.MILLISECOND, -1)
}.timeInMillis

/**
 * Truncates to 00:00:00.000 of the same Tehran day, giving the inclusive start that toDateRange
 * pairs with endOfDay.
 */
fun startOfDay(millis: Long): Long = Calendar.getInstance(TEHRAN_TZ, Locale.US).apply {
    timeInMillis = millis
    set(Calendar.HOUR_OF_DAY, 0)
    set(Calendar.MINUTE, 0)
    set(Calendar.SECOND, 0)
    set(Calendar.MILLISECOND, 0)
}.timeInMillis

fun formatDate(ms: Long, currentLanguage: String): String {
    val locale = localeFor(currentLanguage)
    val tz = android.icu.util.TimeZone.getTimeZone("Asia/Tehran")
    val cal = android.icu.util.Calendar.getInstance(tz, locale)
    // The yyyy/MM/dd pattern is the same for every language. The calendar set on the next line
    // decides whether the year is Persian, Gregorian or Hijri.
    val fmt: DateFormat = SimpleDateFormat("yyyy/MM/dd", locale)
    fmt.setCalendar(cal)
    fmt.timeZone = tz
    // The formatted text then goes through DigitConverter.localizeDigits with the same language
    // key.
    return DigitConverter.localizeDigits(fmt.format(Date(ms)), currentLanguage)
}
