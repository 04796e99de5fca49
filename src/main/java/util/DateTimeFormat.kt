package util

import app.core2.DigitsEncoder

/** A time in epoch milliseconds, given as text, as the date and time the lists show; other text is shown as it is. */
fun formatDateTime(dateTime: String): String =
    dateTime.toLongOrNull()?.let { DigitsEncoder.formatDateTime(it) } ?: dateTime
