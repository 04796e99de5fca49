/*
 * One Lambda subclass carries six untyped captured values plus caseIndex, and invoke dispatches on
 * caseIndex to one of nine bodies. The bodies bind an analyzer and lifecycle owner to a
 * controller, draw a box and an animated check path (two variants), apply a slider drag, store a
 * value for a RangeEdge, set sheet semantics, place measured children, and wire map or compass
 * lifecycle observers that return a disposable. Each body casts the fields to the types it
 * expects, so the secondary constructors must put each argument in the slot its case reads.
 * activateMap and deactivateMap are a pair: they flip activationState and mapView.g0 and move a
 * shared receiver counter up and down.
 */
package app.camera

import android.content.IntentFilter

import androidx.compose.foundation.layout.BoxKt
import androidx.compose.material.CheckboxKt
import androidx.compose.material.SliderKt
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

import app.parking.ui.MapLifecycleDisposable
import app.parking.ui.MapLifecycleObserver
import app.parking.ui.MapLoadErrorListener
import app.parking.ui.MapMarkerEffect
import app.parking.CompassSensorListener
import app.parking.ParkingGeofenceViewModel
import app.cars.ui.RangeEdge

import e4.a1_2
import e4.l1_2
import e4.m1_2
import e4.x0_2

import app.ui.widgets.r3_2

import java.util.concurrent.Executor

import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref
import kotlin.math.floor
import kotlin.math.max

import app.core2.a2_2
import app.core2.f2_2
import app.core2.lc_2

import app.support.f0_2
import app.support.w5_2

import androidx.compose.ui.graphics.Color

import org.maplibre.android.maps.i0_2
import org.maplibre.android.maps.q0_2
import org.maplibre.android.storage.FileSource

import app.ui2.c2_2
import app.ui2.nc_2
import app.ui2.rg_2
import app.ui2.sg_2
import app.ui2.x2_2

import androidx.compose.runtime.MutableState
import u2.f1_2
import androidx.compose.runtime.State

// Several one-argument lambdas share this class; caseIndex selects the body that runs.
class MapEffectLambda(
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val third: Any?,
    @JvmField val fourth: Any?,
    @JvmField val fifth: Any?,
    @JvmField val sixth: Any?,
    @JvmField val caseIndex: Int
) : Lambda<Any?>(1), (Any?) -> Any? {

    /**
     * Builds case 7. The parameters land in different slots than their order suggests:
     * mapErrorListener goes to third, mutableState1 to fourth, mutableState to fifth (the state
     * that case 7 sets to false on resume), and mutableState3 to sixth.
     */
    constructor(lifecycleOwner: LifecycleOwner, mapView: i0_2, mutableState: b1_2<*>, mapErrorListener: MapLoadErrorListener, mutableState1: b1_2<*>, mutableState3: b1_2<*>) : this(lifecycleOwner, mapView, mapErrorListener, mutableState1, mutableState, mutableState3, 7)

    /**
     * Builds case 8, which runs in the else branch. function1 goes to fourth, mutableState to
     * fifth and function1b to sixth, which matches the casts in that branch.
     */
    constructor(lifecycleOwner: LifecycleOwner, compassListener: CompassSensorListener, viewModel: ParkingGeofenceViewModel, mutableState: b1_2<*>, function1: (Any?) -> Any?, function1b: (Any?) -> Any?) : this(lifecycleOwner, compassListener, viewModel, function1, mutableState, function1b, 8)

    /**
     * Builds case 3. mutableState goes to fifth, which every call clears. mutableState1 and
     * mutableState3 are the Start pair in second and third. mutableState4 and mutableState5 are
     * the other pair in fourth and sixth.
     */
    constructor(quantity: RangeEdge, mutableState: b1_2<*>, mutableState1: b1_2<*>, mutableState3: b1_2<*>, mutableState4: b1_2<*>, mutableState5: b1_2<*>) : this(quantity, mutableState1, mutableState3, mutableState4, mutableState, mutableState5, 3)

    /**
     * Any caseIndex outside 0 to 7 reaches the else branch, so 8 and any stray value run the
     * compass wiring. A field whose runtime type differs from its case's cast throws
     * ClassCastException at the cast.
     */
    override fun invoke(value: Any?): Any? {
        return when (caseIndex) {
            0 -> {
                val controller = second as c1.g_2
                // first may be null. In that case the analyzer and owner binding is skipped, and
                // only the observer registration and the final a7.q_2 call run.
                val lifecycleOwner = first as c.o_2?

                if (lifecycleOwner != null) {
                    val executor = third as Executor
                    val analyzer = fourth as t0.c_2
                    a2_2.a()
                    val previousAnalyzer = controller.f
                    // Only rebind the analyzer when it or its executor changed
                    if (previousAnalyzer !== analyzer || controller.e !== executor) {
                        controller.e = executor
                        controller.f = analyzer
                        controller.g.G(executor, analyzer)
                        // k receives the previous and the new analyzer only after e and f already
                        // hold the new pair.
                        controller.k(previousAnalyzer, analyzer)
                    }
                    a2_2.a()
                    // The owner is assigned and n(null) is called on every non-null call, even
                    // when the analyzer check above found nothing to rebind.
                    controller.D = lifecycleOwner
                    controller.n(null)
                }

                // The observer wraps the state held in fifth and is registered on controller.v
                // before a7.q_2 runs. Whatever a7.q_2 returns becomes this case's result.
                val observer = d3.a_2(fifth as b1_2<Any?>, 1)
                a2_2.a()
                controller.v.f(observer)

                a7.q_2(controller, observer, sixth as tc.a_2, 3)
            }

            1 -> {
                val scope = value as q3.f_2
                // floor removes the fractional pixels, so 2.75 becomes 2.0, and every inset below
                // is computed from a whole-pixel stroke.
                val strokeWidth = floor(scope.a0(CheckboxKt.d))
                val backgroundColor = ((second as u2_2<*>).value as e0_2).a
                val borderColor = ((third as u2_2<*>).value as e0_2).a
                val xUnit = scope.a0(CheckboxKt.e)
                // A stroke is centred on its outline, so insetting the border by half the stroke
                // keeps its outer edge on the canvas edge.
                val halfStroke = strokeWidth / 2.0f

                val spinnerStroke = q3.k_2(strokeWidth, 0.0f, 0, 0, null, 30)
                val canvasSize = n3.k_2.d(scope.e())
                val fill = q3.i_2.a

                // When both colors are equal, one filled rounded square covers the whole canvas.
                // Otherwise the fill is inset by the stroke and the border is stroked on top. With
                // canvas 20, stroke 2 and corner 4, the fill sits at (2,2), is 16 by 16 with
                // corner 2, and the border sits at (1,1), 18 by 18 with corner 3.
                if (e0_2.c(backgroundColor, borderColor)) {
                    q3.f_2.z0(scope, backgroundColor, 0L, w5_2.a(canvasSize, canvasSize), f0_2.a(xUnit, xUnit), fill, 226)
                } else {
                    val progress = strokeWidth
                    // The corner is clamped with max so a corner smaller than the stroke gives a
                    // square fill rather than a negative radius.
                    q3.f_2.z0(scope, backgroundColor, ma.h0_2.a(progress, progress), w5_2.a(canvasSize - (progress * 2), canvasSize - (progress * 2)), f0_2.a(max(0.0f, xUnit - progress), max(0.0f, xUnit - progress)), fill, 224)

                    val innerProgress = strokeWidth
                    val innerCorner = xUnit
                    q3.f_2.z0(scope, borderColor, ma.h0_2.a(halfStroke, halfStroke), w5_2.a(canvasSize - innerProgress, canvasSize - innerProgress), f0_2.a(innerCorner - halfStroke, innerCorner - halfStroke), spinnerStroke, 224)
                }

                val spinnerColor = ((fourth as u2_2<*>).value as e0_2).a
                val sweepStart = ((fifth as u2_2<*>).value as Number).toFloat()
                val sweepProgress = ((sixth as u2_2<*>).value as Number).toFloat()
                val checkCache = first as r3_2

                val checkStroke = q3.k_2(strokeWidth, 0.0f, 2, 0, null, 26)
                val checkSize = n3.k_2.d(scope.e())
                // The three points are fractions of checkSize. x runs from 0.2 through midX to
                // 0.8. Each varying coordinate comes from f2_2.b with a fixed pair and
                // sweepProgress.
                val midX = f2_2.b(0.4f, 0.5f, sweepProgress)
                val midY = f2_2.b(0.7f, 0.5f, sweepProgress)
                val startY = f2_2.b(0.5f, 0.5f, sweepProgress)
                val endY = f2_2.b(0.3f, 0.5f, sweepProgress)

                // The two paths and the measure live in checkCache and are reused across draws
                // rather than allocated for each frame.
                checkCache.a.k()
                val checkPath = checkCache.a
                checkPath.h(checkSize * 0.2f, startY * checkSize)
                checkPath.g(midX * checkSize, midY * checkSize)
                checkPath.g(checkSize * 0.8f, checkSize * endY)
                val pathMeasure = checkCache.b
                pathMeasure.b(checkPath)
                val pathToDraw = checkCache.c
                pathToDraw.k()
                // Only the leading part of the check is copied, from 0 to length times sweepStart.
                // A 30 px path with sweepStart 0.5 draws its first 15 px.
                pathMeasure.a(0.0f, pathMeasure.a.getLength() * sweepStart, pathToDraw)
                q3.f_2.q0(scope, checkCache.c, spinnerColor, 0.0f, checkStroke, 52)

                Unit
            }

            2 -> {
                val pathItem = first as f1_2
                // The drag amount is added to the current position, and any pending offset in
                // pathTo is folded in once and then zeroed. For example, position 100, drag 5 and
                // pending 3 give 108, with pathTo left at 0.
                val delta = pathItem.f() + (value as Number).toFloat()
                val pathTo = second as f1_2
                pathItem.i(pathTo.f() + delta)
                pathTo.i(0.0f)

                val rangeStart = third as Ref.FloatRef
                val rangeEnd = fourth as Ref.FloatRef
                val fractionAtPosition = lc_2.e(pathItem.f(), rangeStart.element, rangeEnd.element)
                // The callback is read from the state at call time, so a callback replaced between
                // drags is the one that receives the value.
                val lerpFunc = (fifth as u2_2<*>).value as (Float) -> Unit
                val valueRange = sixth as ClosedFloatingPointRange<Float>
                // The position is passed through lc_2.e with the pixel bounds, and SliderKt.j then
                // maps the result from those bounds into valueRange before it reaches the
                // callback.
                lerpFunc.invoke(SliderKt.j(rangeStart.element, rangeEnd.element, fractionAtPosition, valueRange.start, valueRange.endInclusive))

                Unit
            }

            3 -> {
                // fifth is cleared on every call, whichever edge is chosen. Any edge other than
                // Start writes to the fourth and sixth pair.
                val spacingValue = (value as Number).toLong()
                (fifth as b1_2<Any?>).value = null

                if (first as RangeEdge == RangeEdge.Start) {
                    (second as b1_2<Any?>).value = spacingValue
                    (third as b1_2<Any?>).value = false
                } else {
                    (fourth as b1_2<Any?>).value = spacingValue
                    (sixth as b1_2<Any?>).value = false
                }

                Unit
            }

            4 -> {
                // Same drawing as case 1 but with the material3 size constants. The fields are
                // read in a different order here: colors come from first, second and third, the
                // two animated values from fourth and fifth, and the cache from sixth.
                val sweepDrawScope = value as q3.f_2
                val strokeWidth = floor(sweepDrawScope.a0(androidx.compose.material3.CheckboxKt.c))
                val backgroundColor = ((first as u2_2<*>).value as e0_2).a
                val borderColor = ((second as u2_2<*>).value as e0_2).a
                val xUnit = sweepDrawScope.a0(androidx.compose.material3.CheckboxKt.d)
                val halfStroke = strokeWidth / 2.0f

                val spinnerStroke = q3.k_2(strokeWidth, 0.0f, 0, 0, null, 30)
                val canvasSize = n3.k_2.d(sweepDrawScope.e())
                val fill = q3.i_2.a

                if (e0_2.c(backgroundColor, borderColor)) {
                    q3.f_2.z0(sweepDrawScope, backgroundColor, 0L, w5_2.a(canvasSize, canvasSize), f0_2.a(xUnit, xUnit), fill, 226)
                } else {
                    val progress = strokeWidth
                    q3.f_2.z0(sweepDrawScope, backgroundColor, ma.h0_2.a(progress, progress), w5_2.a(canvasSize - (progress * 2), canvasSize - (progress * 2)), f0_2.a(max(0.0f, xUnit - progress), max(0.0f, xUnit - progress)), fill, 224)

                    val innerProgress = strokeWidth
                    val innerCorner = xUnit
                    q3.f_2.z0(sweepDrawScope, borderColor, ma.h0_2.a(halfStroke, halfStroke), w5_2.a(canvasSize - innerProgress, canvasSize - innerProgress), f0_2.a(innerCorner - halfStroke, innerCorner - halfStroke), spinnerStroke, 224)
                }

                val spinnerColor = ((third as u2_2<*>).value as e0_2).a
                val sweepStart = ((fourth as u2_2<*>).value as Number).toFloat()
                val sweepProgress = ((fifth as u2_2<*>).value as Number).toFloat()
                val checkCache = sixth as x2_2

                val checkStroke = q3.k_2(strokeWidth, 0.0f, 2, 0, null, 26)
                val checkSize = n3.k_2.d(sweepDrawScope.e())
                val midX = f2_2.b(0.4f, 0.5f, sweepProgress)
                val midY = f2_2.b(0.7f, 0.5f, sweepProgress)
                val startY = f2_2.b(0.5f, 0.5f, sweepProgress)
                val endY = f2_2.b(0.3f, 0.5f, sweepProgress)

                checkCache.a.k()
                val checkPath = checkCache.a
                checkPath.h(checkSize * 0.2f, startY * checkSize)
                checkPath.g(midX * checkSize, midY * checkSize)
                checkPath.g(checkSize * 0.8f, checkSize * endY)
                val pathMeasure = checkCache.b
                pathMeasure.b(checkPath)
                val pathToDraw = checkCache.c
                pathToDraw.k()
                pathMeasure.a(0.0f, pathMeasure.a.getLength() * sweepStart, pathToDraw)
                q3.f_2.q0(sweepDrawScope, checkCache.c, spinnerColor, 0.0f, checkStroke, 52)

                Unit
            }

            5 -> {
                val targetScreen = first as rg_2
                val title = second as String
                val expandLabel = third as String
                val collapseLabel = fourth as String
                val tabMount = fifth as () -> Unit
                val tabMount2 = sixth as qh.c_2

                // The entry under m_2.t is always set. At most one of the two conditional entries
                // below is added.
                val contentDescription = n4.a_2(title, nc_2(tabMount, 0))
                val semantics = value as n4.n_2

                semantics.h(n4.m_2.t, contentDescription)

                // If the current value is PartiallyExpanded, the expand action is offered.
                // Otherwise the collapse action is offered only when the map reached through c
                // contains PartiallyExpanded as a key. If neither holds, only the title entry is
                // set.
                if (targetScreen.b() == sg_2.PartiallyExpanded) {
                    val chatBubbleCells = n4.a_2(expandLabel, a7.a_2(targetScreen, tabMount2, targetScreen, 26))
                    semantics.h(n4.m_2.r, chatBubbleCells)
                } else if (targetScreen.c.e().a.containsKey(sg_2.PartiallyExpanded)) {
                    val itemNodeId = c2_2(targetScreen, tabMount2)
                    val chatBubbleCells = n4.a_2(collapseLabel, itemNodeId)
                    semantics.h(n4.m_2.s, chatBubbleCells)
                }

                Unit
            }

            6 -> {
                val placementScope = value as l1_2
                val headerSize = first as Array<m1_2?>
                val itemCount = second as List<*>
                val scrollAccessor = third as a1_2
                val offsetController = fourth as Ref.IntRef
                val scrollInterface = fifth as Ref.IntRef
                val viewportContext = sixth as s1.s_2

                var itemIterator = 0
                // The array index and the list index advance together, so the list needs at least
                // as many entries as the array. A null array entry fails the cast, and an empty
                // array places nothing.
                for (size in IntRange(0, headerSize.size - 1)) {
                    BoxKt.a(
                        placementScope,
                        headerSize[size] as m1_2,
                        itemCount[itemIterator] as x0_2,
                        scrollAccessor.layoutDirection,
                        offsetController.element,
                        scrollInterface.element,
                        viewportContext.a
                    )
                    ++itemIterator
                }

                Unit
            }

            7 -> {
                // These flags are created fresh on each call and shared by the observer, the
                // immediate catch-up below and the returned effect, so all three read and write
                // the same state.
                val activationState = Ref.BooleanRef()
                val mapState = Ref.BooleanRef()
                val styleLoadedCallback = Ref.BooleanRef()

                val parkingLotState = fifth as b1_2<Any?>
                val lotErrorCb = second as i0_2
                val forestSelector = third as MapLoadErrorListener
                val soilSelector = MapLifecycleObserver(activationState, styleLoadedCallback, lotErrorCb, mapState, parkingLotState, forestSelector)
                val fSelection = first as LifecycleOwner

                // The observer is added before the current state is checked. Because activateMap
                // does nothing once activationState is true, calling it here again after an
                // earlier start changes nothing.
                fSelection.lifecycle.addObserver(soilSelector)

                if (fSelection.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                    activateMap(activationState, styleLoadedCallback, lotErrorCb)
                }

                if (fSelection.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                    val parkingLotStateRes = fifth as b1_2<Any?>
                    // The resume step runs only once per flag lifetime: it requires mapState to be
                    // false and sets it to true. The state in fifth is set to false at the same
                    // moment.
                    if (!mapState.element && !styleLoadedCallback.element) {
                        val waterSelection = lotErrorCb.U
                        if (waterSelection != null) {
                            waterSelection.onResume()
                        }
                        mapState.element = true
                        parkingLotStateRes.value = false
                    }
                }

                val h3 = first as LifecycleOwner
                val err = fourth as b1_2<Any?>
                val BookmarkButtonIcon = sixth as b1_2<Any?>
                val imgDa = second as i0_2
                val cardSel = third as MapLoadErrorListener
                // second and third are cast again under new names but are the same objects given
                // to the observer. The effect gets that observer and all three flags, and it is
                // the value this case returns.
                val enableDisposable = MapMarkerEffect(h3, soilSelector, err, BookmarkButtonIcon, styleLoadedCallback, imgDa, cardSel, mapState, activationState)
                enableDisposable
            }
            else -> {
                val positionProvider = second as CompassSensorListener
                val variableValue = third as ParkingGeofenceViewModel
                val node = fifth as b1_2<Any?>

                // The observer built from the listener, the view model and the state in fifth is
                // both added to the lifecycle here and handed to the disposable. The disposable
                // therefore holds the same instance that was registered.
                val lifecycleEventObserver = a7.o_2(positionProvider, variableValue, node, 2)

                val lifecycleOwner = first as LifecycleOwner
                lifecycleOwner.lifecycle.addObserver(lifecycleEventObserver)

                MapLifecycleDisposable(
                    first as LifecycleOwner,
                    lifecycleEventObserver,
                    positionProvider,
                    variableValue,
                    fourth as (Any?) -> Any?,
                    sixth as (Any?) -> Any?
                )
            }
        }
    }

    companion object {
        // Starts the map unless it is already running or has been stopped for good
        @JvmStatic
        fun activateMap(activationState: Ref.BooleanRef, styleLoadedCallback: Ref.BooleanRef, mapView: i0_2) {
            // Both flags must be false. A second call after activation, or any call once
            // styleLoadedCallback is true, leaves everything unchanged.
            if (!activationState.element && !styleLoadedCallback.element) {
                // g0 records that this map holds one count on the shared receiver and an active
                // FileSource, so the count is taken at most once per map.
                if (!mapView.g0) {
                    val connectivityReceiver = org.maplibre.android.net.b_2.a(mapView.context)
                    // The receiver is registered only when the count goes from 0 to 1. Two maps
                    // give counts of 1 and then 2, with one registration.
                    if (connectivityReceiver.c == 0) {
                        connectivityReceiver.b.registerReceiver(connectivityReceiver, IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"))
                    }
                    ++connectivityReceiver.c

                    FileSource.b(mapView.context).activate()
                    mapView.g0 = true
                }

                val lifecycleObserver = mapView.x
                if (lifecycleObserver != null) {
                    lifecycleObserver.i.javaClass
                }

                val mapRenderer = mapView.U
                mapRenderer?.onStart()

                // The flag is set only after the start steps, so a guard that fails leaves it
                // false.
                activationState.element = true
            }
        }

        // Stops a running map, closing any open dialog and releasing the connectivity receiver
        @JvmStatic
        fun deactivateMap(activationState: Ref.BooleanRef, styleLoadedCallback: Ref.BooleanRef, mapView: i0_2) {
            // This mirrors activateMap. It acts only on an active map, and only while
            // styleLoadedCallback is false.
            if (activationState.element && !styleLoadedCallback.element) {
                val mapHolder = mapView.S
                mapHolder?.apply {
                    g as q0_2
                    val dialogHolder = d as org.maplibre.android.maps.d_2

                    // The dialog is dismissed only when it exists and is showing, so a stop with
                    // no dialog open skips this step.
                    if (dialogHolder.r != null && dialogHolder.r!!.isShowing) {
                        dialogHolder.r!!.dismiss()
                    }
                }

                if (mapView.x != null) {
                    mapView.d0.a()
                    mapView.x.i.javaClass
                }

                mapView.U?.onStop()

                if (mapView.g0) {
                    val connectivityReceiver = org.maplibre.android.net.b_2.a(mapView.context)
                    // The receiver is unregistered only when the count drops to 0. Going from 2 to
                    // 1 keeps it registered for the other map.
                    --connectivityReceiver.c

                    if (connectivityReceiver.c == 0) {
                        connectivityReceiver.b.unregisterReceiver(org.maplibre.android.net.b_2.e)
                    }

                    FileSource.b(mapView.context).deactivate()
                    // Clearing g0 lets a later activateMap take a count and activate FileSource
                    // again.
                    mapView.g0 = false
                }

                activationState.element = false
            }
        }
    }
}
