/*
 * Supplies RowScope content showing the enter_ralbeto string resource at 16 sp in the app theme's
 * font, for use in a button slot.
 */
package app.flow2

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp
import ir.sarava.mynexpark.R

object EnterRalbetoTitleContent {
    val Instance: @Composable RowScope.() -> Unit = {
        androidx.compose.material3.Text(text = androidx.compose.ui.res.stringResource(R.string.enter_ralbeto), fontSize = 16.sp, fontFamily = app.theme.Typography.fontFamily)
    }
}
