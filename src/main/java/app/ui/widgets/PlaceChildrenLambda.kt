/*
 * Places up to two measured children in a layout's placement scope, with both shifted down by
 * padding.
 */
package app.ui.widgets

import androidx.compose.ui.layout.Placeable
import kotlin.jvm.internal.Lambda

class PlaceChildrenLambda(
    val spacing: Float,
    val firstPlaceable: Placeable,
    val firstX: Int,
    val firstY: Int,
    val padding: Int,
    val secondPlaceable: Placeable,
    val secondX: Int,
    val secondY: Int,
    val kind: Int
) : Lambda<Unit>(1), Function1<Placeable.PlacementScope, Unit> {
    override fun invoke(scope: Placeable.PlacementScope) {
        // The first child is placed only when spacing is nonzero. The second child is placed in
        // every case.
        if (spacing != 0.0f) {
            Placeable.PlacementScope.h(scope, firstPlaceable, firstX, firstY + padding)
        }

        Placeable.PlacementScope.h(scope, secondPlaceable, secondX, secondY + padding)
        return
    }
}
