/*
 * Draws the label of the continue-to-verify button as a shared composable lambda over RowScope. It
 * uses the same style as ConfirmButtonContent, but with slightly smaller padding of 12 dp by 9.5
 * dp.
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

class ContinueButtonContent(arity: Int) : Lambda<Unit>(arity), Function3<RowScope, Composer, Int, Unit> {
    /**
     * The scope, composer and int arguments are not read.
     */
    @Composable
    override fun invoke(scope: RowScope, композер: Composer, index: Int) {
        val primaryText = stringResource(R.string.continue_to_verify_identity)
        ButtonLabel(
            primaryText = primaryText,
            labelModifier = Modifier.fillMaxWidth(),
            horizontalPadding = 12.dp,
            verticalPadding = 9.5.dp,
            fontWeight = FontWeight.SemiBold,
            color = Color.White
        )
    }

    companion object {
        /**
         * One instance with arity 3 is enough because invoke keeps no state.
         */
        @JvmField
        val instance = ContinueButtonContent(3)
    }
}
