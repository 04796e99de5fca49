/*
 * Three-argument callback with five branches chosen by kind. Kinds 0, 2, 3 and the default branch
 * take a MeasureScope, a Measurable and Constraints, and pass the child returned by measurable.H
 * to scope.b0 together with a placement callback. Kind 1 instead takes two selection endpoints and
 * a flag, and updates the selection of a TextFieldController. Each branch casts state to its own
 * type.
 */
package app.ui.effects

import androidx.compose.animation.SharedTransitionScopeImpl
import app.action.FocusRequester
import app.adapters.TextFieldController
import app.car.requests.SharedTransitionLambda
import app.core2.IntervalMath
import app.flow.SelectionMode
import app.support.TextRangeFactory
import app.support.TypedHolder
import app.ui.sheets.LambdaDispatcher
import app.ui2.HandleDragState
import app.ui2.HandleDragStateImpl
import app.ui2.SelectionHandleState
import dimens.Dimens
import kotlin.jvm.internal.Lambda
import kotlin.math.roundToInt
import layout.Measurable
import layout.MeasureScope
import unit.Constraints

/**
 * kind must match the type of state: 0 needs ParkingDetailsContent, 1 TextFieldController, 2
 * FocusRequester, 3 SharedTransitionScopeImpl, and any other value a nullable SelectionHandleState
 * that is also a TypedHolder.
 */
class LayoutLambda(
    @JvmField val kind: Int,
    @JvmField val state: Any?,
) : Lambda<Any?>(3), (Any?, Any?, Any?) -> Any? {

    override operator fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        when (kind) {
            0 -> {
                val scope = p1 as MeasureScope
                val measurable = p2 as Measurable
                val c0 = (p3 as Constraints).a
                // Minimum size packed as width (high 32 bits) and height (low 32 bits)
                val size = (state as ParkingDetailsContent).minSize
                // Both values passed to H come from minSize, and each is bound by
                // IntervalMath.clamp to two Constraints values. For minSize = (100L shl 32) or
                // 40L, the inputs before clamping are 100 and 40.
                val child = measurable.H(
                    Constraints.b(
                        c0,
                        IntervalMath.clamp(
                            (size shr 32).toInt(),
                            Constraints.k(c0),
                            Constraints.i(c0),
                        ),
                        0,
                        IntervalMath.clamp(
                            (size and 4294967295L).toInt(),
                            Constraints.j(c0),
                            Constraints.h(c0),
                        ),
                        0,
                        10,
                    ),
                )
                val i = child.a
                val i1 = child.d
                // PlacementLambda kind 0 later routes this child through PlacementScope.h.
                return scope.b0(i, i1, emptyMap(), PlacementLambda(0, child))
            }
            // Returns true when the range is accepted, whether applied or already current. Returns
            // false when controller.enabled is false or either endpoint lies outside 0 to the text
            // length.
            1 -> {
                val selectionStart = (p1 as Number).toInt()
                val selectionEnd = (p2 as Number).toInt()
                val forPrimary = p3 as Boolean
                val controller = state as TextFieldController
                // forPrimary picks the source snapshot or the visual one for the bounds and the
                // comparison, and the same choice decides which range is set below.
                val layoutResult = if (forPrimary) {
                    controller.transformedState.source.snapshot()
                } else {
                    controller.transformedState.visualSnapshot()
                }
                // Current selection packed as start (high 32 bits) and end (low 32 bits)
                val current = layoutResult.selection
                val start = controller.enabled
                if (start) {
                    val textLength = layoutResult.text.length
                    val minEndpoint = Math.min(selectionStart, selectionEnd)
                    // Endpoints may come in either order. With start 5, end 2 and text length 10,
                    // min 2 and max 5 both pass, while an end of 11 would return false.
                    if (minEndpoint >= 0) {
                        val maxEndpoint = Math.max(selectionStart, selectionEnd)
                        if (maxEndpoint <= textLength) {
                            val currentStart = (current shr 32).toInt()
                            // A range equal to the current one in both packed halves returns true
                            // without touching mode or selection.
                            val eq = selectionStart == currentStart
                            if (eq) {
                                val currentEnd = (current and 4294967295L).toInt()
                                if (selectionEnd == currentEnd) {
                                    return true
                                }
                            }
                            val selectionRange = TextRangeFactory.create(selectionStart, selectionEnd)
                            // Primary updates always set mode None; visual updates set Selection
                            // only for a non-empty range, so equal endpoints give None.
                            if (forPrimary) {
                                controller.selectionState.updateMode(SelectionMode.None)
                            } else if (selectionStart != selectionEnd) {
                                controller.selectionState.updateMode(SelectionMode.Selection)
                            } else {
                                controller.selectionState.updateMode(SelectionMode.None)
                            }
                            if (forPrimary) {
                                controller.transformedState.selectSourceRange(selectionRange)
                            } else {
                                controller.transformedState.selectVisualRange(selectionRange)
                            }
                            return true
                        }
                    }
                }
                return false
            }
            2 -> {
                val scope = p1 as MeasureScope
                val measurable = p2 as Measurable
                val constraints = (p3 as Constraints).a
                val child = measurable.H(constraints)
                // The placement callback is a LambdaDispatcher of kind 1 that holds the child and
                // the FocusRequester from state.
                val scope2 = scope.b0(child.a, child.d, emptyMap(), LambdaDispatcher(child, 1, state as FocusRequester))
                return scope2
            }
            3 -> {
                val scope = p1 as MeasureScope
                val measurable = p2 as Measurable
                val constraints = (p3 as Constraints).a
                val child = measurable.H(constraints)
                // The placement callback gets this scope, the shared-transition state and the
                // child, with kind 22.
                val scope2 = scope.b0(child.a, child.d, emptyMap(), SharedTransitionLambda(scope, state as SharedTransitionScopeImpl, child, 22))
                return scope2
            }
            else -> {
                val scope = p1 as MeasureScope
                val measurable = p2 as Measurable
                val constraints = (p3 as Constraints).a
                val handleState = state as SelectionHandleState?
                var dragState: HandleDragState?
                if (handleState != null) {
                    dragState = (handleState as TypedHolder).first as HandleDragState?
                } else {
                    dragState = null
                }
                if (dragState != null) {
                    // Before H runs, offsetLimit is set to the negated result of scope.a0 for
                    // Dimens.collapsedHeight.
                    val drag = scope.a0(Dimens.collapsedHeight)
                    (dragState as HandleDragStateImpl).offsetLimit.setFloat(-drag)
                }
                val child = measurable.H(constraints)
                // The drag state is read again after measuring
                val latestState = if (handleState != null) {
                    (handleState as TypedHolder).first as HandleDragState?
                } else {
                    null
                }
                // With no drag state the offset is 0, so the reported height equals child.d.
                val dragF = if (latestState != null) (latestState as HandleDragStateImpl).offset.getFloat() else 0.0f
                val measuredHeight = (child.d + dragF)
                // roundToInt rounds to the nearest integer, not up: child.d 300 plus offset -120.4
                // gives 179.6, reported as 180.
                val ceiled = measuredHeight.roundToInt()
                // Width passes through unchanged; PlacementLambda kind 13 routes the child through
                // PlacementScope.f.
                return scope.b0(child.a, ceiled, emptyMap(), PlacementLambda(13, child))
            }
        }
    }
}
