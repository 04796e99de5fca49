/*
 * A two-argument function object that shows either a summary metric or a time block for a filter
 * field. Both constructors take the same parameter types, and only their order differs: state
 * first selects the summary metric (mode 0), name first selects the time block (mode 1). Both
 * targets get the same name, code, state, enabled flag and modifier.
 */
package app.cars.ui

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import ir.ralbeto.app.ui.features.cars.showSummaryMetric
import ir.ralbeto.app.ui.features.cars.showTimeBlock
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda

/**
 * super(2) matches the arity of the (Composer?, Int) function type.
 */
internal class CarTrafficScreenLambda : Lambda<Unit>, Function2<Composer?, Int, Unit> {
    /**
     * Set only by the constructors: 0 for the state-first one, 1 for the name-first one.
     */
    private val mode: Int
    /**
     * Nullable in declaration, yet both constructors store non-null arguments in state, name and
     * code, so the !! in invoke holds for these instances.
     */
    private val state: CarFilterField?
    private val modifier: Modifier
    private val enabled: Boolean
    private val name: String?
    private val code: String?
    constructor(
        state: CarFilterField,
        name: String,
        code: String,
        enabled: Boolean,
        modifier: Modifier,
    ) : super(2) {
        this.mode = 0
        this.state = state
        this.name = name
        this.code = code
        this.enabled = enabled
        this.modifier = modifier
    }

    constructor(
        name: String,
        code: String,
        state: CarFilterField,
        enabled: Boolean,
        modifier: Modifier,
    ) : super(2) {
        this.mode = 1
        this.name = name
        this.code = code
        this.state = state
        this.enabled = enabled
        this.modifier = modifier
    }

    override operator fun invoke(composer: Composer?, changed: Int) {
        // Any mode other than 0 takes the time-block branch, and only the two constructors set
        // mode.
        when (this.mode) {
            0 -> showSummaryMetric(name = name!!, code = code!!, state = state!!, enabled = enabled, modifier = modifier)
            else -> showTimeBlock(name = name!!, code = code!!, state = state!!, enabled = enabled, modifier = modifier)
        }
    }
}
