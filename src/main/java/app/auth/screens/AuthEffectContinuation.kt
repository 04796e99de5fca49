/*
 * Runs one of several short effects chosen by an integer kind, with the payload cast to whatever
 * type that kind expects. The effects are: running a network request, redirecting navigation,
 * reading saved state, collapsing a sheet, dismissing a dialog, passing parking coordinates to an
 * exit spec, or refreshing a geofence view model. invoke makes a fresh instance through create
 * with the same payload and kind, then runs invokeSuspend at once with a successful Unit result.
 * No branch suspends, so every call finishes synchronously and returns Unit.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.auth.screens

import android.content.Context
import androidx.compose.runtime.State
import androidx.lifecycle.SavedStateHandle
import app.network.DefaultPolicies
import app.network.Networking
import app.network.RequestRunner
import app.network.RetryPolicies
import app.parking.ParkingGeofenceViewModel
import app.parking.ui.TransitionPresets
import app.remote.ParkingDetail
import app.ui2.AppDialog
import app.ui2.SheetController
import app.ui2.SheetState
import app.util.StringUtils
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope
import navigation.NavActionLambda
import navigation.NavController
import navigation.NavController2

/**
 * The arity 2 given to SuspendLambda matches the two-parameter function type this class
 * implements, (CoroutineScope, Continuation).
 */
class AuthEffectContinuation(
    val `payload`: Any?,
    completion: Continuation<Any?>?,
    val `kind`: Int
) : SuspendLambda(2, completion), (CoroutineScope, Continuation<Unit>) -> Any? {

    override fun `invokeSuspend`(`result`: Result<Any?>): Any? {
        // A failed result is rethrown here, before any effect runs.
        result.getOrThrow()
        // One effect body per kind, all sharing this class
        when (`kind`) {
            0 -> run {
                // Kind 0 needs a Context payload; any other payload type throws ClassCastException
                // at the cast.
                RequestRunner<Any?>(
                    context = payload as Context,
                    handler = Networking.defaultHandler,
                    resultPolicy = DefaultPolicies.resultPolicy,
                    retryPolicy = RetryPolicies.defaultRetry
                ).execute()
            }
            1 -> run {
                val controller = payload as NavController2
                // Trailing slashes are trimmed on both sides, so a route of "x/" compares equal to
                // "x".
                val currentDest = controller.currentDestination()?.route?.let { StringUtils.trimTrailing(it, "/") }
                // Navigation happens only on the membership-details route and only when
                // my_groups_screen is not already in the back stack, so repeated runs add no
                // duplicate entry.
                if (currentDest == StringUtils.trimTrailing("group_membership_details_screen/{membershipId}", "/") && !NavController.isRouteInStack(controller, "my_groups_screen")) {
                    controller.navigate("my_groups_screen", NavActionLambda.myGroups)
                }
            }
            2 -> run {
                // The cast is to a nullable type, so a null payload gives a null handle rather
                // than throwing.
                val savedState = payload as SavedStateHandle?
                val selectedVoucherCodes = if (savedState == null) {
                    null
                } else {
                    savedState.get<String>("transfer_vouchers")
                }
            }
            // The payload must be a SheetController as well as a SheetState, or the second cast
            // throws.
            3 -> run { ((payload as SheetState) as SheetController).setExpanded(false) }
            4 -> run { (payload as AppDialog).dismiss() }
            5 -> run {
                // The payload is a State whose current value is read once; a null ParkingDetail
                // skips the whole branch.
                val parkingDetail = (payload as State<*>).value as ParkingDetail?
                if (parkingDetail != null) {
                    val lat = parkingDetail.latitude
                    if (lat != null) {
                        val lon = parkingDetail.longitude
                        if (lon != null) {
                            // The exit spec is invoked only when both coordinates are present; for
                            // example, a latitude with a null longitude does nothing.
                            TransitionPresets.EXIT_SPEC.invoke(lat, lon)
                        }
                    }
                }
            }
            else -> run { (payload as ParkingGeofenceViewModel).refreshFromSystemState() }
        }
        // Any kind outside 0 to 5 falls to the else branch and refreshes the geofence view model.
        return Unit
    }

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        // The incoming value, the scope, is ignored; only payload and kind carry over to the new
        // instance.
        return AuthEffectContinuation(payload, completion as Continuation<Any?>, kind)
    }

    override fun `invoke`(p1: CoroutineScope, p2: Continuation<Unit>): Any? {
        val q = create(p1, p2) as AuthEffectContinuation
        // The body runs directly on the new instance instead of being resumed through a
        // dispatcher.
        return q.invokeSuspend(Result.success(Unit))
    }
}
