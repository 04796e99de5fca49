/*
 * Renders a car's parking-traffic history screen in Compose and supplies the calendar, date and
 * text helpers it relies on. CarTrafficScreen takes the raw records, derives per-parking counts,
 * filters the records by date range and parking, sorts them by the chosen order, and feeds the
 * result to the hero summary, the count header and one card per record. The filter row opens three
 * bottom sheets (date range, parking, sort); each returns its choice through a callback that
 * writes the screen's state and closes the sheet, and the list is then recomputed. Dates go
 * through toCalendarDate, dateAtNoonMillis and formatDate, which read instants in the Asia/Tehran
 * time zone under a calendar chosen by language code: Gregorian for "en", Islamic Umm al-Qura for
 * "ar" and Persian for any other code. pickByLanguage splits display text the same three ways.
 */
@file:JvmName("CarTrafficScreenKt")

package ir.ralbeto.app.ui.features.cars

import android.icu.text.DateFormat
import android.icu.text.SimpleDateFormat
import android.icu.util.Calendar
import android.icu.util.TimeZone
import android.icu.util.ULocale
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.material3.Card
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.cars.ui.CalendarDate
import app.cars.ui.CarFilterField
import app.cars.ui.CarPlateCard
import app.cars.ui.CarTrafficParkingUsage
import app.cars.ui.CarTrafficRecord
import app.cars.ui.OptionFormatter
import app.cars.ui.ReservationStatus
import app.cars.ui.SelectionEdge
import app.cars.ui.SortOrder
import app.cars.ui.TicketShape
import app.core2.DigitConverter
import formatting.localizeDigits as toPersianDigits
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.Search
import app.theme.Typography
import ir.ralbeto.app.data.remote.dto.CarCatalogDto
import ir.ralbeto.app.data.remote.dto.CarCatalogTextDto
import ir.ralbeto.app.data.remote.dto.CarDto
import ir.ralbeto.app.ui.theme.RalbeToTheme
import ir.ralbeto.app.util.DirectionalContent
import java.util.Date
import java.util.Locale

internal const val MaxVisibleItems = 0

/**
 * AccentColor fills several things in dark theme: the selected calendar day, the selected
 * quick-range button and the apply button. It also colors the detail sheet's icon for a Completed
 * record in either theme.
 */
private val PrimaryColor = Color(0xFF34C98B)
private val AccentColor = Color(0xFFFADC00)
private val LightGrey = Color(0xFF15191D)
/**
 * TrafficAccentColor is the background of the empty-state box in light theme.
 */
private val TrafficAccentColor = Color(0xFFF6F7F8)

/**
 * Month grid for the date range sheet. initialMillis is the day drawn as selected and also decides
 * which month opens. The grid keeps the month it shows in selectedMillis, so the arrows and the
 * month/year picker can browse away without changing the selection. Tapping a day only reports
 * that day's noon instant through onSelect. The caller decides what the tap means and passes a new
 * initialMillis back, and the LaunchedEffect then moves the grid to that day's month.
 * isTrafficEvent only chooses the fill and text colors of the selected day.
 */
@Composable
private fun CarTrafficCalendarGrid(
    initialMillis: Long,
    language: String,
    isTrafficEvent: Boolean,
    onSelect: (Long) -> Unit,
) {
    val colors = RalbeToTheme.colors
    // Any code that does not start with "en" counts as right to left, so "ar", "fa" and unknown
    // codes all mirror the weekday and week rows.
    val isRtl = !language.startsWith("en", ignoreCase = true)
    val rowLayoutDirection = if (isRtl) LayoutDirection.Rtl else LayoutDirection.Ltr
    // First day of the month currently shown in the grid.
    var selectedMillis by remember(language) {
        // Keyed on language because the same instant has a different year and month in each
        // calendar. A language change rebuilds the shown month from initialMillis in the new
        // calendar instead of reusing numbers from the old one. Every assignment to selectedMillis
        // in this function uses day 1, so it always holds the first of a month.
        val initialDate = toCalendarDate(initialMillis, language)
        mutableStateOf(dateAtNoonMillis(initialDate.year, initialDate.month, 1, language))
    }
    var isSelectingMonth by remember { mutableStateOf(false) }
    // The picker's month and year are seeded here and reseeded by the header tap and the
    // LaunchedEffect. They are not keyed, so they can lag behind selectedMillis while the picker
    // is closed, but the header tap resets both before the picker opens.
    var pickerMonth by remember { mutableStateOf(toCalendarDate(selectedMillis, language).month) }
    var pickerYear by remember { mutableStateOf(toCalendarDate(selectedMillis, language).year) }

    // Runs on first composition and whenever the caller passes a new selected day or language. The
    // grid jumps back to that day's month even if the user had browsed elsewhere, and the picker
    // values follow. In the date range sheet, this is what moves the grid when focus switches
    // between the start and end boundary.
    LaunchedEffect(initialMillis, language) {
        val initialDate = toCalendarDate(initialMillis, language)
        selectedMillis = dateAtNoonMillis(initialDate.year, initialDate.month, 1, language)
        pickerMonth = initialDate.month
        pickerYear = initialDate.year
    }

    // The fill of the selected day is the accent color when isTrafficEvent is set and a dark fill
    // otherwise. dayTextColor pairs black text with the accent fill and white text with the dark
    // fill.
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
        // The header row is forced left to right, so the previous and next arrows always sit on
        // the left and right. The click handlers below decide which way each arrow steps.
        CompositionLocalProvider(
            LocalLayoutDirection provides LayoutDirection.Ltr,
        ) {
            // showMonth and the header text both read this value, so a tap always steps from the
            // month currently displayed.
            val visibleDate = toCalendarDate(selectedMillis, language)

            // Expects a step of ±1. Months are zero-based, so any result below 0 or above 11
            // becomes the last month of the previous year or the first of the next, and month 0
            // with step -1 gives year-1/11.
            fun showMonth(step: Int) {
                val month = visibleDate.month + step
                selectedMillis = when {
                    month < 0 -> dateAtNoonMillis(visibleDate.year - 1, 11, 1, language)
                    month > 11 -> dateAtNoonMillis(visibleDate.year + 1, 0, 1, language)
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
                    style = TextStyle(color = colors.textPrimary, fontSize = 18.sp, fontFamily = Typography.fontFamily),
                )
                // Shows the raw year and a one-based month number, with neither localized digits
                // nor month names. A tap flips between the day grid and the month/year picker. The
                // picker values are seeded from the displayed month first, so the picker opens on
                // that month.
                Text(
                    text = "${visibleDate.year}/${visibleDate.month + 1}",
                    modifier = Modifier.weight(1f).clickable {
                        isSelectingMonth = !isSelectingMonth
                        pickerMonth = visibleDate.month
                        pickerYear = visibleDate.year
                    },
                    style = TextStyle(
                        color = colors.textPrimary,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Bold,
                        fontFamily = Typography.fontFamily,
                        textAlign = TextAlign.Center,
                    ),
                )
                Text(
                    text = "\u203a",
                    modifier = Modifier.clickable { showMonth(if (isRtl) -1 else 1) }.padding(horizontal = 12.dp),
                    style = TextStyle(color = colors.textPrimary, fontSize = 18.sp, fontFamily = Typography.fontFamily),
                )
            }
        }

        // While the picker is open, the day grid is not drawn. Each month or year tap moves
        // selectedMillis at once and keeps the picker open. The user returns to the days by
        // tapping the header again.
        if (isSelectingMonth) {
            TrafficMonthYearPicker(
                pickerMonth,
                pickerYear,
                language,
                { month ->
                    pickerMonth = month
                    // Uses the picker year held in state, so a month chosen after the year arrows
                    // lands in the newly chosen year.
                    selectedMillis = dateAtNoonMillis(pickerYear, month, 1, language)
                },
                { year ->
                    pickerYear = year
                    selectedMillis = dateAtNoonMillis(year, pickerMonth, 1, language)
                },
            )
        } else {
            // Only the "en" and "ar" prefixes get their own initials; every other code gets the
            // third set. These lists only label the columns. Which date sits in which column comes
            // from the calendar computation below.
            val weekDays = when {
                language.startsWith("en", ignoreCase = true) -> listOf("S", "M", "T", "W", "T", "F", "S")
                language.startsWith("ar", ignoreCase = true) -> listOf("ح", "ن", "ث", "ر", "خ", "ج", "س")
                else -> listOf("ی", "د", "س", "چ", "پ", "ج", "ش")
            }
            // Rotate the Sunday-first initials so the row begins on the calendar's first day of the week.
            val firstDayIndex = (toCalendarDate(selectedMillis, language).firstDayOfWeek - 1)
                .coerceIn(0, weekDays.lastIndex)
            // Example: if the calendar's first day is Saturday (firstDayOfWeek 7), the index is 6,
            // and drop(6) + take(6) moves the last initial to the front. coerceIn keeps an
            // out-of-range value from shifting the row past its ends.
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
                                fontFamily = Typography.fontFamily,
                                textAlign = TextAlign.Center,
                            ),
                        )
                    }
                }
            }

            // Days grid
            val visibleDate = toCalendarDate(selectedMillis, language)
            val firstOfMonth = toCalendarDate(dateAtNoonMillis(visibleDate.year, visibleDate.month, 1, language), language)
            // Number of blank cells before day 1, counted from the calendar's first weekday.
            // Example: if day 1 is a Tuesday (dayOfWeek 3) and weeks start on Saturday (7), (3 - 7
            // + 7) % 7 = 3 blanks fill Saturday, Sunday and Monday. The + 7 keeps the left side
            // from going negative before the modulo.
            val firstDayOfWeekIndex = (firstOfMonth.dayOfWeek - firstOfMonth.firstDayOfWeek + 7) % 7

            val monthDate = toCalendarDate(selectedMillis, language)
            // One noon instant for each day of the shown month. The count is the calendar's actual
            // maximum for that month, so it varies by calendar and by year.
            val daysList = (1..monthDate.daysInMonth).map { day ->
                dateAtNoonMillis(monthDate.year, monthDate.month, day, language)
            }

            // Pad to full weeks
            val finalDaysList = buildList<Long?> {
                repeat(firstDayOfWeekIndex) { add(null) }
                addAll(daysList)
                // Continuing the example, 3 leading blanks plus 30 days make 33 cells, and two
                // trailing nulls bring the total to 35, five full rows. Null cells draw empty and
                // have no click handler.
                while (size % 7 != 0) add(null)
            }

            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                // The list length is a multiple of 7, so chunked(7) always yields full weeks. Each
                // week row takes the language's direction, so in right-to-left languages the first
                // weekday sits at the right edge.
                finalDaysList.chunked(7).forEach { weekItems ->
                    CompositionLocalProvider(
                        LocalLayoutDirection provides rowLayoutDirection,
                    ) {
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                        ) {
                            // A cell is selected when it has the same year, month and day as
                            // initialMillis in the language's calendar, which is the same test
                            // sameCalendarDate makes. Because only those three fields are
                            // compared, the hour stored in initialMillis does not matter.
                            weekItems.forEach { dayMillis ->
                                val isSelected = dayMillis != null && run {
                                    val date = toCalendarDate(dayMillis, language)
                                    val selectedDate = toCalendarDate(initialMillis, language)
                                    date.year == selectedDate.year &&
                                        date.month == selectedDate.month &&
                                        date.day == selectedDate.day
                                }
                                // Each of the seven equal-weight cells is square and clipped to a
                                // circle before the background is drawn, so the selected fill is
                                // round. Blank cells get neither a fill nor a click handler.
                                Box(
                                    modifier = Modifier
                                        .weight(1f)
                                        .aspectRatio(1f)
                                        .clip(CircleShape)
                                        .then(if (isSelected) Modifier.background(dayColor) else Modifier)
                                        .then(
                                            if (dayMillis != null) {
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
                                                color = if (isSelected) dayTextColor else colors.textPrimary,
                                                fontSize = 13.sp,
                                                fontFamily = Typography.fontFamily,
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
 * One label/value line of the detail sheet. The label stays on one line at the start, and the
 * weighted spacer pushes the value to the end. A long value wraps to two lines and is then cut
 * with an ellipsis. The 6 dp spacer after the row goes into the caller's column, so consecutive
 * rows are spaced without the caller adding gaps.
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
                fontFamily = Typography.fontFamily,
            ),
        )
        Spacer(modifier = Modifier.weight(1f))
        Text(
            text = value,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
            style = TextStyle(
                color = colors.textPrimary,
                fontSize = 12.5.sp,
                fontWeight = FontWeight.Medium,
                fontFamily = Typography.fontFamily,
                textAlign = TextAlign.End,
                lineHeight = 17.sp,
            ),
        )
    }
    Spacer(modifier = Modifier.height(6.dp))
}

/**
 * Body of the record details bottom sheet. The status picks both the accent and the icon: a
 * Completed record uses the accent color with the Completed icon, and every other status uses the
 * secondary text color with the Parking icon. A missing exit gate or exit time shows the noValue
 * label, and a missing fee shows noFee. Times are formatted with the language's calendar. The
 * description row comes from describeTrafficRecord. The close text only calls onClose; clearing
 * the selection is left to the caller.
 */
@Composable
private fun CarTrafficDetailSheet(record: CarTrafficRecord, language: String, onClose: () -> Unit) {
    val palette = RalbeToTheme.colors
    val labels = remember(language) { CarTrafficStrings(language) }
    val accent = if (record.status == ReservationStatus.Completed) AccentColor else palette.textSecondary
    Column(modifier = Modifier.fillMaxWidth().padding(horizontal = 20.dp).padding(top = 8.dp, bottom = 18.dp)) {
        Box(
            modifier = Modifier
                .size(48.dp)
                .clip(CircleShape)
                .background(accent.copy(alpha = 0.13f)),
            contentAlignment = Alignment.Center
        ) {
            CarTrafficIconView(
                if (record.status == ReservationStatus.Completed) CarFilterField.Completed else CarFilterField.Parking,
                accent,
                Modifier.size(23.dp)
            )
        }
        Spacer(Modifier.height(10.dp))
        Text(
            labels.title,
            style = TextStyle(color = palette.textPrimary, fontSize = 18.sp, fontWeight = FontWeight.Bold, fontFamily = Typography.fontFamily)
        )
        Spacer(Modifier.height(3.dp))
        Text(
            record.parkingName,
            style = TextStyle(
                color = palette.textSecondary,
                fontSize = 12.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = Typography.fontFamily,
                textAlign = TextAlign.Center
            )
        )
        Spacer(Modifier.height(18.dp))
        CarTrafficDetailRow(labels.labelParkingPlace, record.parkingPlace)
        CarTrafficDetailRow(labels.labelEntryGate, record.entryGate)
        CarTrafficDetailRow(labels.labelEntryTime, formatDate(record.entryMillis, language, "yyyy/MM/dd - HH:mm"))
        CarTrafficDetailRow(labels.labelExitGate, record.exitGate ?: labels.noValue)
        CarTrafficDetailRow(labels.labelExitTime, record.exitMillis?.let { formatDate(it, language, "yyyy/MM/dd - HH:mm") } ?: labels.noValue)
        CarTrafficDetailRow(labels.labelDescription, describeTrafficRecord(record, language))
        CarTrafficDetailRow(labels.labelFee, record.feeAmount?.let { formatPrice(it, language) } ?: labels.noFee)
        Spacer(Modifier.height(8.dp))
        Text(
            text = labels.actionLabel,
            modifier = Modifier
                .height(48.dp)
                .clickable(interactionSource = remember { MutableInteractionSource() }, indication = null, onClick = { onClose() })
                .padding(horizontal = 20.dp, vertical = 14.dp),
            style = TextStyle(
                color = Color(0xFFFF7474),
                fontSize = 15.sp,
                fontWeight = FontWeight.SemiBold,
                fontFamily = Typography.fontFamily
            )
        )
    }
}

/**
 * Rounded box holding the empty-list message from CarTrafficStrings. In dark theme it uses the
 * theme's icon container color; otherwise it uses TrafficAccentColor.
 */
@Composable
private fun CarTrafficEmptyState(language: String, darkTheme: Boolean) {
    val palette = RalbeToTheme.colors
    val labels = remember(language) { CarTrafficStrings(language) }
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(18.dp))
            .background(if (darkTheme) palette.iconContainer else TrafficAccentColor)
            .padding(vertical = 34.dp),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = labels.emptyMessage,
            style = TextStyle(
                color = palette.textSecondary,
                fontSize = 12.5.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = Typography.fontFamily,
                textAlign = TextAlign.Center,
                lineHeight = 18.sp
            )
        )
    }
}

/**
 * Pill-shaped filter chip with three background states. An unselected chip uses the icon container
 * color, a selected and highlighted chip uses the theme yellow, and a chip that is only selected
 * gets a dark fill. highlighted has no effect while the chip is unselected. Icon and text are
 * black on yellow and white on the dark fill, and fall back to the secondary colors when
 * unselected. The click shows no ripple because its indication is null.
 */
@Composable
private fun CarTrafficFilterChip(
    label: String,
    field: CarFilterField,
    selected: Boolean,
    highlighted: Boolean,
    onClick: () -> Unit
) {
    val palette = RalbeToTheme.colors
    val background = when {
        !selected -> palette.iconContainer
        highlighted -> palette.yellow
        else -> Color(0xFF1D242A).copy(alpha = 0.85f)
    }
    val selectedContent = if (highlighted) Color.Black else Color.White
    val iconTint = if (selected) selectedContent else palette.iconSecondary
    val textColor = if (selected) selectedContent else palette.textSecondary
    Row(
        modifier = Modifier
            .height(38.dp)
            .clip(RoundedCornerShape(50))
            .background(background)
            .clickable(indication = null, interactionSource = remember { MutableInteractionSource() }, onClick = { onClick() })
            .padding(horizontal = 13.dp),
        horizontalArrangement = Arrangement.spacedBy(7.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        CarTrafficIconView(field, iconTint, Modifier.size(16.dp))
        Text(
            text = label,
            maxLines = 1,
            style = TextStyle(
                color = textColor,
                fontSize = 12.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = Typography.fontFamily,
                lineHeight = 15.sp
            )
        )
    }
}

/**
 * Horizontally scrolling row of three chips: date, parking and sort. Each chip's selected flag
 * comes from its own parameter, and each tap goes straight to its callback, so the row holds no
 * state. Every chip here passes false for highlighted, so a selected chip always gets the dark
 * fill, never yellow.
 */
@Composable
private fun CarTrafficFilters(
    activeDate: String,
    activeParking: String,
    activeType: String,
    parkingActive: Boolean,
    completedActive: Boolean,
    language: String,
    showCalendar: Boolean,
    onShowDate: () -> Unit,
    onShowPlace: () -> Unit,
    onShowKind: () -> Unit
) {
    // English lays the filters out left to right, every other language right to left.
    CompositionLocalProvider(
        LocalLayoutDirection provides if (language.startsWith("en", ignoreCase = true)) LayoutDirection.Ltr else LayoutDirection.Rtl
    ) {
        LazyRow(
            contentPadding = PaddingValues(horizontal = 20.dp, vertical = 8.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            item {
                CarTrafficFilterChip(activeDate, CarFilterField.Traffic, showCalendar, false, onShowDate)
            }
            item {
                CarTrafficFilterChip(activeParking, CarFilterField.Parking, parkingActive, false, onShowPlace)
            }
            item {
                CarTrafficFilterChip(activeType, CarFilterField.Completed, completedActive, false, onShowKind)
            }
        }
    }
}

// Part of the car traffic screen: composables that draw the icon for each
// filter kind and the bottom sheet that lists and searches parking filters.

@Composable
private fun CarTrafficIconView(field: CarFilterField, tint: Color, modifier: Modifier = Modifier) {
    // Maps a filter field to its image, tinted by the caller and sized by the caller's modifier.
    // Some fields share an image: Clock with Duration, Entry with LowestFee, and Exit with
    // HighestFee. For Sort, the caller's modifier goes on a wrapping Box, so the two system arrows
    // inside are placed within the requested size. Any field not listed falls into the empty else
    // branch and draws nothing.
    when (field) {
        CarFilterField.Traffic -> Icon(
            painterResource(ir.sarava.mynexpark.R.drawable.ic_history),
            contentDescription = null,
            modifier = modifier,
            tint = tint,
        )
        CarFilterField.Clock, CarFilterField.Duration -> Icon(
            painterResource(ir.sarava.mynexpark.R.drawable.ic_parking_clock_outline),
            contentDescription = null,
            modifier = modifier,
            tint = tint,
        )
        CarFilterField.Cash -> Icon(
            painterResource(ir.sarava.mynexpark.R.drawable.ic_cash),
            contentDescription = null,
            modifier = modifier,
            tint = tint,
        )
        CarFilterField.Parking -> Icon(
            painterResource(ir.sarava.mynexpark.R.drawable.ic_parking_car_outline),
            contentDescription = null,
            modifier = modifier,
            tint = tint,
        )
        CarFilterField.Entry, CarFilterField.LowestFee -> Icon(
            painterResource(ir.sarava.mynexpark.R.drawable.ic_arrow_down_left),
            contentDescription = null,
            modifier = modifier,
            tint = tint,
        )
        CarFilterField.Exit, CarFilterField.HighestFee -> Icon(
            painterResource(ir.sarava.mynexpark.R.drawable.ic_arrow_up_right),
            contentDescription = null,
            modifier = modifier,
            tint = tint,
        )
        CarFilterField.Completed -> Icon(
            painterResource(ir.sarava.mynexpark.R.drawable.ic_check_circle),
            contentDescription = null,
            modifier = modifier,
            tint = tint,
        )
        // Up and down arrows stacked on top of each other.
        CarFilterField.Sort -> Box(
            modifier = modifier,
            contentAlignment = Alignment.Center,
        ) {
            Icon(
                imageVector = Icons.Filled.KeyboardArrowUp,
                contentDescription = null,
                modifier = Modifier.size(12.dp).align(Alignment.TopCenter),
                tint = tint,
            )
            Icon(
                imageVector = Icons.Filled.KeyboardArrowDown,
                contentDescription = null,
                modifier = Modifier.size(12.dp).align(Alignment.BottomCenter),
                tint = tint,
            )
        }
        else -> {}
    }
}

/**
 * Body of the parking filter sheet: a title, a search box and a list of parking names. While the
 * trimmed query is blank, the list holds the first four entries of parkings; otherwise it holds
 * every entry whose name contains the query. Tapping a name hands that entry to onSelect, and the
 * sheet itself does not mark which parking is currently filtered. The heading and the search
 * placeholder both come from an OptionFormatter built from title.
 */
@Suppress("UNUSED_PARAMETER")
@Composable
private fun CarTrafficParkingFilterSheet(
    parkings: List<CarTrafficParkingUsage>,
    carId: String,
    title: String,
    onSelect: (CarTrafficParkingUsage) -> Unit,
) {
    val colors = RalbeToTheme.colors
    // Keyed on title, so the formatter is rebuilt only when that string changes.
    val formatter = remember(title) { OptionFormatter(title) }
    // The query survives recreation of the activity while the sheet is showing. Closing the sheet
    // removes it from composition and drops the query, so each opening starts empty.
    var query by rememberSaveable { mutableStateOf("") }
    val normalizedQuery = query.trim()
    // A parking is listed when its name contains the trimmed query, ignoring case, so " park "
    // and "park a" both match "Park A". The list is recomputed only when the list or the trimmed
    // query changes.
    val suggestionParkings = remember(parkings, normalizedQuery) {
        if (normalizedQuery.isBlank()) parkings
        else parkings.filter { it.name.contains(normalizedQuery, ignoreCase = true) }
    }
    // In the screen's call, parkings arrives sorted by use count in descending order, so these
    // four are the most used parkings.
    val recentParkings = remember(parkings) { parkings.take(4) }

    Column(
        modifier = androidx.compose.ui.Modifier
            .fillMaxWidth()
            .padding(horizontal = 20.dp)
            .padding(top = 8.dp, bottom = 18.dp),
    ) {
        androidx.compose.material3.Text(
            text = formatter.label,
            modifier = androidx.compose.ui.Modifier.fillMaxWidth(),
            style = TextStyle(
                color = colors.textPrimary,
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = Typography.fontFamily,
                textAlign = TextAlign.Center,
            ),
        )
        Spacer(Modifier.height(14.dp))
        Row(
            modifier = androidx.compose.ui.Modifier
                .fillMaxWidth()
                .height(46.dp)
                .clip(RoundedCornerShape(14.dp))
                .background(colors.iconContainer.copy(alpha = 0.72f))
                .padding(horizontal = 13.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Icon(
                imageVector = Icons.Filled.Search,
                contentDescription = null,
                modifier = androidx.compose.ui.Modifier.size(18.dp),
                tint = colors.textSecondary,
            )
            Spacer(Modifier.width(9.dp))
            BasicTextField(
                value = query,
                onValueChange = { query = it },
                modifier = androidx.compose.ui.Modifier.weight(1f),
                singleLine = true,
                textStyle = TextStyle(
                    color = colors.textPrimary,
                    fontSize = 12.5.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = Typography.fontFamily,
                    textAlign = TextAlign.Start,
                ),
                cursorBrush = SolidColor(colors.yellow),
                decorationBox = { innerTextField ->
                    Box(contentAlignment = Alignment.CenterStart) {
                        // The placeholder is drawn under the field only while the query is empty,
                        // so it disappears at the first typed character, even a space.
                        if (query.isEmpty()) {
                            Text(
                                text = formatter.label,
                                style = TextStyle(
                                    color = colors.textSecondary,
                                    fontSize = 12.5.sp,
                                    fontFamily = Typography.fontFamily,
                                ),
                            )
                        }
                        innerTextField()
                    }
                },
            )
            // The clear button appears for any non-empty query, including one made only of spaces,
            // and sets the query back to empty.
            if (query.isNotEmpty()) {
                Box(
                    modifier = androidx.compose.ui.Modifier
                        .size(28.dp)
                        .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null,
                        ) { query = "" },
                    contentAlignment = Alignment.Center,
                ) {
                    Icon(
                        imageVector = Icons.Filled.Close,
                        contentDescription = null,
                        modifier = androidx.compose.ui.Modifier.size(17.dp),
                        tint = colors.textSecondary,
                    )
                }
            }
        }
        Spacer(Modifier.height(14.dp))
        // heightIn caps the list at 360 dp, so a long list of parkings scrolls inside the sheet
        // instead of stretching it.
        LazyColumn(
            modifier = androidx.compose.ui.Modifier.heightIn(max = 360.dp),
            contentPadding = PaddingValues(bottom = 8.dp),
            verticalArrangement = Arrangement.spacedBy(7.dp),
        ) {
            // A blank or whitespace-only query shows at most four entries. Any other query shows
            // only the names containing it, which may be none.
            items(if (normalizedQuery.isBlank()) recentParkings else suggestionParkings) { parking ->
                Text(
                    text = parking.name,
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable { onSelect(parking) },
                    style = TextStyle(
                        color = colors.textPrimary,
                        fontSize = 12.5.sp,
                        fontFamily = Typography.fontFamily,
                    ),
                )
            }
        }
    }
}

/**
 * Tappable card for one record, showing the parking name, the place and a gate line, followed by
 * either the stay in minutes or the fee. The layout is right to left for every code except exactly
 * "en" (in any case), and the same test picks the arrow between the gates. In duration mode, the
 * minutes run from entry to exit with integer division; for example, 5,430,000 ms gives 90. A
 * record with no exit time shows an empty line. Outside duration mode, a missing fee prints 0
 * after the fee label.
 */
@Composable
internal fun CarTrafficRecordCard(
    record: CarTrafficRecord,
    currentLanguage: String,
    isDarkTheme: Boolean,
    showDuration: Boolean,
    onClick: () -> Unit
) {
    val colors = RalbeToTheme.colors
    val strings = remember(currentLanguage) { CarDetailsState(currentLanguage) }
    val isEnglish = currentLanguage.equals("en", ignoreCase = true)
    val isRtl = !isEnglish
    val layoutDirection = if (!isEnglish) LayoutDirection.Rtl else LayoutDirection.Ltr
    val borderColor = if (isDarkTheme) colors.surface else CardBorderLightColor

    CompositionLocalProvider(LocalLayoutDirection provides layoutDirection) {
        Card(
            onClick = onClick,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 24.dp, vertical = 8.dp),
            shape = RoundedCornerShape(16.dp),
            border = BorderStroke(1.dp, borderColor)
        ) {
            Column(
                modifier = Modifier.padding(12.dp)
            ) {
                Text(
                    text = record.parkingName,
                    style = TextStyle(fontSize = 14.sp, fontWeight = FontWeight.Bold)
                )
                Spacer(modifier = Modifier.height(8.dp))
                Text(
                    text = record.parkingPlace,
                    style = TextStyle(fontSize = 12.sp, fontWeight = FontWeight.Normal)
                )
                Spacer(modifier = Modifier.height(8.dp))
                // listOfNotNull drops a null exit gate, so such a record shows only its entry gate
                // and no arrow.
                Text(
                    text = listOfNotNull(record.entryGate, record.exitGate)
                        .joinToString(if (isRtl) " ← " else " → "),
                    style = TextStyle(fontSize = 12.sp, fontWeight = FontWeight.Normal)
                )
                Spacer(modifier = Modifier.height(8.dp))
                Text(
                    text = if (showDuration) {
                        record.exitMillis
                            ?.let { exit -> ((exit - record.entryMillis) / 60_000).toString().toPersianDigits(currentLanguage) }
                            .orEmpty()
                    } else {
                        strings.fee + " " + (record.feeAmount ?: 0).toString().toPersianDigits(currentLanguage)
                    },
                    style = TextStyle(fontSize = 12.sp, fontWeight = FontWeight.Normal)
                )
            }
        }
    }
}

/**
 * Count line above the list: the record count with digits localized for the language, followed by
 * the trips label. The row is fixed left to right and uses Arrangement.End for every code except
 * exactly "en", so for those languages the text sits at the right edge.
 */
@Composable
private fun CarTrafficRecordsHeader(
    count: Int,
    currentLanguage: String
) {
    val colors = RalbeToTheme.colors
    val strings = remember(currentLanguage) { CarDetailsState(currentLanguage) }
    val isEnglish = currentLanguage.equals("en", ignoreCase = true)
    val isRtl = !isEnglish
    val countText = count.toString().toPersianDigits(currentLanguage)
    // Right-to-left marks keep the count and its label in order inside the forced LTR layout
    val headerText = if (!isEnglish) "\u200f$countText ${strings.trips}\u200f" else "$countText ${strings.trips}"

    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp),
            horizontalArrangement = if (isRtl) Arrangement.End else Arrangement.Start
        ) {
            Text(
                text = headerText,
                style = TextStyle(
                    fontSize = 13.sp,
                    fontWeight = FontWeight.Bold,
                    color = colors.surface
                )
            )
        }
    }
}

/**
 * Entry composable of the traffic screen, which owns every filter state and every sheet flag. Only
 * parkingFilter and sortOption use rememberSaveable. The date filter, the parking sheet flag and
 * any open sort or details sheet therefore reset when the activity is recreated. rawRecords flow
 * through parkingStats and filteredRecords, and everything drawn below reads the filtered list, so
 * the hero totals, the header count and the cards always agree.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CarTrafficScreen(
    car: CarDto?,
    carCatalog: CarCatalogDto?,
    currentLanguage: String,
    subtitle: String? = null,
    rawRecords: List<CarTrafficRecord> = emptyList(),
    onBackClick: () -> Unit
) {
    val colors = RalbeToTheme.colors
    // The theme counts as dark when the background's relative luminance is below one half. This
    // flag reaches the hero card, the record cards and their border color.
    val isDark = colors.background.luminance() < 0.5f

    val strings = remember(currentLanguage) { CarDetailsState(currentLanguage) }
    var dateFilter by remember { mutableStateOf<TrafficDateFilter>(TrafficDateFilter.All) }
    var parkingFilter by rememberSaveable { mutableStateOf<String?>(null) }
    var sortOption by rememberSaveable { mutableStateOf(SortOrder.Latest) }
    var pendingSortOrder by remember { mutableStateOf<SortOrder?>(null) }
    var selectedRecord by remember { mutableStateOf<CarTrafficRecord?>(null) }
    var showParkingSheet by remember { mutableStateOf(false) }

    // One entry per distinct parking name with its record count, most used first and ties ordered
    // by name. Example: records at A, B, A give [A 2, B 1]. The counts cover all raw records, so
    // they do not change with the date or parking filter.
    val parkingStats = remember(rawRecords) {
        rawRecords.groupingBy { it.parkingName }.eachCount()
            .map { CarTrafficParkingUsage(it.key, it.value) }
            .sortedWith(compareByDescending<CarTrafficParkingUsage> { it.count }.thenBy { it.name })
    }

    // Name-to-count lookup for the MostTraffic sort. It derives only from rawRecords, which is
    // already a key of filteredRecords, so the sort never reads a stale map.
    val parkingStatsMap = remember(parkingStats) {
        parkingStats.associate { it.name to it.count }
    }

    // Keyed on every input the result uses. currentLanguage is a key because each preset date
    // filter resolves its range with the language passed to toDateRange.
    val filteredRecords = remember(rawRecords, dateFilter, parkingFilter, sortOption, currentLanguage) {
        // Only entry time is tested, and both ends of the range are inclusive. TrafficDateFilter.All
        // skips the range check entirely.
        rawRecords
            .filter { item ->
                dateFilter == TrafficDateFilter.All ||
                        dateFilter.toDateRange(currentLanguage).let { range -> item.entryMillis in range.startDate..range.endDate }
            }
            .filter { item ->
                parkingFilter == null || item.parkingName == parkingFilter
            }
            .let { filtered ->
                when (sortOption) {
                    // Every sort except Latest breaks ties by newest entry first, so records with
                    // equal fees, counts or durations still list the recent ones on top.
                    SortOrder.Latest -> filtered.sortedByDescending { it.entryMillis }
                    // A missing fee sorts as 0, so such records come last under HighestFee and
                    // first under LowestFee.
                    SortOrder.HighestFee -> filtered.sortedWith(
                        compareByDescending<CarTrafficRecord> { it.feeAmount ?: 0 }.thenByDescending { it.entryMillis }
                    )
                    SortOrder.LowestFee -> filtered.sortedWith(
                        compareBy<CarTrafficRecord> { it.feeAmount ?: 0 }.thenByDescending { it.entryMillis }
                    )
                    // Records from the parking with the highest overall count come first, however
                    // many of its records survive the filters.
                    SortOrder.MostTraffic -> filtered.sortedWith(
                        compareByDescending<CarTrafficRecord> { parkingStatsMap[it.parkingName] ?: 0 }.thenByDescending { it.entryMillis }
                    )
                    // A record without an exit time counts as 0 ms here, so it falls to the end of
                    // LongestDuration.
                    SortOrder.LongestDuration -> filtered.sortedWith(
                        compareByDescending<CarTrafficRecord> { record ->
                            record.exitMillis?.let { exit -> exit - record.entryMillis } ?: 0L
                        }.thenByDescending { it.entryMillis }
                    )
                    // Example: stays of 90 and 30 minutes plus one record without an exit sort as
                    // 30, 90 and then the record without an exit.
                    SortOrder.ShortestDuration -> filtered.sortedWith(
                        compareBy<CarTrafficRecord> { record ->
                            record.exitMillis?.let { exit -> exit - record.entryMillis } ?: Long.MAX_VALUE
                        }.thenByDescending { it.entryMillis }
                    )
                }
            }
    }

    // Null when the filters leave no records; the summary card then receives that null.
    val latestRecordDate = filteredRecords.maxOfOrNull { it.entryMillis }
    // Sums only the filtered records and treats a missing fee as 0.
    val totalFee = filteredRecords.sumOf { it.feeAmount ?: 0 }
    // Only the two duration sorts switch the record cards from showing the fee to showing minutes.
    val isDurationSort = sortOption == SortOrder.LongestDuration || sortOption == SortOrder.ShortestDuration

    // The navigation bar's bottom inset is applied inside the scrolled column, so the last card
    // can scroll clear of the bar.
    val navigationBarPadding = WindowInsets.navigationBars.asPaddingValues().calculateBottomPadding()
    DirectionalContent(currentLanguage) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(colors.background)
        ) {
            // The whole screen, cards included, is a single vertically scrolled column rather than
            // a lazy list, so every filtered record is composed at once.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .verticalScroll(rememberScrollState())
                    .padding(bottom = navigationBarPadding)
            ) {
                CarHeroSection(
                    car = car,
                    carCatalog = carCatalog,
                    colors = colors,
                    strings = strings,
                    subtitle = subtitle,
                    isDarkTheme = isDark,
                    latestRecordDate = latestRecordDate,
                    totalFee = totalFee,
                    usageCount = filteredRecords.size,
                    currentLanguage = currentLanguage,
                    onBackClick = onBackClick
                )

                Spacer(modifier = Modifier.height(18.dp))

                // The controls card owns the date sheet and reports a new filter back through
                // onDateFilterSelected. The parking and sort taps only raise flags here. Seeding
                // pendingSortOrder with the current order both opens the sort sheet and tells it
                // which row to mark.
                CarsListControlsCard(
                    modifier = Modifier
                        .padding(horizontal = 20.dp),
                    selectedDateFilter = dateFilter,
                    currentLanguage = currentLanguage,
                    onDateFilterSelected = { dateFilter = it },
                    onParkingClick = { showParkingSheet = true },
                    onSortClick = { pendingSortOrder = sortOption }
                )

                Spacer(modifier = Modifier.height(12.dp))

                CarTrafficRecordsHeader(
                    count = filteredRecords.size,
                    currentLanguage = currentLanguage
                )

                Spacer(modifier = Modifier.height(12.dp))

                // An empty filtered list shows the noData text in place of cards. The hero card
                // still receives a count of 0, a total fee of 0 and a null latest date.
                if (filteredRecords.isEmpty()) {
                    Text(
                        text = strings.noData,
                        style = TextStyle(
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Normal
                        ),
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(vertical = 12.dp),
                        textAlign = TextAlign.Center
                    )
                } else {
                    // Tapping a card stores its record, and the non-null selection opens the
                    // details sheet further down.
                    filteredRecords.forEach { record ->
                        CarTrafficRecordCard(
                            record = record,
                            currentLanguage = currentLanguage,
                            isDarkTheme = isDark,
                            showDuration = isDurationSort,
                            onClick = { selectedRecord = record }
                        )
                    }
                }
            }

            // Picking a parking closes the sheet in the same step; picking the parking already
            // filtered on clears the filter back to null for all.
            if (showParkingSheet) {
                ModalBottomSheet(
                    onDismissRequest = { showParkingSheet = false }
                ) {
                    CarTrafficParkingFilterSheet(parkingStats, parkingFilter.orEmpty(), currentLanguage) {
                        parkingFilter = if (parkingFilter == it.name) null else it.name
                        showParkingSheet = false
                    }
                }
            }

            // The sort sheet exists while pendingSortOrder is non-null. A pick commits the order
            // and clears the flag; a dismiss clears the flag and leaves sortOption unchanged.
            pendingSortOrder?.let { selectedSort ->
                ModalBottomSheet(
                    onDismissRequest = { pendingSortOrder = null }
                ) {
                    CarTrafficSortSheet(selectedSort, currentLanguage) {
                        sortOption = it
                        pendingSortOrder = null
                    }
                }
            }

            // A tapped record opens its details sheet; its close action, like a dismiss, clears the
            // selection and changes no other state.
            selectedRecord?.let { record ->
                ModalBottomSheet(
                    onDismissRequest = { selectedRecord = null }
                ) {
                    CarTrafficDetailSheet(record, currentLanguage) { selectedRecord = null }
                }
            }
        }
    }
}

/**
 * Small title/value pair. enabled switches the value between the secondary text color (true) and
 * the primary text color (false). Both lines are limited to one line without an ellipsis.
 */
@Composable
private fun CarTrafficSmallMetric(
    title: String,
    value: String,
    enabled: Boolean,
) {
    val colors = RalbeToTheme.colors

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = title,
            maxLines = 1,
            style = TextStyle(
                color = colors.textSecondary.copy(alpha = 0.66f),
                fontSize = 9.8.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = Typography.fontFamily
            )
        )

        Spacer(modifier = Modifier.height(3.dp))

        Text(
            text = value,
            maxLines = 1,
            style = TextStyle(
                color = if (enabled) {
                    colors.textSecondary
                } else {
                    colors.textPrimary
                },
                fontSize = 13.3.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = Typography.fontFamily
            )
        )
    }
}

/**
 * Sort choice sheet with one row for every SortOrder entry, in declaration order, with currentSort
 * highlighted. A tap only calls onSelect; the caller stores the order and closes the sheet. The
 * heading and subheading come from OptionFormatter, and each row's text comes from
 * getSortOrderLabel.
 */
@Composable
private fun CarTrafficSortSheet(
    currentSort: SortOrder,
    language: String,
    onSelect: (SortOrder) -> Unit,
) {
    val colors = RalbeToTheme.colors
    val sheetLabels = remember(language) { OptionFormatter(language) }

    val sheetBackground = colors.background
    val iconContainer = colors.iconContainer
    val selectedSurface = colors.yellow

    // Dark again means background luminance below one half. It decides the highlight alpha, the
    // base fill of unselected rows and whether the selected row's icon turns yellow.
    val isDarkSheet = sheetBackground.luminance() < 0.5f

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 20.dp)
            .padding(
                top = 8.dp,
                bottom = 18.dp
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = sheetLabels.sortTitle,
            modifier = Modifier.fillMaxWidth(),
            style = TextStyle(
                color = colors.textPrimary,
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = Typography.fontFamily,
                textAlign = TextAlign.Center
            )
        )

        Spacer(modifier = Modifier.height(4.dp))

        Text(
            text = sheetLabels.sortSubtitle,
            modifier = Modifier.fillMaxWidth(),
            style = TextStyle(
                color = colors.textSecondary.copy(alpha = 0.68f),
                fontSize = 11.5.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = Typography.fontFamily,
                textAlign = TextAlign.Center,
                lineHeight = 16.sp
            )
        )

        Spacer(modifier = Modifier.height(14.dp))

        SortOrder.entries.forEach { order ->
            val selected = currentSort == order

            // Selected rows get a tinted highlight; unselected rows are dimmed on light sheets.
            val itemBackground =
                when {
                    selected && isDarkSheet ->
                        selectedSurface.copy(alpha = 0.12f)

                    selected ->
                        selectedSurface.copy(alpha = 0.11f)

                    isDarkSheet ->
                        iconContainer

                    else ->
                        iconContainer.copy(alpha = 0.48f)
                }

            // Only a selected row on a dark sheet gets a yellow icon. On a light sheet the
            // selected row is marked by its background alone.
            val iconColor =
                if (selected && isDarkSheet) {
                    selectedSurface
                } else {
                    colors.iconPrimary
                }

            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(48.dp)
                    .clip(RoundedCornerShape(13.dp))
                    .background(itemBackground, RectangleShape)
                    .clickable(
                        indication = null,
                        interactionSource = remember { MutableInteractionSource() }
                    ) {
                        onSelect(order)
                    }
                    .padding(horizontal = 13.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Box(
                    modifier = Modifier.width(26.dp),
                    contentAlignment = Alignment.Center
                ) {
                    // The when covers all six orders without an else, so a new SortOrder entry
                    // will not compile until it is given an icon here. Both duration orders share
                    // the Duration icon.
                    CarTrafficIconView(
                        when (order) {
                            SortOrder.Latest -> CarFilterField.Clock
                            SortOrder.HighestFee -> CarFilterField.HighestFee
                            SortOrder.LowestFee -> CarFilterField.LowestFee
                            SortOrder.MostTraffic -> CarFilterField.Traffic
                            SortOrder.LongestDuration,
                            SortOrder.ShortestDuration -> CarFilterField.Duration
                        },
                        iconColor,
                        Modifier.size(17.dp)
                    )
                }

                Spacer(modifier = Modifier.width(11.dp))

                Text(
                    text = getSortOrderLabel(order, language),
                    modifier = Modifier.weight(1f),
                    style = TextStyle(
                        color = colors.textPrimary,
                        fontSize = 12.8.sp,
                        fontWeight = FontWeight.Bold,
                        fontFamily = Typography.fontFamily
                    )
                )
            }

            Spacer(modifier = Modifier.height(7.dp))
        }
    }
}

/**
 * Builds the car's display name and passes it, together with the plate, the totals and the labels,
 * to CarPlateCard inside a left-to-right layout. isRtl is passed separately so the card can mirror
 * its own content. isRange becomes the card's enabled flag.
 */
@Composable
private fun CarTrafficSummaryCard(
    vehicle: CarDto?,
    catalog: CarCatalogDto?,
    recordsCount: Int,
    latestRecordTime: Long?,
    totalFee: Int,
    language: String,
    isRange: Boolean,
) {
    val colors = RalbeToTheme.colors

    val formatter = remember(
        language
    ) {
        OptionFormatter(language)
    }

    val isEn =
        language.startsWith(
            prefix = "en",
            ignoreCase = true
        )

    val isRtl = !isEn

    // The name is the manufacturer followed by the model, each looked up in the catalog by the en
    // value of the car's spec. getCatalogName returns "_" when it finds nothing, and the filter
    // drops those entries, so an unknown model leaves only the manufacturer. If both lookups fail,
    // or there is no car at all, the fallback text from pickByLanguage is used.
    val vehicleName = remember(vehicle, catalog, language) {
        if (vehicle == null) {
            pickByLanguage(
                language,
                "خودرو",
                "Vehicle",
                "المركبة"
            )
        } else {
            listOf(
                getCatalogName(
                    catalog,
                    "manufacturer",
                    vehicle.carSpecs?.manufacturer?.en,
                    language
                ),
                getCatalogName(
                    catalog,
                    "model",
                    vehicle.carSpecs?.model?.en,
                    language
                )
            ).filter {
                it.isNotBlank() && it != "_"
            }.joinToString(" ").trim()
                .ifBlank {
                    pickByLanguage(
                language,
                        "خودرو",
                        "Vehicle",
                        "المركبة"
                    )
                }
        }
    }

    val plate = vehicle?.carPlate

    // Keyed on isRtl, which is the negation of isEn, so the shape is rebuilt exactly when the
    // English flag changes.
    val summaryShape = remember(isRtl) {
        TicketShape(isEn)
    }

    CompositionLocalProvider(
        LocalLayoutDirection provides LayoutDirection.Ltr
    ) {
        CarPlateCard(
            enabled = isRange,
            colors = colors,
            shape = summaryShape,
            plate = plate,
            languageTag = language,
            isRtl = isRtl,
            title = vehicleName,
            labels = formatter,
            count = recordsCount,
            timestamp = latestRecordTime,
            price = totalFee
        )
    }
}

/**
 * Date range picker body. It keeps a start day, an end day and the boundary that the next calendar
 * tap sets. A calendar tap sets that boundary, keeps start no later than end by moving the other
 * boundary along, and passes focus to the other boundary. The quick buttons load a preset range,
 * and any calendar tap clears the preset. Apply returns the preset if one is still chosen,
 * otherwise a Custom range of the two selected instants; the caller closes the sheet.
 */
@Composable
fun CarsDateRangeSheet(
    initialRange: TrafficDateFilter,
    currentLanguage: String,
    onApply: (TrafficDateFilter) -> Unit,
) {
    val colors = RalbeToTheme.colors
    val isDarkTheme = colors.background.luminance() < 0.5f
    val strings = remember(currentLanguage) { CarTrafficStrings(currentLanguage) }
    // resolveDateRange returns bounds that may be null. The selection state below falls back to
    // the current time wherever a bound is null.
    val initialBounds = remember(initialRange, currentLanguage) {
        resolveDateRange(initialRange, currentLanguage)
    }
    // Same keys as initialBounds, so a new initialRange or language discards the user's unapplied
    // selection.
    // An open bound (every date) starts the picker on today.
    var selectedStartMillis by remember(initialRange, currentLanguage) {
        mutableStateOf(initialBounds.startMillis ?: System.currentTimeMillis())
    }
    var selectedEndMillis by remember(initialRange, currentLanguage) {
        mutableStateOf(initialBounds.endMillis ?: System.currentTimeMillis())
    }
    // Not keyed, so the active boundary survives a change of initialRange. It starts on Start.
    var activeBoundary by remember { mutableStateOf(SelectionEdge.Start) }
    // Only the preset ranges start with a highlighted quick-range button.
    var selectedQuickRange by remember(initialRange) {
        mutableStateOf<TrafficDateFilter?>(
            when (initialRange) {
                TrafficDateFilter.All -> null
                TrafficDateFilter.Today -> TrafficDateFilter.Today
                TrafficDateFilter.Week -> TrafficDateFilter.Week
                is TrafficDateFilter.Custom -> null
            }
        )
    }
    // The active boundary's day becomes the grid's initialMillis. The grid therefore highlights
    // that day, and through its LaunchedEffect it moves to that day's month whenever focus or the
    // day changes.
    val visibleMonth = if (activeBoundary == SelectionEdge.Start) {
        selectedStartMillis
    } else {
        selectedEndMillis
    }

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 20.dp)
            .padding(top = 8.dp, bottom = 18.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = strings.title,
            modifier = Modifier.fillMaxWidth(),
            style = TextStyle(
                color = colors.textPrimary,
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = Typography.fontFamily,
                textAlign = TextAlign.Center,
            ),
        )
        Spacer(Modifier.height(4.dp))
        Text(
            text = strings.subtitle,
            modifier = Modifier.fillMaxWidth(),
            style = TextStyle(
                color = colors.textSecondary.copy(alpha = 0.68f),
                fontSize = 11.5.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = Typography.fontFamily,
                textAlign = TextAlign.Center,
                lineHeight = 16.sp,
            ),
        )
        Spacer(Modifier.height(16.dp))
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Loads today's bounds; a null bound keeps the previous value. Focus returns to Start,
            // so the next calendar tap begins a new range.
            TrafficQuickRangeButton(
                text = strings.todayLabel,
                selected = selectedQuickRange == TrafficDateFilter.Today,
                isDarkTheme = isDarkTheme,
                modifier = Modifier.weight(1f),
                onClick = {
                    selectedQuickRange = TrafficDateFilter.Today
                    val bounds = resolveDateRange(TrafficDateFilter.Today, currentLanguage)
                    selectedStartMillis = bounds.startMillis ?: selectedStartMillis
                    selectedEndMillis = bounds.endMillis ?: selectedEndMillis
                    activeBoundary = SelectionEdge.Start
                },
            )
            // Works like the Today button but loads the Week preset's bounds.
            TrafficQuickRangeButton(
                text = strings.weekLabel,
                selected = selectedQuickRange == TrafficDateFilter.Week,
                isDarkTheme = isDarkTheme,
                modifier = Modifier.weight(1f),
                onClick = {
                    selectedQuickRange = TrafficDateFilter.Week
                    val bounds = resolveDateRange(TrafficDateFilter.Week, currentLanguage)
                    selectedStartMillis = bounds.startMillis ?: selectedStartMillis
                    selectedEndMillis = bounds.endMillis ?: selectedEndMillis
                    activeBoundary = SelectionEdge.Start
                },
            )
        }
        Spacer(Modifier.height(10.dp))
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Both cards show their bound as year/month/day in the language's calendar. Tapping a
            // card makes it the target of the next calendar tap and, through visibleMonth, moves
            // the grid to that bound's month.
            TrafficBoundaryCard(
                title = strings.startDateLabel,
                subtitle = formatDate(selectedStartMillis, currentLanguage, "yyyy/MM/dd"),
                active = activeBoundary == SelectionEdge.Start,
                highlighted = isDarkTheme,
                modifier = Modifier.weight(1f),
                onClick = { activeBoundary = SelectionEdge.Start },
            )
            TrafficBoundaryCard(
                title = strings.endDateLabel,
                subtitle = formatDate(selectedEndMillis, currentLanguage, "yyyy/MM/dd"),
                active = activeBoundary == SelectionEdge.End,
                highlighted = isDarkTheme,
                modifier = Modifier.weight(1f),
                onClick = { activeBoundary = SelectionEdge.End },
            )
        }
        Spacer(Modifier.height(12.dp))
        CarTrafficCalendarGrid(
            initialMillis = visibleMonth,
            language = currentLanguage,
            isTrafficEvent = isDarkTheme,
            onSelect = { selectedDate ->
                selectedQuickRange = null
                when (activeBoundary) {
                    // Example with start on day 1, end on day 5 and focus on Start: tapping day 10
                    // sets start to 10 and, because end is earlier, moves end to 10 as well; focus
                    // then moves to End. The End branch mirrors this by pulling start back, so
                    // after any tap start is never later than end.
                    SelectionEdge.Start -> {
                        selectedStartMillis = selectedDate
                        if (selectedEndMillis < selectedDate) {
                            selectedEndMillis = selectedDate
                        }
                        activeBoundary = SelectionEdge.End
                    }

                    SelectionEdge.End -> {
                        selectedEndMillis = selectedDate
                        if (selectedStartMillis > selectedDate) {
                            selectedStartMillis = selectedDate
                        }
                        activeBoundary = SelectionEdge.Start
                    }
                }
            },
        )
        Spacer(Modifier.height(14.dp))
        // Apply returns the quick range when one is still chosen, so Today and Week keep their own
        // filter type. CarsListControlsCard then labels the chip with the preset's name instead of
        // two dates.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(48.dp)
                .clip(RoundedCornerShape(14.dp))
                .background(if (isDarkTheme) AccentColor else Color(0xFF1D242A))
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    onClick = {
                        onApply(
                            selectedQuickRange
                                ?: TrafficDateFilter.Custom(selectedStartMillis, selectedEndMillis)
                        )
                    },
                ),
            contentAlignment = Alignment.Center,
        ) {
            Text(
                text = strings.applyLabel,
                style = TextStyle(
                    color = if (isDarkTheme) Color.Black else Color.White,
                    fontSize = 15.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = Typography.fontFamily,
                ),
            )
        }
    }
}

/**
 * True when both instants share year, month and day in the language's calendar, read in the
 * Asia/Tehran time zone. Two instants on the same UTC day can fall on different days here, and the
 * reverse can also happen.
 */
fun sameCalendarDate(timeMillis: Long, otherTimeMillis: Long, currentLanguage: String): Boolean {
    val first = toCalendarDate(timeMillis, currentLanguage)
    val second = toCalendarDate(otherTimeMillis, currentLanguage)
    return first.year == second.year && first.month == second.month && first.day == second.day
}

/**
 * Text for the description row of the detail sheet. For an Open record it returns the in-parking
 * label for the language. For any other status it formats durationMinutes as two-digit hours and
 * minutes with localized digits.
 */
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
    // Example: 135 minutes gives 2 hours and 15 minutes, printed as "02:15". Hours are not capped
    // at 24, so 1,500 minutes print as "25:00". Locale.US makes String.format produce ASCII
    // digits, which DigitConverter then converts for the language.
    val hours = record.durationMinutes / 60
    val minutes = record.durationMinutes % 60
    return DigitConverter.localizeDigits(String.format(Locale.US, "%02d:%02d", hours, minutes), language)
}

/**
 * Label for one sort order, taken from a TrafficLabels built for the language on each call. The
 * when covers all six orders without an else, so a new SortOrder entry must be mapped here before
 * the code compiles.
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
 * Moves an instant by a number of months in the language's calendar, read in the Tehran time zone;
 * a negative count moves back. Calendar.add keeps the time of day, carries whole years, and clamps
 * a day past the end of the target month to its last day. For example, day 31 plus one month into
 * a 30-day month lands on day 30.
 */
fun addMonthsToMillis(months: Int, language: String, millis: Long): Long =
    Calendar.getInstance(TimeZone.getTimeZone("Asia/Tehran"), getCalendarLocale(language)).apply {
        timeInMillis = millis
        add(Calendar.MONTH, months)
    }.timeInMillis

/**
 * Instant of noon, Tehran time, on the given day. month0 is zero-based, and year, month and day
 * are read in the language's calendar, so the same numbers give different instants for different
 * languages. clear() first drops the current time and any leftover fields, leaving milliseconds at
 * zero. The calendar is lenient by default, so day 0 or a day past the month's end rolls into the
 * neighbouring month instead of failing.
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
 * Twelve month names, index 0 first, in the same order as the zero-based months of
 * getCalendarLocale's calendar for the same code. Exactly "en" (in any case) gets the first list,
 * exactly "ar" the second, and every other code the third.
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
 * Reads an instant into the fields the calendar grid needs, in the Tehran time zone and the
 * language's calendar. month is zero-based, and dayOfWeek runs from 1 for Sunday to 7 for
 * Saturday. firstDayOfWeek is the locale's first weekday on that same scale. daysInMonth is the
 * real length of that month in that calendar. A new Calendar is created on every call.
 */
fun toCalendarDate(millis: Long, language: String): CalendarDate {
    val locale = getCalendarLocale(language)
    val calendar = Calendar.getInstance(TimeZone.getTimeZone("Asia/Tehran"), locale)
    calendar.timeInMillis = millis
    return CalendarDate(
        year = calendar.get(Calendar.YEAR),
        month = calendar.get(Calendar.MONTH),
        day = calendar.get(Calendar.DAY_OF_MONTH),
        dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK),
        firstDayOfWeek = calendar.firstDayOfWeek,
        daysInMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
    )
}

/**
 * Exactly "en" (in any case) gets the Gregorian calendar with US conventions, and exactly "ar" the
 * islamic-umalqura calendar with Saudi conventions. Every other code, including "en-US" or "fa",
 * gets the Persian calendar with Iranian conventions. The locale also decides the first day of the
 * week that toCalendarDate reports.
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
 * Looks up a display name for a manufacturer or model key, trimming the key first. A null or blank
 * key, an unknown kind, a missing catalog or entry, or a blank name all return "_", which the
 * summary card filters out. The chosen name is trimmed and its digits are localized for the
 * language.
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
 * Formats an instant with the given pattern in the language's calendar at Tehran time, then
 * localizes its digits. It uses the same three-way locale choice as getCalendarLocale, so yyyy, MM
 * and dd are that calendar's own year, month and day. The zone is set on the format after its
 * calendar is replaced, so the fields are read in Tehran time. Example: "yyyy/MM/dd - HH:mm" gives
 * year/month/day followed by a 24-hour time.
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
    format.calendar = calendar
    format.timeZone = timeZone
    val formatted = format.format(Date(millis))
    return DigitConverter.localizeDigits(formatted, language)
}

/**
 * Builds an instant at the given wall-clock time in Tehran, in the fixed year the code sets. It
 * always uses java.util's Gregorian calendar, whatever the app language. month1 is one-based and
 * is shifted to Calendar's zero-based month. Seconds are set to 0, and clear() leaves milliseconds
 * at 0.
 */
fun millisIn2026(month1: Int, day: Int, hour: Int, minute: Int): Long {
    val calendar = java.util.Calendar.getInstance(java.util.TimeZone.getTimeZone("Asia/Tehran"), Locale.US)
    calendar.clear()
    calendar.set(2026, month1 - 1, day, hour, minute, 0)
    return calendar.timeInMillis
}

/**
 * Picks one of three texts by an exact, case-insensitive match. "en" gives the English text, "ar"
 * the Arabic text, and any other code the Persian text, including region-tagged codes such as
 * "en-US".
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

/**
 * One boundary tile of the date range sheet. Only the active tile has a visible border: yellow
 * when highlighted and dark otherwise. When highlighted, every tile has the full surface
 * background; without it, the inactive tile fades to 48 % so the active one stands out.
 */
@Composable
private fun TrafficBoundaryCard(
    title: String,
    subtitle: String,
    active: Boolean,
    highlighted: Boolean,
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    val colors = RalbeToTheme.colors
    val border = when {
        active && highlighted -> colors.yellow.copy(alpha = 0.68f)
        active -> Color(0xFF1D242A).copy(alpha = 0.55f)
        else -> androidx.compose.ui.graphics.Color.Transparent
    }
    Column(
        modifier = modifier
            .height(54.dp)
            .clip(RoundedCornerShape(13.dp))
            .background(if (highlighted) colors.surface else colors.surface.copy(alpha = if (active) 1f else 0.48f))
            .border(1.dp, border, RoundedCornerShape(13.dp))
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
            ) { onClick() }
            .padding(horizontal = 12.dp),
        verticalArrangement = Arrangement.Center,
    ) {
        Text(
            text = title,
            style = TextStyle(
                color = colors.textSecondary.copy(alpha = 0.68f),
                fontSize = 9.8.sp,
                fontWeight = FontWeight.Medium,
                fontFamily = Typography.fontFamily,
            ),
        )
        Spacer(Modifier.height(4.dp))
        Text(
            text = subtitle,
            maxLines = 1,
            style = TextStyle(
                color = colors.textPrimary,
                fontSize = 12.5.sp,
                fontWeight = FontWeight.Medium,
                fontFamily = Typography.fontFamily,
            ),
        )
    }
}

/**
 * Formats an amount with grouping separators, localizes its digits and appends the language's
 * currency word after a space. A java.text.DecimalFormat built from a pattern takes its symbols
 * from the device's default locale, so the separator follows the device rather than the language
 * argument. Example with a comma separator: 1250000 becomes "1,250,000" before its digits are
 * localized and the currency word is appended.
 */
fun formatPrice(value: Int, language: String): String {
    val formatted = DigitConverter.localizeDigits(
        value = java.text.DecimalFormat("#,###").format(value),
        targetLocale = language,
    )
    // The screen's labels are all resolved here; only the currency label ends up in the result.
    pickByLanguage(language, "تردد خودرو", "Vehicle traffic", "حركة المركبة")
    pickByLanguage(language, "مشخصات کلی تردد", "Traffic overview", "ملخص حركة المركبة")
    pickByLanguage(language, "کل تردد", "Total visits", "إجمالي الحركات")
    pickByLanguage(language, "آخرین ورود", "Latest entry", "آخر دخول")
    pickByLanguage(language, "هزینه بازه", "Range cost", "تكلفة الفترة")
    pickByLanguage(language, "همه پارکینگ ها", "All parkings", "كل المواقف")
    pickByLanguage(language, "آخرین ترددها", "Recent traffic", "أحدث الحركات")
    pickByLanguage(language, "مورد", "items", "سجل")
    pickByLanguage(
        language,
        "ترددی با فیلترهای انتخاب شده پیدا نشد",
        "No traffic matches the selected filters",
        "لا توجد حركات مطابقة للفلاتر",
    )
    pickByLanguage(language, "داخل پارکینگ", "In parking", "داخل الموقف")
    pickByLanguage(language, "ورود", "Entry", "دخول")
    pickByLanguage(language, "خروج", "Exit", "خروج")
    pickByLanguage(language, "جزئیات", "Details", "التفاصيل")
    pickByLanguage(language, "مدت پارک", "Parking duration", "مدة الوقوف")
    pickByLanguage(language, "هزینه پارکینگ", "Parking fee", "رسوم الموقف")
    pickByLanguage(language, "در حال پارک", "In parking", "قيد الوقوف")
    pickByLanguage(language, "در انتظار خروج", "Waiting for exit", "بانتظار الخروج")
    pickByLanguage(language, "ثبت نشده", "Not recorded", "غير مسجل")
    val toman = pickByLanguage(language, "تومان", "Toman", "تومان")
    pickByLanguage(language, "بستن", "Close", "إغلاق")
    pickByLanguage(language, "جزئیات تردد", "Traffic details", "تفاصيل الحركة")
    pickByLanguage(language, "محل پارک", "Parking location", "مكان الوقوف")
    pickByLanguage(language, "گیت ورودی", "Entry gate", "بوابة الدخول")
    pickByLanguage(language, "گیت خروجی", "Exit gate", "بوابة الخروج")
    pickByLanguage(language, "زمان ورود", "Entry time", "وقت الدخول")
    pickByLanguage(language, "زمان خروج", "Exit time", "وقت الخروج")
    pickByLanguage(language, "بازه زمانی", "Date range", "النطاق الزمني")
    pickByLanguage(
        language,
        "ابتدا و انتهای بازه را از تقویم انتخاب کنید",
        "Choose the start and end of the range",
        "اختر بداية ونهاية الفترة من التقويم",
    )
    pickByLanguage(language, "یک ماه اخیر", "Last month", "آخر شهر")
    pickByLanguage(language, "سه ماه اخیر", "Last 3 months", "آخر 3 أشهر")
    pickByLanguage(language, "از تاریخ", "From", "من تاريخ")
    pickByLanguage(language, "تا تاریخ", "To", "إلى تاريخ")
    pickByLanguage(language, "اعمال بازه", "Apply range", "تطبيق النطاق")
    pickByLanguage(language, "تا", "to", "إلى")
    pickByLanguage(language, "انتخاب پارکینگ", "Select parking", "اختيار الموقف")
    pickByLanguage(language, "جستجوی پارکینگ", "Search parking", "ابحث عن موقف")
    pickByLanguage(language, "پراستفاده ترین پارکینگ ها", "Most used parkings", "المواقف الأكثر استخداما")
    pickByLanguage(language, "سایر پارکینگ ها", "Other parkings", "مواقف أخرى")
    pickByLanguage(language, "نتایج جستجو", "Search results", "نتائج البحث")
    pickByLanguage(language, "پارکینگی پیدا نشد", "No parking found", "لم يتم العثور على موقف")
    pickByLanguage(language, "مرتب سازی ترددها", "Sort traffic", "ترتيب الحركات")
    pickByLanguage(
        language,
        "نحوه نمایش ترددها را انتخاب کنید",
        "Choose how traffic records are ordered",
        "اختر طريقة ترتيب الحركات",
    )
    pickByLanguage(language, "آخرین تردد", "Latest traffic", "أحدث حركة")
    pickByLanguage(language, "بیشترین هزینه پارک", "Highest parking fee", "أعلى رسوم موقف")
    pickByLanguage(language, "کمترین هزینه پارک", "Lowest parking fee", "أقل رسوم موقف")
    pickByLanguage(language, "بیشترین تردد", "Most traffic", "الأكثر ترددا")
    pickByLanguage(language, "بیشترین مدت پارک", "Longest parking duration", "أطول مدة وقوف")
    pickByLanguage(language, "کمترین مدت پارک", "Shortest parking duration", "أقصر مدة وقوف")
    return "$formatted $toman"
}

/**
 * An 80 dp tile with an icon, a value and a label, all centered, each on one line with an
 * ellipsis. When active, the icon uses the primary icon color and the card color is fully opaque.
 * When inactive, the icon uses a fixed dark tint and the card color drops to 92 % alpha.
 */
@Composable
internal fun CarTrafficSummaryMetric(icon: CarFilterField, value: String, label: String, active: Boolean, modifier: Modifier = Modifier) {
    val palette = RalbeToTheme.colors
    Column(
        modifier = modifier
            .height(80.dp)
            .clip(RoundedCornerShape(14.dp))
            .background(
                if (active) palette.card else palette.card.copy(alpha = 0.92f)
            ),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        CarTrafficIconView(
            icon,
            if (active) palette.iconPrimary else Color(0xFF10202D),
            Modifier.size(17.dp)
        )
        Spacer(modifier = Modifier.height(5.dp))
        Text(
            text = value,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = TextStyle(
                color = palette.textPrimary,
                fontSize = 12.8.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = Typography.fontFamily,
                textAlign = TextAlign.Center,
                lineHeight = 16.sp
            )
        )
        Spacer(modifier = Modifier.height(3.dp))
        Text(
            text = label,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = TextStyle(
                color = palette.textSecondary.copy(alpha = 0.66f),
                fontSize = 10.2.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = Typography.fontFamily,
                textAlign = TextAlign.Center,
                lineHeight = 13.sp
            )
        )
    }
}

/**
 * Labelled value block with an icon badge at its start. When active, the block uses the card
 * color, the badge uses the icon container color and the icon is tinted primary. When inactive,
 * both backgrounds are faded and the icon uses the secondary text color. The value is cut to one
 * line with an ellipsis.
 */
@Composable
private fun CarTrafficTimeBlock(label: String, value: String, icon: CarFilterField, active: Boolean, modifier: Modifier = Modifier) {
    val palette = RalbeToTheme.colors
    val blockShape = RoundedCornerShape(12.dp)
    val blockTint = if (active) palette.card else palette.iconContainer.copy(alpha = 0.52f)
    Column(
        modifier = modifier
            .clip(blockShape)
            .background(blockTint)
            .padding(horizontal = 10.dp, vertical = 9.dp),
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier,
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Box(
                modifier = Modifier
                    .size(28.dp)
                    .clip(RoundedCornerShape(9.dp))
                    .background(if (active) palette.iconContainer else palette.card.copy(alpha = 0.88f)),
                contentAlignment = Alignment.Center
            ) {
                CarTrafficIconView(
                    icon,
                    if (active) palette.iconPrimary else palette.textSecondary,
                    Modifier.size(15.dp)
                )
            }
            Text(
                text = label,
                maxLines = 1,
                style = TextStyle(
                    color = palette.textSecondary.copy(alpha = 0.7f),
                    fontSize = 9.8.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = Typography.fontFamily
                )
            )
        }
        Spacer(modifier = Modifier.height(7.dp))
        Text(
            text = value,
            modifier = Modifier.fillMaxWidth(),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = TextStyle(
                color = palette.textSecondary,
                fontSize = 10.7.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = Typography.fontFamily,
                textAlign = TextAlign.Start,
            ),
        )
    }
}

/**
 * Border color of record cards in light theme; in dark theme the cards use the surface color
 * instead.
 */
private val CardBorderLightColor = Color(0xFFE6E8EB)

/**
 * Top of the car traffic screen: the back button with the subtitle, then the car's summary card
 * with the number of entries, the latest entry time and the fees of the listed records.
 */
@Suppress("UNUSED_PARAMETER")
@Composable
private fun CarHeroSection(
    car: CarDto?,
    carCatalog: CarCatalogDto?,
    colors: app.theme.ParkColors,
    strings: CarDetailsState,
    subtitle: String?,
    isDarkTheme: Boolean,
    latestRecordDate: Long?,
    totalFee: Int,
    usageCount: Int,
    currentLanguage: String,
    onBackClick: () -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 20.dp)
            .padding(top = 12.dp),
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            androidx.compose.material3.IconButton(onClick = onBackClick) {
                Icon(
                    imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                    contentDescription = null,
                    tint = colors.textPrimary,
                )
            }
            // The subtitle is composed only when one is given; with null, the row holds only the
            // back button.
            subtitle?.let {
                Text(
                    text = it,
                    style = TextStyle(
                        color = colors.textSecondary,
                        fontSize = 12.sp,
                        fontFamily = Typography.fontFamily,
                    ),
                )
            }
        }
        Spacer(Modifier.height(12.dp))
        // The count, latest time and fee total all come from the filtered list computed by
        // CarTrafficScreen, so this card changes as the filters change.
        CarTrafficSummaryCard(
            vehicle = car,
            catalog = carCatalog,
            recordsCount = usageCount,
            latestRecordTime = latestRecordDate,
            totalFee = totalFee,
            language = currentLanguage,
            isRange = isDarkTheme,
        )
    }
}

/**
 * The filter chips of the traffic list: the date chip opens the date range sheet, the parking and
 * sort chips hand their taps to the screen.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun CarsListControlsCard(
    modifier: Modifier,
    selectedDateFilter: TrafficDateFilter,
    currentLanguage: String,
    onDateFilterSelected: (TrafficDateFilter) -> Unit,
    onParkingClick: () -> Unit,
    onSortClick: () -> Unit,
) {
    // The date sheet's open flag lives here rather than in the screen, and it is plain remember,
    // so it resets when this card leaves composition or the activity is recreated.
    var showDateSheet by remember { mutableStateOf(false) }
    val strings = remember(currentLanguage) { CarTrafficStrings(currentLanguage) }
    // A Custom range shows its bounds as year/month/day in the language's calendar, joined by " -
    // ". The All label is looked up directly, while Today and Week reuse the quick-button labels
    // of the date sheet.
    val dateLabel = when (selectedDateFilter) {
        TrafficDateFilter.All -> pickByLanguage(currentLanguage, "همه تاریخ‌ها", "All dates", "كل التواريخ")
        TrafficDateFilter.Today -> strings.todayLabel
        TrafficDateFilter.Week -> strings.weekLabel
        is TrafficDateFilter.Custom -> listOfNotNull(selectedDateFilter.startMillis, selectedDateFilter.endMillis)
            .joinToString(" - ") { formatDate(it, currentLanguage, "yyyy/MM/dd") }
    }
    Box(modifier = modifier.fillMaxWidth()) {
        // The parking and sort chips are given false for their selected flags, so they always draw
        // with the unselected colors. Only the date chip turns selected, and only while its sheet
        // is open.
        CarTrafficFilters(
            activeDate = dateLabel,
            activeParking = pickByLanguage(currentLanguage, "پارکینگ", "Parking", "الموقف"),
            activeType = pickByLanguage(currentLanguage, "مرتب‌سازی", "Sort", "الترتيب"),
            parkingActive = false,
            completedActive = false,
            language = currentLanguage,
            showCalendar = showDateSheet,
            onShowDate = { showDateSheet = true },
            onShowPlace = onParkingClick,
            onShowKind = onSortClick,
        )
    }
    // The sheet opens on the filter currently applied. Applying reports the new filter to the
    // screen and closes the sheet; a dismiss keeps the old filter.
    if (showDateSheet) {
        ModalBottomSheet(onDismissRequest = { showDateSheet = false }) {
            CarsDateRangeSheet(selectedDateFilter, currentLanguage) {
                onDateFilterSelected(it)
                showDateSheet = false
            }
        }
    }
}

/**
 * Month and year choice of the calendar grid: the year with its two arrows over the twelve month
 * names of the language's calendar. month is zero-based.
 */
@Composable
private fun TrafficMonthYearPicker(
    month: Int,
    year: Int,
    language: String,
    onMonthSelected: (Int) -> Unit,
    onYearSelected: (Int) -> Unit,
) {
    val colors = RalbeToTheme.colors
    Column(modifier = Modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // The year arrows step by one with no bounds. The calendar grid rebuilds its shown
            // month for the new year at once.
            Text(
                text = "\u2039",
                modifier = Modifier.clickable { onYearSelected(year - 1) }.padding(horizontal = 12.dp),
                style = TextStyle(color = colors.textPrimary, fontSize = 18.sp, fontFamily = Typography.fontFamily),
            )
            // The year's digits are localized for the language; the month names come from
            // getMonthNames.
            Text(
                text = DigitConverter.localizeDigits(year.toString(), language),
                style = TextStyle(color = colors.textPrimary, fontSize = 15.sp, fontWeight = FontWeight.Bold, fontFamily = Typography.fontFamily),
            )
            Text(
                text = "\u203a",
                modifier = Modifier.clickable { onYearSelected(year + 1) }.padding(horizontal = 12.dp),
                style = TextStyle(color = colors.textPrimary, fontSize = 18.sp, fontFamily = Typography.fontFamily),
            )
        }
        Spacer(Modifier.height(8.dp))
        // withIndex before chunked(3) keeps each name's zero-based month number. That number is
        // compared with month for highlighting and sent back on tap. Twelve names make four rows
        // of three.
        getMonthNames(language).withIndex().chunked(3).forEach { row ->
            Row(modifier = Modifier.fillMaxWidth()) {
                row.forEach { (index, name) ->
                    Box(
                        modifier = Modifier
                            .weight(1f)
                            .height(40.dp)
                            .padding(3.dp)
                            .clip(RoundedCornerShape(10.dp))
                            .background(if (index == month) colors.yellow else colors.iconContainer)
                            .clickable { onMonthSelected(index) },
                        contentAlignment = Alignment.Center,
                    ) {
                        Text(
                            text = name,
                            style = TextStyle(
                                color = if (index == month) Color.Black else colors.textPrimary,
                                fontSize = 12.sp,
                                fontFamily = Typography.fontFamily,
                            ),
                        )
                    }
                }
            }
        }
    }
}

/** A quick range choice (today, last week) of the date range sheet. */
@Composable
private fun TrafficQuickRangeButton(
    text: String,
    selected: Boolean,
    isDarkTheme: Boolean,
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    val colors = RalbeToTheme.colors
    // A selected button has the accent fill with black text in dark theme, or a dark fill with
    // white text in light theme. An unselected button uses the icon container color with primary
    // text. The click shows no ripple.
    Box(
        modifier = modifier
            .height(40.dp)
            .clip(RoundedCornerShape(12.dp))
            .background(
                when {
                    selected && isDarkTheme -> AccentColor
                    selected -> Color(0xFF1D242A)
                    else -> colors.iconContainer
                },
            )
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = onClick,
            ),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text = text,
            style = TextStyle(
                color = when {
                    selected && isDarkTheme -> Color.Black
                    selected -> Color.White
                    else -> colors.textPrimary
                },
                fontSize = 13.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = Typography.fontFamily,
            ),
        )
    }
}
