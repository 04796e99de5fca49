package formatting

import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/** The clock time (HH:mm) of an epoch millisecond in Tehran, with ASCII digits. */
fun formatEpochTime(millis: Long, language: String): String =
    SimpleDateFormat("HH:mm", Locale.US).apply { timeZone = TimeZone.getTimeZone("Asia/Tehran") }.format(Date(millis))

/** An amount with its thousands grouped by commas, for example 1500000 as "1,500,000". */
fun formatGrouped(amount: Long): String = DecimalFormat("#,###", DecimalFormatSymbols(Locale.US)).format(amount)
