/*
 * Shows a fixed notice sentence about returning deducted funds. It is centred across the full
 * width and uses the same 16sp font as AmountLabelContent.
 */
package app.wallet.credit

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import app.theme.Typography.fontFamily as saravaFontFamily

object NoticeTextContent {

    @Composable
    operator fun invoke() {
        // The 24sp line height spaces out the lines when the long sentence wraps.
        Text(
            text = "در صورت کسر وجه از حساب شما، مبلغ مذکور طی 72 ساعت به حساب شما عودت خواهد شد",
            modifier = Modifier.fillMaxWidth(),
            fontSize = 16.sp,
            fontFamily = saravaFontFamily,
            textAlign = TextAlign.Center,
            lineHeight = 24.sp
        )
    }
}
