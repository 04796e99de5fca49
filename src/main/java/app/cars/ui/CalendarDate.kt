package app.cars.ui

/**
 * One day in a language's calendar: month is zero-based, dayOfWeek runs from Calendar.SUNDAY = 1
 * to SATURDAY = 7, firstDayOfWeek is the locale's, daysInMonth the length of this month.
 */
data class CalendarDate(
    val year: Int,
    val month: Int,
    val day: Int,
    val dayOfWeek: Int,
    val firstDayOfWeek: Int,
    val daysInMonth: Int,
)
