/*
 * Runs one of nine startup and screen side effects, picked by the integer code given at
 * construction, against five untyped slots whose meaning changes per branch. Each branch casts the
 * slots to the state holders, callbacks, view models or map it expects. It then reads Compose
 * state and writes results back through MutableState values or the supplied callbacks. A slot
 * holding the wrong type throws ClassCastException at its cast. Branch 7 returns a Job; every
 * other branch returns Unit.
 */
package app.splash

import android.content.Context
import android.content.ContextWrapper
import android.widget.Toast
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.carsearch.ui.PlateFilter
import app.carsearch.ui.PlateSearchUiState
import app.core.appContext
import app.core.platform.ErrorState
import app.coroutines.CoroutineStateMachine
import app.geofence.GeofenceItem
import app.navigation.AppDeepLinkRequest
import app.navigation.ParkingDetailRoute
import app.navigation.ParkingSearchRoute
import app.navigation.ProfileRoute
import app.navigation.RootRoute
import app.navigation.bottomTabOf
import app.parking.ParkingGeofenceViewModel
import app.parking.ui.SheetValue
import app.parking.ui.StatePair
import app.resources.drawableOf
import app.services.ServicesJobs
import app.wallet.credit.AddCreditUiState
import app.wallet.credit.PosLaunchRequest
import c.o_2
import views.e_2
import views.i_2
import ir.ralbeto.app.ui.features.parkings.drawableToBitmap
import ir.ralbeto.app.ui.features.parkings.readFlag
import ir.ralbeto.app.ui.features.parkings.readToggle
import ir.ralbeto.app.ui.features.splash.isSplashShowing
import ir.sarava.mynexpark.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.maplibre.android.geometry.LatLng
import org.maplibre.android.maps.MapLibreMap
import java.util.UUID

class StartupEffectCoroutine(
    private val startUpState5: Int,
    private var plateUiState: Any?,
    private var BitmapUtils5: Any?,
    private var plateUiState3: Any?,
    private var plateUiState4: Any?,
    private var plateUiState5: Any?
) {
    /**
     * Must be called from a coroutine. Only branch 7 uses coroutineScope, launching two children
     * into it.
     */
    suspend operator fun invoke(coroutineScope: CoroutineScope): Any {
        when (startUpState5) {
            // Handle error state
            // Checking if there's an error, not showing splash, and config was fetched successfully
            0 -> {
                val context = plateUiState as Context
                val userState = BitmapUtils5 as State<*>
                val configState = plateUiState3 as State<*>
                val handledStartupFlow = plateUiState4 as MutableState<Boolean>
                val isUserLoggedIn = plateUiState5 as MutableState<Boolean>
                val splashShowing = isSplashShowing(context)
                // All three conditions must hold. For example, an ErrorState while the splash is
                // still showing leaves both flags untouched, so a later run can act once the
                // splash is gone.
                if (
                    userState.value is ErrorState &&
                    !splashShowing &&
                    configState.value != null
                ) {
                    handledStartupFlow.value = true
                    isUserLoggedIn.value = false
                }
            }

            // Handle initial deep link
            1 -> {
                // Here BitmapUtils5 is the current route. A null route makes isNotDeepLinkRoute
                // false, so nothing is routed.
                val uiState = BitmapUtils5 as String?
                val appNav = plateUiState as AppDeepLinkRequest?
                appNav?.let { appNav ->

                    val appDestination = appNav.destination
                    // Define routes that should NOT be processed as deep links
                    val nonDeepLinkRoutes = setOf(
                        "splash_screen",
                        "onboarding_screen",
                        "login_screen",
                        "otp_screen/{phoneNumber}".substringBefore("/"),
                        "set_password_screen",
                        "rules_screen",
                        "update_screen",
                        "maintenance_screen",
                    )

                    // The otp entry is cut to "otp_screen" by substringBefore, and membership is
                    // exact string equality, so only that bare route is excluded.
                    val isNotDeepLinkRoute = uiState != null && uiState !in nonDeepLinkRoutes
                    // True whenever bottomTabOf returns null for the destination. A non-tab
                    // destination therefore proceeds from any allowed route, while a tab
                    // destination proceeds only from "home_screen".
                    val isHomeOrNullRoute = uiState == "home_screen" || bottomTabOf(appDestination) == null

                    if (isNotDeepLinkRoute && isHomeOrNullRoute) {
                        // The destination is always forwarded before deciding whether to clear the
                        // request.
                        val onSelectParking5 = plateUiState3 as (RootRoute) -> Unit
                        onSelectParking5(appDestination)
                        val isNotParkingMap = !(appDestination is ParkingDetailRoute ||
                                appDestination is ParkingSearchRoute || appDestination is ProfileRoute)
                        val StateMachineViewModel2 = plateUiState4 as String // current route
                        val routeEqualsAnyMainTab = StateMachineViewModel2 == "parkings_screen"
                        // For example, a ParkingDetailRoute while the current route is
                        // "profile_screen" keeps the request pending. The same destination on
                        // "parkings_screen" clears it, and any other destination type clears it at
                        // once.
                        if (isNotParkingMap || routeEqualsAnyMainTab) {
                            val onClearDeepLinkRequest = plateUiState5 as () -> Unit
                            onClearDeepLinkRequest()
                        }
                    }
                }
            }

            2 -> {
                // This slot holds a nullable String state that is read as a pending parking id,
                // whatever its local name suggests.
                val authViewModel = plateUiState4 as MutableState<String?>
                val uiState2 = BitmapUtils5 as ParkingGeofenceViewModel
                val uiState3 = plateUiState3 as String?
                val phoneNumber = plateUiState as String?
                phoneNumber?.let {
                    // Runs on every call with a non-null phone number, even when no parking is
                    // pending.
                    uiState2.bindToUser(phoneNumber)
                    val pendingParkingId = authViewModel.value
                    // The id is trimmed first, so " 42 " selects "42". A blank or null id does
                    // nothing and stays in the state.
                    pendingParkingId?.trim()?.takeIf { it.isNotBlank() }?.let {
                        // On any other route the pending id is left set, so a later run on the
                        // parkings screen can still select it.
                        if (uiState3 == "parkings_screen") {
                            uiState2.selectParking(it)
                            authViewModel.value = null
                            val onClearDeepLinkRequest = plateUiState5 as () -> Unit
                            onClearDeepLinkRequest()
                        }
                    }
                }
            }

            3 -> {
                val uiState3 = BitmapUtils5 as State<PlateSearchUiState>
                val state = uiState3.value
                val plateSearchState = state.searchState
                // Any other search state leaves all four inputs as they are.
                if (plateSearchState is PlateFilter) {
                    val userInputState1 = plateUiState4 as MutableState<String>
                    userInputState1.value = ""
                    val userInputState2 = plateUiState5 as MutableState<String>
                    userInputState2.value = ""
                    val userInputState3 = plateUiState as MutableState<String>
                    userInputState3.value = ""
                    val userInputState4 = plateUiState3 as MutableState<String>
                    // The fourth field is reset to a fixed non-empty default rather than to an
                    // empty string.
                    userInputState4.value = "الف"
                }
            }

            4 -> {
                val top = BitmapUtils5 as MutableState<Boolean>
                val authViewModel = plateUiState5 as MutableState<String?>
                val uiState2 = plateUiState4 as State<*>
                val maplibreMap2 = uiState2.value as MapLibreMap?
                val screenState = plateUiState3 as MutableState<Boolean>
                val viewModel = plateUiState as String?
                maplibreMap2?.let {
                    // readFlag returning false or null both count as changed; only an explicit
                    // true suppresses this.
                    val regionChanged = readFlag(top) != true
                    val selectedParkingChanged = authViewModel.value != viewModel
                    // For example, the same id with the flag true skips the update. A new id, or
                    // the flag not true, resets the flag, stores the id and calls l.
                    if (selectedParkingChanged || regionChanged) {
                        top.value = false
                        authViewModel.value = viewModel
                        maplibreMap2.l(viewModel, StatePair(top, screenState))
                    }
                }
            }

            5 -> {
                val uiState2 = plateUiState4 as State<*>
                val uiState3 = plateUiState5 as MutableState<Boolean>
                val maplibreMap2 = uiState2.value as MapLibreMap?
                maplibreMap2?.let {
                    // Markers are rebuilt only when both the map exists and the ready flag is
                    // true. Otherwise the mapping and the state nulled below are left as they are.
                    val mapReady = uiState3.value
                    val parkingGeofenceItems = plateUiState as List<GeofenceItem>
                    val markerIdToGeofenceId = BitmapUtils5 as MutableMap<Long, String>
                    if (mapReady) {

                        // Fetch both available and unavailable parking icons
                        val context = appContext
                        // mutate keeps the later bitmap conversion from altering drawable state
                        // shared with other users of the same resource.
                        val availableDrawable = drawableOf(context, R.drawable.ic_parking_marker)?.mutate()
                        val unavailableDrawable = drawableOf(context, R.drawable.ic_parking_marker_gray)?.mutate()

                        // If either icon fails to load, no markers are rebuilt, but the state
                        // below is still set to null.
                        if (availableDrawable != null && unavailableDrawable != null) {
                            // Both icons are scaled to the same 85 by 85 size so available and
                            // unavailable markers match.
                            val availableBitmapSized = drawableToBitmap(availableDrawable, 85, 85)
                            val unavailableBitmapSized = drawableToBitmap(unavailableDrawable, 85, 85)

                            val iconFactory = e_2.h(context)
                            val availableIcon = iconFactory.f(availableBitmapSized)
                            val unavailableIcon = iconFactory.f(unavailableBitmapSized)

                            // Clear previous dynamic markers and recreate
                            markerIdToGeofenceId.clear()
                            maplibreMap2.j()
                            for (gf in parkingGeofenceItems) {
                                // Select icon based on parking availability
                                val hasAvailableSpots = gf.useRalbeto == true
                                val icon =
                                    (if (hasAvailableSpots) availableIcon else unavailableIcon)
                                val options =
                                    (i_2().apply {
                                        a = LatLng(gf.latitude, gf.longitude)
                                        g = gf.displayName
                                        r = icon
                                    }
                                            )
                                val marker = maplibreMap2.a(options)
                                // One entry per geofence, keyed by the returned object's a value.
                                // A repeated key overwrites the earlier geofence id.
                                markerIdToGeofenceId.put(marker.a, gf.id)
                            }
                        }
                        (plateUiState3 as MutableState<String?>).value = null
                    }
                }
            }

            6 -> {
                val uiState2 = plateUiState5 as MutableState<Boolean>
                val uiState3 = plateUiState4 as State<*>
                (uiState3.value as Pair<*, *>?)?.let { uiState3 ->
                    val label = uiState3.first as String?
                    if (label != null) {
                        val expanded = BitmapUtils5 as State<String?>
                        // Tapping the already expanded label only flips the toggle. A different
                        // label selects that parking, resets the toggle to false and expands the
                        // sheet.
                        if (expanded.value == label) {
                            uiState2.value = !readToggle(uiState2)
                        } else {
                            val authViewModel =
                                plateUiState as ParkingGeofenceViewModel
                            authViewModel.selectParking(label)
                            uiState2.value = false
                            val sheetValue = plateUiState3 as MutableState<SheetValue>
                            sheetValue.value = SheetValue.Expanded
                        }
                    }
                } ?: Unit
            }

            7 -> {
                // Two coroutines are started in the caller's scope, and only the second Job is
                // returned. The state machine's own Job is not kept here.
                val stateMachineScope = coroutineScope
                val stateMachineViewModel =
                    BitmapUtils5 as CoroutineStateMachine
                val navigator = plateUiState3
                val onFinished = plateUiState4 as () -> Unit
                val servicesJobs = plateUiState5 as ServicesJobs
                stateMachineScope.launch {
                    stateMachineViewModel.run(navigator, onFinished)
                }
                return stateMachineScope.launch {
                    servicesJobs.run(stateMachineViewModel)
                }
            }

            else -> {
                val startUpState3 = BitmapUtils5 as State<AddCreditUiState>
                val launchEvent = startUpState3.value.posLaunchRequest
                if (launchEvent != null) {
                    // Take the request only once
                    val pendingRequest = if (launchEvent.handled) {
                        null
                    } else {
                        launchEvent.handled = true
                        launchEvent.content
                    }
                    (pendingRequest as PosLaunchRequest?)?.let { req ->
                        val context = plateUiState as Context

                        // 1) پیدا کردن Activity پایه از روی Context
                        var activity: o_2? = null
                        var current: Context = context
                        // Walks the baseContext chain until it finds an o_2, or reaches a context
                        // that is not a ContextWrapper.
                        while (true) {
                            if (current is o_2) {
                                activity = current
                                break
                            }
                            if (current !is ContextWrapper) {
                                break
                            }
                            current = current.baseContext
                        }

                        // With no o_2 in the chain, a long toast is shown and return@let ends the
                        // branch, which then returns Unit.
                        if (activity == null) {
                            Toast.makeText(context, "خطا در دسترسی به Activity پرداخت", Toast.LENGTH_LONG).show()
                            return@let
                        }

                        // 2) آماده‌سازی پارامترهای پرداخت
                        val amount = req.amount
                        // تولید عددعدد تصادفی (مرجع/تراکنش) برای هر شروع پرداخت
                        val invoiceNumber = UUID.randomUUID().toString().replace("-", "").take(16).uppercase()

                        val registry = activity.U
                        val StateMachineViewModel2: (String) -> Unit = { message ->
                            Toast.makeText(context, message, Toast.LENGTH_LONG).show()
                        }
                        // Every request that gets this far ends by showing this fixed message as a
                        // long toast.
                        StateMachineViewModel2.invoke("به \u200cپرداخت فعال نیست")
                    }
                }
            }
        }
        // Reached by every branch except 7, so these callers always get Unit back.
        return Unit
    }
}
