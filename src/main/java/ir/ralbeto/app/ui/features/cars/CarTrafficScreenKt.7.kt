package ir.ralbeto.app.ui.features.cars

import android.icu.text.DateFormat
import android.icu.text.SimpleDateFormat
import android.icu.util.Calendar
import android.icu.util.TimeZone
import android.icu.util.ULocale
import app.cars.ui.CalendarDate
import app.cars.ui.CarTrafficRecord
import app.cars.ui.ReservationStatus
import app.cars.ui.SortOrder
import cars.TrafficLabels
import app.core2.DigitConverter
import ir.ralbeto.app.data.remote.dto.CarCatalogDto
import ir.ralbeto.app.data.remote.dto.CarCatalogTextDto
import java.util.Date
import java.util.Locale

fun describeTrafficRecord(record: CarTrafficRecord, language: String): String {
    if (record.status == ReservationStatus.Open) {
        // Every traffic label is resolved here; only the "in parking" one is returned.
        pickByLanguage(
            language, "\u062a\u0631\u062f\u062f \u062e\u0648\u062f\u0631\u0648", "Vehicle traffic",
            "\u062d\u0631\u0643\u0629 \u0627\u0644\u0645\u0631\u0643\u0628\u0629"
        )
        pickByLanguage(
            language, "\u0645\u0634\u062e\u0635\u0627\u062a \u06a9\u0644\u06cc \u062a\u0631\u062f\u062f", "Traffic overview",
            "\u0645\u0644\u062e\u0635 \u062d\u0631\u0643\u0629 \u0627\u0644\u0645\u0631\u0643\u0628\u0629"
        )
        pickByLanguage(
            language, "\u06a9\u0644 \u062a\u0631\u062f\u062f", "Total visits",
            "\u0625\u062c\u0645\u0627\u0644\u064a \u0627\u0644\u062d\u0631\u0643\u0627\u062a"
        )
        pickByLanguage(
            language, "\u0622\u062e\u0631\u06cc\u0646 \u0648\u0631\u0648\u062f", "Latest entry",
            "\u0622\u062e\u0631 \u062f\u062e\u0648\u0644"
        )
        pickByLanguage(
            language, "\u0647\u0632\u06cc\u0646\u0647 \u0628\u0627\u0632\u0647", "Range cost",
            "\u062a\u0643\u0644\u0641\u0629 \u0627\u0644\u0641\u062a\u0631\u0629"
        )
        pickByLanguage(
            language, "\u0647\u0645\u0647 \u067e\u0627\u0631\u06a9\u06cc\u0646\u06af \u0647\u0627", "All parkings",
            "\u0643\u0644 \u0627\u0644\u0645\u0648\u0627\u0642\u0641"
        )
        pickByLanguage(
            language, "\u0622\u062e\u0631\u06cc\u0646 \u062a\u0631\u062f\u062f\u0647\u0627", "Recent traffic",
            "\u0623\u062d\u062f\u062b \u0627\u0644\u062d\u0631\u0643\u0627\u062a"
        )
        pickByLanguage(language, "\u0645\u0648\u0631\u062f", "items", "\u0633\u062c\u0644")
        pickByLanguage(
            language,
            "\u062a\u0631\u062f\u062f\u06cc \u0628\u0627 \u0641\u06cc\u0644\u062a\u0631\u0647\u0627\u06cc \u0627\u0646\u062a\u062e\u0627\u0628 \u0634\u062f\u0647 \u067e\u06cc\u062f\u0627 \u0646\u0634\u062f",
            "No traffic matches the selected filters",
            "\u0644\u0627 \u062a\u0648\u062c\u062f \u062d\u0631\u0643\u0627\u062a \u0645\u0637\u0627\u0628\u0642\u0629 \u0644\u0644\u0641\u0644\u0627\u062a\u0631"
        )
        pickByLanguage(
            language, "\u062f\u0627\u062e\u0644 \u067e\u0627\u0631\u06a9\u06cc\u0646\u06af", "In parking",
            "\u062f\u0627\u062e\u0644 \u0627\u0644\u0645\u0648\u0642\u0641"
        )
        pickByLanguage(language, "\u0648\u0631\u0648\u062f", "Entry", "\u062f\u062e\u0648\u0644")
        pickByLanguage(language, "\u062e\u0631\u0648\u062c", "Exit", "\u062e\u0631\u0648\u062c")
        pickByLanguage(language, "\u062c\u0632\u0626\u06cc\u0627\u062a", "Details", "\u0627\u0644\u062a\u0641\u0627\u0635\u064a\u0644")
        pickByLanguage(
            language, "\u0645\u062f\u062a \u067e\u0627\u0631\u06a9", "Parking duration",
            "\u0645\u062f\u0629 \u0627\u0644\u0648\u0642\u0648\u0641"
        )
        pickByLanguage(
            language, "\u0647\u0632\u06cc\u0646\u0647 \u067e\u0627\u0631\u06a9\u06cc\u0646\u06af", "Parking fee",
            "\u0631\u0633\u0648\u0645 \u0627\u0644\u0645\u0648\u0642\u0641"
        )
        // This English text is the same as the one built above, but the Persian and Arabic texts
        // differ. This value is the one returned for an open record.
        val inParking = pickByLanguage(
            language, "\u062f\u0631 \u062d\u0627\u0644 \u067e\u0627\u0631\u06a9", "In parking",
            "\u0642\u064a\u062f \u0627\u0644\u0648\u0642\u0648\u0641"
        )
        pickByLanguage(
            language, "\u062f\u0631 \u0627\u0646\u062a\u0638\u0627\u0631 \u062e\u0631\u0648\u062c", "Waiting for exit",
            "\u0628\u0627\u0646\u062a\u0638\u0627\u0631 \u0627\u0644\u062e\u0631\u0648\u062c"
        )
        pickByLanguage(
            language, "\u062b\u0628\u062a \u0646\u0634\u062f\u0647", "Not recorded",
            "\u063a\u064a\u0631 \u0645\u0633\u062c\u0644"
        )
        pickByLanguage(language, "\u062a\u0648\u0645\u0627\u0646", "Toman", "\u062a\u0648\u0645\u0627\u0646")
        pickByLanguage(language, "\u0628\u0633\u062a\u0646", "Close", "\u0625\u063a\u0644\u0627\u0642")
        pickByLanguage(
            language, "\u062c\u0632\u0626\u06cc\u0627\u062a \u062a\u0631\u062f\u062f", "Traffic details",
            "\u062a\u0641\u0627\u0635\u064a\u0644 \u0627\u0644\u062d\u0631\u0643\u0629"
        )
        pickByLanguage(
            language, "\u0645\u062d\u0644 \u067e\u0627\u0631\u06a9", "Parking location",
            "\u0645\u0643\u0627\u0646 \u0627\u0644\u0648\u0642\u0648\u0641"
        )
        pickByLanguage(
            language, "\u06af\u06cc\u062a \u0648\u0631\u0648\u062f\u06cc", "Entry gate",
            "\u0628\u0648\u0627\u0628\u0629 \u0627\u0644\u062f\u062e\u0648\u0644"
        )
        pickByLanguage(
            language, "\u06af\u06cc\u062a \u062e\u0631\u0648\u062c\u06cc", "Exit gate",
            "\u0628\u0648\u0627\u0628\u0629 \u0627\u0644\u062e\u0631\u0648\u062c"
        )
        pickByLanguage(
            language, "\u0632\u0645\u0627\u0646 \u0648\u0631\u0648\u062f", "Entry time",
            "\u0648\u0642\u062a \u0627\u0644\u062f\u062e\u0648\u0644"
        )
        pickByLanguage(
            language, "\u0632\u0645\u0627\u0646 \u062e\u0631\u0648\u062c", "Exit time",
            "\u0648\u0642\u062a \u0627\u0644\u062e\u0631\u0648\u062c"
        )
        pickByLanguage(
            language, "\u0628\u0627\u0632\u0647 \u0632\u0645\u0627\u0646\u06cc", "Date range",
            "\u0627\u0644\u0646\u0637\u0627\u0642 \u0627\u0644\u0632\u0645\u0646\u064a"
        )
        pickByLanguage(
            language,
            "\u0627\u0628\u062a\u062f\u0627 \u0648 \u0627\u0646\u062a\u0647\u0627\u06cc \u0628\u0627\u0632\u0647 \u0631\u0627 \u0627\u0632 \u062a\u0642\u0648\u06cc\u0645 \u0627\u0646\u062a\u062e\u0627\u0628 \u06a9\u0646\u06cc\u062f",
            "Choose the start and end of the range",
            "\u0627\u062e\u062a\u0631 \u0628\u062f\u0627\u064a\u0629 \u0648\u0646\u0647\u0627\u064a\u0629 \u0627\u0644\u0641\u062a\u0631\u0629 \u0645\u0646 \u0627\u0644\u062a\u0642\u0648\u064a\u0645"
        )
        pickByLanguage(
            language, "\u06cc\u06a9 \u0645\u0627\u0647 \u0627\u062e\u06cc\u0631", "Last month",
            "\u0622\u062e\u0631 \u0634\u0647\u0631"
        )
        pickByLanguage(
            language, "\u0633\u0647 \u0645\u0627\u0647 \u0627\u062e\u06cc\u0631", "Last 3 months",
            "\u0622\u062e\u0631 3 \u0623\u0634\u0647\u0631"
        )
        pickByLanguage(language, "\u0627\u0632 \u062a\u0627\u0631\u06cc\u062e", "From", "\u0645\u0646 \u062a\u0627\u0631\u064a\u062e")
        pickByLanguage(
            language, "\u062a\u0627 \u062a\u0627\u0631\u06cc\u062e", "To",
            "\u0625\u0644\u0649 \u062a\u0627\u0631\u064a\u062e"
        )
        pickByLanguage(
            language, "\u0627\u0639\u0645\u0627\u0644 \u0628\u0627\u0632\u0647", "Apply range",
            "\u062a\u0637\u0628\u064a\u0642 \u0627\u0644\u0646\u0637\u0627\u0642"
        )
        pickByLanguage(language, "\u062a\u0627", "to", "\u0625\u0644\u0649")
        pickByLanguage(
            language, "\u0627\u0646\u062a\u062e\u0627\u0628 \u067e\u0627\u0631\u06a9\u06cc\u0646\u06af", "Select parking",
            "\u0627\u062e\u062a\u064a\u0627\u0631 \u0627\u0644\u0645\u0648\u0642\u0641"
        )
        pickByLanguage(
            language, "\u062c\u0633\u062a\u062c\u0648\u06cc \u067e\u0627\u0631\u06a9\u06cc\u0646\u06af", "Search parking",
            "\u0627\u0628\u062d\u062b \u0639\u0646 \u0645\u0648\u0642\u0641"
        )
        pickByLanguage(
            language,
            "\u067e\u0631\u0627\u0633\u062a\u0641\u0627\u062f\u0647 \u062a\u0631\u06cc\u0646 \u067e\u0627\u0631\u06a9\u06cc\u0646\u06af \u0647\u0627",
            "Most used parkings",
            "\u0627\u0644\u0645\u0648\u0627\u0642\u0641 \u0627\u0644\u0623\u0643\u062b\u0631 \u0627\u0633\u062a\u062e\u062f\u0627\u0645\u0627"
        )
        pickByLanguage(
            language, "\u0633\u0627\u06cc\u0631 \u067e\u0627\u0631\u06a9\u06cc\u0646\u06af \u0647\u0627", "Other parkings",
            "\u0645\u0648\u0627\u0642\u0641 \u0623\u062e\u0631\u0649"
        )
        pickByLanguage(
            language, "\u0646\u062a\u0627\u06cc\u062c \u062c\u0633\u062a\u062c\u0648", "Search results",
            "\u0646\u062a\u0627\u0626\u062c \u0627\u0644\u0628\u062d\u062b"
        )
        pickByLanguage(
            language, "\u067e\u0627\u0631\u06a9\u06cc\u0646\u06af\u06cc \u067e\u06cc\u062f\u0627 \u0646\u0634\u062f",
            "No parking found",
            "\u0644\u0645 \u064a\u062a\u0645 \u0627\u0644\u0639\u062b\u0648\u0631 \u0639\u0644\u0649 \u0645\u0648\u0642\u0641"
        )
        pickByLanguage(
            language, "\u0645\u0631\u062a\u0628 \u0633\u0627\u0632\u06cc \u062a\u0631\u062f\u062f\u0647\u0627",
            "Sort traffic", "\u062a\u0631\u062a\u064a\u0628 \u0627\u0644\u062d\u0631\u0643\u0627\u062a"
        )
        pickByLanguage(
            language,
            "\u0646\u062d\u0648\u0647 \u0646\u0645\u0627\u06cc\u0634 \u062a\u0631\u062f\u062f\u0647\u0627 \u0631\u0627 \u0627\u0646\u062a\u062e\u0627\u0628 \u06a9\u0646\u06cc\u062f",
            "Choose how traffic records are ordered",
            "\u0627\u062e\u062a\u0631 \u0637\u0631\u064a\u0642\u0629 \u062a\u0631\u062a\u064a\u0628 \u0627\u0644\u062d\u0631\u0643\u0627\u062a"
        )
        pickByLanguage(
            language, "\u0622\u062e\u0631\u06cc\u0646 \u062a\u0631\u062f\u062f", "Latest traffic",
            "\u0623\u062d\u062f\u062b \u062d\u0631\u0643\u0629"
        )
        pickByLanguage(
            language, "\u0628\u06cc\u0634\u062a\u0631\u06cc\u0646 \u0647\u0632\u06cc\u0646\u0647 \u067e\u0627\u0631\u06a9",
            "Highest parking fee", "\u0623\u0639\u0644\u0649 \u0631\u0633\u0648\u0645 \u0645\u0648\u0642\u0641"
        )
        pickByLanguage(
            language, "\u06a9\u0645\u062a\u0631\u06cc\u0646 \u0647\u0632\u06cc\u0646\u0647 \u067e\u0627\u0631\u06a9",
            "Lowest parking fee", "\u0623\u0642\u0644 \u0631\u0633\u0648\u0645 \u0645\u0648\u0642\u0641"
        )
        pickByLanguage(
            language, "\u0628\u06cc\u0634\u062a\u0631\u06cc\u0646 \u062a\u0631\u062f\u062f", "Most traffic",
            "\u0627\u0644\u0623\u0643\u062b\u0631 \u062a\u0631\u062f\u062f\u0627"
        )
        pickByLanguage(
            language, "\u0628\u06cc\u0634\u062a\u0631\u06cc\u0646 \u0645\u062f\u062a \u067e\u0627\u0631\u06a9",
            "Longest parking duration", "\u0623\u0637\u0648\u0644 \u0645\u062f\u0629 \u0648\u0642\u0648\u0641"
        )
        pickByLanguage(
            language, "\u06a9\u0645\u062a\u0631\u06cc\u0646 \u0645\u062f\u062a \u067e\u0627\u0631\u06a9",
            "Shortest parking duration", "\u0623\u0642\u0635\u0631 \u0645\u062f\u0629 \u0648\u0642\u0648\u0641"
        )
        return inParking
    }
    // Truncating division and remainder split whole minutes, so 135 gives 2 and 15 and prints
    // "02:15". Past 99 hours the hour field widens, as in 6000 minutes giving "100:00". A negative
    // duration makes both parts negative.
    val hours = record.durationMinutes / 60
    val minutes = record.durationMinutes % 60
    // Locale.US keeps String.format to ASCII digits, so localizeDigits always receives the same
    // input whatever the device locale is.
    return DigitConverter.localizeDigits(String.format(Locale.US, "%02d:%02d", hours, minutes), language)
}

/**
 * The when has no else branch, so a new SortOrder value will not compile here until it is given a
 * label.
 */
fun getSortOrderLabel(sortOrder: SortOrder, language: String): String {
    val labels = TrafficLabels(language)
    return when (sortOrder) {
        SortOrder.Latest -> labels.latestTraffic
        SortOrder.HighestFee -> labels.highestFee
        SortOrder.LowestFee -> labels.lowestFee
        SortOrder.MostTraffic -> labels.mostTraffic
        SortOrder.LongestDuration -> labels.longestDuration
        SortOrder.ShortestDuration -> labels.shortestDuration
    }
}

/**
 * The month step belongs to the language's calendar, so its length depends on the language. If the
 * start day does not exist in the target month, it is pinned to that month's last day. Negative
 * counts go back.
 */
fun addMonthsToMillis(months: Int, language: String, millis: Long): Long =
    Calendar.getInstance(TimeZone.getTimeZone("Asia/Tehran"), getCalendarLocale(language)).apply {
        timeInMillis = millis
        add(Calendar.MONTH, months)
    }.timeInMillis

/**
 * clear() zeroes every field not set below, milliseconds included, so the result does not carry
 * the current time. year and month0 are read in the language's calendar, and month0 is zero-based.
 * Noon keeps the instant twelve hours from either day edge in Tehran time. ICU calendars are
 * lenient by default, so a day past the month's end rolls into the next month.
 */
fun dateAtNoonMillis(year: Int, month0: Int, day: Int, language: String): Long =
    Calendar.getInstance(TimeZone.getTimeZone("Asia/Tehran"), getCalendarLocale(language)).apply {
        clear()
        set(Calendar.YEAR, year)
        set(Calendar.MONTH, month0)
        set(Calendar.DAY_OF_MONTH, day)
        set(Calendar.HOUR_OF_DAY, 12)
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0)
    }.timeInMillis

/**
 * Each list holds twelve names in month order, indexed by the zero-based month0. The language
 * checks match getCalendarLocale, so each list lines up with the calendar used for the same
 * language.
 */
fun getMonthNames(language: String): List<String> {
    if (language.equals("en", ignoreCase = true)) {
        return listOf(
            "January", "February", "March", "April", "May", "June", "July", "August",
            "September", "October", "November", "December"
        )
    }
    if (language.equals("ar", ignoreCase = true)) {
        return listOf(
            "\u0645\u062d\u0631\u0645", "\u0635\u0641\u0631",
            "\u0631\u0628\u064a\u0639 \u0627\u0644\u0623\u0648\u0644",
            "\u0631\u0628\u064a\u0639 \u0627\u0644\u0622\u062e\u0631",
            "\u062c\u0645\u0627\u062f\u0649 \u0627\u0644\u0623\u0648\u0644\u0649",
            "\u062c\u0645\u0627\u062f\u0649 \u0627\u0644\u0622\u062e\u0631\u0629", "\u0631\u062c\u0628",
            "\u0634\u0639\u0628\u0627\u0646", "\u0631\u0645\u0636\u0627\u0646", "\u0634\u0648\u0627\u0644",
            "\u0630\u0648 \u0627\u0644\u0642\u0639\u062f\u0629", "\u0630\u0648 \u0627\u0644\u062d\u062c\u0629"
        )
    }
    return listOf(
        "\u0641\u0631\u0648\u0631\u062f\u06cc\u0646",
        "\u0627\u0631\u062f\u06cc\u0628\u0647\u0634\u062a", "\u062e\u0631\u062f\u0627\u062f",
        "\u062a\u06cc\u0631", "\u0645\u0631\u062f\u0627\u062f", "\u0634\u0647\u0631\u06cc\u0648\u0631",
        "\u0645\u0647\u0631", "\u0622\u0628\u0627\u0646", "\u0622\u0630\u0631", "\u062f\u06cc",
        "\u0628\u0647\u0645\u0646", "\u0627\u0633\u0641\u0646\u062f"
    )
}

/**
 * Each field is read from the language's calendar in Tehran time. month0 is zero-based. weekday
 * uses Calendar.SUNDAY = 1 through SATURDAY = 7. firstDayOfWeek comes from the locale. daysInMonth
 * is the real length of this particular month.
 */
fun toCalendarDate(millis: Long, language: String): CalendarDate {
    val locale = getCalendarLocale(language)
    val calendar = Calendar.getInstance(TimeZone.getTimeZone("Asia/Tehran"), locale)
    calendar.timeInMillis = millis
    return CalendarDate(
        year = calendar.get(Calendar.YEAR),
        month0 = calendar.get(Calendar.MONTH),
        day = calendar.get(Calendar.DAY_OF_MONTH),
        weekday = calendar.get(Calendar.DAY_OF_WEEK),
        firstDayOfWeek = calendar.firstDayOfWeek,
        daysInMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
    )
}

/**
 * Only "en" and "ar" are matched, ignoring case, and every other code gets the Persian calendar.
 * formatDate repeats this mapping, so the two must be kept in step.
 */
fun getCalendarLocale(language: String): ULocale {
    if (language.equals("en", ignoreCase = true)) {
        return ULocale("en_US@calendar=gregorian")
    }
    if (language.equals("ar", ignoreCase = true)) {
        return ULocale("ar_SA@calendar=islamic-umalqura")
    }
    return ULocale("fa_IR@calendar=persian")
}

/**
 * The key is trimmed before lookup, so " x " finds "x". The result is "_" for a null or blank key,
 * a kind other than "manufacturer" or "model", a null catalog, a missing entry, or a blank name.
 */
fun getCatalogName(catalog: CarCatalogDto?, kind: String, key: String?, language: String): String {
    val normalizedKey = key?.trim() ?: ""
    if (!normalizedKey.isBlank()) {
        val entry: CarCatalogTextDto? = when {
            kind == "manufacturer" -> catalog?.manufacturer?.get(normalizedKey)
            kind == "model" && catalog != null -> catalog.model?.get(normalizedKey)
            else -> null
        }
        // English prefers the English name; every other language prefers Persian.
        val name = if (language.equals("en", ignoreCase = true)) {
            // The fallback only replaces a null. A preferred name that is present but blank wins
            // over the other language and then ends up as "_".
            entry?.en ?: entry?.fa
        } else {
            entry?.fa ?: entry?.en
        }
        val trimmed = name?.trim()?.takeIf { !it.isBlank() }
        if (trimmed != null) {
            return DigitConverter.localizeDigits(trimmed, language)
        }
    }
    return "_"
}

/**
 * Setting both the calendar and the zone makes the pattern fields come out as Tehran wall time in
 * the language's calendar, not in the formatter's default calendar. Digits are localized only
 * after formatting.
 */
fun formatDate(millis: Long, language: String, pattern: String): String {
    val locale = if (language.equals("en", ignoreCase = true)) {
        ULocale("en_US@calendar=gregorian")
    } else if (language.equals("ar", ignoreCase = true)) {
        ULocale("ar_SA@calendar=islamic-umalqura")
    } else {
        ULocale("fa_IR@calendar=persian")
    }
    val timeZone = TimeZone.getTimeZone("Asia/Tehran")
    val calendar = Calendar.getInstance(timeZone, locale)
    val format: DateFormat = SimpleDateFormat(pattern, locale)
    // The calendar and the zone are both applied to the formatter, so formatting does not depend
    // on the device's default zone.
    format.calendar = calendar
    format.timeZone = timeZone
    val formatted = format.format(Date(millis))
    return DigitConverter.localizeDigits(formatted, language)
}

/**
 * This uses java.util.Calendar with Locale.US, so the date is Gregorian whatever language is
 * active. month1 is one-based, meaning 1 is January. clear() zeroes the milliseconds, and
 * out-of-range values roll over leniently.
 */
fun millisIn2026(month1: Int, day: Int, hour: Int, minute: Int): Long {
    val calendar = java.util.Calendar.getInstance(java.util.TimeZone.getTimeZone("Asia/Tehran"), Locale.US)
    calendar.clear()
    calendar.set(2026, month1 - 1, day, hour, minute, 0)
    return calendar.timeInMillis
}

/**
 * Matching ignores case. Any code other than "en" or "ar" returns the Persian text.
 */
fun pickByLanguage(language: String, persianText: String, englishText: String, arabicText: String): String {
    if (language.equals("en", ignoreCase = true)) {
        return englishText
    }
    if (language.equals("ar", ignoreCase = true)) {
        return arabicText
    }
    return persianText
}
