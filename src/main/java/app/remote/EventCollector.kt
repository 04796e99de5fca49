/*
 * Routes each value from a flow to one of eleven fixed actions, chosen by the caseIndex given at
 * construction. Each branch casts target and value to the types that branch expects, so a
 * collector built with a mismatched target or fed the wrong value type fails with
 * ClassCastException on its first emission. Branches keep no state of their own; anything that
 * persists lives in the target, such as a socket's connection flag, a Compose state or a view
 * model's state flow.
 */
package app.remote

import android.os.Build
import android.util.Log
import android.view.View
import android.view.inputmethod.CursorAnchorInfo
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.cars.ui.CarActionResult
import app.cars.ui.CarsViewModel
import app.cars.ui.ErrorMessage
import app.cars.ui.Success
import app.carsearch.ui.PlateSearchViewModel2
import app.core.platform.NetworkState
import app.viewmodel.UiEvent
import app.socket.SocketClient
import app.ui.StoreHandle
import app.ui.lambdas.NotificationMessage
import app.ui.lambdas.StatusType
import ir.ralbeto.app.data.repository.InitTrafficsRequest
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import kotlinx.serialization.json.Json
import org.json.JSONObject

class EventCollector(val caseIndex: Int, val target: Any) :
    FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (caseIndex) {
            // A true value starts the initial traffics request on the repository's socket, and a
            // false value does nothing.
            0 -> if (value as Boolean) {
                Log.d("TrafficRepo", "Socket connected, requesting initial traffics...")
                val request = InitTrafficsRequest(
                    listOf("67b2f971aa2fa2db4214268f", "678fdf17c64c786edafb22fb")
                )
                val json = Json.encodeToString(InitTrafficsRequest.serializer(), request)
                val socketManager = (this.target as TrafficRepository).socketManager
                val args = arrayOf<Any>(JSONObject(json))
                // The socket may be null or already dropped by the time this runs, so the request
                // is sent only if the socket reports itself connected; otherwise a warning is
                // logged and nothing is retried here.
                if (socketManager.socket?.connected() == true) {
                    socketManager.socket?.emit("initTrafficsService", *args)
                } else {
                    Log.w("SocketIO", "Cannot emit event 'initTrafficsService': Socket not connected.")
                }
            }
            1 -> {
                val networkState = value as NetworkState
                val socketClient = this.target as SocketClient
                val connectionState = socketClient.connectionState
                when (networkState) {
                    NetworkState.Available -> {
                        val url = socketClient.url
                        val path = socketClient.path
                        // Reconnecting needs a stored url and path, and it is skipped while
                        // connectionState is already true, so repeated Available signals do not
                        // start a second connection.
                        if (url != null && path != null && !connectionState.value) {
                            Log.d("SocketIO", "Network restored. Attempting to reconnect...")
                            socketClient.connect(url, path)
                        }
                    }
                    NetworkState.Unavailable -> {
                        Log.d("SocketIO", "Network lost. Disconnecting socket...")
                        socketClient.socket?.disconnect()
                        // The flag is cleared here rather than waiting for a socket callback, so
                        // the next Available signal passes the check above and reconnects.
                        connectionState.value = false
                    }
                    else -> {}
                }
            }
            2 -> {
                val manager = this.target as e2.e0_2
                // This call runs only on API level 34 or higher; on older devices the emission is
                // ignored.
                if (Build.VERSION.SDK_INT >= 34) {
                    e2.l_2.a.a(manager.l(), manager.d as View)
                }
            }
            // The emitted value is ignored; each emission only triggers the call on the target.
            3 -> (this.target as c8.s_2).m()
            4 -> {
                val info = value as CursorAnchorInfo
                val manager = (this.target as e2.s_2).c
                // Each cursor anchor info is forwarded with the manager's view, so the latest
                // emission wins.
                manager.l().updateCursorAnchorInfo(manager.d as View, info)
            }
            5 -> {
                val result = value as CarActionResult
                val state = this.target as MutableState<NotificationMessage>
                // The when is exhaustive over the two result types: the message text is kept, and
                // the subtype picks SUCCESS or ERROR.
                val error_filter = when (result) {
                    is Success -> NotificationMessage(result.message, StatusType.SUCCESS)
                    is ErrorMessage -> NotificationMessage(result.message, StatusType.ERROR)
                }
                state.value = error_filter
            }
            // The State is read at each emission, so the callback invoked is whatever lambda it
            // holds at that moment.
            6 -> (this.target as State<(Boolean) -> Unit>).value(value as Boolean)
            7 -> {
                // Any Number is accepted; for example, an Int 3 is stored as 3.0f.
                val floatValue = (value as Number).toFloat()
                (this.target as StoreHandle).state.setFieldValue(floatValue)
            }
            8 -> (this.target as CarsViewModel).detailState.onEvent(value as UiEvent)
            9 -> {
                val dataStore = this.target as n6.a0_2
                // Reload the cached data unless the store has reached its final state
                if (dataStore.h.u() !is n6.l0_2) {
                    n6.a0_2.e(dataStore, true)
                }
            }
            10 -> {
                val interaction = value as r1.k_2
                val count = this.target as MutableIntState
                // This keeps a running count: two interaction types add one and three others
                // subtract one, and any other type leaves it unchanged; for example, two
                // increments and one decrement leave the count at 1.
                if (interaction is r1.p_2 || interaction is r1.g_2) {
                    count.intValue = count.intValue + 1
                } else if (interaction is r1.q_2 || interaction is r1.h_2 || interaction is r1.o_2) {
                    count.intValue = count.intValue - 1
                }
            }
            else -> {
                // Every caseIndex outside 0 to 10 ends up here and must emit a String; update
                // swaps in a copy with only the query replaced.
                val text = value as String
                (this.target as PlateSearchViewModel2).aMainScope.update { it.copy(query = text) }
            }
        }
    }
}
