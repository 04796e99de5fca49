/*
 * Provides a row-scoped button label that shows the auto connection setup string resource in the
 * app's font family.
 */
package app.parking.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.theme.Typography
import ir.sarava.mynexpark.R

/**
 * Button content showing the auto connection setup label.
 */
object ConnectionButtonTextLambda {

    @Composable
    operator fun invoke(p1: RowScope) {
        Text(stringResource(R.string.setup_auto_connection), fontFamily = Typography.fontFamily)
    }
}
