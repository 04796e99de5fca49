/*
 * Collects authentication events and hands each one to an AuthStateCollector, which holds the
 * screen's view models, navigation controller, view and UI state holders.
 */
package app.navigation

import android.view.View
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.navigation.NavHostController
import app.cars.ui.CarsViewModel
import app.ui.groups.GroupViewModel
import app.ui.lambdas.StatusType
import app.viewmodel.AuthViewModel
import ir.ralbeto.app.data.remote.dto.ParkingDetailDto
import kotlinx.coroutines.CoroutineScope

/**
 * Suspends for as long as the events flow is collected and returns only when that flow completes.
 * Cancelling the calling coroutine cancels the collection.
 */
suspend fun CoroutineScope.ObserveFlowCoroutine(
    authViewModel: AuthViewModel,
    groupViewModel: GroupViewModel,
    carViewModel: CarsViewModel,
    navController: NavHostController,
    view: View,
    binding: Binding,
    items: List<Invoice>,
    listState: State<Boolean>,
    state: MutableState<DateItem.Header>,
    state1: MutableState<String?>,
    state2: MutableState<String>,
    state3: MutableState<String?>,
    state4: MutableState<Boolean>,
    state5: MutableState<StatusType?>,
    state6: MutableState<Boolean?>,
    state7: MutableState<Boolean>,
    state8: MutableState<ParkingDetailDto?>,
    fab: ParkingFabContent,
    fabState: State<Boolean>,
) {
    // The receiver scope is passed in as scope, so any coroutine the collector starts there
    // belongs to the caller's scope and ends with it.
    authViewModel.events.collect(
        AuthStateCollector(
            groupViewModel = groupViewModel,
            carViewModel = carViewModel,
            navController = navController,
            view = view,
            scope = this,
            binding = binding,
            items = items,
            listState = listState,
            state = state,
            state1 = state1,
            state2 = state2,
            state3 = state3,
            state4 = state4,
            state5 = state5,
            state6 = state6,
            state7 = state7,
            state8 = state8,
            fab = fab,
            fabState = fabState,
        ),
    )
}
