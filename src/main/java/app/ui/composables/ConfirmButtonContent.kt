/*
 * Draws the label of a confirm button as a shared composable lambda over RowScope. It shows the
 * confirm string through ButtonLabel in semibold white at full width, with 14 dp by 10 dp padding.
 */
package app.ui.composables

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import ir.ralbeto.app.ui.features.auth.screens.ButtonLabel
import ir.sarava.mynexpark.R
import kotlin.jvm.internal.Lambda

class ConfirmButtonContent(arity: Int) : Lambda<Unit>(arity), Function3<RowScope, Composer, Int, Unit> {
    @Composable
    override fun invoke(scope: RowScope, композер: Composer, index: Int) {
        // stringResource reads the current configuration, so the label follows a locale change on
        // recomposition.
        val secondaryText = stringResource(R.string.confirm)
        ButtonLabel(
            primaryText = secondaryText,
            labelModifier = Modifier.fillMaxWidth(),
            horizontalPadding = 14.dp,
            verticalPadding = 10.dp,
            fontWeight = FontWeight.SemiBold,
            color = Color.White
        )
    }

    /**
     * invoke reads no fields, so one instance made with arity 3, matching the three Function3
     * parameters, serves every use.
     */
    companion object {
        @JvmField
        val instance = ConfirmButtonContent(3)
    }
}
