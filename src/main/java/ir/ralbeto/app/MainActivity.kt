/*
 * Turns incoming intents into three state flows that the Compose content can observe: app deep
 * links, payment callbacks and parking guidance openings. onCreate starts push-token registration
 * and the session-expiry collector in lifecycleScope, handles the launching intent, and then sets
 * the content. onNewIntent stores the new intent and passes it through the same handleIntent path.
 * Each published event is stamped with System.currentTimeMillis(). Parking openings also record
 * the id in preferences and cancel that parking's pending reminder and its notification.
 */
package ir.ralbeto.app

import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.activity.compose.setContent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.lifecycleScope
import com.google.firebase.FirebaseApp
import com.google.firebase.messaging.FirebaseMessaging
import dagger.hilt.android.AndroidEntryPoint
import app.navigation.AppDeepLinkRequest
import app.navigation.DeepLinkParser
import app.navigation.RootRoute
import ir.ralbeto.app.navController.OperatorContent
import ir.ralbeto.app.worker.ParkingArrivalReminderWorker
import javax.inject.Inject
import app.viewmodel.AuthViewModel
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import app.session2.AppPreferences
import app.session2.AuthSessionManager

@AndroidEntryPoint
class MainActivity : Hilt_MainActivity() {

    /**
     * Obtained through viewModels(), so the same instance survives configuration changes; it
     * receives the push token collected in onCreate.
     */
    val viewModel: AuthViewModel by viewModels()

    @Inject
    lateinit var authSessionManager: AuthSessionManager

    @Inject
    lateinit var preferenceManager: AppPreferences

    /**
     * Each pair keeps the mutable flow internal and exposes a read-only view. Null means nothing
     * has arrived yet, and a new event replaces the old one rather than queueing behind it, so an
     * observer sees only the latest.
     */
    internal val parkingDebugEvents = MutableStateFlow<ParkingOpenRequest?>(null)
    val parkingDebugFlow = parkingDebugEvents.asStateFlow()

    internal val paymentCallbackEvents = MutableStateFlow<PaymentCallback?>(null)
    val paymentCallbackFlow = paymentCallbackEvents.asStateFlow()
    internal val deepLinkEvents = MutableStateFlow<AppDeepLinkRequest?>(null)
    val deepLinkFlow = deepLinkEvents.asStateFlow()

    /**
     * Set once the session-expired restart has run, so later events don't restart again.
     */
    var sessionExpiredHandled = false

    /**
     * Registered as a property initializer because registerForActivityResult must be called before
     * the activity reaches the started state.
     */
    private val permissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // FirebaseApp.getInstance() throws if the default Firebase app has not been initialized.
        val firebaseOptions = FirebaseApp.getInstance().options
        Log.d(
            "FirebaseDebug",
            "projectId=${firebaseOptions.projectId}, senderId=${firebaseOptions.gcmSenderId}, appId=${firebaseOptions.applicationId}"
        )

        // The token flow ends after one value or on failure, so this coroutine finishes after at
        // most one registerDeviceToken call.
        lifecycleScope.launch {
            onNewToken().collect { token ->
                viewModel.registerDeviceToken(token)
            }
        }

        // A session-expired event (collected while started) relaunches the activity.
        lifecycleScope.launch { ActivityCollectJob(1, this@MainActivity).run() }

        Log.d(
            "DeepLinkDebug",
            "onCreate pkg=$packageName action=${intent?.action} data=${intent?.data}" +
                " scheme=${intent?.data?.scheme} host=${intent?.data?.host}"
        )

        // Runs before setContent, so any pending event is already held in its flow when the
        // content first reads it.
        handleIntent(intent)

        // The older operator screens open instead when the intent carries the extra operator=true.
        if (intent?.getStringExtra("operator") == "true") setContent { OperatorContent() } else setContent { MainContent(activity = this) }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replaces the activity's stored intent, so later reads of intent return this one rather
        // than the launching intent.
        setIntent(intent)
        val data = intent.data
        Log.d(
            "DeepLinkDebug",
            "onNewIntent pkg=$packageName action=${intent.action} data=$data" +
                " scheme=${data?.scheme} host=${data?.host}"
        )
        handleIntent(intent)
    }

    /**
     * The device's current push token, for the view model to register; ends when the token is
     * known or can't be had.
     */
    private fun onNewToken(): Flow<String> = callbackFlow {
        // Sends the token once and then closes. On failure it closes without sending, so
        // collectors finish with nothing. awaitClose keeps the callbackFlow alive until one of
        // these listeners closes it.
        FirebaseMessaging.getInstance().token
            .addOnSuccessListener { token ->
                trySend(token)
                close()
            }
            .addOnFailureListener { close() }
        awaitClose()
    }

    private fun handleIntent(intent: Intent?) {
        // Lets the extras fallback below run only when the intent's data was not recognized as an
        // app deep link.
        var appDeepLinkHandled = false
        if (intent != null && intent.action == Intent.ACTION_VIEW) {
            val deepLinkUri = intent.dataString?.trim().orEmpty()
            val destination = DeepLinkParser.parseDeepLink(deepLinkUri)
            if (destination != null) {
                Log.d(
                    "DeepLinkDebug",
                    "app deep link received pkg=$packageName data=$deepLinkUri destination=$destination"
                )
                deepLinkEvents.value = AppDeepLinkRequest(destination, deepLinkUri, System.currentTimeMillis())
                appDeepLinkHandled = true
            }
        }

        if (intent != null) {
            val paymentUri = intent.data
            // Checked independently of the deep-link parse, so a payment URI that the parser also
            // accepts publishes both events.
            if (paymentUri != null && intent.action == Intent.ACTION_VIEW && paymentUri.host == "payment") {
                Log.d(
                    "DeepLinkDebug",
                    "payment callback received pkg=$packageName action=${intent.action} data=$paymentUri" +
                        " scheme=${paymentUri.scheme} host=${paymentUri.host}"
                )
                paymentCallbackEvents.value = PaymentCallback(
                    paymentUri.toString(),
                    paymentUri.scheme,
                    paymentUri.host,
                    LinkedHashMap<String, String?>(paymentUri.queryParameterNames.associateWith { paymentUri.getQueryParameter(it).orEmpty() }),
                    System.currentTimeMillis()
                )
            }
        }

        val shouldOpenParkingDebug = intent?.getBooleanExtra("open_parking_location_debug", false) == true
        if (shouldOpenParkingDebug) {
            val parkingId = intent?.getStringExtra("parking_id").orEmpty()
            val eventId = intent?.getStringExtra("event_id").orEmpty()
            if (parkingId.isNotBlank()) {
                val prefs = preferenceManager.prefs
                val openedIdsKey = "opened_parking_guidance_ids"
                if (parkingId.isNotBlank()) {
                    // Copied into a mutable set because the set returned by getStringSet must not
                    // be modified in place.
                    val currentIds = (prefs.getStringSet(openedIdsKey, emptySet()) ?: emptySet()).toMutableSet()
                    currentIds.add(parkingId)
                    prefs.edit().putStringSet(openedIdsKey, currentIds).apply()
                }
                ParkingArrivalReminderWorker.cancelReminder(this, parkingId)
                // Arrival reminder notifications use the parking id hash offset by 20000 as their id
                NotificationManagerCompat.from(this).cancel(parkingId.hashCode() + 20000)
            }
            // Published even when no parking id was given; blank ids become null.
            parkingDebugEvents.value = ParkingOpenRequest(
                parkingId.takeIf { it.isNotBlank() },
                eventId.takeIf { it.isNotBlank() },
                System.currentTimeMillis()
            )
        }

        if (!appDeepLinkHandled && intent != null) {
            // Fall back to a destination passed as an extra under one of the known keys
            val wrappedValue = sequenceOf("destination", "deep_link", "deeplink", "url")
                .mapNotNull { key -> intent.getStringExtra(key) }
                .firstOrNull()
            // The first extra present wins, in the key order above. For example, when both
            // deep_link and url are set, deep_link is used.
            val fallbackDestination = DeepLinkParser.parseDeepLink(wrappedValue)
            if (fallbackDestination != null) {
                deepLinkEvents.value =
                    AppDeepLinkRequest(fallbackDestination, wrappedValue.orEmpty(), System.currentTimeMillis())
                // Returns early, so a recognized fallback destination takes priority over the
                // notification checks below.
                return
            }
            // Any one of these five extras, in either boolean or string form, is enough to open
            // notifications.
            val shouldOpenNotifications =
                intent.getBooleanExtra("open_notifications", false) ||
                    intent.getStringExtra("open_notifications") == "true" ||
                    intent.getStringExtra("screen") == "notifications" ||
                    intent.getStringExtra("route") == "notifications" ||
                    intent.getStringExtra("type") == "notification"
            if (shouldOpenNotifications) {
                // Carries a fixed marker string in place of a real URI, since the request comes
                // from extras and not from a link.
                deepLinkEvents.value = AppDeepLinkRequest(
                    RootRoute.Group,
                    "legacy-notification-intent",
                    System.currentTimeMillis()
                )
            }
        }
    }
}
