/*
 * Runs the startup screen: it waits until the user's authorization status and the remote config
 * are both known, then either blocks with a deprecation or outage dialog, offers an update, or
 * runs a permission gate before leaving for the first real route. The screen's state lives in
 * remembered Compose holders that are passed by reference into the top-level helpers, so
 * startupPermissionGate, onIgnoredReasonChanged and navigateAfterStartup change the same values
 * the composable observes. The gate checks fine location, then the location service, then
 * notifications, and shows one dialog per missing item. It runs again after each system screen
 * returns and on resume. onNavigate is reached only through navigateAfterStartup, which sets
 * afterStartupNavDone first, so every later call returns early. A network callback asks for the
 * config again when it was missing while offline.
 */
package ir.ralbeto.app.ui.features.splash

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.pm.PackageManager
import android.location.LocationManager
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.wifi.WifiManager
import android.os.Build
import android.provider.Settings
import android.util.Log
import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import ir.ralbeto.app.ParkingOpenRequest
import ir.ralbeto.app.data.remote.dto.ConfigResponse
import ir.ralbeto.app.ui.components.AppNotificationBar
import ir.ralbeto.app.ui.components.permission.AppPermissionGateDialog
import ir.ralbeto.app.ui.theme.RalbeToTheme
import ir.ralbeto.app.util.DirectionalContent
import ir.sarava.mynexpark.BuildConfig
import ir.sarava.mynexpark.R
import kotlinx.coroutines.launch
import app.navigation.DeepLinkParser
import app.ui.lambdas.NotificationMessage
import app.ui.cards.PermissionGateReason
import app.session2.AppPreferences
import app.core2.NotificationPermission
import ir.ralbeto.app.core2.RouteResolver
import app.viewmodel.AuthViewModel
import app.viewmodel.UpdateState

/**
 * For an authorized user, a pending parking-open request takes priority over the configured
 * post-login route. It is consumed through onConsumeParkingOpenRequest just before navigating.
 */
@Composable
fun SplashScreen(
    viewModel: AuthViewModel,
    preferenceManager: AppPreferences,
    pendingParkingOpenRequest: ParkingOpenRequest?,
    onConsumeParkingOpenRequest: () -> Unit,
    onNavigate: (String) -> Unit
) {
    val loginState by viewModel.loginResultState.collectAsState()
    // Kept as a State rather than a delegated value so it can be handed to onIgnoredReasonChanged,
    // which reads the latest config when the callback fires, not when it was created.
    val configState = viewModel.configState.collectAsState()
    val currentLanguage by viewModel.language.collectAsState()
    val context = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current
    val colors = RalbeToTheme.colors
    // A luminance above 0.5 counts as a light background, so white (1.0) gives dark system-bar
    // icons and dark text below.
    val isLight = colors.background.luminance() > 0.5f
    val isDark = !isLight

    var showUpdateDialog by remember { mutableStateOf(false) }
    // Once this flag or unreachableDialog is set, nothing here clears it; the only way out is the
    // dialog's button, which finishes the activity.
    var deprecatedDialog by remember { mutableStateOf(false) }
    var unreachableDialog by remember { mutableStateOf(false) }
    var notificationMessage by remember { mutableStateOf<NotificationMessage?>(null) }
    // Stays null until the authorization check has finished
    val isUserAuthorized = remember { mutableStateOf<Boolean?>(null) }
    // Set by navigateAfterStartup right before it navigates. Every effect, callback and helper
    // checks it first, so nothing navigates twice or asks for the config again after that point.
    val afterStartupNavDone = remember { mutableStateOf(false) }
    var showNoNetwork by remember { mutableStateOf(false) }
    // Non-null while the permission dialog is showing. The config effect returns early while it is
    // set, so the gate is not started again underneath an open dialog.
    val pendingPermissionReason = remember { mutableStateOf<PermissionGateReason?>(null) }
    // The config saved when the gate stopped at a missing requirement, so resume and result
    // callbacks can continue with it even if configState changes meanwhile.
    val pendingConfig = remember { mutableStateOf<ConfigResponse?>(null) }
    // Reasons the user chose to ignore through the dialog's fallback branch. Later gate runs skip
    // them for as long as this composition lives.
    val ignoredPermissionReasons = remember { mutableStateOf(emptySet<PermissionGateReason>()) }

    val scope = rememberCoroutineScope()
    val systemUiController = rememberSystemUiController()
    // Runs after every successful composition, so the bar colors follow a theme switch.
    SideEffect {
        systemUiController.setSystemBarsColor(color = colors.background, darkIcons = isLight)
    }

    // Numeric part of the version name, without the flavor suffixes
    val versionName = remember {
        // Example: "2.4.1-public" becomes "2.4.1". "2.4.1-beta" also becomes "2.4.1", because the
        // regex strips every character except digits and dots.
        BuildConfig.VERSION_NAME?.trim()?.removeSuffix("-public")?.removeSuffix("-parkit")
            ?.replace(Regex("[^0-9.]"), "") ?: ""
    }

    // The grant result is not read. With a null reason, onIgnoredReasonChanged only re-runs the
    // gate with the current ignored set, so a denial brings the FINE_LOCATION dialog straight
    // back.
    val locationPermissionLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) {
        onIgnoredReasonChanged(
            pendingConfig, configState, ignoredPermissionReasons, pendingPermissionReason, context,
            afterStartupNavDone, isUserAuthorized, pendingParkingOpenRequest, onConsumeParkingOpenRequest,
            preferenceManager, onNavigate, null
        )
    }
    // Location settings can be changed without a result code, so the gate simply re-checks the
    // live service state when this screen returns.
    val locationSettingsLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        onIgnoredReasonChanged(
            pendingConfig, configState, ignoredPermissionReasons, pendingPermissionReason, context,
            afterStartupNavDone, isUserAuthorized, pendingParkingOpenRequest, onConsumeParkingOpenRequest,
            preferenceManager, onNavigate, null
        )
    }
    // Same re-check after the app notification settings screen closes.
    val notificationSettingsLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        onIgnoredReasonChanged(
            pendingConfig, configState, ignoredPermissionReasons, pendingPermissionReason, context,
            afterStartupNavDone, isUserAuthorized, pendingParkingOpenRequest, onConsumeParkingOpenRequest,
            preferenceManager, onNavigate, null
        )
    }

    // Keyed on the pending config and reason so the observer is registered again for each new gate
    // state. addObserver replays lifecycle events up to the current state, so registering while
    // resumed delivers ON_RESUME at once and rechecks immediately.
    DisposableEffect(lifecycleOwner, pendingConfig.value, pendingPermissionReason.value) {
        // Re-run the permission gate when the user comes back from the system screens
        val observer = LifecycleEventObserver { _, event ->
            val config = pendingConfig.value
            // Acts only while a gate dialog is pending with a saved config. Returning from a
            // launcher can also trigger the result callback, so the gate may run twice; once
            // navigation has happened, the second run stops at afterStartupNavDone.
            if (event == Lifecycle.Event.ON_RESUME && config != null && pendingPermissionReason.value != null) {
                scope.launch {
                    checkStartupPermissions(
                        context, ignoredPermissionReasons, afterStartupNavDone, pendingConfig,
                        pendingPermissionReason, isUserAuthorized, pendingParkingOpenRequest,
                        onConsumeParkingOpenRequest, preferenceManager, onNavigate, config
                    )
                }
            }
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
    }

    LaunchedEffect(Unit) {
        // Runs once when the screen enters composition.
        val authorized = viewModel.isUserAuthorized()
        // With a stored session the view model loads the config with the rest of the user's data;
        // without one the splash asks for it, since the config decides where to go.
        if (!authorized) viewModel.refreshConfig()
        // Assigned after refreshConfig has been called. The config effect and navigateAfterStartup
        // both wait until this is non-null.
        isUserAuthorized.value = authorized
    }

    LaunchedEffect(loginState, configState.value) {
        if (afterStartupNavDone.value) return@LaunchedEffect
        // Example: no config yet, and Wi-Fi is connected but not validated. isNetworkAvailable
        // returns false, so showNoNetwork becomes true and the network watcher below starts.
        showNoNetwork = configState.value == null && !isNetworkAvailable(context)
    }

    // While offline with no config, the config is requested again once a validated network appears.
    DisposableEffect(showNoNetwork) {
        // Captured so that onDispose unregisters only when this run registered the callback.
        val watching = showNoNetwork
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        var retriedNetwork: Network? = null
        val callback = object : ConnectivityManager.NetworkCallback() {
            override fun onCapabilitiesChanged(network: Network, capabilities: NetworkCapabilities) {
                // Only validated networks count. Because capabilities can change many times for
                // the same network, only the first validation of each network triggers a refresh.
                if (!capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED) || network == retriedNetwork) return
                retriedNetwork = network
                // The callback runs on a ConnectivityManager thread; the refresh is started in the
                // composition scope, and it is skipped if a config arrived or navigation already
                // happened.
                scope.launch {
                    if (configState.value == null && !afterStartupNavDone.value) viewModel.refreshConfig()
                }
            }
        }
        if (watching) connectivityManager.registerDefaultNetworkCallback(callback)
        onDispose { if (watching) connectivityManager.unregisterNetworkCallback(callback) }
    }

    // Re-runs whenever the config, authorization status, offline flag or login result changes.
    LaunchedEffect(configState.value, isUserAuthorized.value, showNoNetwork, loginState) {
        val response = configState.value ?: return@LaunchedEffect
        // Waits while authorization is unknown, and does nothing after navigation or while a gate
        // dialog is open.
        if (isUserAuthorized.value == null || afterStartupNavDone.value || pendingPermissionReason.value != null) {
            return@LaunchedEffect
        }
        when {
            response.deprecated == true -> deprecatedDialog = true
            response.outageMode == true -> unreachableDialog = true
            // This is a plain string comparison, so "2.4" against "2.4.0", or any newer or older
            // value, opens the update dialog.
            response.version != null && response.version != versionName -> showUpdateDialog = true
            else -> startupPermissionGate(
                context, afterStartupNavDone, pendingConfig, pendingPermissionReason, isUserAuthorized,
                pendingParkingOpenRequest, onConsumeParkingOpenRequest, preferenceManager, onNavigate,
                response, ignoredPermissionReasons.value
            )
        }
    }

    DirectionalContent(currentLanguage) {
        Box(
            modifier = Modifier.fillMaxSize().background(colors.background),
            contentAlignment = Alignment.Center
        ) {
            // The spinner is hidden while a blocking dialog or the permission dialog is showing,
            // but it stays visible under the update dialog.
            if (!deprecatedDialog && !unreachableDialog && pendingPermissionReason.value == null) {
                CircularProgressIndicator(color = if (isDark) Color.White else Color.Black)
            }
            Text(
                text = versionName,
                color = if (isDark) Color.White else Color.Black,
                style = MaterialTheme.typography.bodySmall,
                modifier = Modifier.align(Alignment.BottomCenter).padding(24.dp)
            )
        }
    }

    val permissionState = pendingPermissionReason.value
    if (permissionState != null) {
        // The first callback drops the pending reason and navigates with the saved config, without
        // checking any requirement after this one. The second callback opens the system path that
        // matches the reason.
        AppPermissionGateDialog(
            permissionState,
            currentLanguage,
            {
                // Falls back to the live config when no config was saved.
                val config = pendingConfig.value ?: configState.value
                pendingPermissionReason.value = null
                if (config != null) {
                    navigateAfterStartup(
                        isUserAuthorized, pendingParkingOpenRequest, onConsumeParkingOpenRequest,
                        preferenceManager, onNavigate, afterStartupNavDone, config
                    )
                }
            },
            {
                when (permissionState) {
                    PermissionGateReason.FINE_LOCATION ->
                        locationPermissionLauncher.launch(Manifest.permission.ACCESS_FINE_LOCATION)
                    // Opens the app's notification settings page instead of a runtime request. The
                    // return is handled by notificationSettingsLauncher.
                    PermissionGateReason.NOTIFICATION ->
                        notificationSettingsLauncher.launch(
                            Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                                .putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
                        )
                    PermissionGateReason.LOCATION_SERVICE_OFF ->
                        locationSettingsLauncher.launch(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
                    else -> onIgnoredReasonChanged(
                        pendingConfig, configState, ignoredPermissionReasons, pendingPermissionReason, context,
                        afterStartupNavDone, isUserAuthorized, pendingParkingOpenRequest,
                        onConsumeParkingOpenRequest, preferenceManager, onNavigate, permissionState
                    )
                }
            }
        )
    }

    if (deprecatedDialog) {
        // Used for both the deprecation and outage cases. Its button finishes the activity and its
        // task.
        BlockingStatusDialog(
            currentLanguage = currentLanguage,
            title = stringResource(R.string.deprecated_dialog_title),
            message = stringResource(R.string.deprecated_dialog_message),
            buttonText = stringResource(R.string.understood),
            animRes = if (isDark) R.raw.anim_deprecated_dark else R.raw.anim_deprecated_light,
            onButtonClick = { finishActivity(context) }
        )
    }

    if (unreachableDialog) {
        BlockingStatusDialog(
            currentLanguage = currentLanguage,
            title = stringResource(R.string.outage_dialog_title),
            message = stringResource(R.string.outage_dialog_message),
            buttonText = stringResource(R.string.understood),
            animRes = if (isDark) R.raw.anim_maintenance_dark else R.raw.anim_maintenance_light,
            onButtonClick = { finishActivity(context) }
        )
    }

    // The !! relies on the null check in this same condition.
    if (showUpdateDialog && configState.value != null) {
        UpdateDialogWithInternalLogic(
            config = configState.value!!,
            currentLanguage = currentLanguage,
            viewModel = viewModel,
            onDismiss = {
                showUpdateDialog = false
                val config = configState.value
                if (config != null) {
                    // Dismissing the update ("later", back or outside tap) continues into the
                    // permission gate, so startup proceeds without updating.
                    scope.launch {
                        startupPermissionGate(
                            context, afterStartupNavDone, pendingConfig, pendingPermissionReason,
                            isUserAuthorized, pendingParkingOpenRequest, onConsumeParkingOpenRequest,
                            preferenceManager, onNavigate, config, ignoredPermissionReasons.value
                        )
                    }
                }
            }
        )
    }

    AppNotificationBar(notificationMessage, { notificationMessage = null })
}

/**
 * A modal with no way out except its button. Back and outside taps are disabled on the dialog
 * window, and BackHandler also swallows back in the host composition.
 */
@Composable
fun BlockingStatusDialog(
    currentLanguage: String,
    title: String,
    message: String,
    buttonText: String,
    animRes: Int,
    onButtonClick: () -> Unit
) {
    val colors = RalbeToTheme.colors
    val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(animRes))
    // Loops the animation for as long as the dialog is shown.
    val progress by animateLottieCompositionAsState(composition, iterations = LottieConstants.IterateForever)

    BackHandler(enabled = true) { /* Block back */ }

    Dialog(
        onDismissRequest = { /* Stay blocked */ },
        properties = DialogProperties(
            dismissOnBackPress = false,
            dismissOnClickOutside = false,
            usePlatformDefaultWidth = false
        )
    ) {
        DirectionalContent(currentLanguage) {
            Surface(
                shape = RoundedCornerShape(24.dp),
                color = colors.background,
                modifier = Modifier.padding(32.dp),
                shadowElevation = 16.dp
            ) {
                Column(
                    modifier = Modifier.padding(horizontal = 24.dp, vertical = 12.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    LottieAnimation(
                        composition = composition,
                        progress = { progress },
                        modifier = Modifier.size(150.dp)
                    )

                    Text(
                        text = title,
                        textAlign = TextAlign.Center,
                        style = MaterialTheme.typography.titleMedium
                    )

                    Text(
                        text = message,
                        textAlign = TextAlign.Center,
                        modifier = Modifier.padding(12.dp),
                        style = MaterialTheme.typography.bodyMedium.copy(
                            fontSize = 14.sp
                        ),
                    )

                    Button(
                        onClick = onButtonClick,
                        colors = ButtonDefaults.buttonColors(
                            containerColor = MaterialTheme.colorScheme.primary,
                            contentColor = MaterialTheme.colorScheme.onPrimary
                        ),
                        shape = RoundedCornerShape(24.dp),
                        modifier = Modifier.fillMaxWidth()
                    ) {
                        Text(buttonText, fontSize = 14.sp)
                    }
                }
            }
        }
    }
}

/**
 * The update flow is driven by viewModel.updateState. The button calls startUpdate with the
 * config's URL and checksum. onDismiss is reachable only when the update is not forced and no
 * download is running.
 */
@Composable
fun UpdateDialogWithInternalLogic(
    config: ConfigResponse,
    currentLanguage: String,
    viewModel: AuthViewModel,
    onDismiss: () -> Unit
) {
    val updateState by viewModel.updateState.collectAsState()
    // A null forceUpdate counts as optional.
    val isForced = config.forceUpdate == true
    val isDownloading = updateState is UpdateState.Downloading
    // The percentage from the state, for example 42, gives the status "… 42%" and a bar filled to
    // 0.42.
    val downloadProgress = (updateState as? UpdateState.Downloading)?.progress

    // The dark animation is used on dark backgrounds
    val colors = RalbeToTheme.colors
    val isDark = colors.background.luminance() < 0.5f

    val downloadUrl = config.updateUrl
    val checksum = config.updateChecksum ?: ""

    val animRes = if (isDark) R.raw.anim_update_dark else R.raw.anim_update
    val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(animRes))
    val progress by animateLottieCompositionAsState(composition, iterations = LottieConstants.IterateForever)

    // The Error state shows the message it carries; any state not listed leaves no status line.
    val statusText = when (val state = updateState) {
        is UpdateState.Downloading -> "${stringResource(R.string.update_downloading)} ${state.progress}%"
        is UpdateState.WaitingInstallPermission -> stringResource(R.string.update_waiting_install_permission)
        is UpdateState.Ready -> stringResource(R.string.update_installing)
        is UpdateState.Error -> state.message
        else -> null
    }

    // Back is blocked here only for forced updates. A running download is kept open by the dialog
    // properties below.
    BackHandler(enabled = isForced) { /* Block if forced */ }

    // A forced update or a running download keeps the dialog open
    Dialog(
        onDismissRequest = {
            if (!isForced && !isDownloading) {
                onDismiss()
            }
        },
        properties = DialogProperties(
            dismissOnBackPress = !isForced && !isDownloading,
            dismissOnClickOutside = !isForced && !isDownloading,
            usePlatformDefaultWidth = false
        )
    ) {
        DirectionalContent(currentLanguage) {
            Surface(
                shape = RoundedCornerShape(24.dp),
                color = colors.background,
                modifier = Modifier.padding(32.dp),
                shadowElevation = 16.dp
            ) {
                Column(
                    modifier = Modifier.padding(horizontal = 24.dp, vertical = 12.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    LottieAnimation(
                        composition = composition,
                        progress = { progress },
                        modifier = Modifier.size(150.dp)
                    )

                    if (statusText != null) {
                        Text(
                            text = statusText,
                            textAlign = TextAlign.Center,
                            modifier = Modifier.padding(12.dp),
                            style = MaterialTheme.typography.bodyMedium
                        )
                    }

                    // The bar is present only while the state is Downloading.
                    if (downloadProgress != null) {
                        LinearProgressIndicator(
                            progress = { downloadProgress / 100f },
                            modifier = Modifier.fillMaxWidth()
                        )
                    }

                    Button(
                        onClick = {
                            if (downloadUrl != null) {
                                viewModel.startUpdate(downloadUrl, checksum)
                            }
                        },
                        enabled = downloadUrl != null &&
                            updateState !is UpdateState.Downloading &&
                            updateState !is UpdateState.Ready,
                        shape = RoundedCornerShape(24.dp),
                        modifier = Modifier.fillMaxWidth()
                    ) {
                        Text(stringResource(R.string.update_now), fontSize = 14.sp)
                    }

                    // A forced update offers no way to postpone.
                    if (!isForced) {
                        TextButton(onClick = onDismiss) {
                            Text(stringResource(R.string.update_later), fontSize = 14.sp)
                        }
                    }
                }
            }
        }
    }
}

/**
 * Finds the first missing requirement, in the order fine location, location service,
 * notifications, skipping ignored ones. If one is found, the config is saved and the dialog is
 * shown; otherwise it goes straight to navigation.
 */
fun startupPermissionGate(
    context: Context,
    afterStartupNavDone: MutableState<Boolean>,
    pendingConfig: MutableState<ConfigResponse?>,
    pendingPermissionReason: MutableState<PermissionGateReason?>,
    isUserAuthorized: MutableState<Boolean?>,
    pendingParkingOpenRequest: ParkingOpenRequest?,
    onConsumeParkingOpenRequest: () -> Unit,
    preferenceManager: AppPreferences,
    onNavigate: (String) -> Unit,
    response: ConfigResponse,
    ignoredReasons: Set<PermissionGateReason>
) {
    // After navigation the gate never shows a dialog again.
    if (afterStartupNavDone.value) return

    val checkNotification = true
    val hasFineLocation = ContextCompat.checkSelfPermission(
        context,
        Manifest.permission.ACCESS_FINE_LOCATION
    ) == PackageManager.PERMISSION_GRANTED
    val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
    val isLocationServiceEnabled = locationManager.isLocationEnabled
    // Below API 33 this permission does not exist, so it counts as granted.
    val hasNearbyWifi = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        ContextCompat.checkSelfPermission(
            context,
            Manifest.permission.NEARBY_WIFI_DEVICES
        ) == PackageManager.PERMISSION_GRANTED
    } else true
    val appContext = context.applicationContext
    val wifiManager = appContext.getSystemService(Context.WIFI_SERVICE) as? WifiManager
    // A missing WifiManager counts as Wi-Fi off.
    val isWifiEnabled = wifiManager?.isWifiEnabled == true
    val hasNotification = if (checkNotification) {
        NotificationPermission.canShowNotifications(context)
    } else true
    Log.d(
        "StartupPermissionGate",
        "sdk=${Build.VERSION.SDK_INT}, ignored=$ignoredReasons, checkNotification=$checkNotification, " +
            "hasLocation=$hasFineLocation, locationEnabled=$isLocationServiceEnabled, " +
            "hasNearbyWifi=$hasNearbyWifi, wifiEnabled=$isWifiEnabled, hasNotification=$hasNotification"
    )

    // First missing requirement that the user has not chosen to ignore
    val nextReason = when {
        PermissionGateReason.FINE_LOCATION in ignoredReasons -> null
        !hasFineLocation -> PermissionGateReason.FINE_LOCATION
        else -> null
    } ?: when {
        PermissionGateReason.LOCATION_SERVICE_OFF in ignoredReasons -> null
        !isLocationServiceEnabled -> PermissionGateReason.LOCATION_SERVICE_OFF
        else -> null
    } ?: when {
        PermissionGateReason.NOTIFICATION in ignoredReasons -> null
        !hasNotification -> PermissionGateReason.NOTIFICATION
        else -> null
    }
    Log.d("StartupPermissionGate", "reason=${nextReason?.name ?: "null"}")

    // The gate stops here. The caller's callbacks or the resume observer must run it again after
    // the user acts.
    if (nextReason != null) {
        pendingConfig.value = response
        pendingPermissionReason.value = nextReason
        return
    }
    // Cleared before navigating so the dialog closes and the resume observer stops acting.
    pendingConfig.value = null
    pendingPermissionReason.value = null
    navigateAfterStartup(
        isUserAuthorized, pendingParkingOpenRequest, onConsumeParkingOpenRequest,
        preferenceManager, onNavigate, afterStartupNavDone, response
    )
}

/**
 * Reads the ignored set at call time, so a reason ignored after the resume observer was created is
 * still honored.
 */
fun checkStartupPermissions(
    context: Context,
    ignoredPermissionReasons: MutableState<Set<PermissionGateReason>>,
    afterStartupNavDone: MutableState<Boolean>,
    pendingConfig: MutableState<ConfigResponse?>,
    pendingPermissionReason: MutableState<PermissionGateReason?>,
    isUserAuthorized: MutableState<Boolean?>,
    pendingParkingOpenRequest: ParkingOpenRequest?,
    onConsumeParkingOpenRequest: () -> Unit,
    preferenceManager: AppPreferences,
    onNavigate: (String) -> Unit,
    response: ConfigResponse
) {
    startupPermissionGate(
        context, afterStartupNavDone, pendingConfig, pendingPermissionReason, isUserAuthorized,
        pendingParkingOpenRequest, onConsumeParkingOpenRequest, preferenceManager, onNavigate,
        response, ignoredPermissionReasons.value
    )
}

/**
 * Chooses the first route. An authorized user with a pending parking request goes to
 * parking_geofence_debug_screen. Any other authorized user goes to the route resolved from
 * rootAfterLogin, or home_screen if that gives null. An unauthorized user sees onboarding when it
 * is enabled and the onboarding_seen preference is still false, and login otherwise.
 */
fun navigateAfterStartup(
    isUserAuthorized: MutableState<Boolean?>,
    pendingParkingOpenRequest: ParkingOpenRequest?,
    onConsumeParkingOpenRequest: () -> Unit,
    preferenceManager: AppPreferences,
    onNavigate: (String) -> Unit,
    afterStartupNavDone: MutableState<Boolean>,
    response: ConfigResponse
) {
    if (afterStartupNavDone.value) return
    // Returns without setting the flag while authorization is unknown, so a later call can still
    // navigate.
    val isAuthorized = isUserAuthorized.value ?: return

    val route = if (isAuthorized && pendingParkingOpenRequest != null) {
        // The request is consumed only on this branch, right before the route is returned.
        onConsumeParkingOpenRequest()
        "parking_geofence_debug_screen"
    } else if (isAuthorized) {
        DeepLinkParser.parseDeepLink(response.rootAfterLogin)?.let { RouteResolver.routeOf(it) } ?: "home_screen"
    } else if (response.onboarding?.enabled == true &&
        !preferenceManager.prefs.getBoolean("onboarding_seen", false)
    ) {
        "onboarding_screen"
    } else {
        "login_screen"
    }
    // Set before onNavigate, so a call made during navigation returns early.
    afterStartupNavDone.value = true
    onNavigate(route)
}

/**
 * With a null reason, the ignored set stays as it is and the requirements are only checked again.
 * A non-null reason is added to the set first.
 */
fun onIgnoredReasonChanged(
    pendingConfig: MutableState<ConfigResponse?>,
    configState: State<ConfigResponse?>,
    ignoredPermissionReasons: MutableState<Set<PermissionGateReason>>,
    pendingPermissionReason: MutableState<PermissionGateReason?>,
    context: Context,
    afterStartupNavDone: MutableState<Boolean>,
    isUserAuthorized: MutableState<Boolean?>,
    pendingParkingOpenRequest: ParkingOpenRequest?,
    onConsumeParkingOpenRequest: () -> Unit,
    preferenceManager: AppPreferences,
    onNavigate: (String) -> Unit,
    reason: PermissionGateReason?
) {
    // Prefers the saved config and returns with nothing changed when neither config exists.
    val config = pendingConfig.value ?: configState.value ?: return
    val nextIgnoredReasons = if (reason != null) {
        // A set, so ignoring the same reason twice keeps a single entry.
        ignoredPermissionReasons.value + reason
    } else {
        ignoredPermissionReasons.value
    }
    ignoredPermissionReasons.value = nextIgnoredReasons
    // Cleared before the gate runs. The gate either sets the next reason or navigates, so a
    // handled reason does not stay on screen.
    pendingPermissionReason.value = null
    startupPermissionGate(
        context, afterStartupNavDone, pendingConfig, pendingPermissionReason, isUserAuthorized,
        pendingParkingOpenRequest, onConsumeParkingOpenRequest, preferenceManager, onNavigate,
        config, nextIgnoredReasons
    )
}

/**
 * Requires both INTERNET and VALIDATED. A network that claims internet but has not passed
 * validation returns false.
 */
fun isNetworkAvailable(context: Context): Boolean {
    val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    val network = connectivityManager.activeNetwork ?: return false
    val capabilities = connectivityManager.getNetworkCapabilities(network) ?: return false
    return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) &&
        capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
}

/**
 * Walks the ContextWrapper chain until it finds an Activity, then finishes it and removes its
 * task. If no Activity is found, nothing happens.
 */
fun finishActivity(context: Context) {
    var currentContext = context
    while (currentContext is ContextWrapper) {
        if (currentContext is Activity) {
            currentContext.finishAndRemoveTask()
            return
        }
        currentContext = currentContext.baseContext
    }
}
