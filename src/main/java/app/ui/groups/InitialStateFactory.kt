/*
 * Supplies shared zero-argument factories whose invoke returns either Unit or a fresh Compose
 * MutableState seeded with an empty string or false. Each companion constant is one instance fixed
 * to a variant number. invoke switches on that number on every call, so a caller keeps the
 * constant and calls it whenever it needs a new initial value.
 */
package app.ui.groups

import androidx.compose.runtime.mutableStateOf
import kotlin.jvm.internal.Lambda

/** Several no-argument lambdas held in one class; [variant] selects the body. */
class InitialStateFactory(
    arity: Int,
    @JvmField val variant: Int
) : Lambda<Any?>(arity), Function0<Any?> {
    /**
     * Every constant passes arity 0, matching Function0, and STATE_n carries variant n, so STATE_3
     * yields a Boolean state starting at false.
     */
    companion object {
        @JvmField val STATE_0 = InitialStateFactory(0, 0)
        @JvmField val STATE_1 = InitialStateFactory(0, 1)
        @JvmField val STATE_2 = InitialStateFactory(0, 2)
        @JvmField val STATE_3 = InitialStateFactory(0, 3)
        @JvmField val STATE_4 = InitialStateFactory(0, 4)
        @JvmField val STATE_5 = InitialStateFactory(0, 5)
        @JvmField val STATE_6 = InitialStateFactory(0, 6)
        @JvmField val STATE_7 = InitialStateFactory(0, 7)
        @JvmField val STATE_8 = InitialStateFactory(0, 8)
        @JvmField val STATE_9 = InitialStateFactory(0, 9)
        @JvmField val STATE_10 = InitialStateFactory(0, 10)
        @JvmField val STATE_11 = InitialStateFactory(0, 11)
        @JvmField val STATE_12 = InitialStateFactory(0, 12)
        @JvmField val STATE_13 = InitialStateFactory(0, 13)
        @JvmField val STATE_14 = InitialStateFactory(0, 14)
        @JvmField val STATE_15 = InitialStateFactory(0, 15)
        @JvmField val STATE_16 = InitialStateFactory(0, 16)
        @JvmField val STATE_17 = InitialStateFactory(0, 17)
    }

    /**
     * Each call builds a new state object rather than reusing one. Variants 0, 1 and 9 through 15
     * return Unit. Any variant above 16 falls to the else branch, which gives the same result as
     * 16.
     */
    override fun invoke(): Any = when (variant) {
        0 -> Unit
        1 -> Unit
        2 -> mutableStateOf("")
        3 -> mutableStateOf(false)
        4 -> mutableStateOf("")
        5 -> mutableStateOf("")
        6 -> mutableStateOf(false)
        7 -> mutableStateOf(false)
        8 -> mutableStateOf("")
        9 -> Unit
        10 -> Unit
        11 -> Unit
        12 -> Unit
        13 -> Unit
        14 -> Unit
        15 -> Unit
        16 -> mutableStateOf("")
        else -> mutableStateOf("")
    }
}
