package ir.ralbeto.app.ui.features.cars

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ir.ralbeto.app.ui.theme.RalbeToTheme
import app.theme.Typography.fontFamily as AppFontFamily

internal const val MaxVisibleItems = 0

private val PrimaryColor = Color(0xFF34C98B)
private val AccentColor = Color(0xFFFADC00)
private val LightGrey = Color(0xFF15191D)
private val TrafficAccentColor = Color(0xFFF6F7F8)

/**
 * Month grid that opens on the month of initialMillis and passes a tapped day's millis to
 * onSelect. The highlighted day always follows initialMillis, so it moves only when the caller
 * passes back a new value.
 */
@Composable
private fun CarTrafficCalendarGrid(
    initialMillis: Long,
    language: String,
    isTrafficEvent: Boolean,
    onSelect: (Long) -> Unit,
) {
    val colors = RalbeToTheme.colors
    // Every language code not starting with "en" (case-insensitive) is laid out right to left,
    // including "ar" and the default weekday set.
    val isRtl = !language.startsWith("en", ignoreCase = true)
    val rowLayoutDirection = if (isRtl) LayoutDirection.Rtl else LayoutDirection.Ltr
    // First day of the month currently shown in the grid.
    var selectedMillis by remember(language) {
        val initialDate = toCalendarDate(initialMillis, language)
        mutableStateOf(dateAtNoonMillis(initialDate.year, initialDate.month, 1, language))
    }
    var isSelectingMonth by remember { mutableStateOf(false) }
    var pickerMonth by remember { mutableStateOf(toCalendarDate(selectedMillis, language).month) }
    var pickerYear by remember { mutableStateOf(toCalendarDate(selectedMillis, language).year) }

    // This also runs on first composition. A new initialMillis or language throws away any month
    // the user browsed to and resets the picker to that month.
    LaunchedEffect(initialMillis, language) {
        val initialDate = toCalendarDate(initialMillis, language)
        selectedMillis = dateAtNoonMillis(initialDate.year, initialDate.month, 1, language)
        pickerMonth = initialDate.month
        pickerYear = initialDate.year
    }

    // Used only as the background of the highlighted day.
    val dayColor = if (isTrafficEvent) {
        AccentColor.copy(alpha = 0.85f)
    } else {
        Color(0xFF1D242A).copy(alpha = 0.85f)
    }
    val dayTextColor = if (isTrafficEvent) Color.Black else Color.White

    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        // The header is forced left to right so "‹" stays on the left and the title reads
        // year/month in every language.
        CompositionLocalProvider(
            LocalLayoutDirection provides LayoutDirection.Ltr,
        ) {
            val visibleDate = toCalendarDate(selectedMillis, language)

            // Expects a step of ±1. Any result below 1 or above 12 becomes December of the
            // previous year or January of the next, so month 1 with step -1 gives year-1/12.
            fun showMonth(step: Int) {
                val month = visibleDate.month + step
                selectedMillis = when {
                    month < 1 -> dateAtNoonMillis(visibleDate.year - 1, 12, 1, language)
                    month > 12 -> dateAtNoonMillis(visibleDate.year + 1, 1, 1, language)
                    else -> dateAtNoonMillis(visibleDate.year, month, 1, language)
                }
            }

            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The header is always laid out left to right, so the arrows swap meaning in RTL languages.
                Text(
                    text = "\u2039",
                    modifier = Modifier.clickable { showMonth(if (isRtl) 1 else -1) }.padding(horizontal = 12.dp),
                    style = TextStyle(color = colors.text, fontSize = 18.sp, fontFamily = AppFontFamily),
                )
                Text(
                    text = "${visibleDate.year}/${visibleDate.month}",
                    modifier = Modifier.weight(1f).clickable {
                        // Seeds the picker with the shown month so it opens on what the grid
                        // displays.
                        isSelectingMonth = !isSelectingMonth
                        pickerMonth = visibleDate.month
                        pickerYear = visibleDate.year
                    },
                    style = TextStyle(
                        color = colors.text,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Bold,
                        fontFamily = AppFontFamily,
                        textAlign = TextAlign.Center,
                    ),
                )
                Text(
                    text = "\u203a",
                    modifier = Modifier.clickable { showMonth(if (isRtl) -1 else 1) }.padding(horizontal = 12.dp),
                    style = TextStyle(color = colors.text, fontSize = 18.sp, fontFamily = AppFontFamily),
                )
            }
        }

        if (isSelectingMonth) {
            TrafficMonthYearPicker(
                pickerMonth,
                pickerYear,
                language,
                { month ->
                    pickerMonth = month
                    // Moves the grid to day 1 of the picked month, so closing the picker shows
                    // that month.
                    selectedMillis = dateAtNoonMillis(pickerYear, month, 1, language)
                },
                { year ->
                    pickerYear = year
                    // pickerMonth already holds the latest month choice, so changing the year
                    // keeps it.
                    selectedMillis = dateAtNoonMillis(year, pickerMonth, 1, language)
                },
            )
        } else {
            val weekDays = when {
                language.startsWith("en", ignoreCase = true) -> listOf("S", "M", "T", "W", "T", "F", "S")
                language.startsWith("ar", ignoreCase = true) -> listOf("ح", "ن", "ث", "ر", "خ", "ج", "س")
                else -> listOf("ی", "د", "س", "چ", "پ", "ج", "ش")
            }
            // Rotate the Sunday-first initials so the row begins on the calendar's first day of the week.
            val firstDayIndex = (toCalendarDate(selectedMillis, language).firstDayOfWeek - 1)
                .coerceIn(0, weekDays.lastIndex)
            // Example: firstDayOfWeek 7 gives index 6, so the row becomes S, S, M, T, W, T, F.
            val reorderedDays = weekDays.drop(firstDayIndex) + weekDays.take(firstDayIndex)

            // Weekday Header Row
            CompositionLocalProvider(
                LocalLayoutDirection provides rowLayoutDirection,
            ) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                ) {
                    reorderedDays.forEach { day ->
                        Text(
                            text = day,
                            modifier = Modifier.weight(1f),
                            style = TextStyle(
                                color = colors.textSecondary,
                                fontSize = 12.sp,
                                fontFamily = AppFontFamily,
                                textAlign = TextAlign.Center,
                            ),
                        )
                    }
                }
            }

            // Days grid
            val visibleDate = toCalendarDate(selectedMillis, language)
            val firstOfMonth = toCalendarDate(dateAtNoonMillis(visibleDate.year, visibleDate.month, 1, language), language)
            // Counts the blank cells before day 1. Adding 7 keeps the value non-negative before
            // the modulo. With day 1 on weekday 2 and a week starting on 7, this gives (2 - 7 + 7)
            // % 7 = 2 blanks.
            val firstDayOfWeekIndex = (firstOfMonth.dayOfWeek - firstOfMonth.firstDayOfWeek + 7) % 7

            val monthDate = toCalendarDate(selectedMillis, language)
            val daysList = (1..monthDate.daysInMonth).map { day ->
                dateAtNoonMillis(monthDate.year, monthDate.month, day, language)
            }

            // Pad to full weeks
            val finalDaysList = buildList<Long?> {
                repeat(firstDayOfWeekIndex) { add(null) }
                addAll(daysList)
                // Trailing nulls fill the last week so every chunk has 7 cells and weighted cells
                // keep the same width. Example: 2 blanks + 31 days = 33, plus 2 nulls = 35, which
                // is 5 rows.
                while (size % 7 != 0) add(null)
            }

            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                // Each week uses the same direction as the weekday header, so in RTL languages the
                // first day sits at the right edge under its initial.
                finalDaysList.chunked(7).forEach { weekItems ->
                    CompositionLocalProvider(
                        LocalLayoutDirection provides rowLayoutDirection,
                    ) {
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                        ) {
                            weekItems.forEach { dayMillis ->
                                val isSelected = dayMillis != null && run {
                                    val date = toCalendarDate(dayMillis, language)
                                    val selectedDate = toCalendarDate(initialMillis, language)
                                    date.year == selectedDate.year &&
                                        date.month == selectedDate.month &&
                                        date.day == selectedDate.day
                                }
                                Box(
                                    modifier = Modifier
                                        .weight(1f)
                                        .aspectRatio(1f)
                                        .clip(CircleShape)
                                        .then(if (isSelected) Modifier.background(dayColor) else Modifier)
                                        .then(
                                            if (dayMillis != null) {
                                                // Only real days are clickable. Padding cells ignore
                                                // taps.
                                                Modifier.clickable { onSelect(dayMillis) }
                                            } else {
                                                Modifier
                                            },
                                        ),
                                    contentAlignment = Alignment.Center,
                                ) {
                                    if (dayMillis != null) {
                                        Text(
                                            text = toCalendarDate(dayMillis, language).day.toString(),
                                            style = TextStyle(
                                                color = if (isSelected) dayTextColor else colors.text,
                                                fontSize = 13.sp,
                                                fontFamily = AppFontFamily,
                                                textAlign = TextAlign.Center,
                                            ),
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}

/**
 * Label and value pair for a detail list, followed by its own bottom gap.
 */
@Composable
private fun CarTrafficDetailRow(
    label: String,
    value: String,
) {
    val colors = RalbeToTheme.colors
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(min = 42.dp)
            .clip(RoundedCornerShape(12.dp))
            .background(colors.surface.copy(alpha = 0.58f))
            .padding(horizontal = 12.dp, vertical = 10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = label,
            maxLines = 1,
            style = TextStyle(
                color = colors.textSecondary,
                fontSize = 13.sp,
                fontWeight = FontWeight.Medium,
                fontFamily = AppFontFamily,
            ),
        )
        // The spacer takes the free width and pushes the value to the end edge.
        Spacer(modifier = Modifier.weight(1f))
        Text(
            text = value,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
            style = TextStyle(
                color = colors.text,
                fontSize = 12.5.sp,
                fontWeight = FontWeight.Medium,
                fontFamily = AppFontFamily,
                textAlign = TextAlign.End,
                lineHeight = 17.sp,
            ),
        )
    }
    // This spacer is emitted after the row into the caller's layout, giving a 6.dp gap between
    // stacked rows.
    Spacer(modifier = Modifier.height(6.dp))
}
