/*
 * Provides five shared one-argument callbacks. Each one casts its argument to the type its index
 * selects and then discards it.
 */
package app.dashboard

import app.viewmodel.DashboardItem
import app.viewmodel.DashboardSlide

internal class UnitConsumer(private val index: Int) : (Any) -> Unit {
    companion object {
        val Consumer0 = UnitConsumer(0)

        val Consumer1 = UnitConsumer(1)

        val Consumer2 = UnitConsumer(2)

        val Consumer3 = UnitConsumer(3)

        val Consumer4 = UnitConsumer(4)
    }

    override fun invoke(p1: Any) {
        // An argument of the wrong type throws ClassCastException. Index 4, and any other value
        // outside 0 to 3, expects a DashboardSlide, the same as index 1.
        when (index) {
            0 -> p1 as DashboardItem
            1 -> p1 as DashboardSlide
            2 -> p1 as String
            3 -> p1 as Boolean
            else -> p1 as DashboardSlide
        }
    }
}
