/*
 * Holds the update button's label as a RowScope lambda, so it can go straight into a Material3
 * Button's content slot, as UpdateRequiredContent does.
 */
package app.config

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import app.theme.Typography
import ir.sarava.mynexpark.R

val NewVersionButtonContent: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(R.string.get_new_version),
        fontFamily = Typography.fontFamily,
        textAlign = TextAlign.Center,
    )
}
