/*
 * Sets up drag handling for the garage pager. Four handler objects are built from the same shared
 * page states, and each one is bound to one phase of detectDragGestures: start, end, cancel or
 * move. All four hold the same currentPageState, pageCountState, pageOffsetState and
 * pageIndexState objects, so whatever one phase stores in them is what the next phase sees.
 */
package app.cars.ui2

import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputScope
import app.handlers.PermissionHandler
import app.ui.gestures.GetAddTintFieldModifier
import app.ui.widgets.PageDragHandler
import kotlinx.coroutines.CoroutineScope

/**
 * Suspends for as long as the pointer input block runs, because detectDragGestures keeps waiting
 * for further drags, so it belongs inside Modifier.pointerInput.
 */
suspend fun PointerInputScope.detectGarageDrag(
    currentPageState: MutableState<Int>,
    pageCountState: MutableFloatState,
    pageOffsetState: MutableFloatState,
    pageIndexState: MutableState<Boolean>,
    scope: CoroutineScope,
    items: List<CarModel.Car>,
    onPageChange: (Int) -> Unit,
    itemsCount: Int,
    pageAnimation: MutableIntState,
    autoScroll: Boolean
) {
    val getAddTintFieldModifier = GetAddTintFieldModifier(currentPageState, pageCountState, pageOffsetState, pageIndexState, 12)
    val handleOnPageChange = CarsRoute(itemsCount, onPageChange, items, scope, pageOffsetState, pageCountState, pageAnimation, pageIndexState, currentPageState)
    val sideEffect = PermissionHandler(scope, pageIndexState, pageOffsetState, pageCountState, currentPageState, 4)
    // The move handler is the only one given this PointerInputScope and autoScroll.
    val composeEvent = PageDragHandler(itemsCount, autoScroll, this, currentPageState, pageCountState, pageAnimation, pageIndexState, pageOffsetState)

    // The argument names decide which object handles which phase, so swapping two handlers would
    // silently move behaviour to the wrong gesture phase.
    detectDragGestures(
        onDragStart = getAddTintFieldModifier,
        onDragEnd = handleOnPageChange,
        onDragCancel = sideEffect,
        onDrag = composeEvent
    )
}
