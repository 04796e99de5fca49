/*
 * Shows the parking search bar at a fixed width, with width taken as dp, inside an
 * animated-visibility block, passing parkingId, title, subtitle and onSelect through unchanged.
 */
package app.parking.ui

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ir.ralbeto.app.ui.features.parkings.showParkingSearchBar
import kotlin.jvm.internal.Lambda

class ParkingVisibilityContent(
    val width: Float,
    val parkingId: String,
    val title: String,
    val subtitle: String,
    val onSelect: (String) -> Unit,
) : Lambda<Unit>(3), Function3<AnimatedVisibilityScope, Composer, Int, Unit> {
    override fun invoke(
        animatedVisibilityScope: AnimatedVisibilityScope,
        composer: Composer,
        changed: Int,
    ) {
        // Neither the visibility scope nor the change bits are used, so the call runs on every
        // invocation; the last two fixed arguments before composer are false and null.
        showParkingSearchBar(
            Modifier.width(width.dp),
            parkingId,
            title,
            subtitle,
            onSelect,
            false,
            null,
            composer,
            196608,
            64,
        )
    }
}
