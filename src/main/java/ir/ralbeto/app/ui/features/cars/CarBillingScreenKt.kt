/*
 * Renders a car billing screen in Compose. It shows totals for unpaid and paid invoices, quick-pay
 * and auto-pay cards, the default payment method, a three-way filter, and a list of invoice cards
 * with a bottom sheet for one invoice's details. CarBillingScreen owns all UI state: the filter,
 * the auto-pay flag, summary expansion and the selected invoice. It derives the totals and the
 * filtered list from the invoice list, and uses built-in sample invoices when the caller passes
 * none. The private composables hold no state of their own; each tap either changes the screen's
 * state or is forwarded to one of the caller's lambdas. Paid and unpaid invoices take separate
 * branches in both the card and the details sheet, and dark mode is decided by the theme
 * background's luminance.
 */
package ir.ralbeto.app.ui.features.cars

import app.theme.Typography
import androidx.compose.foundation.background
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
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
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
import billing.BillingInvoice
import app.cars.ui.CarEventType as DocumentsIconKind
import app.support.pickByLanguage as pickLocalizedText
import formatting.localizeDigits as localizeDate
import ir.ralbeto.app.data.remote.dto.CarCatalogDto
import ir.ralbeto.app.data.remote.dto.CarDto
import ir.ralbeto.app.ui.theme.RalbeToTheme
import ir.ralbeto.app.util.DirectionalContent

/**
 * Shows the auto-pay status next to a toggle. The card stores nothing itself, so the switch and
 * the status text both follow isEnabled. A toggle reaches the parent only through onToggle, and
 * the card changes only if the parent updates the value it passes back in.
 */
@Composable
private fun AutoPayCard(
    currentLanguage: String,
    isEnabled: Boolean,
    onToggle: (Boolean) -> Unit,
    modifier: Modifier = Modifier
) {
    val colors = RalbeToTheme.colors
    // Luminance lies between 0 and 1, so any background under half brightness counts as dark. For
    // example, a near-black background at about 0.02 picks colors.surface, while white at 1.0
    // picks lightCardColor. BillingUtilityCard and CarBillingScreen repeat the same test.
    val isDark = colors.background.luminance() < 0.5f
    val cardColor = if (isDark) colors.surface else lightCardColor
    // The 78dp height and 16dp corners match BillingUtilityCard, so the two cards in
    // BillingUtilitiesRow line up. clip comes before background, so the colour is painted only
    // inside the rounded shape.
    Row(
        modifier = modifier
            .height(78.dp)
            .clip(RoundedCornerShape(16.dp))
            .background(cardColor)
            .padding(horizontal = 12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        DocumentsToggle(checked = isEnabled, onCheckedChange = onToggle)
        Spacer(modifier = Modifier.width(10.dp))
        // weight(1f) gives this column all the width left after the toggle and the 10dp spacer.
        // Alignment.End and TextAlign.End pin both lines to the end edge, and End follows the
        // current layout direction.
        Column(
            modifier = Modifier.weight(1f),
            horizontalAlignment = Alignment.End
        ) {
            Text(
                text = pickLocalizedText(
                    currentLanguage,
                    "پرداخت خودکار",
                    "Auto pay",
                    "الدفع التلقائي"
                ),
                modifier = Modifier.fillMaxWidth(),
                style = TextStyle(
                    color = colors.textPrimary,
                    fontSize = 12.8.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = Typography.fontFamily,
                    textAlign = TextAlign.End
                )
            )
            Spacer(modifier = Modifier.height(4.dp))
            // The status line is chosen from isEnabled on every recomposition, so it cannot drift
            // from the toggle's checked value.
            Text(
                text = if (isEnabled) {
                    pickLocalizedText(currentLanguage, "فعال است", "Enabled", "مفعّل")
                } else {
                    pickLocalizedText(currentLanguage, "غیرفعال است", "Disabled", "غير مفعّل")
                },
                modifier = Modifier.fillMaxWidth(),
                style = TextStyle(
                    color = colors.textSecondary.copy(alpha = 0.68f),
                    fontSize = 9.8.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = Typography.fontFamily,
                    textAlign = TextAlign.End
                )
            )
        }
    }
}

/**
 * Places the quick-pay and auto-pay cards side by side. Each card takes weight(1f), so after the
 * 10dp gap they split the width equally. For example, 340dp of width gives each card 165dp.
 */
@Composable
private fun BillingUtilitiesRow(
    currentLanguage: String,
    isAutoPayEnabled: Boolean,
    onPayNowClick: () -> Unit,
    onAutoPayToggle: (Boolean) -> Unit
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(10.dp)
    ) {
        // The quick-pay card forwards onPayNowClick unchanged; nothing here tells it which invoice
        // or amount is owed.
        BillingUtilityCard(
            title = pickLocalizedText(currentLanguage, "پرداخت سریع", "Quick pay", "الدفع السريع"),
            subtitle = pickLocalizedText(
                currentLanguage,
                "پرداخت فوری بدهی جاری",
                "Pay current debt instantly",
                "دفع الدين الحالي فوراً"
            ),
            icon = DocumentsIconKind.Cash,
            onClick = onPayNowClick,
            modifier = Modifier.weight(1f)
        )
        AutoPayCard(
            currentLanguage = currentLanguage,
            isEnabled = isAutoPayEnabled,
            onToggle = onAutoPayToggle,
            modifier = Modifier.weight(1f)
        )
    }
}

/**
 * A tappable card with an icon tile and two lines of text. The indication is null, so there is no
 * ripple; the only feedback on a tap is whatever onClick does.
 */
@Composable
private fun BillingUtilityCard(
    title: String,
    subtitle: String,
    icon: DocumentsIconKind,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    val colors = RalbeToTheme.colors
    val container = colors.background
    val accent = colors.yellow
    val isDark = container.luminance() < 0.5f
    val cardColor = if (isDark) colors.surface else lightCardColor
    // In light mode the accent is drawn at 92% alpha, so a little of the card colour shows through
    // the icon tile.
    val iconBackground =
        if (isDark) accent else accent.copy(alpha = 0.92f)
    // In light mode the icon uses this fixed colour instead of black, set against the slightly
    // translucent accent box.
    val iconTint = if (isDark) Color.Black else Color(0xFF10202D)
    // clickable comes after clip and background but before padding. The whole rounded card, its
    // 12dp horizontal padding included, is therefore the touch target.
    Row(
        modifier = modifier
            .height(78.dp)
            .clip(RoundedCornerShape(16.dp))
            .background(cardColor)
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = { onClick() }
            )
            .padding(horizontal = 12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Box(
            modifier = Modifier
                .size(38.dp)
                .clip(RoundedCornerShape(11.dp))
                .background(iconBackground),
            contentAlignment = Alignment.Center
        ) {
            DocumentsIconView(icon, iconTint, Modifier.size(18.dp))
        }
        Spacer(modifier = Modifier.width(10.dp))
        // The title is held to one line and the subtitle to two lines with an ellipsis. This
        // limits how much text competes for the card's fixed 78dp height.
        Column(modifier = Modifier.weight(1f)) {
            Text(
                text = title,
                maxLines = 1,
                style = TextStyle(
                    color = colors.textPrimary,
                    fontSize = 12.8.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = Typography.fontFamily
                )
            )
            Spacer(modifier = Modifier.height(4.dp))
            Text(
                text = subtitle,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                style = TextStyle(
                    color = colors.textSecondary.copy(alpha = 0.68f),
                    fontSize = 9.8.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = Typography.fontFamily,
                    lineHeight = 13.sp
                )
            )
        }
    }
}

/**
 * The screen's entry point. It takes invoice data and callbacks from the caller and keeps the
 * filter, auto-pay, summary expansion and sheet selection as local state. Every callback except
 * onBackClick defaults to a no-op, so a caller wires only what it handles.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CarBillingScreen(
    car: CarDto?,
    carsPayment: CarCatalogDto?,
    currentLanguage: String,
    tollScreenError: String? = null,
    invoices: List<BillingInvoice>? = null,
    defaultPaymentMethod: String = pickLocalizedText(
        currentLanguage,
        "کارت بانک ملت **** ۶۲۴۲",
        "Bank Mellat card **** 6242",
        "بطاقة بنك ملت **** ٦٢٤٢"
    ),
    onBackClick: () -> Unit,
    onPayNowClick: () -> Unit = {},
    onPayClick: (BillingInvoice) -> Unit = {},
    onPaymentDetailsClick: (BillingInvoice) -> Unit = {},
    onPaymentReceiptClick: (BillingInvoice) -> Unit = {},
    onChangePaymentMethod: () -> Unit = {},
    onAutoPayToggle: (Boolean) -> Unit = {}
) {
    val colors = RalbeToTheme.colors
    val isDark = colors.background.luminance() < 0.5f
    // The navigation bar inset is added to the list's bottom padding below, so the last invoice
    // card can scroll clear of the system bar.
    val bottomPadding = WindowInsets.navigationBars.asPaddingValues().calculateBottomPadding()
    // 0 = all invoices, 1 = unpaid only, 2 = paid only
    var selectedFilter by rememberSaveable { mutableStateOf(0) }
    // rememberSaveable keeps the filter and the auto-pay flag across configuration changes. The
    // summary expansion and the selected invoice use plain remember, so recreating the activity
    // collapses the summary and closes any open details sheet.
    var isAutoPayEnabled by rememberSaveable { mutableStateOf(false) }
    var isSummaryExpanded by remember { mutableStateOf(false) }
    var selectedInvoice by remember { mutableStateOf<BillingInvoice?>(null) }
    // Sample invoices shown when none are supplied.
    val billingInvoices = invoices ?: remember(currentLanguage) {
        // This list is keyed on currentLanguage, so switching language rebuilds it with translated
        // titles and statuses. It holds two unpaid invoices of 1,500,000 and 950,000 and one paid
        // invoice of 850,000, so the summary shows 2,450,000 unpaid and 850,000 paid. The paid one
        // has a null paymentDate and receiptNumber, so its card has an empty payment date and no
        // receipt line.
        listOf(
            BillingInvoice(
                id = "invoice-1403-03",
                periodTitle = pickLocalizedText(
                    currentLanguage,
                    "صورتحساب دوره خرداد ۱۴۰۳",
                    "Invoice - Khordad 1403",
                    "فاتورة خرداد ١٤٠٣"
                ),
                amount = 1_500_000,
                isPaid = false,
                status = pickLocalizedText(
                    currentLanguage,
                    "پرداخت نشده",
                    "Unpaid",
                    "غير مدفوعة"
                ),
                issueDate = "1403/03/03",
                dueDate = "1403/03/31",
                invoiceNumber = "INV-1403-03-001"
            ),
            BillingInvoice(
                id = "invoice-1403-02",
                periodTitle = pickLocalizedText(
                    currentLanguage,
                    "صورتحساب دوره اردیبهشت ۱۴۰۳",
                    "Invoice - Ordibehesht 1403",
                    "فاتورة ارديبهشت ١٤٠٣"
                ),
                amount = 950_000,
                isPaid = false,
                status = pickLocalizedText(
                    currentLanguage,
                    "پرداخت نشده",
                    "Unpaid",
                    "غير مدفوعة"
                ),
                issueDate = "1403/02/03",
                dueDate = "1403/02/31",
                invoiceNumber = "INV-1403-02-001"
            ),
            BillingInvoice(
                id = "invoice-1403-01",
                periodTitle = pickLocalizedText(
                    currentLanguage,
                    "صورتحساب دوره فروردین ۱۴۰۳",
                    "Invoice - Farvardin 1403",
                    "فاتورة فروردين ١٤٠٣"
                ),
                amount = 850_000,
                isPaid = true,
                status = pickLocalizedText(
                    currentLanguage,
                    "پرداخت شده",
                    "Paid",
                    "مدفوعة"
                ),
                paymentDate = null,
                paymentMethod = pickLocalizedText(
                    currentLanguage,
                    "کارت بانکی",
                    "Bank card",
                    "بطاقة بنكية"
                ),
                receiptNumber = null
            )
        )
    }
    // Each invoice lands in exactly one of these two lists, chosen by isPaid. Both keep the order
    // of billingInvoices and are recomputed only when that list changes.
    val unpaidInvoices = remember(billingInvoices) { billingInvoices.filter { !it.isPaid } }
    val paidInvoices = remember(billingInvoices) { billingInvoices.filter { it.isPaid } }
    // sumOf returns zero for an empty list, so a caller with no unpaid or no paid invoices still
    // gets a zero total in the summary.
    val unpaidAmount = remember(unpaidInvoices) { unpaidInvoices.sumOf { it.amount } }
    val paidAmount = remember(paidInvoices) { paidInvoices.sumOf { it.amount } }
    // "Last payment" means the last paid invoice in list order, not the one with the latest date.
    // With the sample data this is the single 850,000 invoice; with no paid invoices it falls back
    // to 0.
    val latestPaidAmount = paidInvoices.lastOrNull()?.amount ?: 0
    // Keyed on both the list and selectedFilter, so tapping a filter button recomputes this list.
    // Any value other than 1 or 2 falls into else and shows every invoice. These branches must
    // stay in step with the order of the filter labels built further down.
    val filteredInvoices = remember(billingInvoices, selectedFilter) {
        billingInvoices.filter {
            when (selectedFilter) {
                1 -> !it.isPaid
                2 -> it.isPaid
                else -> true
            }
        }
    }
    // The currency label is resolved once here and reused by the three summary lines. InvoiceCard
    // and InvoiceDetailsSheet resolve their own copy.
    val currencyLabel = pickLocalizedText(currentLanguage, "تومان", "Toman", "تومان")
    DirectionalContent(currentLanguage) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(colors.background)
        ) {
            // Each section is its own lazy item with 12dp between items from spacedBy. The
            // invoices follow at the end, one item each.
            LazyColumn(
                modifier = Modifier.fillMaxSize(),
                contentPadding = PaddingValues(
                    start = 16.dp,
                    top = 12.dp,
                    end = 16.dp,
                    bottom = 16.dp + bottomPadding
                ),
                verticalArrangement = Arrangement.spacedBy(12.dp)
            ) {
                item {
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // The arrow comes from the AutoMirrored icon set, so it flips in
                        // right-to-left layouts.
                        IconButton(onClick = onBackClick) {
                            Icon(
                                imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                                contentDescription = null,
                                tint = colors.textPrimary
                            )
                        }
                    }
                }
                // The error text becomes a list item only when tollScreenError is non-null, so a
                // null error leaves no empty slot and no extra 12dp gap.
                tollScreenError?.let { message ->
                    item {
                        Text(
                            text = message,
                            modifier = Modifier.fillMaxWidth(),
                            style = TextStyle(
                                color = colors.textSecondary,
                                fontSize = 12.sp,
                                fontFamily = Typography.fontFamily
                            )
                        )
                    }
                }
                item {
                    // Tapping the summary reveals the latest paid amount.
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .clip(RoundedCornerShape(18.dp))
                            .background(if (isDark) colors.surface else lightCardColor)
                            .clickable { isSummaryExpanded = !isSummaryExpanded }
                            .padding(horizontal = 14.dp, vertical = 13.dp)
                    ) {
                        // Uses the totals computed above. With the sample data,
                        // formatLocalizedNumber receives 2450000 here and 850000 for the paid
                        // line, each followed by the currency label.
                        DocumentsSmallMetric(
                            title = pickLocalizedText(
                                currentLanguage,
                                "پرداخت نشده",
                                "Unpaid",
                                "غير مدفوعة"
                            ),
                            value = "${formatLocalizedNumber(unpaidAmount, currentLanguage)} $currencyLabel"
                        )
                        Spacer(modifier = Modifier.height(8.dp))
                        DocumentsSmallMetric(
                            title = pickLocalizedText(
                                currentLanguage,
                                "پرداخت شده",
                                "Paid",
                                "مدفوعة"
                            ),
                            value = "${formatLocalizedNumber(paidAmount, currentLanguage)} $currencyLabel"
                        )
                        // The third metric exists in the composition only while the summary is
                        // expanded. Collapsing removes it and its spacer, so the card grows and
                        // shrinks with each tap.
                        if (isSummaryExpanded) {
                            Spacer(modifier = Modifier.height(8.dp))
                            DocumentsSmallMetric(
                                title = pickLocalizedText(
                                    currentLanguage,
                                    "آخرین پرداخت",
                                    "Last payment",
                                    "آخر دفعة"
                                ),
                                value = "${formatLocalizedNumber(latestPaidAmount, currentLanguage)} $currencyLabel"
                            )
                        }
                    }
                }
                item {
                    // The toggle wrapper sets the local isAutoPayEnabled before forwarding, so the
                    // card flips at once. The caller's onAutoPayToggle learns the new value, but
                    // nothing it does is read back into this state.
                    BillingUtilitiesRow(
                        currentLanguage = currentLanguage,
                        isAutoPayEnabled = isAutoPayEnabled,
                        onPayNowClick = onPayNowClick,
                        onAutoPayToggle = {
                            isAutoPayEnabled = it
                            onAutoPayToggle(it)
                        }
                    )
                }
                // defaultPaymentMethod becomes the card's title. The change button only calls
                // onChangePaymentMethod; the shown text changes only if the caller passes a new
                // value.
                item {
                    DefaultPaymentMethodCard(
                        title = defaultPaymentMethod,
                        currentLanguage = currentLanguage,
                        isDark = isDark,
                        onChangeClick = onChangePaymentMethod
                    )
                }
                item {
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.spacedBy(8.dp)
                    ) {
                        // The labels are built in the order All, Unpaid, Paid, and forEachIndexed
                        // gives each button its index, which becomes selectedFilter on tap.
                        // Reordering this list without changing the when in filteredInvoices would
                        // show the wrong invoices. Only the button whose index equals
                        // selectedFilter gets enabled = true.
                        listOf(
                            pickLocalizedText(currentLanguage, "همه", "All", "الكل"),
                            pickLocalizedText(currentLanguage, "پرداخت نشده", "Unpaid", "غير مدفوعة"),
                            pickLocalizedText(currentLanguage, "پرداخت شده", "Paid", "مدفوعة")
                        ).forEachIndexed { index, label ->
                            DocumentsActionButton(
                                title = label,
                                enabled = selectedFilter == index,
                                currentLanguage = currentLanguage,
                                onClick = { selectedFilter = index },
                                modifier = Modifier.weight(1f)
                            )
                        }
                    }
                }
                // Draws one InvoiceCard per filtered invoice. Each lambda captures its own
                // invoice, so a tap reports the invoice that card shows. Details first stores the
                // invoice for the bottom sheet and then notifies the caller.
                items(filteredInvoices) { invoice ->
                    InvoiceCard(
                        invoice = invoice,
                        currentLanguage = currentLanguage,
                        isDark = isDark,
                        onPayClick = { onPayClick(invoice) },
                        onDetailsClick = {
                            selectedInvoice = invoice
                            onPaymentDetailsClick(invoice)
                        },
                        onReceiptClick = { onPaymentReceiptClick(invoice) }
                    )
                }
            }
            // The sheet exists only while selectedInvoice is non-null. Dismissing it by gesture
            // and tapping its Close text both reset the value to null, which removes the sheet;
            // the next Details tap opens it again.
            selectedInvoice?.let { sheetInvoice ->
                ModalBottomSheet(onDismissRequest = { selectedInvoice = null }) {
                    InvoiceDetailsSheet(
                        invoice = sheetInvoice,
                        currentLanguage = currentLanguage,
                        onDismiss = { selectedInvoice = null }
                    )
                }
            }
        }
    }
}

/**
 * Shows the default payment method label next to a change button. The text column's weight(1f)
 * gives it the width left after the button and the 12dp spacer. The label is held to one line with
 * an ellipsis, so a long description is cut rather than wrapped.
 */
@Composable
private fun DefaultPaymentMethodCard(
    title: String,
    currentLanguage: String,
    isDark: Boolean,
    onChangeClick: () -> Unit
) {
    val colors = RalbeToTheme.colors
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(18.dp))
            .background(if (isDark) colors.surface else lightCardColor)
            .padding(horizontal = 14.dp, vertical = 13.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        DocumentsActionButton(
            title = pickLocalizedText(
                currentLanguage,
                "تغییر کارت",
                "Change card",
                "تغيير البطاقة"
            ),
            enabled = false,
            icon = DocumentsIconKind.Cash,
            currentLanguage = currentLanguage,
            onClick = onChangeClick
        )
        Spacer(modifier = Modifier.width(12.dp))
        Column(
            modifier = Modifier.weight(1f),
            horizontalAlignment = Alignment.End
        ) {
            Text(
                text = pickLocalizedText(
                    currentLanguage,
                    "روش پرداخت پیش فرض",
                    "Default payment method",
                    "طريقة الدفع الافتراضية"
                ),
                modifier = Modifier.fillMaxWidth(),
                style = TextStyle(
                    color = colors.textPrimary,
                    fontSize = 12.8.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = Typography.fontFamily,
                    textAlign = TextAlign.End
                )
            )
            Spacer(modifier = Modifier.height(4.dp))
            Text(
                text = title,
                modifier = Modifier.fillMaxWidth(),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = TextStyle(
                    color = colors.textSecondary.copy(alpha = 0.72f),
                    fontSize = 10.8.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = Typography.fontFamily,
                    textAlign = TextAlign.End
                )
            )
        }
    }
}

/**
 * Renders one invoice, with isPaid choosing between two layouts. A paid invoice shows its payment
 * date and method plus an optional receipt line; an unpaid one shows its issue and due dates plus
 * an optional invoice-number line. Both layouts share the amount row and the Details button. The
 * second button is Receipt for paid invoices and Pay for unpaid ones.
 */
@Composable
private fun InvoiceCard(
    invoice: BillingInvoice,
    currentLanguage: String,
    isDark: Boolean,
    onPayClick: () -> Unit,
    onDetailsClick: () -> Unit,
    onReceiptClick: () -> Unit
) {
    val colors = RalbeToTheme.colors
    val isPaid = invoice.isPaid
    val containerColor = if (isDark) colors.surface else lightCardColor
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(18.dp))
            .background(containerColor)
            .padding(horizontal = 15.dp, vertical = 14.dp)
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.Top
        ) {
            // weight(1f) lets the status badge keep its own width, while the title wraps beside it
            // and is cut with an ellipsis after two lines.
            Text(
                text = invoice.periodTitle,
                modifier = Modifier.weight(1f),
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                style = TextStyle(
                    color = colors.textPrimary,
                    fontSize = 15.5.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = Typography.fontFamily,
                    textAlign = TextAlign.Start,
                    lineHeight = 20.sp
                )
            )
            // isPositive comes from the isPaid flag, not from the status text, so the badge style
            // follows the flag even if the two disagree.
            DocumentsStatusBadge(
                title = invoice.status,
                isPositive = isPaid
            )
        }
        Spacer(modifier = Modifier.height(14.dp))
        if (isPaid) {
            Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                // A null date is replaced by an empty string before localizeDate is called, so the
                // call always gets a String. The sample paid invoice takes this path, because its
                // paymentDate is null.
                DocumentsInfoBlock(
                    title = pickLocalizedText(
                        currentLanguage,
                        "تاریخ پرداخت",
                        "Payment date",
                        "تاريخ الدفع"
                    ),
                    value = (invoice.paymentDate ?: "").localizeDate(currentLanguage),
                    icon = DocumentsIconKind.Completed,
                    modifier = Modifier.weight(1f)
                )
                DocumentsInfoBlock(
                    title = pickLocalizedText(
                        currentLanguage,
                        "روش پرداخت",
                        "Method",
                        "طريقة الدفع"
                    ),
                    value = invoice.paymentMethod ?: "",
                    icon = DocumentsIconKind.Cash,
                    modifier = Modifier.weight(1f)
                )
            }
            // This spacer is added even when receiptNumber is null. A paid invoice without a
            // receipt therefore still has 12dp plus the 14dp below, 26dp in all, above the amount.
            Spacer(modifier = Modifier.height(12.dp))
            // When receiptNumber is null the receipt line is left out entirely. The details sheet
            // does it differently and still shows a receipt row with an empty value.
            invoice.receiptNumber?.let { receiptNumber ->
                DocumentsInfoLine(
                    icon = DocumentsIconKind.History,
                    text = pickLocalizedText(
                        currentLanguage,
                        "شماره رسید: $receiptNumber",
                        "Receipt no.: $receiptNumber",
                        "رقم الإيصال: $receiptNumber"
                    )
                )
            }
        } else {
            Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                DocumentsInfoBlock(
                    title = pickLocalizedText(
                        currentLanguage,
                        "تاریخ صدور",
                        "Issue date",
                        "تاريخ الإصدار"
                    ),
                    value = (invoice.issueDate ?: "").localizeDate(currentLanguage),
                    icon = DocumentsIconKind.History,
                    modifier = Modifier.weight(1f)
                )
                DocumentsInfoBlock(
                    title = pickLocalizedText(
                        currentLanguage,
                        "مهلت پرداخت",
                        "Due date",
                        "موعد الدفع"
                    ),
                    value = (invoice.dueDate ?: "").localizeDate(currentLanguage),
                    icon = DocumentsIconKind.Clock,
                    modifier = Modifier.weight(1f)
                )
            }
            Spacer(modifier = Modifier.height(12.dp))
            // Works like the receipt line: with a null invoiceNumber the line is omitted here,
            // while the sheet shows the row with an empty value.
            invoice.invoiceNumber?.let { invoiceNumber ->
                DocumentsInfoLine(
                    icon = DocumentsIconKind.History,
                    text = pickLocalizedText(
                        currentLanguage,
                        "شماره صورتحساب: $invoiceNumber",
                        "Invoice no.: $invoiceNumber",
                        "رقم الفاتورة: $invoiceNumber"
                    )
                )
            }
        }
        Spacer(modifier = Modifier.height(14.dp))
        // Amount row for both branches; the currency label is resolved again here rather than
        // passed in from the screen.
        DocumentsSmallMetric(
            title = pickLocalizedText(
                currentLanguage,
                "مبلغ",
                "Amount",
                "المبلغ"
            ),
            value = "${formatLocalizedNumber(invoice.amount, currentLanguage)} ${
                pickLocalizedText(currentLanguage, "تومان", "Toman", "تومان")
            }"
        )
        Spacer(modifier = Modifier.height(12.dp))
        // The two buttons each take weight(1f), so they split the card width equally around the
        // 8dp gap.
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            DocumentsActionButton(
                title = pickLocalizedText(
                    currentLanguage,
                    "جزئیات",
                    "Details",
                    "التفاصيل"
                ),
                enabled = false,
                currentLanguage = currentLanguage,
                onClick = onDetailsClick,
                modifier = Modifier.weight(1f)
            )
            // A paid invoice gets Receipt wired to onReceiptClick in place of Pay, so this card
            // never offers to pay an invoice already marked paid. Only Pay is given enabled =
            // true.
            if (isPaid) {
                DocumentsActionButton(
                    title = pickLocalizedText(
                        currentLanguage,
                        "رسید",
                        "Receipt",
                        "الإيصال"
                    ),
                    enabled = false,
                    icon = DocumentsIconKind.Entry,
                    currentLanguage = currentLanguage,
                    onClick = onReceiptClick,
                    modifier = Modifier.weight(1f)
                )
            } else {
                DocumentsActionButton(
                    title = pickLocalizedText(
                        currentLanguage,
                        "پرداخت",
                        "Pay",
                        "دفع"
                    ),
                    enabled = true,
                    icon = DocumentsIconKind.Cash,
                    currentLanguage = currentLanguage,
                    onClick = onPayClick,
                    modifier = Modifier.weight(1f)
                )
            }
        }
    }
}

/**
 * Content of the details bottom sheet. It follows InvoiceCard's paid and unpaid split, but it
 * always shows all three rows of its branch and fills null values with an empty string. onDismiss
 * is reached only through the Close text at the bottom.
 */
@Composable
private fun InvoiceDetailsSheet(
    invoice: BillingInvoice,
    currentLanguage: String,
    onDismiss: () -> Unit
) {
    val colors = RalbeToTheme.colors
    val isPaid = invoice.isPaid
    // The status colour tints the icon and, at 13% alpha, fills the circle behind it, so the two
    // always match the paid state.
    val statusColor = if (isPaid) successColor else dangerColor
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 20.dp)
            .padding(top = 8.dp, bottom = 18.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Box(
            modifier = Modifier
                .size(48.dp)
                .clip(CircleShape)
                .background(statusColor.copy(alpha = 0.13f)),
            contentAlignment = Alignment.Center
        ) {
            // The icon follows isPaid: Completed for a paid invoice, Cash for one still owed.
            DocumentsIconView(
                if (isPaid) DocumentsIconKind.Completed else DocumentsIconKind.Cash,
                statusColor,
                Modifier.size(23.dp)
            )
        }
        Spacer(modifier = Modifier.height(10.dp))
        Text(
            text = pickLocalizedText(
                currentLanguage,
                "جزئیات صورت حساب",
                "Invoice details",
                "تفاصيل الفاتورة"
            ),
            style = TextStyle(
                color = colors.textPrimary,
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = Typography.fontFamily
            )
        )
        Spacer(modifier = Modifier.height(3.dp))
        Text(
            text = invoice.periodTitle,
            style = TextStyle(
                color = colors.textSecondary,
                fontSize = 12.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = Typography.fontFamily,
                textAlign = TextAlign.Center
            )
        )
        Spacer(modifier = Modifier.height(18.dp))
        DocumentsDetailRow(
            label = pickLocalizedText(
                currentLanguage,
                "وضعیت",
                "Status",
                "الحالة"
            ),
            value = invoice.status
        )
        // The amount is formatted the same way as on InvoiceCard, so the sheet and the card show
        // the same text for an invoice.
        DocumentsDetailRow(
            label = pickLocalizedText(
                currentLanguage,
                "مبلغ",
                "Amount",
                "المبلغ"
            ),
            value = "${formatLocalizedNumber(invoice.amount, currentLanguage)} ${
                pickLocalizedText(currentLanguage, "تومان", "Toman", "تومان")
            }"
        )
        if (isPaid) {
            DocumentsDetailRow(
                label = pickLocalizedText(
                    currentLanguage,
                    "تاریخ پرداخت",
                    "Payment date",
                    "تاريخ الدفع"
                ),
                value = (invoice.paymentDate ?: "").localizeDate(currentLanguage),
            )
            DocumentsDetailRow(
                label = pickLocalizedText(
                    currentLanguage,
                    "روش پرداخت",
                    "Payment method",
                    "طريقة الدفع"
                ),
                value = invoice.paymentMethod ?: "",
            )
            // Unlike the card, this row is shown even when receiptNumber is null, with an empty
            // value.
            DocumentsDetailRow(
                label = pickLocalizedText(
                    currentLanguage,
                    "شماره رسید",
                    "Receipt number",
                    "رقم الإيصال"
                ),
                value = invoice.receiptNumber ?: "",
            )
        } else {
            DocumentsDetailRow(
                label = pickLocalizedText(
                    currentLanguage,
                    "تاریخ صدور",
                    "Issue date",
                    "تاريخ الإصدار"
                ),
                value = (invoice.issueDate ?: "").localizeDate(currentLanguage),
            )
            DocumentsDetailRow(
                label = pickLocalizedText(
                    currentLanguage,
                    "مهلت پرداخت",
                    "Due date",
                    "موعد الدفع"
                ),
                value = (invoice.dueDate ?: "").localizeDate(currentLanguage),
            )
            // Like the receipt row, this row stays visible with an empty value when invoiceNumber
            // is null.
            DocumentsDetailRow(
                label = pickLocalizedText(
                    currentLanguage,
                    "شماره صورتحساب",
                    "Invoice number",
                    "رقم الفاتورة"
                ),
                value = invoice.invoiceNumber ?: "",
            )
        }
        Spacer(modifier = Modifier.height(8.dp))
        // Close is a plain clickable Text without a ripple. clickable sits before padding, so the
        // padded area also accepts taps. Its only action is onDismiss, which the screen uses to
        // clear selectedInvoice.
        Text(
            text = pickLocalizedText(
                currentLanguage,
                "بستن",
                "Close",
                "إغلاق"
            ),
            modifier = Modifier
                .height(48.dp)
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    onClick = { onDismiss() }
                )
                .padding(horizontal = 20.dp, vertical = 14.dp),
            style = TextStyle(
                color = Color(0xFFFF6774),
                fontSize = 15.sp,
                fontWeight = FontWeight.Medium,
                fontFamily = Typography.fontFamily
            )
        )
    }
}
