package ir.ralbeto.app.ui.features.cars

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Card
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ir.ralbeto.app.data.remote.dto.CarCatalogDto
import ir.ralbeto.app.data.remote.dto.CarDto
import ir.ralbeto.app.ui.theme.RalbeToTheme
import ir.ralbeto.app.util.DirectionalContent

@Composable
private fun CarTrafficRecordCard(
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
    // Every language other than "en", in any letter case, is laid out right-to-left.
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
                    text = record.addressText,
                    style = TextStyle(fontSize = 12.sp, fontWeight = FontWeight.Normal)
                )
                Spacer(modifier = Modifier.height(8.dp))
                // listOfNotNull drops a missing exit gate, so an open record shows only its entry
                // gate with no arrow. In RTL the arrow points left so it still runs from entry to
                // exit.
                Text(
                    text = listOfNotNull(record.entryGate, record.exitGate)
                        .joinToString(if (isRtl) " ← " else " → "),
                    style = TextStyle(fontSize = 12.sp, fontWeight = FontWeight.Normal)
                )
                Spacer(modifier = Modifier.height(8.dp))
                Text(
                    text = if (showDuration) {
                        // Whole minutes between entry and exit, truncated by integer division:
                        // 19:22 to 21:32 is 7,800,000 ms, shown as "130". An open record has no
                        // exit time and shows an empty line.
                        record.exitMillis
                            ?.let { exit -> ((exit - record.entryMillis) / 60_000).toString().toPersianDigits(currentLanguage) }
                            .orEmpty()
                    } else {
                        // A record without a fee shows the label followed by 0.
                        strings.fee + " " + (record.feeAmount ?: 0).toString().toPersianDigits(currentLanguage)
                    },
                    style = TextStyle(fontSize = 12.sp, fontWeight = FontWeight.Normal)
                )
            }
        }
    }
}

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

    // The row is forced LTR, so in RTL languages Arrangement.End is what pushes the header to the
    // right edge.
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

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CarTrafficScreen(
    car: CarDto?,
    carCatalog: CarCatalogDto?,
    currentLanguage: String,
    subtitle: String? = null,
    onBackClick: () -> Unit
) {
    val colors = RalbeToTheme.colors
    // A background with luminance below 0.5 counts as a dark theme, which changes the card border
    // colour.
    val isDark = colors.background.luminance() < 0.5f

    val strings = remember(currentLanguage) { CarDetailsState(currentLanguage) }
    // Unlike the parking filter and sort order, the date filter uses plain remember and is not
    // restored after the activity is recreated.
    var dateFilter by remember { mutableStateOf<TrafficDateFilter>(CarsListMarker) }
    var parkingFilter by rememberSaveable { mutableStateOf<String?>(null) }
    var sortOption by rememberSaveable { mutableStateOf(SortOrder.Latest) }
    var pendingSortOrder by remember { mutableStateOf<SortOrder?>(null) }
    var selectedRecord by remember { mutableStateOf<CarTrafficRecord?>(null) }
    var showParkingSheet by remember { mutableStateOf(false) }

    // Sample traffic history shown for the car
    val rawRecords = remember {
        listOf(
            CarTrafficRecord("traffic-1", "پارکینگ خلیج فارس یزد", "طبقه منفی ۲ | جایگاه B14", "ورودی شمالی", "خروجی غربی", trafficTimestamp(8, 8, 19, 22), trafficTimestamp(8, 8, 21, 32), 85_000, ReservationStatus.Completed),
            CarTrafficRecord("traffic-2", "پارکینگ خلیج فارس یزد", "طبقه منفی ۲ | جایگاه B11", "ورودی شرقی", null, trafficTimestamp(8, 7, 18, 4), null, null, ReservationStatus.Open),
            CarTrafficRecord("traffic-3", "پارکینگ مجتمع تجاری اپال", "طبقه منفی ۱ | جایگاه A08", "ورودی شمالی", "خروجی جنوبی", trafficTimestamp(8, 5, 10, 18), trafficTimestamp(8, 5, 11, 9), 40_000, ReservationStatus.Completed),
            CarTrafficRecord("traffic-4", "پارکینگ مجتمع تجاری ایران مال", "طبقه همکف | جایگاه C03", "ورودی شرقی", "خروجی غربی", trafficTimestamp(8, 3, 16, 40), trafficTimestamp(8, 3, 20, 5), 125_000, ReservationStatus.Completed),
            CarTrafficRecord("traffic-5", "پارکینگ خلیج فارس یزد", "طبقه منفی ۱ | جایگاه B02", "ورودی غربی", "خروجی شمالی", trafficTimestamp(7, 30, 12, 10), trafficTimestamp(7, 30, 14, 45), 60_000, ReservationStatus.Completed),
            CarTrafficRecord("traffic-6", "پارکینگ مجتمع تجاری کوروش مال", "طبقه منفی ۳ | جایگاه D12", "ورودی جنوبی", "خروجی شرقی", trafficTimestamp(7, 26, 17, 30), trafficTimestamp(7, 26, 19, 55), 95_000, ReservationStatus.Completed),
            CarTrafficRecord("traffic-7", "پارکینگ مجتمع تجاری شیراز مال", "طبقه منفی ۲ | جایگاه E07", "ورودی غربی", "خروجی جنوبی", trafficTimestamp(7, 18, 11, 20), trafficTimestamp(7, 18, 13, 40), 70_000, ReservationStatus.Completed)
        )
    }

    // Visit count per parking over all records, most visited first, with ties ordered by name. The
    // parking sheet lists entries in this order.
    val parkingStats = remember(rawRecords) {
        rawRecords.groupingBy { it.parkingName }.eachCount()
            .map { CarTrafficParkingUsage(it.key, it.value) }
            .sortedWith(compareByDescending<CarTrafficParkingUsage> { it.count }.thenBy { it.name })
    }

    // Lookup for the MostTraffic sort. The counts come from the unfiltered records, so narrowing
    // the date range does not change a parking's rank.
    val parkingStatsMap = remember(parkingStats) {
        parkingStats.associate { it.name to it.count }
    }

    // currentLanguage is a key because the date range is computed per language. Without it,
    // switching language would keep the old range.
    val filteredRecords = remember(rawRecords, dateFilter, parkingFilter, sortOption, currentLanguage) {
        // Only entry time is tested, and both ends of the range are inclusive. AllDatesFilter
        // skips the range check entirely.
        rawRecords
            .filter { item ->
                dateFilter == AllDatesFilter ||
                        dateFilter.toDateRange(currentLanguage).let { range -> item.entryMillis in range.start..range.end }
            }
            .filter { item ->
                parkingFilter == null || item.parkingName == parkingFilter
            }
            .let { filtered ->
                when (sortOption) {
                    SortOrder.Latest -> filtered.sortedByDescending { it.entryMillis }
                    // A missing fee sorts as 0. Equal fees fall back to the newest entry first.
                    SortOrder.HighestFee -> filtered.sortedWith(
                        compareByDescending<CarTrafficRecord> { it.feeAmount ?: 0 }.thenByDescending { it.entryMillis }
                    )
                    SortOrder.LowestFee -> filtered.sortedWith(
                        compareBy<CarTrafficRecord> { it.feeAmount ?: 0 }.thenByDescending { it.entryMillis }
                    )
                    SortOrder.MostTraffic -> filtered.sortedWith(
                        compareByDescending<CarTrafficRecord> { parkingStatsMap[it.parkingName] ?: 0 }.thenByDescending { it.entryMillis }
                    )
                    // An open record counts as zero duration, so it ends up last.
                    SortOrder.LongestDuration -> filtered.sortedWith(
                        compareByDescending<CarTrafficRecord> { record ->
                            record.exitMillis?.let { exit -> exit - record.entryMillis } ?: 0L
                        }.thenByDescending { it.entryMillis }
                    )
                    // An open record counts as Long.MAX_VALUE, so it also ends up last here rather
                    // than first.
                    SortOrder.ShortestDuration -> filtered.sortedWith(
                        compareBy<CarTrafficRecord> { record ->
                            record.exitMillis?.let { exit -> exit - record.entryMillis } ?: Long.MAX_VALUE
                        }.thenByDescending { it.entryMillis }
                    )
                }
            }
    }

    // Null when no record passes the filters.
    val latestRecordDate = filteredRecords.maxOfOrNull { it.entryMillis }
    // Sums only the filtered records and treats a missing fee as 0. With all seven records it is
    // 475,000.
    val totalFee = filteredRecords.sumOf { it.feeAmount ?: 0 }
    // Both duration sorts make each card's last line show minutes instead of the fee.
    val isDurationSort = sortOption == SortOrder.LongestDuration || sortOption == SortOrder.ShortestDuration

    // Bottom padding keeps the last card clear of the navigation bar while scrolling.
    val navigationBarPadding = WindowInsets.navigationBars.asPaddingValues().calculateBottomPadding()
    DirectionalContent(currentLanguage) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(colors.background)
        ) {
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

            // Picking a parking, or null for all, closes the sheet in the same step.
            if (showParkingSheet) {
                ModalBottomSheet(
                    onDismissRequest = { showParkingSheet = false }
                ) {
                    ParkingFilterOptions(parkingStats, parkingFilter, currentLanguage) {
                        parkingFilter = it
                        showParkingSheet = false
                    }
                }
            }

            // The sheet stays open while pendingSortOrder is non-null. Dismissing it without a
            // choice leaves sortOption unchanged.
            pendingSortOrder?.let { selectedSort ->
                ModalBottomSheet(
                    onDismissRequest = { pendingSortOrder = null }
                ) {
                    SortOptions(selectedSort, currentLanguage) {
                        sortOption = it
                        pendingSortOrder = null
                    }
                }
            }

            // The only button just closes the dialog and changes no other state.
            selectedRecord?.let { record ->
                AlertDialog(
                    onDismissRequest = { selectedRecord = null },
                    confirmButton = {
                        TextButton(onClick = { selectedRecord = null }) {
                            Text(text = strings.apply)
                        }
                    },
                    title = { Text(text = record.parkingName) },
                    text = { Text(text = record.addressText) }
                )
            }
        }
    }
}
