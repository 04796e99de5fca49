/*
 * Composable content lambda that calls NationalCodeIconContent again with the icon, width, height,
 * modifier and flags captured at construction, forwarding only the composer it receives.
 */
package app.ui.composables

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.Dp
import ir.ralbeto.app.ui.features.auth.screens.NationalCodeIconContent
import kotlin.jvm.internal.Lambda

class NationalCodeContentWrapper(
    private val icon: Painter,
    private val width: Dp,
    private val height: Dp,
    private val modifier: Modifier,
    private val changed: Int,
    private val changedMask: Int
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, changedValue: Int) {
        // changedMask passes through as stored, while changed gets bit 0 set and goes through
        // updateChangedFlags. The changedValue argument of invoke is not used.
        NationalCodeIconContent(
            icon = icon,
            width = width,
            height = height,
            modifier = modifier,
            composer = composer,
            changed = updateChangedFlags(changed or 1),
            changedMask = changedMask
        )
    }
}
