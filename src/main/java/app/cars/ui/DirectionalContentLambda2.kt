/*
 * Hands direction and a parking-details content lambda to DirectionalContent. The content is built
 * from the captured callbacks, colors, texts and rtl flag. The whole call is skipped when the
 * changed flags show no change and the composer allows skipping.
 */
package app.cars.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.rememberComposableLambda
import app.theme.ParkColors
import ir.ralbeto.app.util.DirectionalContent
import kotlin.jvm.internal.Lambda

class DirectionalContentLambda2(
    val onPrimary: () -> Unit,
    val onSecondary: () -> Unit,
    val model: ParkColors,
    val direction: String,
    val title: String,
    val subtitle: String,
    val primaryLabel: String,
    val secondaryLabel: String,
    val rtl: Boolean
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        if ((changed and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        // rememberComposableLambda keeps one instance at this call site under the fixed key. On
        // recomposition it is refreshed with the current ParkingDetailsContent.
        val content = rememberComposableLambda(
            1899073139,
            true,
            ParkingDetailsContent(onPrimary, onSecondary, model, title, subtitle, primaryLabel, secondaryLabel, rtl),
            composer,
            54
        )
        DirectionalContent(direction, content, composer, 48)
    }
}
