/*
 * Draws a white back-arrow Icon as a (Composer, Int) callable, and localize picks its content
 * description from label and three fixed variants, one of which is "Back".
 */
package app.camera

import androidx.compose.foundation.layout.d_2
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.core2.BackIcons
import ir.ralbeto.app.ui.components.qr.localize
import kotlin.jvm.internal.Lambda
import androidx.compose.ui.graphics.Color

/** Back arrow icon; [label] selects which translation is used as its content description. */
class BackIconLambda(val label: String) : Lambda<Unit>(2), (Composer, Int) -> Unit {
    override fun invoke(c: Composer, flags: Int) {
        // The mask is 0b1011. Flags 2 or 6 give 2, so drawing is skipped while the composer is
        // skipping, and flags 3 gives 3, so the icon is drawn.
        if ((flags and 11) == 2 && c.skipping) {
            c.skipToGroupEnd()
            return
        }
        Icon(
            BackIcons.backArrow(),
            localize(
                label,
                "\u0628\u0627\u0632\u06af\u0634\u062a",
                "Back",
                "\u0631\u062c\u0648\u0639",
            ),
            d_2.n(Modifier, 26f),
            Color.White,
            c,
            3456,
            0,
        )
    }
}
