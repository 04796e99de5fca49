/*
 * Callback with three roles chosen by mode. Modes 0 and 1 fill a LazyListScope with one wheel row
 * per list item, built by NationalCodeWheelItemContent or DateWheelItemContent respectively. Mode
 * 2 takes a frame time and builds a scope object from the stored animation arguments. The public
 * constructors share untyped slots, so one field holds different things per mode and invoke casts
 * each back. In mode 2 the built scope is written into a shared ObjectRef, which is how the caller
 * gets it back.
 */
package app.ui.composables

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.State
import app.theme.ParkColors
import ir.ralbeto.app.ui.features.auth.screens.NationalCodeWheelItemContent
import ir.ralbeto.app.ui.features.cars.DateWheelItemContent
import k1.d1_2
import k1.e_2
import k1.f_2
import k1.i_2
import k1.k_2
import k1.p_2
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

/**
 * Slot reuse in mode 2: items holds the ObjectRef, values the initial value, state the animation,
 * itemWidth the duration scale, onSelect the block, onChange the initial velocity and callback the
 * animation state.
 */
class PickerColumnBuilder private constructor(
    private val mode: Int,
    private val items: Any?,
    private val values: Any?,
    private val state: Any?,
    private val itemWidth: Float,
    private val onSelect: (Any?) -> Unit,
    private val onChange: Any?,
    private val callback: Any?
) : Lambda<Unit>(1), Function1<Any?, Unit> {

    /**
     * The caller-supplied mode picks the row content in invoke, 0 for national code and 1 for
     * date. The colors argument lands in the callback slot.
     */
    constructor(
        items: List<Any?>,
        values: List<Any?>,
        itemWidth: Float,
        state: State<Any?>,
        onSelect: (Any?) -> Unit,
        onChange: (Any?) -> Unit,
        colors: ParkColors,
        mode: Int
    ) : this(mode, items, values, state, itemWidth, onSelect, onChange, colors)

    /**
     * This constructor always selects mode 2.
     */
    constructor(
        scopeRef: Ref.ObjectRef<Any?>,
        initialValue: Any?,
        animation: f_2,
        initialVelocity: p_2,
        animationState: k_2,
        durationScale: Float,
        block: (Any?) -> Unit
    ) : this(2, scopeRef, initialValue, animation, durationScale, block, initialVelocity, animationState)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?) {
        when (mode) {
            0 -> {
                // count is the list size, so an empty list adds no rows. contentType reads the
                // item at each index but returns null for every row, so all rows share one content
                // type.
                val list = items as List<Any?>
                (p1 as LazyListScope).items(
                    count = list.size,
                    key = null,
                    contentType = { index -> list[index]; null },
                    itemContent = NationalCodeWheelItemContent(
                        items = list,
                        values = values as List<Any?>,
                        state = state as State<Any?>,
                        itemWidth = itemWidth,
                        onSelect = onSelect,
                        onChange = onChange as (Any?) -> Unit,
                        colors = callback as ParkColors
                    )
                )
            }
            // Same list setup as mode 0; only the row content differs, using DateWheelItemContent.
            1 -> {
                val list = items as List<Any?>
                (p1 as LazyListScope).items(
                    count = list.size,
                    key = null,
                    contentType = { index -> list[index]; null },
                    itemContent = DateWheelItemContent(
                        items = list,
                        values = values as List<Any?>,
                        state = state as State<Any?>,
                        itemWidth = itemWidth,
                        onSelect = onSelect,
                        onChange = onChange as (Any?) -> Unit,
                        colors = callback as ParkColors
                    )
                )
            }
            else -> {
                // First animation frame: builds the scope, runs the frame and hands the scope back
                val frameTimeNanos = (p1 as Number).toLong()
                // Every cast here relies on the slot order fixed by the seven-argument
                // constructor.
                val scopeRef = items as Ref.ObjectRef<Any?>
                val animation = state as f_2
                val typeConverter = animation.c()
                val initialVelocity = onChange as p_2
                val targetValue = animation.g()
                val animationState = callback as k_2
                val onCancel = d1_2(0, animationState)
                val scope = i_2(
                    values,
                    typeConverter,
                    initialVelocity,
                    frameTimeNanos,
                    targetValue,
                    frameTimeNanos,
                    onCancel
                )
                e_2.l(scope, frameTimeNanos, itemWidth, animation, animationState, onSelect)
                // The ref is assigned only after e_2.l returns. If that call throws, the ref keeps
                // its previous element.
                scopeRef.element = scope
            }
        }
    }
}
