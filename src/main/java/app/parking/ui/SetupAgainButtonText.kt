/*
 * Draws the R.string.setup_again resource in the app font; the RowScope parameter fits a row
 * content lambda.
 */
package app.parking.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import ir.sarava.mynexpark.R
import app.theme.Typography.fontFamily as appFontFamily

private class SetupAgainButtonText {
    @Composable
    operator fun invoke(rowScope: RowScope) {
        Text(text = stringResource(R.string.setup_again), fontFamily = appFontFamily)
    }
}
