/*
 * Shows the result of a plate lookup and starts that lookup itself. It gets a
 * PlateSearchViewModel, runs searchByPlate for the four plate parts, and picks one of several
 * views from the view model's collected flows: a loader, a server error screen, an error with
 * retry, a spinner, or CarInformationSectionCompact. The view model comes from the plate search
 * route's back-stack entry when that entry exists, so its state is shared with that screen.
 * Otherwise it comes from the current ViewModelStoreOwner. Vouchers passed in as JSON replace the
 * view model's vouchers whenever they decode to a non-empty list.
 */
package ir.ralbeto.app.screens.search

import android.content.Intent
import android.net.Uri
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.navigation.NavController
import ir.ralbeto.app.data.network.dto.CarInformationData
import ir.ralbeto.app.data.network.dto.VoucherDataDto
import ir.ralbeto.app.ui.components.ConnectivityStatusOverlay
import ir.ralbeto.app.ui.components.ServerErrorScreen
import kotlinx.serialization.json.Json
import app.carsearch.ui.OwnerFilter
import app.carsearch.ui.OwnerSuccess
import app.carsearch.ui.PlateParts
import app.carsearch.ui.PlateSearchViewModel
import app.carsearch.ui.SearchError

/**
 * Shows the car information for the given plate parts, using the search screen's
 * shared view model when its back-stack entry is available.
 */
@Composable
fun CarInfoScreen(
        navController: NavController,
        p1: String,
        p2: String,
        p3: String,
        p4: String,
        origin: String,
        voucherJson: String?
) {
    val context = LocalContext.current
    // Try resolving the shared back-stack entry (search screen). If not present,
    // fall back to using hiltViewModel tied to the current route (this creates
    // a ViewModel scoped to this CarInfoScreen route entry).
    val sharedEntry =
            remember(navController.currentBackStackEntry) {
                // getBackStackEntry throws when no entry on the stack matches this exact route
                // pattern. The catch turns that into null, so the fallback below is used. The
                // lookup is keyed on currentBackStackEntry, so it runs again after each navigation
                // change.
                try {
                    navController.getBackStackEntry("plate_search_screen?openCamera={openCamera}")
                } catch (e: Exception) {
                    null
                }
            }

    val plateSearchVm: PlateSearchViewModel =
            sharedEntry?.let { entry -> hiltViewModel<PlateSearchViewModel>(entry) }
                    ?: run {
                        // Fallback scope for the view model. If no owner is provided, composition
                        // fails with IllegalStateException instead of continuing without a view
                        // model.
                        val owner = LocalViewModelStoreOwner.current
                                ?: throw IllegalStateException(
                                "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
                                )
                        hiltViewModel<PlateSearchViewModel>(owner)
                    }

    // If we have a prebuilt voucherJson (serialized List<VoucherDataDto>), decode it here
    val preloadedVouchers =
            remember(voucherJson) {
                try {
                    if (voucherJson != null) {
                        // ignoreUnknownKeys makes decoding skip fields that VoucherDataDto does
                        // not declare instead of throwing. The remember key means decoding reruns
                        // only when voucherJson changes.
                        val json = Json { ignoreUnknownKeys = true }
                        json.decodeFromString<List<VoucherDataDto>>(
                                kotlinx.serialization.builtins.ListSerializer(
                                        VoucherDataDto.serializer()
                                ),
                                voucherJson
                        )
                    } else emptyList()
                } catch (e: Exception) {
                    // Malformed JSON gives the same result as a null voucherJson: an empty list,
                    // which makes the screen fall back to the view model's vouchers.
                    emptyList<VoucherDataDto>()
                }
            }

    // Each collectAsState call recomposes this screen on every new value from its flow.
    val state by plateSearchVm.stateFlow.collectAsState()
    // Connectivity overlay state
    val isOffline by plateSearchVm.isOffline.collectAsState()
    val hasError by plateSearchVm.isServerError.collectAsState()
    val errorMessage by plateSearchVm.errorMessage.collectAsState()

    // keep key vars available locally
    val searchState = state.searchState
    val carSpecs = state.carSpecs
    // local state for car info/vouchers for this screen
    var localCarInfo by remember { mutableStateOf<CarInformationData?>(null) }
    // This local copy outlives later search states. After one OwnerSuccess, the car info stays set
    // until onFinish clears it, even if the search moves to another state that is neither
    // SearchError nor OwnerFilter.
    var localVouchers by remember { mutableStateOf<List<VoucherDataDto>>(emptyList()) }

    // Keep the local car info and vouchers in sync with the search result
    LaunchedEffect(state.searchState, state.vouchers) {
        // Reads state inside the effect so the latest value is used, not one captured by an
        // earlier composition.
        val current = state.searchState
        // Only a success result writes localCarInfo. Every other state leaves the previous value
        // in place.
        if (current is OwnerSuccess) {
            localCarInfo = current.data
        }
        // For example, a voucherJson that decodes to two vouchers always supplies those two,
        // whatever state.vouchers holds. An empty decode uses state.vouchers.
        localVouchers = if (preloadedVouchers.isNotEmpty()) preloadedVouchers else state.vouchers
    }

    // Trigger the search as soon as the screen is launched with plate parts.
    LaunchedEffect(p1, p2, p3, p4) {
        // Runs when the screen first enters composition and again whenever any plate part changes.
        // Plain recompositions with the same four parts do not repeat the search.
        plateSearchVm.searchByPlate(p1, p2, p3, p4)
    }

    // Back navigation returns to the screen the user came from
    val onBack: () -> Unit = {
        if (!navController.popBackStack(origin, inclusive = false)) {
            // popBackStack(origin, false) returns false when origin is not on the back stack. In
            // that case only the top entry is popped.
            navController.popBackStack()
        }
    }
    // Unlike onBack, this always pops exactly one entry and ignores origin.
    val navigateUp: () -> Unit = { navController.popBackStack() }

    // The system back gesture follows the same origin-first rule as the in-screen back action.
    BackHandler { onBack() }

    // Box stacks its children, so the connectivity overlay drawn last appears on top of whichever
    // branch below is shown.
    Box(modifier = Modifier.fillMaxSize()) {
        // If the VM is still initializing (cached exit/entry check in progress),
        // show a blocking loader and hide content until the init check completes.
        if (state.isInitializing) {
            // While isInitializing is true, this loader replaces everything except the overlay,
            // including error and result views.
            Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                Column(horizontalAlignment = Alignment.CenterHorizontally) {
                    CircularProgressIndicator(color = Color.LightGray)
                    Spacer(Modifier.height(8.dp))
                    Text("در حال دریافت اطلاعات...")
                }
            }
        } else {
            // If there's an app-level error (server down, token invalid, etc.) show a
            // server error screen with retry that reloads startup/exit state.
            if (hasError) {
                // A null errorMessage falls back to the literal text. retry is delegated to the
                // view model, and this screen does not re-run the plate search itself.
                ServerErrorScreen(errorMessage ?: "خطای ناشناخته سرور") {
                    plateSearchVm.retry()
                }
            } else {
                // The local copy takes priority over searchState, so the last successful result
                // stays on screen during states other than SearchError and OwnerFilter.
                if (localCarInfo != null && searchState !is SearchError && searchState !is OwnerFilter) {
                    // ACTION_DIAL opens the dialer with the number filled in and does not place
                    // the call. NEW_TASK allows starting it from a context that may not be an
                    // Activity.
                    val callOwner: (String) -> Unit = { phone ->
                        context.startActivity(
                                Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phone"))
                                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        )
                    }
                    // onFinish clears localCarInfo before popping, so if this screen recomposes
                    // before it leaves, it drops to the searchState branches instead of showing
                    // stale data.
                    CarInformationSectionCompact(
                            navController = navController,
                            carInformation = localCarInfo,
                            carSpecs = carSpecs,
                            plateParts = null,
                            iconMap = state.iconMap,
                            actions = state.carActions,
                            vouchers = localVouchers,
                            onCallOwner = callOwner,
                            onNavigate = { route -> if (localCarInfo != null) navController.navigate(route) },
                            onFinish = remember(navigateUp) { { localCarInfo = null; navigateUp() } },
                            onDismiss = {},
                            onBack = onBack,
                    )
                } else {
                    // Reached when there is no local car info yet, or when the search is failing
                    // or filtering.
                    when (searchState) {
                    is SearchError -> {
                        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                            // spacedBy(16.dp) puts a fixed gap between the message and the retry
                            // button.
                            Column(
                                    verticalArrangement = Arrangement.spacedBy(16.dp),
                                    horizontalAlignment = Alignment.CenterHorizontally
                            ) {
                                Text(
                                        searchState.message,
                                        color = MaterialTheme.colorScheme.error,
                                        textAlign = TextAlign.Center
                                )
                                // Retry repeats the same search with the plate parts this screen
                                // received.
                                Button(
                                        onClick = {
                                            plateSearchVm.searchByPlate(p1, p2, p3, p4)
                                        }
                                ) { Text("تلاش مجدد") }
                            }
                        }
                    }
                    is OwnerFilter -> {
                        // OwnerFilter has no data to show, so only a centered spinner is drawn.
                        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                            CircularProgressIndicator(color = Color.LightGray)
                        }
                    }
                    is OwnerSuccess -> {
                        // Reached only in the frame where searchState has become OwnerSuccess but
                        // the effect has not yet copied it into localCarInfo. Calling the owner is
                        // a no-op here, and navigation does not check localCarInfo.
                        CarInformationSectionCompact(
                                navController = navController,
                                carInformation = searchState.data,
                                carSpecs = carSpecs,
                                plateParts = null,
                                iconMap = state.iconMap,
                                actions = state.carActions,
                                vouchers = if (preloadedVouchers.isEmpty()) state.vouchers else preloadedVouchers,
                                onCallOwner = {},
                                onNavigate = { route -> navController.navigate(route) },
                                onFinish = remember(navigateUp, searchState) { { navigateUp() } },
                                onDismiss = {},
                                onBack = onBack,
                        )
                    }
                    else -> {
                        // Without car information, render the section with the plate parts only.
                        CarInformationSectionCompact(
                                navController = navController,
                                carInformation = null,
                                carSpecs = carSpecs,
                                plateParts =
                                        PlateParts(
                                                p1 = p1,
                                                p2 = p2,
                                                p3 = p3,
                                                p4 = p4,
                                        ),
                                iconMap = state.iconMap,
                                actions = state.carActions,
                                vouchers = if (preloadedVouchers.isEmpty()) state.vouchers else preloadedVouchers,
                                onCallOwner = {},
                                onNavigate = {},
                                onFinish = {
                                    plateSearchVm.searchByPlate(p1, p2, p3, p4)
                                    navigateUp()
                                },
                                onDismiss = {},
                                onBack = onBack,
                        )
                    }
                    }
                }
            }
        }

        // Render connectivity overlay
        ConnectivityStatusOverlay(
            visible = isOffline,
            message = if (hasError) errorMessage else null
        )
    }
}
