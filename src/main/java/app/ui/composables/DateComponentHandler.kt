/*
 * Adapts a one-argument callback into a call to a three-string setter. The incoming value fills
 * the slot chosen by mode, and the two stored strings fill the other two in order.
 */
package app.ui.composables

import kotlin.jvm.internal.Lambda

class DateComponentHandler(
    private val setter: Function3<String, String, String, Unit>,
    private val firstPart: String,
    private val secondPart: String,
    private val mode: Int
) : Lambda<Unit>(1), Function1<Any?, Unit> {

    override fun invoke(value: Any?) {
        when (mode) {
            0 -> setter(firstPart, secondPart, value as String)
            // Only the pair's first element is used; its second element is discarded.
            1 -> setter(firstPart, (value as Pair<*, *>).first as String, secondPart)
            else -> setter(value as String, firstPart, secondPart)
        }
    }
}
