/*
 * Builds a Compose panel for choosing a date range over the cars list and turns the choice into a
 * CarsListMarker. CarsDateRangePickerSheet holds the range state. Two preset buttons fill both
 * bounds through rangeMillis. Two boundary cards choose which edge the wheel edits, and
 * DateWheelSelection, with its day, month and year columns, edits that edge. The wheel reports
 * millis upward through onChange on every pick and through onConfirm on Apply, which ends in
 * onApply. The helper functions at the end convert between millis and calendar fields in the
 * Asia/Tehran zone, using the calendar that localeFor picks from the language prefix.
 */
package ir.ralbeto.app.ui.features.cars

import android.icu.text.SimpleDateFormat
import android.icu.util.Calendar
import android.icu.util.TimeZone
import android.icu.util.ULocale
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.togetherWith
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
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.cars.ui.CarsListMarker
import app.cars.ui.DatePickerParts
import app.cars.ui.DateRangeSelection
import app.cars.ui.DefaultCarState
import app.cars.ui.LastMonthRange
import app.cars.ui.LastThreeMonthsRange
import app.cars.ui.RangeEdge
import app.core2.DigitConverter
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import app.support.pickByLanguage
import app.support.rangeMillis
import ir.ralbeto.app.ui.theme.RalbeToTheme
import java.util.Date
import app.theme.Typography

/**
 * Date range picker sheet for the cars list.
 */
@Composable
fun CarsDateRangePickerSheet(
    initialRange: CarsListMarker,
    currentLanguage: String,
    onApply: (CarsListMarker) -> Unit,
    onClose: () -> Unit = {},
) {
    // The background's luminance decides the dark styling, and every child gets it as isDark:
    // below 0.5 counts as dark. isRtl only flips the slide direction of the wheel animation.
    val colors = RalbeToTheme.colors
    val isDark = colors.background.luminance() < 0.5f
    val isRtl = LocalLayoutDirection.current == LayoutDirection.Rtl

    // Non-null only when the incoming marker is an explicit selection; its bounds seed the state
    // below directly.
    val selection = initialRange as? DateRangeSelection
    // Presets are turned into a millis pair through rangeMillis, while DefaultCarState and
    // explicit selections give null. The value is keyed on the language as well, so switching
    // language recomputes the preset bounds.
    val defaultRange = remember(initialRange, currentLanguage) {
        when (initialRange) {
            DefaultCarState -> null
            LastMonthRange, LastThreeMonthsRange -> rangeMillis(initialRange, currentLanguage)
            is DateRangeSelection -> null
        }
    }

    // Each bound is seeded from the explicit selection first, then from the preset pair, otherwise
    // null. For example, LastMonthRange gives both bounds from rangeMillis. The state is reset
    // whenever initialRange or currentLanguage changes.
    var startMillis by remember(initialRange, currentLanguage) {
        mutableStateOf<Long?>(selection?.startMillis ?: defaultRange?.first)
    }
    var endMillis by remember(initialRange, currentLanguage) {
        mutableStateOf<Long?>(selection?.endMillis ?: defaultRange?.second)
    }
    // A null editingEdge means no card has been tapped yet, and the wheel then shows the start
    // edge. selectedPreset starts null even when initialRange is a preset. The preset button is
    // therefore not highlighted, and confirming sends a DateRangeSelection unless a preset is
    // tapped again. The edited flags gate wheel writes: a bound only takes wheel values after its
    // card has been tapped.
    var editingEdge by remember(initialRange) { mutableStateOf<RangeEdge?>(null) }
    var selectedPreset by remember(initialRange) { mutableStateOf<CarsListMarker?>(null) }
    var startEdited by remember(initialRange) { mutableStateOf(false) }
    var endEdited by remember(initialRange) { mutableStateOf(false) }

    // Computed once outside the Column because only the close text at the bottom uses it.
    val closeLabel = pickByLanguage(
        currentLanguage,
        "بستن",
        "Close",
        "إغلاق"
    )

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 20.dp)
            .padding(top = 8.dp, bottom = 18.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = pickByLanguage(
                currentLanguage,
                "بازه زمانی",
                "Date range",
                "النطاق الزمني"
            ),
            modifier = Modifier.fillMaxWidth(),
            style = TextStyle(
                color = colors.textPrimary,
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = Typography.fontFamily,
                textAlign = TextAlign.Center,
            ),
        )

        Spacer(Modifier.height(16.dp))

        // Both buttons share the row equally through weight(1f).
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // Tapping a preset overwrites both bounds and clears both edited flags. As a result,
            // scrolling the wheel afterwards, without tapping a card, cannot overwrite the preset
            // bounds. The preset stays selected until a card is tapped or cleared, and confirming
            // then sends the preset marker itself.
            DateQuickRangeButton(
                label = pickByLanguage(currentLanguage, "یک ماه اخیر", "Last month", "آخر شهر"),
                isSelected = selectedPreset == LastMonthRange,
                isDark = isDark,
                modifier = Modifier.weight(1f),
                onClick = {
                    val range = rangeMillis(LastMonthRange, currentLanguage)
                    selectedPreset = LastMonthRange
                    startMillis = range.first
                    endMillis = range.second
                    startEdited = false
                    endEdited = false
                },
            )
            // Same as the last-month button, but with the three-month preset.
            DateQuickRangeButton(
                label = pickByLanguage(currentLanguage, "سه ماه اخیر", "Last 3 months", "آخر 3 أشهر"),
                isSelected = selectedPreset == LastThreeMonthsRange,
                isDark = isDark,
                modifier = Modifier.weight(1f),
                onClick = {
                    val range = rangeMillis(LastThreeMonthsRange, currentLanguage)
                    selectedPreset = LastThreeMonthsRange
                    startMillis = range.first
                    endMillis = range.second
                    startEdited = false
                    endEdited = false
                },
            )
        }

        Spacer(Modifier.height(10.dp))

        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            // valueText is null while startMillis is null, and the card then shows its
            // placeholder. onClear is passed as null in that case, which hides the clear icon.
            DateBoundaryCard(
                label = pickByLanguage(currentLanguage, "از تاریخ", "From", "من تاريخ"),
                valueText = startMillis?.let { formatDate(it, currentLanguage) },
                isActive = editingEdge == RangeEdge.Start,
                language = currentLanguage,
                isDark = isDark,
                modifier = Modifier.weight(1f),
                onClear = if (startMillis == null) null else {
                    {
                        // Clearing also drops the preset and the edited flag. Confirming then
                        // sends a DateRangeSelection with a null start, and the wheel stops
                        // writing into the start until the card is tapped again.
                        startMillis = null
                        selectedPreset = null
                        startEdited = false
                    }
                },
                onClick = {
                    editingEdge = RangeEdge.Start
                    startEdited = true
                    selectedPreset = null
                },
            )

            // Mirrors the start card, acting on endMillis, endEdited and RangeEdge.End.
            DateBoundaryCard(
                label = pickByLanguage(currentLanguage, "تا تاریخ", "To", "إلى تاريخ"),
                valueText = endMillis?.let { formatDate(it, currentLanguage) },
                isActive = editingEdge == RangeEdge.End,
                language = currentLanguage,
                isDark = isDark,
                modifier = Modifier.weight(1f),
                onClear = if (endMillis == null) null else {
                    {
                        endMillis = null
                        selectedPreset = null
                        endEdited = false
                    }
                },
                onClick = {
                    editingEdge = RangeEdge.End
                    endEdited = true
                    selectedPreset = null
                },
            )
        }

        Spacer(Modifier.height(16.dp))

        // The content is keyed on the edge, so tapping the other card swaps the wheel with a
        // slide. direction is 1 when moving to End in LTR or to Start in RTL. For example, in LTR,
        // tapping To gives (true != false) = 1: the new wheel enters from the right and the old
        // one leaves to the left. In RTL the same tap gives -1.
        AnimatedContent(
            targetState = editingEdge ?: RangeEdge.Start,
            transitionSpec = {
                val direction = if ((targetState == RangeEdge.End) != isRtl) 1 else -1
                (slideInHorizontally { width -> width * direction } + fadeIn()) togetherWith
                    (slideOutHorizontally { width -> -width * direction } + fadeOut())
            },
            label = "date_range_boundary",
        ) { edge ->
            val isStart = edge == RangeEdge.Start
            // Remembered once per edge content so that the fallback initialMillis stays fixed.
            // DateWheelSelection keys its year, month and day state on initialMillis, so a fresh
            // clock value on each recomposition would keep resetting the wheel.
            val now = remember { System.currentTimeMillis() }
            // onConfirm writes the wheel value into the edge being edited once its card was tapped,
            // and the read right after it sees the new value. A chosen preset is sent in place of
            // the millis.
            // Otherwise either bound of DateRangeSelection may be null.
            DateWheelSelection(
                initialMillis = (if (isStart) startMillis else endMillis) ?: now,
                language = currentLanguage,
                isDark = isDark,
                onChange = { millis ->
                    if (isStart) {
                        // Live wheel updates reach the start bound only after its card was tapped.
                        // This keeps a preset or seeded value intact while the user just looks at
                        // the wheel.
                        if (startEdited) startMillis = millis
                    } else {
                        // The same gate applies to the end bound, through endEdited.
                        if (endEdited) endMillis = millis
                    }
                },
                onConfirm = { millis ->
                    if (isStart) { if (startEdited) startMillis = millis } else if (endEdited) endMillis = millis
                    onApply(selectedPreset ?: DateRangeSelection(startMillis, endMillis))
                },
            )
        }

        // Passing indication = null with this source removes the press ripple from the close text.
        val interactionSource = remember { MutableInteractionSource() }
        Text(
            text = closeLabel,
            modifier = Modifier
                .fillMaxWidth()
                .clickable(
                    interactionSource = interactionSource,
                    indication = null,
                    onClick = { onClose() },
                )
                .padding(top = 4.dp, bottom = 12.dp),
            textAlign = TextAlign.Center,
            style = TextStyle(
                color = colors.textSecondary,
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium,
                fontFamily = Typography.fontFamily,
            ),
        )
    }
}

/**
 * Shows one bound as a fixed-height rounded card: a small label above the formatted value, or a
 * localized placeholder when valueText is null. The active card gets a visible border, and light
 * themes also dim the inactive one. A clear icon appears only when onClear is non-null. Both the
 * card and the icon use clickables without ripple.
 */
@Composable
private fun DateBoundaryCard(
    label: String,
    valueText: String?,
    isActive: Boolean,
    language: String,
    isDark: Boolean,
    modifier: Modifier = Modifier,
    onClear: (() -> Unit)? = null,
    onClick: () -> Unit,
) {
    val colors = RalbeToTheme.colors
    // An inactive card keeps its 1dp border but draws it transparent. The active colour depends on
    // the theme.
    val borderColor = when {
        isActive && isDark -> colors.yellow.copy(alpha = 0.68f)
        isActive -> Color(0xFF1D242A).copy(alpha = 0.48f)
        else -> Color.Transparent
    }
    // In dark mode the card background ignores isActive. In light mode an inactive card is drawn
    // at 0.48 alpha.
    val cardBg = if (isDark) {
        colors.iconContainer
    } else {
        colors.iconContainer.copy(alpha = if (isActive) 1.00f else 0.48f)
    }

    Row(
        modifier = modifier
            .height(58.dp)
            .background(cardBg, RoundedCornerShape(13.dp))
            .border(1.dp, borderColor, RoundedCornerShape(13.dp))
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = { onClick() },
            )
            .padding(start = 12.dp, end = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Center,
        ) {
            Text(
                text = label,
                style = TextStyle(
                    color = colors.textTertiary.copy(alpha = 0.68f),
                    fontSize = 9.8.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = Typography.fontFamily,
                ),
            )

            Spacer(Modifier.height(4.dp))

            // The placeholder is drawn in a dimmer tertiary colour than a real value, and one line
            // with an ellipsis keeps the card height fixed.
            Text(
                text = valueText ?: pickByLanguage(
                    language,
                    "انتخاب تاریخ",
                    "Select date",
                    "اختر التاريخ"
                ),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = TextStyle(
                    color = if (valueText == null) colors.textTertiary.copy(alpha = 0.66f) else colors.textPrimary,
                    fontSize = 12.2.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = Typography.fontFamily,
                ),
            )
        }

        // The 30dp box gives the 16dp close icon a larger touch area.
        if (onClear != null) {
            Box(
                modifier = Modifier
                    .size(30.dp)
                    .background(Color.Transparent, CircleShape)
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                        onClick = { onClear() },
                    ),
                contentAlignment = Alignment.Center,
            ) {
                Icon(
                    imageVector = Icons.Filled.Close,
                    contentDescription = null,
                    modifier = Modifier.size(16.dp),
                    tint = colors.textTertiary.copy(alpha = 0.72f),
                )
            }
        }
    }
}

/**
 * A pill-shaped preset button. The background and text colour both depend on isSelected and the
 * theme, and unselected buttons use the icon container colour.
 */
@Composable
private fun DateQuickRangeButton(
    label: String,
    isSelected: Boolean,
    isDark: Boolean,
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    val colors = RalbeToTheme.colors
    val background = when {
        isSelected && isDark -> colors.yellow.copy(alpha = 0.16f)
        isSelected -> Color(0xFF1D242A).copy(alpha = 0.86f)
        else -> colors.iconContainer
    }

    // Fixed at 40dp tall. The caller supplies the width through modifier, here weight(1f).
    Box(
        modifier = modifier
            .height(40.dp)
            .background(background, CircleShape)
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = { onClick() },
            ),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text = label,
            style = TextStyle(
                color = when {
                    isSelected && isDark -> colors.yellow
                    isSelected -> Color.White
                    else -> colors.textTertiary
                },
                fontSize = 11.5.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = Typography.fontFamily,
            ),
        )
    }
}

/**
 * Lays out three wheel columns, ordered day, month and year in the Row, inside a box three rows
 * tall; the middle row is the selected one. Each column reports only its own field and passes the
 * other two on from the current parameters. A wheel pick therefore always calls onChange with a
 * full year, month and day triple.
 */
@Composable
private fun DateTripleWheelPicker(
    years: List<Int>,
    months: List<Pair<Int, String>>,
    days: List<Int>,
    year: Int,
    month: Int,
    day: Int,
    language: String,
    onChange: (Int, Int, Int) -> Unit,
) {
    val colors = RalbeToTheme.colors
    // With 36dp rows, the wheel is 108dp tall and shows exactly three rows.
    val itemHeight = 36.dp
    val wheelHeight = itemHeight * 3

    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(wheelHeight),
    ) {
        // Lines framing the middle (selected) row.
        Box(
            modifier = Modifier
                .align(Alignment.TopCenter)
                .offset(y = itemHeight)
                .fillMaxWidth()
                .padding(horizontal = 8.dp)
                .height(1.dp)
                .background(colors.divider, RectangleShape),
        )
        // The two dividers sit at offsets of 36dp and 72dp from the top, framing the middle row.
        // This second one is the lower line.
        Box(
            modifier = Modifier
                .align(Alignment.TopCenter)
                .offset(y = itemHeight + itemHeight)
                .fillMaxWidth()
                .padding(horizontal = 8.dp)
                .height(1.dp)
                .background(colors.divider, RectangleShape),
        )

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(wheelHeight),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The day column draws its numbers with localized digits, so the digits follow the
            // active language.
            DateWheelPickerColumn(
                items = days,
                selected = day,
                itemHeight = itemHeight,
                height = wheelHeight,
                label = { DigitConverter.localizeDigits(it.toString(), language) },
                onSelect = { onChange(year, month, it) },
                modifier = Modifier.weight(0.85f),
            )
            // Months are matched by their zero-based index. If month is missing from the list, the
            // last month is shown as selected.
            DateWheelPickerColumn(
                items = months,
                selected = months.firstOrNull { it.first == month } ?: months.last(),
                itemHeight = itemHeight,
                height = wheelHeight,
                label = { it.second },
                onSelect = { onChange(year, it.first, day) },
                modifier = Modifier.weight(1.35f),
            )
            // The year column has the same middle weight as the other two. Its labels are
            // localized digits.
            DateWheelPickerColumn(
                items = years,
                selected = year,
                itemHeight = itemHeight,
                height = wheelHeight,
                label = { DigitConverter.localizeDigits(it.toString(), language) },
                onSelect = { onChange(it, month, day) },
                modifier = Modifier.weight(1.0f),
            )
        }
    }
}

/**
 * A generic snapping wheel. The list is padded with one empty slot at each end, so scrolling to
 * item index i puts items[i] in the middle row. For example, with days 1..31 and selected = 5, the
 * index is 4: the top row shows items[3] = 4 and the middle row shows 5.
 */
@Composable
private fun <T> DateWheelPickerColumn(
    items: List<T>,
    selected: T,
    itemHeight: Dp,
    height: Dp,
    label: (T) -> String,
    onSelect: (T) -> Unit,
    modifier: Modifier = Modifier,
) {
    val colors = RalbeToTheme.colors
    val listState = rememberLazyListState()
    // One empty slot above and below, so the first and last items can reach the middle row.
    val paddedItems = remember(items) { listOf<T?>(null) + items + listOf<T?>(null) }
    // If selected is not in items, the index falls back to 0, so the wheel shows the first item.
    val initialIndex = remember(items, selected) { items.indexOf(selected).coerceAtLeast(0) }

    // Runs again when items or selected change, for example when the day list shrinks from 31 to
    // 30, or when a tapped label changes selected. This moves the wheel to the new value.
    LaunchedEffect(items, selected) {
        listState.scrollToItem(initialIndex)
    }

    // Index in items of the row currently in the middle of the wheel.
    val centeredIndex = remember(items, listState) {
        derivedStateOf {
            val firstVisible = listState.layoutInfo.visibleItemsInfo.firstOrNull()
            val step = if (firstVisible != null && listState.firstVisibleItemScrollOffset > firstVisible.size / 2) 1 else 0
            (listState.firstVisibleItemIndex + step).coerceIn(0, (items.size - 1).coerceAtLeast(0))
        }
    }

    // Runs each time scrolling stops. It snaps the middle row into place (unless it is in place
    // already: the snap's own scroll would stop and run this again) and reports it only if it
    // differs from selected.
    LaunchedEffect(listState.isScrollInProgress) {
        // The isNotEmpty check guards the items[index] read below.
        if (!listState.isScrollInProgress && items.isNotEmpty()) {
            val index = centeredIndex.value
            if (listState.firstVisibleItemIndex != index || listState.firstVisibleItemScrollOffset != 0) {
                listState.animateScrollToItem(index)
            }
            // The index is captured before the snap, so the item reported is the one that was
            // centered when scrolling stopped.
            val item = items[index]
            if (item != selected) onSelect(item)
        }
    }

    LazyColumn(
        modifier = modifier.height(height),
        state = listState,
        contentPadding = PaddingValues(0.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Padded index p shows items[p - 1]. The first and last slots are the empty pads.
        itemsIndexed(paddedItems) { paddedIndex, item ->
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(itemHeight),
                contentAlignment = Alignment.Center,
            ) {
                if (item != null) {
                    // Subtracting 1 converts the padded index to an items index, so that it can be
                    // compared with centeredIndex. The row in the middle is bold and in the
                    // primary colour.
                    val isCentered = paddedIndex - 1 == centeredIndex.value
                    // Tapping a label selects it directly. The new selected value then scrolls the
                    // wheel to it through the LaunchedEffect above.
                    Text(
                        text = label(item),
                        modifier = Modifier.clickable { onSelect(item) },
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                        style = TextStyle(
                            color = if (isCentered) colors.textPrimary else colors.textTertiary,
                            fontSize = 14.sp,
                            fontWeight = if (isCentered) FontWeight.Bold else FontWeight.Normal,
                            fontFamily = Typography.fontFamily,
                            textAlign = TextAlign.Center,
                        ),
                    )
                }
            }
        }
    }
}

/**
 * Keeps a local year, month and day seeded from initialMillis and resets them when initialMillis
 * or language changes. It shows the chosen date as text above the wheels and reports the chosen
 * millis on every change and on Apply. All conversions go through timeMillisOf and dateParts in
 * the language's calendar.
 */
@Composable
private fun DateWheelSelection(
    initialMillis: Long,
    language: String,
    isDark: Boolean,
    onChange: (Long) -> Unit,
    onConfirm: (Long) -> Unit,
) {
    val colors = RalbeToTheme.colors
    val initial = remember(initialMillis, language) { dateParts(initialMillis, language) }

    var year by remember(initialMillis, language) { mutableStateOf(initial.year) }
    var month by remember(initialMillis, language) { mutableStateOf(initial.month) }
    var day by remember(initialMillis, language) { mutableStateOf(initial.day) }

    // Offers the current year and the 50 years before it, newest first. For current year Y, the
    // list runs Y, Y-1 … Y-50, which is 51 entries.
    val currentYear = remember(language) { dateParts(System.currentTimeMillis(), language).year }
    val years = remember(currentYear) { (currentYear - 50..currentYear).toList().reversed() }
    // Each month name is paired with its zero-based index. This index is the value that
    // Calendar.MONTH uses in timeMillisOf and dateParts.
    val months = remember(language) {
        monthNames(language).mapIndexed { monthIndex, name ->
            Pair(monthIndex, name)
        }
    }

    // The month length is read from day 1 of the chosen month. For example, February in a
    // Gregorian non-leap year gives 28.
    val daysInMonth = remember(year, month, language) {
        dateParts(timeMillisOf(year, month, 1, language), language).daysInMonth
    }
    val days = remember(daysInMonth) { (1..daysInMonth).toList() }

    // When switching to a shorter month, the day is clamped. For example, day 31 followed by a
    // 30-day month sets day to 30 and reports the new millis.
    LaunchedEffect(daysInMonth) {
        if (day > daysInMonth) {
            day = daysInMonth
            onChange(timeMillisOf(year, month, day, language))
        }
    }

    // The day is clamped here as well, so the value is valid even before the effect above has run.
    val selectedMillis = remember(year, month, day, language) {
        timeMillisOf(year, month, if (day > daysInMonth) daysInMonth else day, language)
    }

    Column(
        modifier = Modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The header is read back from selectedMillis rather than from the raw state, so it shows
        // the date that Apply would send.
        val selected = dateParts(selectedMillis, language)
        val names = monthNames(language)
        // If a month index falls outside the name list, the header shows the one-based month
        // number instead.
        val monthText = if (selected.month >= 0 && selected.month < names.size) {
            names[selected.month]
        } else {
            (selected.month + 1).toString()
        }
        val dayText = DigitConverter.localizeDigits(selected.day.toString(), language)
        val yearText = DigitConverter.localizeDigits(selected.year.toString(), language)
        // English uses month day, year order. Every other language uses day month year.
        val selectedValue = if (language.startsWith("en", true)) {
            "$monthText $dayText, $yearText"
        } else {
            "$dayText $monthText $yearText"
        }

        Text(
            text = selectedValue,
            modifier = Modifier.fillMaxWidth(),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = TextStyle(
                color = colors.textPrimary,
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = Typography.fontFamily,
                textAlign = TextAlign.Center,
            ),
        )

        Spacer(Modifier.height(16.dp))
        // The day is passed clamped so that the selected value always exists in the days list of
        // the column.
        DateTripleWheelPicker(
            years = years,
            months = months,
            days = days,
            year = year,
            month = month,
            day = if (day > daysInMonth) daysInMonth else day,
            language = language,
            onChange = { pickedYear, pickedMonth, pickedDay ->
                year = pickedYear
                month = pickedMonth
                day = pickedDay
                onChange(timeMillisOf(pickedYear, pickedMonth, pickedDay, language))
            },
        )

        Spacer(Modifier.height(18.dp))

        // Apply sends the clamped selectedMillis through onConfirm. The button colours follow the
        // theme.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(48.dp)
                .background(
                    color = if (isDark) colors.yellow else Color(0xFF1D242A),
                    shape = RoundedCornerShape(14.dp),
                )
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    onClick = { onConfirm(selectedMillis) },
                ),
            contentAlignment = Alignment.Center,
        ) {
            Text(
                text = pickByLanguage(language, "اعمال بازه", "Apply range", "تطبيق النطاق"),
                style = TextStyle(
                    color = if (isDark) Color.Black else Color.White,
                    fontSize = 15.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = Typography.fontFamily,
                ),
            )
        }
    }
}

/**
 * Builds the instant at 12:00 on the given date in the Asia/Tehran zone, using the calendar chosen
 * by localeFor. clear() empties every field first. The day is set to 1 first so that
 * getActualMaximum measures the chosen month; the requested day is then clamped to it. For
 * example, month 1 (February, Gregorian) with day 31 gives 28 or 29. The fixed midday time keeps
 * the instant well inside that day in this zone.
 */
fun timeMillisOf(year: Int, month: Int, day: Int, language: String): Long {
    val calendar = Calendar.getInstance(
        TimeZone.getTimeZone("Asia/Tehran"),
        localeFor(language)
    )
    calendar.clear()
    calendar.set(Calendar.YEAR, year)
    calendar.set(Calendar.MONTH, month)
    calendar.set(Calendar.DAY_OF_MONTH, 1)
    calendar.set(Calendar.HOUR_OF_DAY, 12)
    calendar.set(Calendar.MINUTE, 0)
    calendar.set(Calendar.SECOND, 0)
    calendar.set(Calendar.MILLISECOND, 0)
    calendar.set(Calendar.DAY_OF_MONTH, day.coerceIn(1, calendar.getActualMaximum(Calendar.DAY_OF_MONTH)))
    return calendar.timeInMillis
}

/**
 * The inverse of timeMillisOf: it splits millis into year, zero-based month, day and the length of
 * that month. It uses the same zone and calendar, so a value built by timeMillisOf reads back to
 * the same fields.
 */
fun dateParts(millis: Long, language: String): DatePickerParts {
    val calendar = Calendar.getInstance(
        TimeZone.getTimeZone("Asia/Tehran"),
        localeFor(language)
    )
    calendar.timeInMillis = millis
    return DatePickerParts(
        calendar.get(Calendar.YEAR),
        calendar.get(Calendar.MONTH),
        calendar.get(Calendar.DAY_OF_MONTH),
        calendar.getActualMaximum(Calendar.DAY_OF_MONTH),
    )
}

/**
 * The language is matched by a case-insensitive prefix. en selects Gregorian, ar selects Islamic
 * Umm al-Qura, and any other language selects the Persian calendar. The calendar keyword in the
 * locale decides which calendar Calendar.getInstance returns.
 */
fun localeFor(language: String): ULocale = when {
    language.startsWith("en", true) -> ULocale("en_US@calendar=gregorian")
    language.startsWith("ar", true) -> ULocale("ar_SA@calendar=islamic-umalqura")
    else -> ULocale("fa_IR@calendar=persian")
}

/**
 * Formats the date as year/month/day in the language's calendar and in the Asia/Tehran zone, then
 * localizes the digits. The calendar and zone are both set on the formatter, so the card text
 * agrees with the fields that dateParts reads.
 */
fun formatDate(millis: Long, language: String): String {
    val locale = localeFor(language)
    val timeZone = TimeZone.getTimeZone("Asia/Tehran")
    val calendar = Calendar.getInstance(timeZone, locale)
    val dateFormat = SimpleDateFormat("yyyy/MM/dd", locale)
    dateFormat.calendar = calendar

    dateFormat.timeZone = timeZone
    val formatted = dateFormat.format(Date(millis))
    return DigitConverter.localizeDigits(formatted, language)
}

/**
 * Each list is ordered to match the zero-based Calendar.MONTH indexes of the calendar that
 * localeFor picks for the same prefix. These prefix checks must therefore stay in step with
 * localeFor.
 */
fun monthNames(language: String): List<String> = when {
    language.startsWith("en", true) -> listOf(
        "January",
        "February",
        "March",
        "April",
        "May",
        "June",
        "July",
        "August",
        "September",
        "October",
        "November",
        "December"
    )

    language.startsWith("ar", true) -> listOf(
        "محرم",
        "صفر",
        "ربيع الأول",
        "ربيع الآخر",
        "جمادى الأولى",
        "جمادى الآخرة",
        "رجب",
        "شعبان",
        "رمضان",
        "شوال",
        "ذو القعدة",
        "ذو الحجة"
    )

    else -> listOf(
        "فروردین",
        "اردیبهشت",
        "خرداد",
        "تیر",
        "مرداد",
        "شهریور",
        "مهر",
        "آبان",
        "آذر",
        "دی",
        "بهمن",
        "اسفند"
    )
}
