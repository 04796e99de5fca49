/*
 * Lays out a scrollable payment page from one FeeCalculated value: an optional grey title, a row
 * of payment-method tiles, the vehicle detail card, a heading with optional description, a row of
 * secondary action tiles, and a voucher list with a count badge. Both tile lists are sorted with
 * TileMenuComparator before display. The shared selectedTile index is read while drawing and
 * handed to PayFeeAction, so that index always refers to positions in the sorted payment list.
 * Callers build an instance with the screen data and then invoke it with scaffold padding.
 */
package app.fee.payment

import app.ui.lambdas.ActionLambda2
import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Badge
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import app.core2.DigitsEncoder.formatDateTime
import formatting.formatGrouped as formatPrice
import ir.ralbeto.app.screens.fee.DynamicTileCard
import ir.ralbeto.app.screens.fee.VehicleDetailCard
import ir.ralbeto.app.screens.voucher.VoucherCard
import sorting.TileMenuComparator

/**
 * Holds all inputs for one render; selectedTile is shared mutable state, so a write to it from a
 * click action recomposes this screen with the new highlight.
 */
class PaymentContentScreen(
    val title: String,
    val details: FeeCalculated,
    val heading: String,
    val description: String,
    val selectedTile: MutableIntState,
    val navigator: NavController,
    val context: Context,
    val sectionTitle: String,
) {
    @Composable
    operator fun invoke(paddingValues: PaddingValues) {
        // The scaffold padding sits outside the scroll modifier, so insets stay fixed while
        // content scrolls; the horizontal 20dp padding sits inside it and moves with the content.
        Column(
            Modifier
                .fillMaxSize()
                .padding(paddingValues)
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 20.dp)
        ) {
            if (!title.isBlank()) {
                Text(
                    title,
                    Modifier.padding(bottom = 20.dp),
                    color = Color.Gray,
                    fontSize = 16.sp
                )
            }

            Row(
                Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(12.dp)
            ) {
                // The index comes from the sorted list, so the tile that TileMenuComparator puts
                // first is index 0 even if it was last in paymentMethods; PayFeeAction gets that
                // same index, keeping the highlight and the click in step.
                details.paymentMethods.sortedWith(TileMenuComparator(22)).forEachIndexed { index, menuItem ->
                    val en = menuItem.name.en ?: ""
                    // Only one tile can match at a time, and a starting value of -1 leaves none
                    // highlighted.
                    val isSelected = selectedTile.intValue == index
                    when (en) {
                        "ipg" -> {}
                        "pos" -> {}
                        "cash" -> {}
                    }

                    DynamicTileCard(
                        menuItem,
                        Modifier.weight(1f),
                        true,
                        isSelected,
                        PayFeeAction(index, details, en, navigator, context, selectedTile)
                    )
                }

                // Empty slots keep every tile at a third of the row width
                val remaining = (3 - details.paymentMethods.size).coerceAtLeast(0)
                // For example, two methods leave one empty weighted slot, so each tile takes a
                // third of the row; four or more leave none, and the tiles share the row equally.
                repeat(remaining) {
                    Spacer(Modifier.weight(1f))
                }
            }

            Spacer(Modifier.height(24.dp))
            VehicleDetailCard(
                details.result,
                details.p1,
                details.p2,
                details.p3,
                details.p4
            )
            Spacer(Modifier.height(24.dp))

            Text(
                heading,
                color = Color.Black,
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.titleMedium
            )
            if (!description.isBlank()) {
                Text(
                    description,
                    Modifier.padding(top = 4.dp),
                    color = Color.Gray,
                    style = MaterialTheme.typography.bodySmall
                )
            }
            Spacer(Modifier.height(12.dp))

            Row(
                Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(12.dp)
            ) {
                // Secondary tiles carry no selection state. Each click goes through ActionLambda2
                // instead.
                details.carActions.sortedWith(TileMenuComparator(23)).forEach { menuItem ->
                    DynamicTileCard(
                        menuItem,
                        Modifier.weight(1f),
                        true,
                        onClick = { ActionLambda2(menuItem, details, navigator, context, 17)() }
                    )
                }

                // Empty slots keep every tile at a third of the row width
                val remaining = (3 - details.carActions.size).coerceAtLeast(0)
                repeat(remaining) {
                    Spacer(Modifier.weight(1f))
                }
            }

            Spacer(Modifier.height(32.dp))
            Row(
                Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    sectionTitle,
                    color = Color.Black,
                    fontWeight = FontWeight.Bold,
                    style = MaterialTheme.typography.titleMedium
                )
                // The badge counts every voucher, including used and expired ones, not just the
                // active ones.
                if (details.vouchers.isNotEmpty()) {
                    Badge(
                        containerColor = Color(0xFFE3F2FD),
                        contentColor = Color(0xFF1976D2)
                    ) {
                        Text(details.vouchers.size.toString())
                    }
                }
            }
            Spacer(Modifier.height(8.dp))

            if (details.vouchers.isNotEmpty()) {
                for (voucher in details.vouchers) {
                    // Trimming and lowercasing let a status such as " Registered " match, while a
                    // null status counts as registered.
                    val lowerCase = voucher.status?.trim()?.lowercase()
                    // The expiry is compared with the current epoch milliseconds, so expireAt is
                    // read as milliseconds.
                    val isExpired = System.currentTimeMillis() > voucher.expireAt
                    // The order of the branches decides the label: a used status wins; any other
                    // non-null status besides registered gets the unknown label; only then is
                    // expiry checked. A registered voucher past its expiry therefore shows as
                    // expired, and an expired voucher marked used still shows as used.
                    val statusText = when {
                        lowerCase == "used" -> "استفاده شده"
                        lowerCase != "registered" && lowerCase != null -> "نامشخص"
                        isExpired -> "منقضی شده"
                        else -> "فعال"
                    }
                    // Only registered (or status-less) vouchers that have not expired are usable
                    val isActive = (lowerCase == "registered" || lowerCase == null) && !isExpired
                    val unit = voucher.unit
                    // A PER unit (matched in any case) shows the raw amount as a percentage; any
                    // other unit, or none, shows the amount through formatPrice in toman.
                    val discountText = if (unit != null && unit.equals("PER", ignoreCase = true)) {
                        "تخفیف " + voucher.amount + " درصدی"
                    } else {
                        "تخفیف " + formatPrice(voucher.amount) + " تومانی"
                    }
                    VoucherCard(
                        Modifier,
                        isActive,
                        statusText,
                        discountText,
                        "انقضا " + formatDateTime(voucher.expireAt),
                        voucher.issuer.logo,
                        voucher.issuer.name.fa.take(1)
                    )
                }
            } else {
                // Shown only when the list is empty; it says there are no active coupons.
                Box(
                    Modifier
                        .fillMaxWidth()
                        .padding(vertical = 20.dp),
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        "کوپن فعالی وجود ندارد",
                        color = Color.Gray,
                        style = MaterialTheme.typography.bodyMedium
                    )
                }
            }
            Spacer(Modifier.height(16.dp))
        }
    }
}
