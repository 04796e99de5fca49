package ir.ralbeto.app.ui.features.cars

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import daterange.resolveDateRange
import app.theme.Typography.fontFamily as AppFontFamily
import ir.ralbeto.app.ui.theme.RalbeToTheme
import traffic.CarTrafficStrings
import app.cars.ui.CarsListMarker
import app.cars.ui.SelectionEdge

@Composable
fun CarsDateRangeSheet(
    initialRange: CarsListMarker,
    currentLanguage: String,
    onApply: (CarsListMarker) -> Unit,
) {
    val colors = RalbeToTheme.colors
    // Dark is inferred from the theme background; luminance below 0.5 counts as dark.
    val isDarkTheme = colors.background.luminance() < 0.5f
    val strings = remember(currentLanguage) { CarTrafficStrings(currentLanguage) }
    // Bounds depend on the language as well as the marker, so both are keys.
    val initialBounds = remember(initialRange, currentLanguage) {
        resolveDateRange(initialRange, currentLanguage)
    }
    // Same keys as initialBounds, so a new initialRange or language discards the user's unapplied
    // selection.
    var selectedStartMillis by remember(initialRange, currentLanguage) {
        mutableStateOf(initialBounds.startMillis)
    }
    var selectedEndMillis by remember(initialRange, currentLanguage) {
        mutableStateOf(initialBounds.endMillis)
    }
    // Not keyed on initialRange, so the edited boundary survives a range or language change while
    // the dates reset.
    var activeBoundary by remember { mutableStateOf(SelectionEdge.Start) }
    // Only the preset ranges start with a highlighted quick-range button.
    var selectedQuickRange by remember(initialRange) {
        // All has no button, so it maps to null. Applying without changes then sends Custom with
        // the bounds All resolved to, not All itself.
        mutableStateOf<CarsListMarker?>(
            when (initialRange) {
                CarsListMarker.All -> null
                CarsListMarker.Today -> CarsListMarker.Today
                CarsListMarker.Week -> CarsListMarker.Week
                is CarsListMarker.Custom -> null
            }
        )
    }
    // The grid shows the month containing whichever boundary is being edited, so switching cards
    // can change the month shown.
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
                fontFamily = AppFontFamily,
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
                fontFamily = AppFontFamily,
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
            // Choosing a preset also moves focus back to start, so the next calendar tap edits the
            // start date.
            TrafficQuickRangeButton(
                text = strings.todayLabel,
                selected = selectedQuickRange == CarsListMarker.Today,
                isDarkTheme = isDarkTheme,
                modifier = Modifier.weight(1f),
                onClick = {
                    selectedQuickRange = CarsListMarker.Today
                    val bounds = resolveDateRange(CarsListMarker.Today, currentLanguage)
                    selectedStartMillis = bounds.startMillis
                    selectedEndMillis = bounds.endMillis
                    activeBoundary = SelectionEdge.Start
                },
            )
            TrafficQuickRangeButton(
                text = strings.weekLabel,
                selected = selectedQuickRange == CarsListMarker.Week,
                isDarkTheme = isDarkTheme,
                modifier = Modifier.weight(1f),
                onClick = {
                    selectedQuickRange = CarsListMarker.Week
                    val bounds = resolveDateRange(CarsListMarker.Week, currentLanguage)
                    selectedStartMillis = bounds.startMillis
                    selectedEndMillis = bounds.endMillis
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
            TrafficBoundaryCard(
                title = strings.startDateLabel,
                date = formatDate(selectedStartMillis, currentLanguage, "yyyy/MM/dd"),
                selected = activeBoundary == SelectionEdge.Start,
                isDarkTheme = isDarkTheme,
                modifier = Modifier.weight(1f),
                onClick = { activeBoundary = SelectionEdge.Start },
            )
            TrafficBoundaryCard(
                title = strings.endDateLabel,
                date = formatDate(selectedEndMillis, currentLanguage, "yyyy/MM/dd"),
                selected = activeBoundary == SelectionEdge.End,
                isDarkTheme = isDarkTheme,
                modifier = Modifier.weight(1f),
                onClick = { activeBoundary = SelectionEdge.End },
            )
        }
        Spacer(Modifier.height(12.dp))
        // Any calendar pick clears the quick-range highlight, so Apply sends a Custom range built
        // from the millis rather than a preset.
        CarTrafficCalendarGrid(
            monthMillis = visibleMonth,
            currentLanguage = currentLanguage,
            isDarkTheme = isDarkTheme,
            onDateSelected = { selectedDate ->
                selectedQuickRange = null
                when (activeBoundary) {
                    SelectionEdge.Start -> {
                        selectedStartMillis = selectedDate
                        // Keeps start no later than end. If end is 10 and the user picks 15 as
                        // start, end moves to 15, giving a one-point range instead of an inverted
                        // one.
                        if (selectedEndMillis < selectedDate) {
                            selectedEndMillis = selectedDate
                        }
                        // After a start is picked, the next tap sets the end. Two taps give a full
                        // range without touching the boundary cards.
                        activeBoundary = SelectionEdge.End
                    }

                    SelectionEdge.End -> {
                        selectedEndMillis = selectedDate
                        // Mirror of the start case. If start is 15 and the user picks 10 as end,
                        // start moves down to 10, so start never exceeds end.
                        if (selectedStartMillis > selectedDate) {
                            selectedStartMillis = selectedDate
                        }
                        // After an end is picked, focus returns to start, so taps alternate
                        // between the two boundaries.
                        activeBoundary = SelectionEdge.Start
                    }
                }
            },
        )
        Spacer(Modifier.height(14.dp))
        // A highlighted preset is sent as its marker, not as millis. Otherwise the two selected
        // bounds are wrapped in Custom.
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
                                ?: CarsListMarker.Custom(selectedStartMillis, selectedEndMillis)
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
                    fontFamily = AppFontFamily,
                ),
            )
        }
    }
}

/**
 * True when both instants fall on the same year, month and day in the calendar for
 * currentLanguage, ignoring time of day. 09:00 and 23:00 of one day match.
 */
fun sameCalendarDate(timeMillis: Long, otherTimeMillis: Long, currentLanguage: String): Boolean {
    val first = timeMillis.toCalendarDate(currentLanguage)
    val second = otherTimeMillis.toCalendarDate(currentLanguage)
    return first.year == second.year && first.month == second.month && first.day == second.day
}
