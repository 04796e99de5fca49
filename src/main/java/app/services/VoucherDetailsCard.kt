/*
 * Builds a padded column of labelled rows that describe one voucher. Amount and expiry text are
 * formatted first, and each row is shown only when isValidName accepts its value. Status is worked
 * out from the status string and the current clock. A plate row, forced left-to-right, is added at
 * the end when the plate has a nonzero char.
 */
package app.services

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.core2.DigitsEncoder
import app.core2.LongFormatter
import ir.ralbeto.app.data.network.dto.VoucherDataDto
import ir.ralbeto.app.screens.services.DetailItemRow
import ir.ralbeto.app.screens.services.isValidName

@Composable
fun ColumnScope.VoucherDetailsCard(voucher: VoucherDataDto) {
    // The unit check ignores case, so "per" or "PER" gives the percent text (amount 15 becomes "15
    // درصد"). Any other unit, or a null one, gives the grouped amount with the toman suffix.
    val amountText = if (voucher.unit?.equals("PER", true) == true) {
        DigitsEncoder.encode("${voucher.amount} درصد")
    } else {
        DigitsEncoder.encode(LongFormatter.formatGrouped(voucher.amount) + " تومان")
    }
    // Any exception from formatDate is caught and turned into null, so a bad timestamp does not
    // stop the card from composing.
    val expireAtFinal = try {
        DigitsEncoder.formatDate(voucher.expireAt)
    } catch (e: Exception) {
        null
    }
    Column(
        modifier = Modifier.padding(20.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.Start
    ) {
        if (isValidName(amountText)) DetailItemRow("مبلغ :", amountText)
        if (isValidName(expireAtFinal)) DetailItemRow("تاریخ انقضا :", expireAtFinal!!)
        if (isValidName(voucher.issuer.name.fa)) DetailItemRow("نام فروشگاه :", voucher.issuer.name.fa)
        if (isValidName(voucher.scope)) DetailItemRow("محدوده مجاز به استفاده :", voucher.scope!!)
        if (isValidName(voucher.complexInfo?.name?.fa)) DetailItemRow("مجتمع :", voucher.complexInfo?.name?.fa!!)

        // "used" in any letter case is checked before expiry, so a used voucher that has also
        // expired still shows as used.
        val status = voucher.status?.lowercase()
        // The clock is read only when this code composes, so a voucher that expires while on
        // screen stays "active" until the next recomposition. expireAt is compared in
        // milliseconds, so a value even 1 ms before now counts as expired.
        val isExpired = System.currentTimeMillis() > voucher.expireAt
        val statusText = when {
            status == "used" -> "استفاده شده"
            isExpired -> "منقضی شده"
            else -> "فعال"
        }
        if (isValidName(statusText)) DetailItemRow("وضعیت :", statusText)
        // A null plate or a char of 0 leaves out the whole plate row.
        if ((voucher.carPlate?.char ?: 0) != 0) {
            Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
                Text(text = "پلاک خودرو :", color = Color.Black, fontSize = 14.sp, fontWeight = FontWeight.Bold)
                // The plate is always laid out left-to-right, even in an RTL UI
                CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
                    CarPlateContent(voucher)
                }
            }
        }
    }
}
