/*
 * A single one-argument lambda type serves several call sites, and kind picks the behaviour:
 * horizontal or vertical scroller placement, registering a view layout listener, emitting wheel
 * list items, two beyond-bounds focus searches, and a derived-state read observer. The untyped
 * fields are cast separately in each branch, so every caller must put its values in the slots that
 * its kind expects. The secondary constructors only reorder their arguments into the primary one,
 * and the four-argument form always gives kind 3.
 */
package app.ui.effects

import android.view.View
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.ui.layout.BeyondBoundsLayout
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.LayoutDirection
import app.collections.ObserverMap
import app.support.BoundsSearch
import app.support.TargetSearch
import app.ui.compose.ComposableBlock
import app.ui.compose.CounterHolder
import app.ui.focus.ChangeRule
import app.ui.geometry.Bounds
import app.ui.graph.OwnerState
import app.ui.snapshot.ListItemKeys
import app.ui.snapshot.ObservedValue
import app.ui.targets.SourceState
import app.theme.ParkColors
import app.ui.views.ViewLayoutListener
import app.ui.views.ViewListenerRegistration
import ir.ralbeto.app.ui.features.cars.`CarTrafficScreenKt$TrafficWheelPicker$3$1$invoke$$inlined$itemsIndexed$default$3`

class ListItemsBuilder(
    private val first: Any?,
    private val second: Any?,
    private val index: Int,
    private val third: Any?,
    private val kind: Int,
) : Function1<Any?, Any?> {
    /**
     * Takes index after third and swaps the two into the primary constructor's order.
     */
    constructor(
        first: Any?,
        second: Any?,
        third: Any?,
        index: Int,
        kind: Int,
    ) : this(first, second, index, third, kind)

    constructor(
        items: List<*>,
        index: Int,
        onSelect: Function1<*, *>,
        colors: ParkColors,
    ) : this(items, onSelect, index, colors, 3)

    override fun invoke(receiver: Any?): Any? =
        when (kind) {
            // Computes the cursor rectangle in scroller space and lets the policy update the
            // scroll position from it. It then places the child at the negated, rounded position,
            // so a position of 12.6 gives x = -13. RTL comes from the measure scope's layout
            // direction.
            0 -> {
                val scope = receiver as Placeable.PlacementScope
                val placeable = third as Placeable
                val measure = first as MeasureScope
                val calendarState = second as HorizontalState

                val layout =
                    cursorRectInScroller(
                        measure,
                        calendarState.width,
                        calendarState.layout,
                        calendarState.offset()?.value,
                        measure.layoutDirection == LayoutDirection.Rtl,
                        placeable.width,
                    )
                calendarState.policy.place(Orientation.Horizontal, layout, index, placeable.width)
                with(scope) {
                    placeable.placeRelative(
                        Math.round(-calendarState.policy.position.value),
                        0,
                    )
                }
                Unit
            }
            // The vertical form of kind 0: RTL is always passed as false, the policy gets the
            // child's height, and the offset goes on y instead of x.
            1 -> {
                val scope = receiver as Placeable.PlacementScope
                val placeable = third as Placeable
                val measure = first as MeasureScope
                val calendarState = second as VerticalState

                val layout =
                    cursorRectInScroller(
                        measure,
                        calendarState.width,
                        calendarState.layout,
                        calendarState.offset()?.value,
                        false,
                        placeable.width,
                    )
                calendarState.policy.place(Orientation.Vertical, layout, index, placeable.height)
                with(scope) {
                    placeable.placeRelative(
                        0,
                        Math.round(-calendarState.policy.position.value),
                    )
                }
                Unit
            }
            // Wraps the view, owner state and key in a layout listener, registers it on the view,
            // and returns the registration handle wrapped in a DisposableResult.
            2 -> {
                val view = first as View
                val listener = second as OwnerState
                val owner = third as u2.z0_2
                val listenerKey = index
                val observedListener = ViewLayoutListener(view, listener, listenerKey, owner)
                val handle = ViewListenerRegistration(view, observedListener)
                DisposableResult(12, handle)
            }
            // Adds one lazy item per wheel entry. The two ListItemKeys wrap the same list and fill
            // the key and content-type slots of items. Each item's content block receives the
            // list, the index and the two values cast above.
            3 -> {
                val listScope = receiver as LazyListScope
                val wheelItems = first as List<*>
                val itemCount = second as Function1<*, *>
                val selectedIndex = third as ParkColors

                listScope.items(
                    wheelItems.size,
                    ListItemKeys(10, wheelItems),
                    ListItemKeys(11, wheelItems),
                    ComposableBlock(
                        `CarTrafficScreenKt$TrafficWheelPicker$3$1$invoke$$inlined$itemsIndexed$default$3`(
                            wheelItems,
                            index,
                            itemCount,
                            selectedIndex,
                        ),
                        true,
                        -1091073711,
                    ),
                )
            }
            // Returns the search result once it finds a change or once the layout has no more
            // content to offer. Returning null instead lets the beyond-bounds layout go on and lay
            // out more items.
            4 -> {
                val scope = receiver as BeyondBoundsLayout.BeyondBoundsScope
                val current = first as SourceState
                val pending = second as SourceState
                val rule = third as ChangeRule
                val changed = TargetSearch.searchBetween(current, pending, index, rule)
                if (changed || !scope.hasMoreContent) changed else null
            }
            // Uses the same stopping rule as kind 4, but searches from a bounds rectangle instead
            // of between two source states.
            5 -> {
                val scope = receiver as BeyondBoundsLayout.BeyondBoundsScope
                val first = first as SourceState
                val second = second as Bounds
                val rule = third as ChangeRule
                val diff = BoundsSearch.searchFrom(index, rule, first, second)
                if (diff || !scope.hasMoreContent) diff else null
            }
            else -> {
                // A calculation that reads its own derived state would recurse into itself, so
                // that read is rejected.
                if (receiver === first) {
                    throw IllegalStateException("A derived state calculation cannot read itself")
                } else {
                    if (receiver is ObservedValue) {
                        val total = (second as CounterHolder).value
                        val observers = third as ObserverMap
                        // The current counter minus index. For example, a counter of 5 and an
                        // index of 2 give 3.
                        val validFrom = total - index
                        val key = receiver as ObservedValue

                        // A non-negative lookup means the key is already recorded, so its stored
                        // value takes part in the minimum. Otherwise Int.MAX_VALUE makes the
                        // minimum fall to validFrom. For example, validFrom 3 with a stored 1
                        // keeps 1, and a new key stores 3.
                        val existingIndex = observers.get(key)
                        val oldestPossibleFuture =
                            if (existingIndex >= 0) {
                                observers.values[existingIndex]
                            } else {
                                Int.MAX_VALUE
                            }

                        observers.put(Math.min(validFrom, oldestPossibleFuture), key)
                    }
                    Unit
                }
            }
        }
}
