/*
 * Wraps one of eight SheetController call sequences as a no-argument function picked by kind:
 * kinds 0 to 3 return true, while kinds 4 to 6 also call update and, like the reset fallback,
 * return Unit.
 */
package app.ui.effects

import app.ui.sheets.SheetController
import kotlin.jvm.internal.Lambda

class ActionLambda(val controller: SheetController, val kind: Int) : Lambda<Any>(0), () -> Any {
    override fun invoke(): Any =
        when (kind) {
            0 -> controller.run { show(); true }
            1 -> controller.run { expand(keep = true); true }
            2 -> controller.run { hide(keep = true); true }
            3 -> controller.run { collapse(); true }
            4 -> controller.run { hide(keep = true); update(); Unit }
            5 -> controller.run { collapse(); update(); Unit }
            6 -> controller.run { show(); update(); Unit }
            else -> controller.run { reset(); Unit }
        }
}
