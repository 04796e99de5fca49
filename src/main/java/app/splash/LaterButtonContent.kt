/*
 * Builds a row label with the later string, colored by the passed palette's secondary text color,
 * at 13sp in the app font.
 */
package app.splash

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import app.theme.ParkColors
import app.theme.Typography
import ir.sarava.mynexpark.R

private fun laterButtonContent(style: ParkColors): @Composable (RowScope.() -> Unit) = {
    Text(
        text = stringResource(R.string.later),
        color = style.textSecondary,
        fontSize = 13.sp,
        fontFamily = Typography.fontFamily
    )
}
