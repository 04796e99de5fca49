/*
 * Builds a scrollable Compose screen that reads many StateFlows from ParkingGeofenceViewModel and
 * hands their current values to three full-width card sections: permissions, sync status and
 * trigger events. The view model is refreshed once on first composition, and again after every
 * permission result and every ON_RESUME. Every one of those later refreshes calls
 * onResumePermissionAndNetwork, so what the screen shows always comes from the view model's flows.
 * The private section composables only wrap a shared card composable in a Card and rename
 * parameters on the way through.
 */
package ir.ralbeto.app.ui.features.parkings.location

import android.Manifest
import android.content.Intent
import android.os.Build
import android.provider.Settings
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Card
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import app.parking.ParkingGeofenceViewModel
import app.parking.ParkingDetailsCard
import app.parking.OperationsCard
import app.parking.OutlinedButtonLabel2
import app.parking.PermissionsCard
import app.parking.SyncStatusCard
import app.parking.TriggerEventsCard
import app.wifi.WifiScanSnapshot
import ir.ralbeto.app.data.model.ParkingTriggerEvent
import app.parking.ParkingScreenState

@Composable
fun ParkingGeofenceDebugScreen(
    viewModel: ParkingGeofenceViewModel,
) {
    // The granted or denied result is ignored, and the view model is asked to re-check instead, so
    // the displayed permission state comes from the view model rather than from this callback.
    val permissionLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.RequestPermission(),
        onResult = { viewModel.onResumePermissionAndNetwork() }
    )
    // This is a separate launcher for the notification permission, and its result is handled the
    // same way as the location launcher's.
    val notificationPermissionLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.RequestPermission(),
        onResult = { viewModel.onResumePermissionAndNetwork() }
    )
    // The local names differ from the flows they read: location holds nearbyParkings, and only its
    // size is used, as the seen network count.
    val location by viewModel.nearbyParkings.collectAsState()
    // syncStatus holds parkingSelection and is passed on as the nullable Long lastUpdateTime.
    val syncStatus by viewModel.parkingSelection.collectAsState()
    // pending holds visibleParkings, a String that is shown as the sync card's status text.
    val pending by viewModel.visibleParkings.collectAsState()
    val latestEvent by viewModel.triggerEventFlow.collectAsState()
    val savedCount by viewModel.triggerCountFlow.collectAsState()
    val triggerEnabled by viewModel.triggerEnabledFlow.collectAsState()
    val eventState by viewModel.eventStateFlow.collectAsState()
    val enabled by viewModel.bindingFlag.collectAsState()
    val wifiScanning by viewModel.wifiScanningFlow.collectAsState()
    val permissionRefreshKey by viewModel.permissionRefreshKey.collectAsState()
    // Keyed on Unit, so this runs once when the screen enters composition and not on
    // recomposition.
    LaunchedEffect(Unit) {
        viewModel.refreshFromSystemState()
    }
    val lifecycleOwner = LocalLifecycleOwner.current
    val context = LocalContext.current
    // Keyed on lifecycleOwner: if the owner changes, the old observer is removed before a new one
    // is added. A newly added observer is replayed events up to the current state, so a resumed
    // screen also gets an ON_RESUME right away.
    DisposableEffect(lifecycleOwner) {
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME) {
                viewModel.onResumePermissionAndNetwork()
            }
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        // Removing the observer here stops resume callbacks from reaching the view model after the
        // screen leaves composition.
        onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
    }


    // verticalScroll comes before padding, so the 16dp padding sits inside the scrolling content
    // and scrolls with it.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        Text(
            text = "وضعیت فعلی موقعیت",
            style = MaterialTheme.typography.headlineSmall,
        )

        // Rebuilds the section whenever the view model bumps the key
        key(permissionRefreshKey) {
            PermissionAndReadinessSection(
                viewModel = viewModel,
                onRequestPermission = { permissionLauncher.launch(Manifest.permission.ACCESS_FINE_LOCATION) },
                onAlertsAction = {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        notificationPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
                    } else {
                        // FLAG_ACTIVITY_NEW_TASK lets the intent start even if LocalContext is not
                        // an Activity context.
                        context.startActivity(
                            Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                                .putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        )
                    }
                }
            )
        }

        HorizontalDivider()

        CurrentLocationSection(
            enabled = enabled,
            pendingParkings = pending,
            wifiScanning = wifiScanning,
            locationCount = location.size,
            syncStatus = syncStatus,
        )

        HorizontalDivider()

        EventStateSection(
            savedCount = savedCount,
            latestEvent = latestEvent,
            enabled = triggerEnabled,
            eventState = eventState,
            onClear = { viewModel.clearStoredParkingData()
            }
        )

        HorizontalDivider()

        // Leaves extra space below the last divider at the end of the scroll.
        Spacer(Modifier.height(24.dp))
    }

}

@Composable
private fun PermissionAndReadinessSection(
    viewModel: ParkingGeofenceViewModel,
    onRequestPermission: () -> Unit,
    onAlertsAction: () -> Unit,
) {

    Card(modifier = Modifier.fillMaxWidth()) {
        PermissionsCard(
            viewModel = viewModel,
            onRequestPermission = onRequestPermission,
            onAlertsAction = onAlertsAction
        )
    }
}

/**
 * The title and status column takes all the width left over by weight(1f), which keeps the button
 * at the right edge. The status line shows one of two fixed labels depending on ready.
 */
@Composable
internal fun ReadinessRow(
    title: String,
    ready: Boolean,
    actionLabel: String,
    onAction: () -> Unit,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 6.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
    ) {
        Column(modifier = Modifier.weight(1f)) {
            Text(text = title, style = MaterialTheme.typography.bodyLarge)
            Text(
                text = if (ready) "آماده" else "نیازمند تنظیم",
                style = MaterialTheme.typography.bodySmall,
            )
        }
        OutlinedButton(onClick = onAction) {
            // Builds OutlinedButtonLabel2 with the label and calls its invoke inside the button's
            // content scope.
            with(OutlinedButtonLabel2(text = actionLabel)) { invoke() }
        }
    }
}

/**
 * Renames parameters for SyncStatusCard: enabled becomes autoUpdateEnabled, pendingParkings
 * becomes statusText, locationCount becomes seenNetworkCount and syncStatus becomes
 * lastUpdateTime.
 */
@Composable
private fun CurrentLocationSection(
    enabled: Boolean,
    pendingParkings: String,
    wifiScanning: WifiScanSnapshot?,
    locationCount: Int,
    syncStatus: Long?,
    ) {
    Card(modifier = Modifier.fillMaxWidth()) {
        SyncStatusCard(
            autoUpdateEnabled = enabled,
            statusText = pendingParkings,
            seenNetworkCount = locationCount,
            lastUpdateTime = syncStatus,
        )

    }
}

/**
 * savedCount becomes totalEventCount and enabled becomes hasPendingEvents. onClear becomes
 * onClearClick, which on this screen calls clearStoredParkingData.
 */
@Composable
private fun EventStateSection(
    savedCount: Int,
    latestEvent: ParkingTriggerEvent?,
    enabled: Boolean,
    eventState: ParkingScreenState?,
    onClear: () -> Unit,
) {
    Card (modifier = Modifier.fillMaxWidth()) {
        TriggerEventsCard(
            totalEventCount = savedCount,
            hasPendingEvents = enabled,
            latestEvent = latestEvent,
            onClearClick = onClear
        )
    }
}

/**
 * Passes both click callbacks straight through to OperationsCard inside a full-width Card.
 */
@Composable
private fun GeofenceActionsSection(
    onPrimaryClick: () -> Unit,
    onSecondaryClick: () -> Unit,
) {
    Card (modifier = Modifier.fillMaxWidth()) {
        OperationsCard(
            onPrimaryClick = onPrimaryClick,
            onSecondaryClick = onSecondaryClick,
        )

    }
}

/**
 * Shows one ParkingTriggerEvent by building ParkingDetailsCard for it and invoking it inside a
 * full-width Card.
 */
@Composable
internal fun SavedEventCard(event: ParkingTriggerEvent) {
    Card (modifier = Modifier.fillMaxWidth()) {
        with(ParkingDetailsCard(event = event)) { invoke() }
    }
}
