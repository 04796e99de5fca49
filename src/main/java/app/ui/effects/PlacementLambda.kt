/*
 * One-argument placement callback. It casts its argument to PlacementScope, passes the stored
 * placeable at zero offset to the helper that kind selects, and then returns Unit.
 */
package app.ui.effects

import kotlin.jvm.internal.Lambda
import layout.Placeable
import layout.PlacementScope

/**
 * LayoutLambda creates this with kind 0 and with kind 13.
 */
class PlacementLambda(
    @JvmField val kind: Int,
    @JvmField val placeable: Placeable,
) : Lambda<Any?>(1), (Any?) -> Any? {
    override operator fun invoke(p1: Any?): Any? {
        val scope = p1 as PlacementScope
        // Kinds 0, 3, 10 to 12, 16 to 18, 20 and 21 call h. Kind 2 calls j, and kind 19 calls i
        // with a single 0L. Kinds 1, 4 to 9, 13 to 15 and all others call f.
        when (kind) {
            0 -> PlacementScope.h(scope, placeable, 0, 0)
            1 -> PlacementScope.f(scope, placeable, 0, 0)
            2 -> PlacementScope.j(scope, placeable, 0, 0)
            3 -> PlacementScope.h(scope, placeable, 0, 0)
            4 -> PlacementScope.f(scope, placeable, 0, 0)
            5 -> PlacementScope.f(scope, placeable, 0, 0)
            6 -> PlacementScope.f(scope, placeable, 0, 0)
            7 -> PlacementScope.f(scope, placeable, 0, 0)
            8 -> PlacementScope.f(scope, placeable, 0, 0)
            9 -> PlacementScope.f(scope, placeable, 0, 0)
            10 -> PlacementScope.h(scope, placeable, 0, 0)
            11 -> PlacementScope.h(scope, placeable, 0, 0)
            12 -> PlacementScope.h(scope, placeable, 0, 0)
            13 -> PlacementScope.f(scope, placeable, 0, 0)
            14 -> PlacementScope.f(scope, placeable, 0, 0)
            15 -> PlacementScope.f(scope, placeable, 0, 0)
            16 -> PlacementScope.h(scope, placeable, 0, 0)
            17 -> PlacementScope.h(scope, placeable, 0, 0)
            18 -> PlacementScope.h(scope, placeable, 0, 0)
            19 -> PlacementScope.i(scope, placeable, 0L)
            20 -> PlacementScope.h(scope, placeable, 0, 0)
            21 -> PlacementScope.h(scope, placeable, 0, 0)
            else -> PlacementScope.f(scope, placeable, 0, 0)
        }
        // Unit is returned for every kind, so callers get no result from placement.
        return Unit
    }
}
