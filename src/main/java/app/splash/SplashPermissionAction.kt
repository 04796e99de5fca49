/*
 * Handles a tap on a permission gate by mapping its PermissionGateReason to one step. That step is
 * a runtime permission request through one of three launchers, a direct call to
 * handlePermissionGranted, or a system settings screen. Launcher results go to the callbacks
 * registered with those launchers, not to this class. The state holders, repository, preferences
 * and callbacks are used only when forwarding to handlePermissionGranted. Reasons with no branch
 * do nothing.
 */
package app.splash

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.ui.cards.PermissionGateReason
import ir.ralbeto.app.AppRepository
import ir.ralbeto.app.ui.features.splash.handlePermissionGranted
import app.session2.AppPreferences
import androidx.core.content.ContextCompat

class SplashPermissionAction(
    private val permissionType: PermissionGateReason,
    private val locationPermissionLauncher: ManagedActivityResultLauncher<Array<String>, Map<String, Boolean>>,
    private val wifiPermissionLauncher: ManagedActivityResultLauncher<String, Boolean>,
    private val context: Context,
    private val notificationPermissionLauncher: ManagedActivityResultLauncher<String, Boolean>,
    private val viewModelState: MutableState<Any?>,
    private val configState: State<Any?>,
    private val viewState: MutableState<Any?>,
    private val onSuccess: MutableState<Any?>,
    private val onFailure: MutableState<Any?>,
    private val onTimeout: MutableState<Any?>,
    private val repository: AppRepository,
    private val onDismiss: () -> Unit,
    private val locationChecker: AppPreferences,
    private val onComplete: (Any?) -> Unit
) : () -> Unit {
    override fun invoke() {
        when (permissionType) {
            PermissionGateReason.LOCATION -> {
                // Both location permissions are requested in one dialog. On Android 12 and later
                // the user may grant only approximate location, and the result map then holds
                // coarse true and fine false.
                val permissions = arrayOf(
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION
                )
                locationPermissionLauncher.launch(permissions)
            }
            PermissionGateReason.WIFI_SCAN -> {
                // NEARBY_WIFI_DEVICES is a runtime permission only from API 33. Below that there
                // is nothing to request, so the granted path runs at once with a null last
                // argument.
                if (Build.VERSION.SDK_INT >= 33) {
                    wifiPermissionLauncher.launch(Manifest.permission.NEARBY_WIFI_DEVICES)
                } else {
                    handlePermissionGranted(
                        viewModelState, configState, viewState, onSuccess, context,
                        onFailure, onTimeout, repository, onDismiss, locationChecker,
                        onComplete, null
                    )
                }
            }
            PermissionGateReason.NOTIFICATIONS -> {
                // The dialog launches only on API 33 or later while notifications are not yet
                // granted. On API 31, or on API 34 with the permission already granted, the app's
                // notification settings open instead.
                val shouldLaunch = Build.VERSION.SDK_INT >= 33 &&
                        ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED
                if (shouldLaunch) {
                    notificationPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
                } else {
                    context.startActivity(Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS).apply {
                        putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
                        // The new-task flag lets startActivity work when context is not an
                        // Activity, which the platform requires in that case.
                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    })
                }
            }
            PermissionGateReason.GPS_DISABLED -> {
                context.startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS).apply {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                })
            }
            PermissionGateReason.WIFI_DISABLED -> {
                // From API 29 a Wi-Fi settings panel opens over the app, while older versions get
                // the full Wi-Fi settings screen.
                val intentAction = if (Build.VERSION.SDK_INT >= 29) {
                    Settings.Panel.ACTION_WIFI
                } else {
                    Settings.ACTION_WIFI_SETTINGS
                }
                context.startActivity(Intent(intentAction).apply {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                })
            }
            PermissionGateReason.APP_SETTINGS -> {
                context.startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                    // A package URI with this app's package name selects the app's own details
                    // page.
                    data = Uri.fromParts("package", context.packageName, null)
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                })
            }
            else -> null
        }
    }
}
