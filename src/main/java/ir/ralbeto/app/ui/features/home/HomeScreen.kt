/*
 * Renders the home tab from state and callbacks supplied by the caller. It fetches nothing itself
 * and asks for data only through onRefresh and onLoadMore. A successful homeState's transactions
 * become WalletHistoryItem rows, remembered per list and language, and the history area picks
 * content, error, empty or loading from homeState and those rows. Local state covers only the help
 * sheet and the selected transaction, whose detail sheet opens on a row tap; whether either is
 * showing goes out through onOverlayVisibilityChanged. The wallet card and history sit in a
 * pull-to-refresh box below the user top bar.
 */
package ir.ralbeto.app.ui.features.home

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Text
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.core.platform.ErrorState
import app.core.platform.SuccessState
import app.core.platform.UiState
import app.core2.DigitsEncoder
import app.home.BalanceLabels
import app.home.WalletHistoryContent
import app.home.WalletHistoryItem
import app.home.WalletHistoryState
import app.home.collectWalletHistoryLoadMore
import app.theme.ParkColors
import app.theme.Typography
import ir.ralbeto.app.R
import ir.ralbeto.app.data.remote.dto.ConfigResponse
import ir.ralbeto.app.data.remote.dto.UserConfigResponse
import ir.ralbeto.app.data.remote.dto.UserResponse
import ir.ralbeto.app.data.remote.dto.WalletTransactionData
import ir.ralbeto.app.data.remote.dto.WalletTransactionItem
import ir.ralbeto.app.ui.components.BaseBottomSheet
import ir.ralbeto.app.ui.components.RalbeToUserTopBar
import ir.ralbeto.app.ui.components.getDisplayName
import ir.ralbeto.app.ui.components.getUserLevelLabel
import ir.ralbeto.app.ui.components.help.HelpCenterSheetHost
import ir.ralbeto.app.ui.components.isRoleLevelAtLeastTwo
import ir.ralbeto.app.ui.features.cars.formatAmount
import ir.ralbeto.app.ui.features.groups.localizedText
import ir.ralbeto.app.ui.theme.RalbeToTheme
import ir.ralbeto.app.util.DirectionalContent

/**
 * The home tab: the wallet card with its recharge button and the paged list of wallet
 * transactions, with pull-to-refresh. homeState holds the first page of transactions; more pages
 * are asked for through onLoadMore when the list is scrolled to its end.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun HomeScreen(
    user: UserResponse,
    config: ConfigResponse?,
    userConfig: UserConfigResponse?,
    homeState: UiState<*>?,
    paymentState: UiState<*>?,
    walletBalance: Long?,
    isPaymentProcessing: Boolean,
    isRefreshing: Boolean,
    isLoadingMore: Boolean,
    language: String?,
    onRefresh: () -> Unit,
    onLoadMore: () -> Unit,
    onClose: () -> Unit,
    onLanguageClick: () -> Unit,
    onNavigate: (String) -> Unit,
    onTabRoute: (String) -> Unit,
    onNotificationsClick: () -> Unit,
    unreadNotifications: Int,
    bottomPadding: Dp,
    onOverlayVisibilityChanged: (Boolean) -> Unit,
) {
    val colors = RalbeToTheme.colors
    // A null language falls back to Persian. The same tag drives every localized text and is
    // handed to DirectionalContent.
    val currentLanguage = language ?: "fa"
    val helpVisible = remember { mutableStateOf(false) }
    val selectedTransaction = remember { mutableStateOf<WalletTransactionItem?>(null) }
    val listState = rememberLazyListState()

    val fallbackName = stringResource(R.string.ralbeto_user)
    // The name and level label are recomputed only when the user, the language or the fallback
    // text change.
    val userName = remember(user, currentLanguage, fallbackName) { getDisplayName(user, currentLanguage, fallbackName) }
    val userType = remember(user, currentLanguage) { getUserLevelLabel(user, currentLanguage) }

    // Transactions come only from a SuccessState; loading, an error or a null state give an empty
    // list.
    val transactions = ((homeState as? SuccessState<*>)?.data as WalletTransactionData?)?.transaction.orEmpty()
    val items = remember(transactions, currentLanguage) { transactions.map { toHistoryItem(it, currentLanguage) } }
    // Order matters: rows win, then an error, then an empty success. A null homeState or any other
    // state counts as Loading. For example, a SuccessState with no transactions gives Empty.
    val historyState = when {
        items.isNotEmpty() -> WalletHistoryState.Content
        homeState is ErrorState<*> -> WalletHistoryState.Error
        homeState is SuccessState<*> -> WalletHistoryState.Empty
        else -> WalletHistoryState.Loading
    }
    // The error text is the state's own message, or a built-in localized text when that is null or
    // the state is not an error.
    val errorMessage = (homeState as? ErrorState<*>)?.message
        ?: localizedText(currentLanguage, "دریافت تراکنش ها با خطا مواجه شد", "Failed to load transactions", "فشل تحميل المعاملات")
    val emptyMessage = localizedText(currentLanguage, "تراکنشی ثبت نشده است", "No transactions yet", "لا توجد معاملات")

    // The next page is asked for when the last rows come into view.
    LaunchedEffect(listState, items, isLoadingMore) {
        // The effect restarts whenever the list state, the rows or the loading-more flag change,
        // so a finished page load lets the check run again.
        collectWalletHistoryLoadMore(listState, items, true, isLoadingMore, onLoadMore)
    }
    // An overlay counts as open while the help sheet or a transaction's details are showing.
    val isOverlayVisible = helpVisible.value || selectedTransaction.value != null
    LaunchedEffect(isOverlayVisible) { onOverlayVisibilityChanged(isOverlayVisible) }
    // Every change is pushed to the caller. On leaving composition false is reported once, so the
    // caller is not left believing an overlay is still open.
    DisposableEffect(Unit) { onDispose { onOverlayVisibilityChanged(false) } }

    DirectionalContent(currentLanguage) {
        Box(modifier = Modifier.fillMaxSize().background(colors.background)) {
            Column(modifier = Modifier.fillMaxSize()) {
                // The verified flag is true for users whose role level is at least two, and the
                // help button opens the help sheet.
                RalbeToUserTopBar(
                    displayName = userName,
                    verifyText = userType,
                    isVerified = isRoleLevelAtLeastTwo(user),
                    profileImageUrl = user.user.picture,
                    onNotificationClick = onNotificationsClick,
                    onHelpClick = { helpVisible.value = true },
                    unreadCount = unreadNotifications,
                )
                // weight(1f) gives the refresh box all the height under the top bar; the refresh
                // flag and action belong to the caller.
                PullToRefreshBox(
                    isRefreshing = isRefreshing,
                    onRefresh = onRefresh,
                    modifier = Modifier.fillMaxWidth().weight(1f),
                ) {
                    Column(modifier = Modifier.fillMaxSize()) {
                        Spacer(Modifier.height(20.dp))
                        // Recharge only navigates to the wallet recharge intro route, and the
                        // payment flag makes the button busy.
                        WalletCard(
                            colors = colors,
                            language = currentLanguage,
                            balance = walletBalance,
                            isPaymentProcessing = isPaymentProcessing,
                            onRecharge = { onNavigate("wallet_recharge_intro_screen") },
                        )
                        Spacer(Modifier.height(16.dp))
                        // The history takes the space left under the wallet card, and the caller's
                        // bottomPadding is passed on. Tapping a row selects its transaction.
                        Box(modifier = Modifier.fillMaxWidth().weight(1f)) {
                            WalletHistoryContent(
                                state = historyState,
                                listState = listState,
                                items = items,
                                isLoadingMore = isLoadingMore,
                                colors = colors,
                                errorMessage = errorMessage,
                                emptyMessage = emptyMessage,
                                horizontalPadding = 16.dp,
                                bottomPadding = bottomPadding,
                                onItemClick = { selectedTransaction.value = it.transaction },
                            )
                        }
                    }
                }
            }

            // Wallet detail sheet, shown while a transaction is selected
            val transaction = selectedTransaction.value
            if (transaction != null) {
                // Dismissing the sheet clears the selection, which also drops the overlay flag.
                BaseBottomSheet(onDismiss = { selectedTransaction.value = null }) { _ ->
                    TransactionDetails(transaction, currentLanguage, colors)
                }
            }
            // The help sheet offers the configured support number, if any. Its chat action hides
            // the sheet before calling onLanguageClick.
            HelpCenterSheetHost(
                visible = helpVisible.value,
                phoneNumber = config?.supportNumber,
                currentLanguage = currentLanguage,
                onDismiss = { helpVisible.value = false },
                onChat = {
                    helpVisible.value = false
                    onLanguageClick()
                },
            )
        }
    }
}

/**
 * The wallet balance card: a label, the balance formatted for the language, and the recharge
 * button.
 */
@Composable
private fun WalletCard(
    colors: ParkColors,
    language: String,
    balance: Long?,
    isPaymentProcessing: Boolean,
    onRecharge: () -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp)
            .clip(RoundedCornerShape(30.dp))
            .background(colors.walletCardBackground)
            .padding(horizontal = 20.dp, vertical = 18.dp),
    ) {
        Text(
            text = stringResource(R.string.wallet_balance),
            style = TextStyle(color = colors.textSecondary, fontSize = 13.sp, fontFamily = Typography.fontFamily),
        )
        Spacer(Modifier.height(8.dp))
        // BalanceLabels is built for the formatted balance in white and invoked at once.
        BalanceLabels(Color.White, false, formatAmount(balance, language), false, "")()
        Spacer(Modifier.height(16.dp))
        WalletActionButton(
            label = stringResource(R.string.wallet_recharge),
            iconRes = R.drawable.ic_wallet_deposit,
            isBusy = isPaymentProcessing,
            onClick = onRecharge,
            colors = colors,
        )
    }
}

/**
 * A pill-shaped action with an icon and a label. While isBusy the row ignores taps and a spinner
 * replaces the icon, so repeated taps cannot start a second action.
 */
@Composable
internal fun WalletActionButton(
    label: String,
    iconRes: Int,
    isBusy: Boolean,
    onClick: () -> Unit,
    colors: ParkColors,
) {
    Row(
        modifier = Modifier
            .clip(RoundedCornerShape(12.dp))
            .background(colors.yellow)
            .clickable(enabled = !isBusy, onClick = onClick)
            .padding(horizontal = 16.dp, vertical = 10.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        if (isBusy) {
            CircularProgressIndicator(modifier = Modifier.size(18.dp), strokeWidth = 2.dp)
        } else {
            Image(painter = painterResource(iconRes), contentDescription = null, modifier = Modifier.size(18.dp))
        }
        Text(text = label, style = TextStyle(color = colors.textPrimary, fontSize = 14.sp, fontWeight = FontWeight.Medium, fontFamily = Typography.fontFamily))
    }
}

/** One row of the wallet history. */
@Composable
internal fun WalletHistoryRow(
    item: WalletHistoryItem,
    colors: ParkColors,
    modifier: Modifier = Modifier,
    onClick: (WalletHistoryItem) -> Unit,
) {
    // The whole row is the tap target and reports its item back. The icon sits at the start, title
    // and subtitle take the middle width, and amount and status align to the end.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clickable { onClick(item) }
            .padding(vertical = 10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Image(painter = painterResource(item.iconRes), contentDescription = null, modifier = Modifier.size(36.dp))
        Spacer(Modifier.width(12.dp))
        Column(modifier = Modifier.weight(1f)) {
            Text(text = item.title, style = TextStyle(color = colors.textPrimary, fontSize = 14.sp, fontWeight = FontWeight.Medium, fontFamily = Typography.fontFamily))
            Text(text = item.subtitle, style = TextStyle(color = colors.textSecondary, fontSize = 12.sp, fontFamily = Typography.fontFamily))
        }
        Column(horizontalAlignment = Alignment.End) {
            Text(text = item.amount, style = TextStyle(color = colors.textPrimary, fontSize = 14.sp, fontWeight = FontWeight.Medium, fontFamily = Typography.fontFamily))
            Text(text = item.status, style = TextStyle(color = colors.textTertiary, fontSize = 12.sp, fontFamily = Typography.fontFamily))
        }
    }
}

/** Placeholder rows shown while transactions load. */
@Composable
internal fun WalletHistorySkeletonList(modifier: Modifier = Modifier) {
    val colors = RalbeToTheme.colors
    Column(modifier = modifier, verticalArrangement = Arrangement.spacedBy(12.dp)) {
        // Four fixed 56dp card-coloured blocks, 12dp apart, stand in for rows.
        repeat(4) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(56.dp)
                    .clip(RoundedCornerShape(12.dp))
                    .background(colors.card),
            )
        }
    }
}

/** A centred message in place of the list (empty list or load error). */
@Composable
internal fun WalletHistoryMessage(message: String) {
    val colors = RalbeToTheme.colors
    Text(text = message, style = TextStyle(color = colors.textSecondary, fontSize = 14.sp, fontFamily = Typography.fontFamily))
}

@Composable
private fun TransactionDetails(transaction: WalletTransactionItem, language: String, colors: ParkColors) {
    // Each row pairs a localized label with a value that may be null. The date is formatted only
    // when registeredAt is present.
    val rows = listOf(
        localizedText(language, "مبلغ", "Amount", "المبلغ") to formatAmount(transaction.amount, language),
        localizedText(language, "روش پرداخت", "Method", "طريقة الدفع") to transaction.method,
        localizedText(language, "شماره کارت", "Card", "البطاقة") to transaction.cardMaskNumber,
        localizedText(language, "شماره مرجع", "RRN", "الرقم المرجعي") to transaction.rrn,
        localizedText(language, "شماره پیگیری", "Trace number", "رقم التتبع") to transaction.traceNumber,
        localizedText(language, "تاریخ", "Date", "التاريخ") to transaction.registeredAt?.let { DigitsEncoder.formatDateTime(it) },
    )
    Column(modifier = Modifier.fillMaxWidth().padding(20.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
        // Rows with a null or blank value are left out, so the sheet lists only what the
        // transaction carries; orEmpty below just satisfies the nullable type.
        rows.filter { !it.second.isNullOrBlank() }.forEach { (label, value) ->
            Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
                Text(text = label, style = TextStyle(color = colors.textSecondary, fontSize = 13.sp, fontFamily = Typography.fontFamily))
                Text(text = value.orEmpty(), style = TextStyle(color = colors.textPrimary, fontSize = 13.sp, fontFamily = Typography.fontFamily))
            }
        }
    }
}

private fun toHistoryItem(transaction: WalletTransactionItem, language: String): WalletHistoryItem {
    // A transaction counts as a deposit when its action is deposit or its type is credit. Anything
    // else, unknown values included, is shown as a withdrawal with the withdraw icon.
    val isDeposit = transaction.action == "deposit" || transaction.type == "credit"
    val title = if (isDeposit) {
        localizedText(language, "شارژ کیف پول", "Wallet deposit", "إيداع في المحفظة")
    } else {
        localizedText(language, "برداشت از کیف پول", "Wallet withdrawal", "سحب من المحفظة")
    }
    val date = transaction.registeredAt?.let { DigitsEncoder.formatDateTime(it) }.orEmpty()
    // The subtitle joins date and method with a dash, skipping a blank date or a null method. Both
    // present give date - method, and a missing date leaves just the method.
    val subtitle = listOfNotNull(date.takeIf { it.isNotBlank() }, transaction.method).joinToString(" - ")
    // The original transaction is kept on the item so a tap can open its details sheet.
    return WalletHistoryItem(
        title = title,
        subtitle = subtitle,
        status = transaction.status.orEmpty(),
        amount = formatAmount(transaction.amount, language),
        iconRes = if (isDeposit) R.drawable.ic_wallet_deposit else R.drawable.ic_wallet_withdraw,
        transaction = transaction,
    )
}
