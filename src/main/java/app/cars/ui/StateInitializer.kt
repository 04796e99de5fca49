/*
 * Provides shared zero-argument initializer lambdas, one per id. Ids 2 to 7 create fresh mutable
 * state, ids 0, 1 and 8 to 18 return Unit, and any other id returns true.
 */
package app.cars.ui

import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import kotlin.jvm.internal.Lambda

class StateInitializer(arity: Int, val id: Int) : Lambda<Any?>(arity), kotlin.jvm.functions.Function0<Any?> {
    /**
     * Each call creates a new state holder, so callers must keep one result to share a single
     * state.
     */
    override fun invoke(): Any? = when (id) {
        2 -> mutableStateOf(false)
        3 -> mutableStateOf(0)
        4 -> mutableStateOf("")
        5 -> mutableStateOf(null)
        6 -> mutableStateOf(SortOrder.Latest)
        // Id 7 makes an Int-specialized state, unlike the generic state made for id 3.
        7 -> mutableIntStateOf(0)
        0, 1, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18 -> Unit
        else -> true
    }

    /**
     * There is one shared instance per id, and each name matches what its id returns.
     */
    companion object {
        val unitInitA = StateInitializer(0, 0)
        val unitInitB = StateInitializer(0, 1)
        val falseStateInit = StateInitializer(0, 2)
        val zeroStateInit = StateInitializer(0, 3)
        val emptyStringStateInit = StateInitializer(0, 4)
        val nullStateInit = StateInitializer(0, 5)
        val latestStateInit = StateInitializer(0, 6)
        val zeroRememberInit = StateInitializer(0, 7)
        val noOpLambda8 = StateInitializer(0, 8)
        val noOpLambda9 = StateInitializer(0, 9)
        val noOpLambda10 = StateInitializer(0, 10)
        val noOpLambda11 = StateInitializer(0, 11)
        val noOpLambda12 = StateInitializer(0, 12)
        val noOpLambda13 = StateInitializer(0, 13)
        val noOpLambda14 = StateInitializer(0, 14)
        val noOpLambda15 = StateInitializer(0, 15)
        val noOpLambda16 = StateInitializer(0, 16)
        val noOpLambda17 = StateInitializer(0, 17)
        val noOpLambda18 = StateInitializer(0, 18)
        val trueLambda = StateInitializer(0, 19)
    }
}
