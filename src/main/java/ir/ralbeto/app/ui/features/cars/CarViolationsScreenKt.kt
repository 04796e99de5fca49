/*
 * Turns the caller's raw violation records into display models and shows them in a scrolling
 * screen. The screen has status tabs, a bulk-payment card, a header with a date chip, one card per
 * fine, a details bottom sheet and a date-range bottom sheet. CarViolationsScreen does all
 * mapping, filtering and totalling, then hands plain values and callbacks to the private
 * composables below it, which hold no state of their own beyond click sources. The status index,
 * the chosen violation and both sheet flags live in CarViolationsScreen: the index is
 * rememberSaveable and survives recreation, while the others are plain remember and reset.
 * Payments, details and range choices all go upward through callbacks; the violation list itself
 * is only read here.
 */
package ir.ralbeto.app.ui.features.cars

import app.theme.Typography
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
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
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.cars.ui.CarViolationUiModel
import app.cars.ui.CarsListMarker
import app.cars.ui.CarEventType as DocumentsIcon
import app.cars.ui.DefaultCarState as EmptyCarsListMarker
import app.support.formatDate as formatEpochDate
import app.support.pickByLanguage as pickLocalizedText
import formatting.formatEpochTime
import formatting.formatGrouped
import app.core2.DigitConverter.localizeDigits
import ir.ralbeto.app.data.remote.dto.CarCatalogDto
import ir.ralbeto.app.data.remote.dto.CarDto
import ir.ralbeto.app.data.remote.dto.CarViolationDto
import ir.ralbeto.app.ui.theme.RalbeToTheme
import ir.ralbeto.app.util.DirectionalContent

/* ──────────────────────────  SCREEN PARAMS  ────────────────────────── */

@OptIn(ExperimentalMaterial3Api::class)
@Suppress("UNUSED_PARAMETER")
@Composable
fun CarViolationsScreen(
    car: CarDto?,
    catalog: CarCatalogDto?,
    currentLanguage: String,
    tabTitle: String? = null,
    violations: List<CarViolationDto> = emptyList(),
    showNavigation: Boolean = false,
    navigationTab: CarsListMarker = EmptyCarsListMarker,
    onPayClick: (CarViolationUiModel) -> Unit = {},
    onDetailsClick: (CarViolationUiModel) -> Unit = {},
    onPayAllClick: (List<CarViolationUiModel>) -> Unit = {},
    onDateRangeSelected: (CarsListMarker) -> Unit = {},
    onBackClick: () -> Unit,
) {
    val colors = RalbeToTheme.colors
    // Dark mode is inferred from the theme background's luminance, not from a system flag: below
    // 0.5 the sheets use walletCardBackground, otherwise lightCardColor. ViolationCard and
    // ViolationsBulkPaymentCard repeat the same test, so cards and sheets switch colors together.
    val isDark = colors.background.luminance() < 0.5f
    // Added to the column's bottom padding so the last card can scroll clear of the system
    // navigation bar.
    val navigationBarBottomPadding =
        WindowInsets.navigationBars.asPaddingValues().calculateBottomPadding()
    // Index into the three status tabs: 0 shows all, 1 unpaid and 2 paid, matching the order of
    // options in ViolationStatusFilters. Any other value falls back to all.
    var statusFilter by rememberSaveable { mutableIntStateOf(0) }
    // Raised by the header's date chip and lowered by the range sheet's apply or dismiss; it also
    // gives the chip its selected look.
    var isDateFilterSelected by remember { mutableStateOf(false) }
    var showDetailsSheet by remember { mutableStateOf(false) }
    // Last violation whose details were opened. Dismissing the sheet only clears showDetailsSheet,
    // so this keeps the old item until the next card's Details tap overwrites it.
    var selectedViolation by remember { mutableStateOf<CarViolationUiModel?>(null) }

    // Rebuilt only when the list or the language changes, since every label and formatted date
    // depends on both. The position index is kept for the fallback id.
    val allViolations = remember(violations, currentLanguage) {
        violations.mapIndexed { index, item ->
            val value          = formatDateParts(item.issuedAt, currentLanguage)
            // A paid time that is null, zero or negative yields null rather than a pair of "-", so
            // paidDate and paidTime stay null and the details sheet hides its payment row.
            val paidValue      = item.paidAt?.takeIf { it > 0L }?.let { formatDateParts(it, currentLanguage) }
            // Trimmed and lowercased so " PAID " and "Paid" both match; null becomes the empty
            // string, which falls through to the else branch.
            val normalizedStatus = item.status?.trim()?.lowercase() ?: ""
            // Only "paid" marks a fine as paid. The four known open states get the localized
            // unpaid label. Any other non-blank text, for example "towed", is shown trimmed as
            // sent but still counts as unpaid, because isPaid tests for "paid" alone. Blank or
            // null gets the localized unknown label.
            val status = when (normalizedStatus) {
                "paid"                          -> pickLocalizedText(currentLanguage, "پرداخت شده",    "Paid",    "مدفوعة")
                "registered", "active", "unpaid", "pending" -> pickLocalizedText(currentLanguage, "پرداخت نشده", "Unpaid",  "غير مدفوعة")
                else                            -> item.status?.trim()?.takeUnless { it.isBlank() }
                    ?: pickLocalizedText(currentLanguage, "نامشخص", "Unknown", "غير معروف")
            }
            // A case-insensitive "en" prefers the English complex name and falls back to Persian;
            // every other language, Arabic included, prefers Persian. With no complex or no names
            // the result is an empty string, which the card and sheet treat as no location.
            val localizedLocation = (if (currentLanguage.equals("en", true)) {
                item.complex?.name?.en ?: item.complex?.name?.fa
            } else {
                item.complex?.name?.fa ?: item.complex?.name?.en
            })?.trim().orEmpty()
            // The id falls back to a value built from position and issue time: the fourth item
            // with a null id and no issuedAt gets "violation-3-0". A blank description falls back
            // to a localized generic fine title. issuedType maps "ai" and "parkit", in any case,
            // to localized names and passes other values through trimmed, with null becoming
            // empty.
            CarViolationUiModel(
                id          = item.id?.trim()?.takeUnless { it.isBlank() }
                    ?: "violation-$index-${item.issuedAt ?: 0L}",
                title       = item.description?.trim()?.takeUnless { it.isBlank() }
                    ?: pickLocalizedText(currentLanguage, "جریمه خودرو", "Vehicle fine", "غرامة المركبة"),
                date        = value.first,
                time        = value.second,
                location    = localizedLocation,
                issuedType  = item.issuedType?.trim().orEmpty()
                    .let { raw ->
                        when (raw.lowercase()) {
                            "ai"     -> pickLocalizedText(currentLanguage, "هوش مصنوعی", "Artificial Intelligence", "الذكاء الاصطناعي")
                            "parkit" -> pickLocalizedText(currentLanguage, "پارکیت", "Parkit", "باركيت")
                            else     -> raw
                        }
                    },
                amount      = item.fine,
                status      = status,
                isPaid      = normalizedStatus == "paid",
                paidDate    = paidValue?.first,
                paidTime    = paidValue?.second,
            )
        }
    }

    // Each model lands in exactly one of these two lists, so their sizes always add up to the full
    // count.
    val paidViolations   = remember(allViolations) { allViolations.filter { it.isPaid } }
    val unpaidViolations = remember(allViolations) { allViolations.filterNot { it.isPaid } }
    val totalAmount      = remember(allViolations)    { allViolations.sumOf { it.amount ?: 0L } }
    // Null amounts count as zero: unpaid fines of 150000, null and 50000 give 200000.
    val totalDue         = remember(unpaidViolations) { unpaidViolations.sumOf { it.amount ?: 0L } }
    // Switching tabs only picks one of the precomputed lists, without mapping or filtering again.
    val visibleViolations = remember(allViolations, statusFilter) {
        when (statusFilter) {
            1    -> unpaidViolations
            2    -> paidViolations
            else -> allViolations
        }
    }

    DirectionalContent(currentLanguage) {
        // System back is routed to onBackClick for the whole screen.
        BackHandler(onBack = onBackClick)
        // One vertically scrolling column holds everything, so every card in visibleViolations is
        // composed at once, not lazily.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(colors.background)
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 16.dp)
                .padding(top = 16.dp, bottom = 16.dp + navigationBarBottomPadding),
            verticalArrangement = Arrangement.spacedBy(14.dp),
        ) {
            // Picking a tab only writes statusFilter; the recomputed visibleViolations then drives
            // the list below.
            ViolationStatusFilters(statusFilter, currentLanguage) { statusFilter = it }
            // The bulk card appears only when something is unpaid. It always receives
            // unpaidViolations, so it pays every unpaid fine whatever tab is showing.
            if (unpaidViolations.isNotEmpty()) {
                ViolationsBulkPaymentCard(unpaidViolations.size, totalDue, currentLanguage) {
                    onPayAllClick(unpaidViolations)
                }
            }
            // The count passed here is always the unpaid count, not the size of the visible list.
            // Tapping the chip raises isDateFilterSelected, which opens the range sheet further
            // down.
            ViolationListHeader(
                unpaidViolations.size,
                statusFilter,
                tabTitle.orEmpty(),
                currentLanguage,
                isDateFilterSelected,
            ) { isDateFilterSelected = true }
            // Opening details stores the item and raises the sheet flag before the caller is told,
            // so the sheet shows this screen's own copy of the model.
            visibleViolations.forEach { violation ->
                ViolationCard(
                    item = violation,
                    currentLanguage = currentLanguage,
                    onDetailsClick = {
                        selectedViolation = violation
                        showDetailsSheet = true
                        onDetailsClick(violation)
                    },
                    onPayClick = { onPayClick(violation) },
                )
            }
        }
        // Copied to a local val because a delegated var can't be smart-cast. The sheet shows only
        // when the flag is up and an item has been chosen.
        val sheetItem = selectedViolation
        if (showDetailsSheet && sheetItem != null) {
            ModalBottomSheet(
                onDismissRequest = { showDetailsSheet = false },
                containerColor = if (isDark) colors.walletCardBackground else lightCardColor,
            ) {
                ViolationDetailsSheet(sheetItem, currentLanguage) { showDetailsSheet = false }
            }
        }
        // The date chip opens the range picker on the current range; an applied range goes to the
        // caller, which loads the fines of that range.
        if (isDateFilterSelected) {
            ModalBottomSheet(
                onDismissRequest = { isDateFilterSelected = false },
                containerColor = if (isDark) colors.walletCardBackground else lightCardColor,
            ) {
                // Apply and dismiss both lower the flag; on apply it is lowered before the range
                // is forwarded.
                CarsDateRangePickerSheet(navigationTab, currentLanguage, { range ->
                    isDateFilterSelected = false
                    onDateRangeSelected(range)
                }) { isDateFilterSelected = false }
            }
        }
    }
}

/* ──────────────────────────  VIOLATION CARDS  ────────────────────────── */

@Composable
private fun ViolationActionButton(
    title: String,
    primary: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val colors = RalbeToTheme.colors
    // A primary button gets the yellow fill with black text; a secondary one gets the card color
    // with theme text. indication is null, so taps give no ripple, as with every clickable in this
    // file.
    Box(
        modifier = modifier
            .height(44.dp)
            .clip(RoundedCornerShape(12.dp))
            .background(if (primary) colors.yellow else colors.card)
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = { onClick() },
            ),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text  = title,
            style = TextStyle(
                color      = if (primary) Color.Black else colors.textPrimary,
                fontSize   = 13.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = Typography.fontFamily,
            ),
        )
    }
}

/**
 * Draws one fine: the title with a status badge, date-time and optional location lines, the
 * amount, and actions. The actions depend on isPaid: a paid fine gets only a full-width Details
 * button, while an unpaid one splits the row between Details and Pay. Declared internal rather
 * than private, so other files in the module can use it.
 */
@Composable
internal fun ViolationCard(
    item: CarViolationUiModel,
    currentLanguage: String,
    onDetailsClick: () -> Unit,
    onPayClick: () -> Unit,
) {
    val colors = RalbeToTheme.colors
    // Same luminance test as the screen's isDark, repeated here because the card takes no color
    // from its caller.
    val cardColor = if (colors.background.luminance() < 0.5f) colors.walletCardBackground else lightCardColor
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(20.dp))
            .background(cardColor)
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            // The title takes the remaining width and is cut to two lines, so the status badge
            // beside it keeps its place.
            Text(
                text     = item.title,
                modifier = Modifier.weight(1f),
                style    = TextStyle(
                    color      = colors.textPrimary,
                    fontSize   = 15.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = Typography.fontFamily,
                    textAlign  = TextAlign.Start,
                    lineHeight = 20.sp,
                ),
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
            )
            DocumentsStatusBadge(item.status, item.isPaid)
        }
        Column(verticalArrangement = Arrangement.spacedBy(9.dp)) {
            // Date and time are localized separately and joined with " - "; for a missing issue
            // time both parts arrive from formatDateParts as "-".
            DocumentsInfoLine(
                DocumentsIcon.History,
                "${localizeDigits(item.date, currentLanguage)} - ${localizeDigits(item.time, currentLanguage)}",
            )
            // Hidden when the location is blank, which is what the mapping produces when the
            // complex has no usable name.
            if (!item.location.isBlank()) {
                DocumentsInfoLine(DocumentsIcon.Building, item.location)
            }
        }
        HorizontalDivider(color = colors.divider.copy(alpha = 0.35f))
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text  = pickLocalizedText(currentLanguage, "مبلغ جریمه", "Fine amount", "مبلغ الغرامة"),
                style = TextStyle(
                    color      = colors.textSecondary,
                    fontSize   = 12.sp,
                    fontWeight = FontWeight.Medium,
                    fontFamily = Typography.fontFamily,
                ),
            )
            Spacer(Modifier.weight(1f))
            // formatAmount shows "-" for a null amount rather than a zero sum.
            Text(
                text     = formatAmount(item.amount, currentLanguage),
                style    = TextStyle(
                    color      = colors.textPrimary,
                    fontSize   = 18.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = Typography.fontFamily,
                ),
                maxLines = 1,
            )
        }
        // Pay is offered only for unpaid fines. The Details button is the same in both branches;
        // only its width modifier differs.
        if (item.isPaid) {
            ViolationActionButton(
                pickLocalizedText(currentLanguage, "جزئیات", "Details", "التفاصيل"),
                false,
                onDetailsClick,
                Modifier.fillMaxWidth(),
            )
        } else {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(10.dp),
            ) {
                ViolationActionButton(
                    pickLocalizedText(currentLanguage, "جزئیات", "Details", "التفاصيل"),
                    false,
                    onDetailsClick,
                    Modifier.weight(1f),
                )
                ViolationActionButton(
                    pickLocalizedText(currentLanguage, "پرداخت", "Pay", "دفع"),
                    true,
                    onPayClick,
                    Modifier.weight(1f),
                )
            }
        }
    }
}

/* ──────────────────────────  DATE FILTER CHIPS  ────────────────────────── */

@Composable
private fun ViolationDateFilterChip(
    title: String,
    selected: Boolean,
    onClick: () -> Unit,
) {
    val colors = RalbeToTheme.colors
    // Unselected colors are fixed constants rather than theme colors, so they stay the same in
    // dark and light themes; only the selected state follows the theme.
    val background = if (selected) colors.walletCardBackground else Color(0xFF1D242A).copy(alpha = 0.08f)
    val contentColor = if (selected) colors.textPrimary else Color(0xFF1D242A)
    Row(
        modifier = Modifier
            .height(38.dp)
            .clip(CircleShape)
            .background(background)
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = { onClick() },
            )
            .padding(horizontal = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(7.dp),
    ) {
        DocumentsIconView(
            DocumentsIcon.Clock,
            contentColor,
            Modifier.size(15.dp),
        )
        Text(
            text     = title,
            style    = TextStyle(
                color      = contentColor,
                fontSize   = 11.5.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = Typography.fontFamily,
            ),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
    }
}

/* ──────────────────────────  DETAILS SHEET  ────────────────────────── */

@Composable
private fun ViolationDetailsSheet(
    item: CarViolationUiModel,
    currentLanguage: String,
    onClose: () -> Unit,
) {
    val colors = RalbeToTheme.colors
    val paidDate = item.paidDate
    val paidTime = item.paidTime
    // Chosen by isPaid alone, so a fine whose status text was not recognized still gets
    // dangerColor here.
    val statusColor = if (item.isPaid) successColor else dangerColor
    Column(
        modifier            = Modifier
            .fillMaxWidth()
            .padding(start = 20.dp, top = 8.dp, end = 20.dp, bottom = 18.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Box(
            modifier = Modifier
                .size(48.dp)
                .clip(CircleShape)
                .background(statusColor.copy(alpha = 0.13f)),
            contentAlignment = Alignment.Center,
        ) {
            DocumentsIconView(
                if (item.isPaid) DocumentsIcon.Completed else DocumentsIcon.History,
                statusColor,
                Modifier.size(23.dp),
            )
        }
        Spacer(Modifier.height(10.dp))
        Text(
            pickLocalizedText(currentLanguage, "جزئیات جریمه", "Fine details", "تفاصيل الغرامة"),
            style = TextStyle(color = colors.textPrimary, fontSize = 18.sp, fontWeight = FontWeight.Bold, fontFamily = Typography.fontFamily),
        )
        Spacer(Modifier.height(3.dp))
        Text(
            item.title,
            style = TextStyle(
                color = colors.textSecondary,
                fontSize = 12.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = Typography.fontFamily,
                textAlign = TextAlign.Center,
            ),
        )
        Spacer(Modifier.height(18.dp))
        DocumentsDetailRow(pickLocalizedText(currentLanguage, "وضعیت", "Status", "الحالة"), item.status)
        DocumentsDetailRow(pickLocalizedText(currentLanguage, "تاریخ ثبت", "Issue date", "تاريخ التسجيل"), "${localizeDigits(item.date, currentLanguage)} - ${localizeDigits(item.time, currentLanguage)}")
        // The mapping above leaves location and issuedType as empty strings when the data lacks
        // them, and these blank checks hide those rows.
        if (!item.location.isNullOrBlank()) {
            DocumentsDetailRow(pickLocalizedText(currentLanguage, "محل تخلف", "Location", "الموقع"), item.location)
        }
        if (!item.issuedType.isNullOrBlank()) {
            DocumentsDetailRow(pickLocalizedText(currentLanguage, "نوع ثبت", "Issued type", "نوع التسجيل"), item.issuedType)
        }
        DocumentsDetailRow(pickLocalizedText(currentLanguage, "مبلغ", "Amount", "المبلغ"), formatAmount(item.amount, currentLanguage))
        // Both parts must be present and non-blank. formatDateParts never returns blank, so in
        // practice this catches the nulls left by a missing or non-positive paid time.
        if (paidDate != null && !paidDate.isBlank() && paidTime != null && !paidTime.isBlank()) {
            DocumentsDetailRow(pickLocalizedText(currentLanguage, "تاریخ پرداخت", "Payment date", "تاريخ الدفع"), "${localizeDigits(paidDate, currentLanguage)} - ${localizeDigits(paidTime, currentLanguage)}")
        }
        Spacer(Modifier.height(8.dp))
        // The close action is plain clickable text with its own 48dp height. Like dismissing the
        // sheet, it only lowers showDetailsSheet in the caller.
        Text(
            pickLocalizedText(currentLanguage, "بستن", "Close", "إغلاق"),
            modifier = Modifier
                .height(48.dp)
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    onClick = { onClose() },
                )
                .padding(horizontal = 20.dp, vertical = 14.dp),
            style = TextStyle(
                color      = Color(0xFFFF6774),
                fontSize   = 15.sp,
                fontWeight = FontWeight.Medium,
                fontFamily = Typography.fontFamily,
            ),
        )
    }
}

/* ──────────────────────────  LIST HEADER  ────────────────────────── */

@Composable
private fun ViolationListHeader(
    count: Int,
    selectedFilter: Int,
    dateFilterTitle: String,
    currentLanguage: String,
    isDateFilterSelected: Boolean,
    onDateFilterClick: () -> Unit,
) {
    val colors = RalbeToTheme.colors
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Title and badge share the weighted space, so the date chip keeps its natural width at
        // the end of the row.
        Row(
            modifier = Modifier.weight(1f),
            horizontalArrangement = Arrangement.spacedBy(6.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                pickLocalizedText(currentLanguage, "آخرین جریمه ها", "Recent fines", "أحدث الغرامات"),
                style = TextStyle(color = colors.textPrimary, fontSize = 15.sp, fontWeight = FontWeight.Bold, fontFamily = Typography.fontFamily),
                maxLines = 1,
            )
            // Unpaid count badge, hidden on the "paid" filter
            if (selectedFilter != 2 && count > 0) {
                Box(
                    modifier = Modifier
                        .height(24.dp)
                        .clip(RoundedCornerShape(7.dp))
                        .background(dangerColor.copy(alpha = 0.12f))
                        .padding(horizontal = 7.dp),
                    contentAlignment = Alignment.Center,
                ) {
                    Text(
                        localizeDigits(count.toString(), currentLanguage),
                        style = TextStyle(color = dangerColor, fontSize = 11.sp, fontWeight = FontWeight.Bold, fontFamily = Typography.fontFamily),
                    )
                }
            }
        }
        // The chip shows as selected while the range picker it opens is up.
        ViolationDateFilterChip(dateFilterTitle, isDateFilterSelected, onDateFilterClick)
    }
}

/* ──────────────────────────  STATUS FILTERS  ────────────────────────── */

@Composable
private fun ViolationStatusFilters(
    selected: Int,
    currentLanguage: String,
    onSelect: (Int) -> Unit,
) {
    val colors = RalbeToTheme.colors
    // This list order fixes the meaning of the index used throughout the screen: 0 all, 1 unpaid,
    // 2 paid.
    val options = listOf(
        pickLocalizedText(currentLanguage, "همه", "All", "الكل"),
        pickLocalizedText(currentLanguage, "پرداخت نشده", "Unpaid", "غير مدفوعة"),
        pickLocalizedText(currentLanguage, "پرداخت شده", "Paid", "مدفوعة"),
    )
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(16.dp))
            .background(colors.walletCardBackground)
            .padding(4.dp),
        horizontalArrangement = Arrangement.spacedBy(4.dp),
    ) {
        // Tapping the tab that is already selected is ignored, so onSelect fires only on a real
        // change.
        options.forEachIndexed { index, option ->
            Box(
                modifier = Modifier
                    .weight(1f)
                    .height(44.dp)
                    .clip(RoundedCornerShape(12.dp))
                    .background(if (selected == index) colors.card else Color.Transparent)
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                        onClick = { if (selected != index) onSelect(index) },
                    ),
                contentAlignment = Alignment.Center,
            ) {
                Text(
                    option,
                    style = TextStyle(
                        color      = if (selected == index) colors.textPrimary else colors.textSecondary,
                        fontSize   = 12.sp,
                        fontWeight = FontWeight.Bold,
                        fontFamily = Typography.fontFamily,
                    ),
                    maxLines = 1,
                )
            }
        }
    }
}

/* ──────────────────────────  BULK PAYMENT CARD  ────────────────────────── */

@Composable
private fun ViolationsBulkPaymentCard(
    count: Int,
    amount: Long,
    currentLanguage: String,
    onPayAll: () -> Unit,
) {
    val colors = RalbeToTheme.colors
    val cardColor = if (colors.background.luminance() < 0.5f) colors.walletCardBackground else lightCardColor
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(22.dp))
            .background(cardColor)
            .padding(18.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        Row(modifier = Modifier.fillMaxWidth()) {
            Column(modifier = Modifier.weight(1f)) {
                // Total label
                Text(
                    pickLocalizedText(currentLanguage, "مبلغ قابل پرداخت", "Total payable", "المبلغ المستحق"),
                    style = TextStyle(color = colors.textSecondary, fontSize = 12.sp, fontWeight = FontWeight.Medium, fontFamily = Typography.fontFamily),
                )
                Spacer(Modifier.height(6.dp))

                // Total amount
                Row(
                    horizontalArrangement = Arrangement.spacedBy(6.dp),
                    verticalAlignment     = Alignment.Bottom,
                ) {
                    // Number and currency are separate texts so the currency word can be set
                    // smaller, which is why formatAmount isn't reused here.
                    Text(
                        localizeDigits(formatGrouped(amount), currentLanguage),
                        style = TextStyle(color = colors.textPrimary, fontSize = 24.sp, fontWeight = FontWeight.Bold, fontFamily = Typography.fontFamily),
                        maxLines = 1,
                    )
                    Text(
                        pickLocalizedText(currentLanguage, "تومان", "Toman", "تومان"),
                        style = TextStyle(color = colors.textPrimary, fontSize = 14.sp, fontWeight = FontWeight.Medium, fontFamily = Typography.fontFamily),
                    )
                }
            }
            Box(
                modifier = Modifier
                    .size(46.dp)
                    .clip(RoundedCornerShape(14.dp))
                    .background(colors.card),
                contentAlignment = Alignment.Center,
            ) {
                DocumentsIconView(DocumentsIcon.Cash, colors.yellow, Modifier.size(21.dp))
            }
        }

        // Note
        Text(
            pickLocalizedText(
                currentLanguage,
                "${localizeDigits(count.toString(), currentLanguage)} جریمه پرداخت نشده",
                "${localizeDigits(count.toString(), currentLanguage)} unpaid fines",
                "${localizeDigits(count.toString(), currentLanguage)} غرامات غير مدفوعة",
            ),
            style = TextStyle(color = colors.textSecondary, fontSize = 12.sp, fontWeight = FontWeight.Medium, fontFamily = Typography.fontFamily),
        )

        // Pay-all button
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(48.dp)
                .clip(RoundedCornerShape(14.dp))
                .background(colors.yellow)
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    onClick = { onPayAll() },
                ),
            contentAlignment = Alignment.Center,
        ) {
            Text(
                pickLocalizedText(currentLanguage, "پرداخت همه", "Pay all", "دفع الكل"),
                style = TextStyle(color = Color.Black, fontSize = 14.sp, fontWeight = FontWeight.Bold, fontFamily = Typography.fontFamily),
            )
        }
    }
}

/* ──────────────────────────  HELPERS  ────────────────────────── */

fun formatAmount(amount: Long?, currentLanguage: String): String {
    // Null yields "-". Otherwise it returns formatGrouped's text with digits localized, followed
    // by a space and the localized currency word. For example, 200000 in English ends with "
    // Toman".
    amount ?: return "-"
    return "${localizeDigits(formatGrouped(amount), currentLanguage)} ${pickLocalizedText(currentLanguage, "تومان", "Toman", "تومان")}"
}

fun formatDateParts(timestamp: Long?, currentLanguage: String): Pair<String, String> {
    // Null, zero and negative timestamps all give ("-", "-"), so callers get two strings in every
    // case. Otherwise the date and the time come from the two epoch formatters for the given
    // language.
    return if (timestamp != null && timestamp > 0L) {
        Pair(formatEpochDate(timestamp, currentLanguage), formatEpochTime(timestamp, currentLanguage))
    } else {
        Pair("-", "-")
    }
}
