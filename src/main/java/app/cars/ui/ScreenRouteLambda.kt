/*
 * Re-invokes one of three composable functions with arguments captured at construction, so the
 * runtime can restart it with only a Composer and change bits. Each constructor fixes screenIndex
 * and stores its parameters into shared, loosely typed fields. invoke then picks the call by that
 * index and casts the fields back. The casts hold because each index is set by exactly one
 * constructor, whose parameter types match what that branch expects.
 */
package app.cars.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import ir.ralbeto.app.ui.features.cars.ViolationItem
import ir.ralbeto.app.ui.features.home.HomeMenuItem
import ir.ralbeto.app.ui.features.parkings.ParkingActionButtons
import kotlin.jvm.internal.Lambda

/**
 * Recomposition entry shared by the violation item (0), the home menu item (1)
 * and the parking action buttons (2).
 */
class ScreenRouteLambda : Lambda<Unit>, Function2<Composer, Int, Unit> {
    /**
     * Set to 1 by the first constructor, 0 by the second and 2 by the third. invoke handles 2 in
     * its else branch.
     */
    val screenIndex: Int
    /**
     * Holds a String for indices 0 and 1 and a Modifier for index 2.
     */
    val firstArg: Any
    val intArg: Int
    val callback: () -> Unit
    val flag: Boolean
    /**
     * Holds a String for index 0, a Modifier for index 1 and a second () -> Unit for index 2.
     */
    val secondArg: Any
    /**
     * For indices 1 and 2 this carries the change bits, and otherFlags is passed as the trailing
     * value. For index 0 it is passed as an ordinary second argument, and otherFlags carries the
     * change bits.
     */
    val changedFlags: Int
    val otherFlags: Int

    constructor(
        intArg: Int,
        changedFlags: Int,
        otherFlags: Int,
        callback: () -> Unit,
        secondArg: Modifier,
        firstArg: String,
        flag: Boolean,
    ) : super(2) {
        this.screenIndex = 1
        this.firstArg = firstArg
        this.intArg = intArg
        this.callback = callback
        this.flag = flag
        this.secondArg = secondArg
        this.changedFlags = changedFlags
        this.otherFlags = otherFlags
    }

    /**
     * The incoming changed value is ignored. Bit 0 is set on the stored flags with or 1 before
     * updateChangedFlags; for example, stored flags 6 become 7.
     */
    override fun invoke(composer: Composer, changed: Int) {
        when (screenIndex) {
            0 -> {
                val first = firstArg as String
                val second = secondArg as String
                val flags = updateChangedFlags(otherFlags or 1)
                ViolationItem(intArg, changedFlags, first, second, flag, callback, composer, flags)
            }
            1 -> {
                val first = firstArg as String
                val modifier = secondArg as Modifier
                val flags = updateChangedFlags(changedFlags or 1)
                val defaults = otherFlags
                HomeMenuItem(first, intArg, callback, flag, modifier, composer, flags, defaults)
            }
            else -> {
                val modifier = firstArg as Modifier
                @Suppress("UNCHECKED_CAST")
                val secondCallback = secondArg as () -> Unit
                val flags = updateChangedFlags(changedFlags or 1)
                val defaults = otherFlags
                ParkingActionButtons(modifier, intArg, flag, callback, secondCallback, composer, flags, defaults)
            }
        }
    }

    constructor(
        intArg: Int,
        changedFlags: Int,
        firstArg: String,
        secondArg: String,
        flag: Boolean,
        callback: () -> Unit,
        otherFlags: Int,
    ) : super(2) {
        this.screenIndex = 0
        this.intArg = intArg
        this.changedFlags = changedFlags
        this.firstArg = firstArg
        this.secondArg = secondArg
        this.flag = flag
        this.callback = callback
        this.otherFlags = otherFlags
    }

    constructor(
        firstArg: Modifier,
        intArg: Int,
        flag: Boolean,
        callback: () -> Unit,
        secondArg: () -> Unit,
        changedFlags: Int,
        otherFlags: Int,
    ) : super(2) {
        this.screenIndex = 2
        this.firstArg = firstArg
        this.intArg = intArg
        this.flag = flag
        this.callback = callback
        this.secondArg = secondArg
        this.changedFlags = changedFlags
        this.otherFlags = otherFlags
    }
}
