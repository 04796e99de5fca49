/*
 * Row label showing the retry string in white semibold 13sp with the app font family, held in one
 * shared value that reads no state.
 */
package app.splash

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import app.theme.Typography
import ir.sarava.mynexpark.R

private val RetryButtonStyledContent: @Composable (RowScope.() -> Unit) = {
    Text(
        text = stringResource(R.string.retry),
        color = Color.White,
        fontSize = 13.sp,
        fontWeight = FontWeight.SemiBold,
        fontFamily = Typography.fontFamily
    )
}
