/*
 * Shows one centered, full-width sentence stating the wallet's current credit, with the given
 * amount passed through DigitsEncoder.encode and no parsing or scaling, so the caller supplies any
 * grouping.
 */
package app.wallet.credit

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import app.core2.DigitsEncoder
import app.theme.Typography.fontFamily as saravaFontFamily

@Composable
fun CurrentCreditText(amount: String) {
    Text(
        text = "کیف پول کاربر در حال حاضر مقدار ${DigitsEncoder.encode(amount)} تومان اعتبار دارد",
        modifier = Modifier.fillMaxWidth(),
        fontSize = 16.sp,
        fontFamily = saravaFontFamily,
        textAlign = TextAlign.Center
    )
}
