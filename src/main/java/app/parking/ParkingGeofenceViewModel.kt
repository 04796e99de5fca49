/*
 * Holds the state of the parking map, the name search, the selected parking and the arrival page
 * as StateFlows, and drives the device location behind them. A forced refresh starts a new
 * generation, asks for a fresh fix and arms a timer that falls back to the last known location;
 * results go to LocationResultHandler, and fetchNearbyParkings runs FetchNearbyParkings in the
 * view-model scope. The name search stores its results only while its query is still current.
 * Selecting a parking shows any cached detail at once, then loads a fresh one. Trigger events come
 * from AppPreferences, and the scan flows are derived from WifiScanManager.
 */
package app.parking

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.net.wifi.WifiManager
import android.os.Looper
import android.util.Log
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.geofence.GeofenceItem
import app.geofence.ParkingGeofenceRegistrar
import app.parking.ui.SearchActionHandler
import app.remote.ParkingDetail
import app.remote.ParkingRepository
import app.remote.ParkingSearchItem
import app.session2.AppPreferences
import app.wifi.WifiScanManager
import app.wifi.WifiScanScheduler
import app.wifi.WifiScanSnapshot
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.Priority
import ir.ralbeto.app.data.model.ParkingTriggerEvent
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * State of the parking map and of the arrival-detection page: the nearby parkings around the
 * device's location, the name search, the selected parking with its detail, and the stored
 * trigger events and Wi-Fi scan status.
 *
 * Every location request carries the [generation] it was started with; results of an older
 * generation are dropped by the handlers (FetchNearbyParkings, LocationResultHandler,
 * ParkingListUpdater, UserLocationCallback).
 */
class ParkingGeofenceViewModel(
    val repository: ParkingRepository,
    val wifiScanManager: WifiScanManager,
    val wifiHelper: WifiScanScheduler,
    val preferenceManager: AppPreferences,
    val context: Context,
) : ViewModel() {

    /**
     * Lazy, so the fused provider client is only created on the first location call, not when the
     * view model is built.
     */
    private val locationClient by lazy { LocationServices.getFusedLocationProviderClient(context) }
    /**
     * The one registered updates callback, kept so it can be removed before a replacement is
     * registered, on stop and in onCleared.
     */
    private var locationCallback: UserLocationCallback? = null

    /**
     * Only forceRefreshNearbyParkings increments it; each request captures the value current when
     * it starts, and refreshNearbyParkings defaults to that value.
     */
    var generation: Long = 0L

    // Nearby search
    val screenState = MutableStateFlow(ParkingScreenState.Idle)
    val loading = MutableStateFlow(false)
    val fromCache = MutableStateFlow(false)
    val totalCount = MutableStateFlow(0)
    val pageSize = MutableStateFlow(0)
    val radius = MutableStateFlow(0)
    val parkingList = MutableStateFlow<List<GeofenceItem>>(emptyList())
    val nearbyMap = MutableStateFlow<Map<String, ParkingDetail>>(emptyMap())
    val lastLocation = MutableStateFlow<Location?>(null)
    var nearbyJob: Job? = null
    var fetchJob: Job? = null
    /**
     * Set by fetchNearbyParkings and reset by forceRefreshNearbyParkings; while it is true,
     * refreshNearbyParkings and refreshFromSystemState start no new load.
     */
    var isFetchingNearby = false
    var hasFetchedNearby = false
    /**
     * True from the start of a location request until onLocationFailed or the fallback timer
     * clears it; while it is true, refreshNearbyParkings returns at once.
     */
    var isRequestingLocation = false

    // Search by name: the query, its results and their details
    val userSession = MutableStateFlow("")
    val cachedParkings = MutableStateFlow<List<ParkingSearchItem>>(emptyList())
    val cachedMap = MutableStateFlow<Map<String, ParkingDetail>>(emptyMap())
    val isGeofenceRefreshInFlight = MutableStateFlow(false)
    var refreshJob: Job? = null
    var repoSyncJob: Job? = null

    // Selected parking
    val selectedParkingIdFlow = MutableStateFlow<String?>(null)
    val selectedParkingDetailFlow = MutableStateFlow<ParkingDetail?>(null)
    val gated = MutableStateFlow(false)
    private var detailJob: Job? = null
    private var userMobile: String? = null

    // Arrival detection page
    private val triggerEvents = MutableStateFlow(preferenceManager.getParkingTriggerEvents())
    /**
     * The newest stored event by triggeredAt, or null when none are stored; the initial value
     * comes from the same list, so readers see it before the first map runs.
     */
    val triggerEventFlow: StateFlow<ParkingTriggerEvent?> =
        triggerEvents.map { events -> events.maxByOrNull { it.triggeredAt } }
            .stateIn(viewModelScope, SharingStarted.Eagerly, triggerEvents.value.maxByOrNull { it.triggeredAt })
    val triggerCountFlow: StateFlow<Int> =
        triggerEvents.map { it.size }.stateIn(viewModelScope, SharingStarted.Eagerly, triggerEvents.value.size)
    /**
     * True when any stored event has status PENDING or READY_TO_SYNC; it starts as false until the
     * first mapping runs.
     */
    val triggerEnabledFlow: StateFlow<Boolean> =
        triggerEvents.map { events -> events.any { it.status == "PENDING" || it.status == "READY_TO_SYNC" } }
            .stateIn(viewModelScope, SharingStarted.Eagerly, false)
    val eventStateFlow: StateFlow<ParkingScreenState> = screenState.asStateFlow()
    val bindingFlag: StateFlow<Boolean> = wifiScanManager.isScanning
    val wifiScanningFlow: StateFlow<WifiScanSnapshot?> = wifiScanManager.scanResults.asStateFlow()
    /**
     * The access points of the latest scan snapshot, or an empty list while there is none.
     */
    val nearbyParkings: StateFlow<List<*>> =
        wifiScanManager.scanResults.map { it?.accessPoints.orEmpty() }
            .stateIn(viewModelScope, SharingStarted.Eagerly, emptyList<Any>())
    /**
     * Delivery time of the latest scan snapshot, null before the first one.
     */
    val parkingSelection: StateFlow<Long?> =
        wifiScanManager.scanResults.map { it?.deliveredAtElapsedMs }
            .stateIn(viewModelScope, SharingStarted.Eagerly, null)
    /**
     * Source of the latest scan snapshot, "-" before the first one.
     */
    val visibleParkings: StateFlow<String> =
        wifiScanManager.scanResults.map { snapshot -> snapshot?.source ?: "-" }
            .stateIn(viewModelScope, SharingStarted.Eagerly, "-")
    /**
     * Incremented by refreshLocationIssue and refreshFromSystemState; only its change matters, so
     * collectors can key a re-check on it.
     */
    val permissionRefreshKey = MutableStateFlow(0)

    // Parkings page: the language it shows, favourites, Wi-Fi and what keeps the map from the location
    val language = MutableStateFlow("fa")
    val favoriteParkingIds = MutableStateFlow<Set<String>>(emptySet())
    val wifiState = MutableStateFlow<WifiState>(WifiState.Disabled)
    /**
     * Written only by refreshLocationIssue and read through currentLocationIssue, so it holds what
     * the last refresh found.
     */
    private var locationIssue: LocationIssue? = null

    fun setLanguage(code: String) {
        language.value = code
    }

    /** Re-reads the location permission, location services and Wi-Fi. */
    @Suppress("DEPRECATION")
    fun refreshLocationIssue() {
        // Permission is tested first, so when both the permission and location services are
        // missing the result is PermissionDenied.
        locationIssue = when {
            !hasLocationPermission() -> LocationIssue.PermissionDenied
            !isLocationServiceEnabled() -> LocationIssue.LocationServiceOff
            else -> null
        }
        // When no WifiManager is available, the state becomes Disabled.
        val wifi = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as? WifiManager
        wifiState.value = if (wifi?.isWifiEnabled == true) {
            // The SSID comes with surrounding quotes, which are trimmed: "\"Home\"" gives
            // Other("Home"). A blank name or "<unknown ssid>" gives Other(null).
            WifiState.Other(wifi.connectionInfo?.ssid?.trim('"')?.takeIf { it.isNotBlank() && it != "<unknown ssid>" })
        } else {
            WifiState.Disabled
        }
        permissionRefreshKey.value += 1
    }

    /** The issue found by the last [refreshLocationIssue], or null when the location can be used. */
    fun currentLocationIssue(): LocationIssue? = locationIssue

    /**
     * Either fine or coarse location is enough.
     */
    fun hasLocationPermission(): Boolean =
        ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
            ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED

    fun isLocationServiceEnabled(): Boolean {
        // A missing LocationManager, or an exception from the provider check, counts as services
        // off.
        val manager = context.getSystemService(Context.LOCATION_SERVICE) as? LocationManager ?: return false
        return try {
            // Either the GPS or the network provider being on is enough.
            manager.isProviderEnabled(LocationManager.GPS_PROVIDER) || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
        } catch (e: Exception) {
            false
        }
    }

    /** Loads the parkings around the last known location (a live update when there is none). */
    @SuppressLint("MissingPermission")
    fun refreshNearbyParkings(generation: Long = this.generation) {
        if (!hasLocationPermission()) {
            Log.w("ParkingGeofenceVM", "refreshNearbyParkings: no location permission")
            return
        }
        // This guard keeps a second request or load from starting while one is running.
        if (isRequestingLocation || isFetchingNearby) return
        isRequestingLocation = true
        screenState.value = ParkingScreenState.ResolvingLocation
        loading.value = true
        // The last known location can be null when the device has none; the success result goes to
        // LocationResultHandler as is, with the captured generation.
        locationClient.lastLocation
            .addOnSuccessListener { location -> LocationResultHandler(generation, this, 1).invoke(location) }
            .addOnFailureListener { e -> onLocationFailed(generation, e) }
    }

    /** Starts a new generation and loads the parkings around a fresh location. */
    @SuppressLint("MissingPermission")
    fun forceRefreshNearbyParkings() {
        if (!hasLocationPermission()) return
        // Pre-increment: from generation 4, this request carries 5, and any result still tagged 4
        // is dropped.
        val current = ++generation
        // The running load is cancelled and both flags are reset, so that the guard in
        // refreshNearbyParkings does not block the timer's fallback.
        nearbyJob?.cancel()
        isFetchingNearby = false
        hasFetchedNearby = false
        isRequestingLocation = true
        screenState.value = ParkingScreenState.ResolvingLocation
        loading.value = true
        // An earlier timer is cancelled, so it cannot start its own fallback during this request.
        fetchJob?.cancel()
        // A fresh location that does not arrive in time falls back to the last known one.
        fetchJob = viewModelScope.launch {
            delay(FRESH_LOCATION_TIMEOUT_MS)
            // The fallback runs only when no newer generation exists and no result has cleared the
            // request flag. The flag is cleared before the call, because refreshNearbyParkings
            // would otherwise return at its guard.
            if (current == generation && isRequestingLocation) {
                isRequestingLocation = false
                refreshNearbyParkings(current)
            }
        }
        // No cancellation token is passed, so only the generation check decides whether a late
        // result is used.
        locationClient.getCurrentLocation(Priority.PRIORITY_HIGH_ACCURACY, null)
            .addOnSuccessListener { location -> LocationResultHandler(current, this, 0).invoke(location) }
            .addOnFailureListener { e -> onLocationFailed(current, e) }
    }

    /**
     * A failure from an older generation is ignored, so it cannot end the loading state of the
     * current request.
     */
    private fun onLocationFailed(generation: Long, e: Exception) {
        if (generation != this.generation) return
        Log.e("ParkingGeofenceVM", "location request failed", e)
        isRequestingLocation = false
        loading.value = false
        screenState.value = ParkingScreenState.Failed
    }

    /**
     * The previous load is cancelled before the new one, so at most one FetchNearbyParkings runs.
     */
    fun fetchNearbyParkings(lat: Double, lon: Double, generation: Long) {
        nearbyJob?.cancel()
        isFetchingNearby = true
        nearbyJob = viewModelScope.launch { FetchNearbyParkings(generation, this@ParkingGeofenceViewModel, lat, lon).invoke() }
    }

    @SuppressLint("MissingPermission")
    fun startUserLocationUpdatesIfPossible() {
        if (!hasLocationPermission()) return
        // The old callback is removed first, so the client never delivers updates to two
        // callbacks.
        locationCallback?.let { locationClient.removeLocationUpdates(it) }
        // The callback keeps the generation current at this moment; a later forced refresh does
        // not change it until updates are started again.
        val callback = UserLocationCallback(generation, this)
        locationCallback = callback
        // High-accuracy updates every 5 s, delivered on the main looper.
        val request = LocationRequest.Builder(Priority.PRIORITY_HIGH_ACCURACY, LOCATION_INTERVAL_MS).build()
        locationClient.requestLocationUpdates(request, callback, Looper.getMainLooper())
    }

    fun stopLocationUpdates() {
        locationCallback?.let { locationClient.removeLocationUpdates(it) }
        locationCallback = null
    }

    fun startWifiScanning() = wifiScanManager.startScanning()

    fun stopWifiScanning() = wifiScanManager.stopScanning()

    /** Watches the nearby parkings for arrival and fetches the details of the first ones not cached yet. */
    fun applyCachedParkings(items: List<GeofenceItem>) {
        // The items are registered for arrival detection at once; their details load afterwards in
        // the view-model scope.
        ParkingGeofenceRegistrar.register(context, items)
        viewModelScope.launch { HydrateParkingDetails(items, this@ParkingGeofenceViewModel, 0).hydrate() }
    }

    fun onSearchRadiusReached(radius: Int) {
        pageSize.value = radius
    }

    /** Searches parkings by name around [anchor], then fetches the details of the first results. */
    suspend fun searchNearbyParkings(anchor: Location, query: String) {
        // The flag stays raised for the whole request and is cleared in finally, also on an
        // exception or cancellation.
        isGeofenceRefreshInFlight.value = true
        try {
            val results = repository.searchParkings(anchor.latitude, anchor.longitude, SEARCH_LIMIT, query)
            // A newer query may have replaced this one while the request ran.
            if (userSession.value.trim() != query) return
            cachedParkings.value = results
            HydrateParkingDetails(results, this, 1).hydrate()
        } finally {
            isGeofenceRefreshInFlight.value = false
        }
    }

    fun onSearchQueryChange(query: String) {
        // The query is handled by SearchActionHandler.
        SearchActionHandler(this, 1).invoke(query)
    }

    /**
     * The jobs are cancelled before the caches are emptied, so a running job cannot refill them.
     */
    fun clearPendingState() {
        refreshJob?.cancel()
        repoSyncJob?.cancel()
        cachedParkings.value = emptyList()
        cachedMap.value = emptyMap()
        isGeofenceRefreshInFlight.value = false
    }

    fun clearSearch() {
        userSession.value = ""
        clearPendingState()
    }

    fun selectSearchResult(item: ParkingSearchItem) {
        // clearSearch empties cachedMap first, so selectParking can show an immediate detail only
        // from nearbyMap.
        clearSearch()
        selectParking(item.id)
    }

    /** Selects a parking and loads its detail (from the nearby or search cache when present). */
    fun selectParking(parkingId: String) {
        selectedParkingIdFlow.value = parkingId
        // The nearby cache is checked before the search cache; the value is null when neither
        // holds the id.
        selectedParkingDetailFlow.value = nearbyMap.value[parkingId] ?: cachedMap.value[parkingId]
        // The previous load is cancelled, so an older response cannot replace the detail of the
        // new selection.
        detailJob?.cancel()
        detailJob = viewModelScope.launch {
            gated.value = true
            try {
                val detail = repository.getParkingDetail(parkingId)
                // The fresh detail is applied only if the same parking is still selected; a null
                // response keeps the cached detail. An applied detail is also stored in nearbyMap
                // for later selections.
                if (detail != null && selectedParkingIdFlow.value == parkingId) {
                    selectedParkingDetailFlow.value = detail
                    nearbyMap.value = nearbyMap.value + (parkingId to detail)
                }
            } finally {
                // gated is reset in finally, so it also drops back when the load is cancelled or
                // throws.
                gated.value = false
            }
        }
    }

    fun clearSelection() {
        // The load is cancelled first, so it cannot write a detail after the selection is cleared.
        detailJob?.cancel()
        gated.value = false
        selectedParkingIdFlow.value = null
        selectedParkingDetailFlow.value = null
    }

    /** Remembers the signed-in user the parking state belongs to. */
    fun bindToUser(mobile: String) {
        // The same mobile number again causes no preference write.
        if (userMobile == mobile) return
        userMobile = mobile
        preferenceManager.setUserMobile(mobile)
    }

    /** Re-reads permissions, location services and stored events, e.g. after returning from settings. */
    fun refreshFromSystemState() {
        refreshTriggerEvents()
        permissionRefreshKey.value += 1
        // A load starts only when the location can be used, no parkings are listed yet and no load
        // is running.
        if (hasLocationPermission() && isLocationServiceEnabled() && parkingList.value.isEmpty() && !isFetchingNearby) {
            refreshNearbyParkings()
        }
    }

    fun onResumePermissionAndNetwork() = refreshFromSystemState()

    fun refreshTriggerEvents() {
        triggerEvents.value = preferenceManager.getParkingTriggerEvents()
    }

    fun clearStoredParkingData() = DebugAction(this, 0).invoke()

    override fun onCleared() {
        // Both stop calls run before super.onCleared, while the view model is still in place.
        stopLocationUpdates()
        stopWifiScanning()
        super.onCleared()
    }

    companion object {
        /**
         * The interval of the live location updates.
         */
        private const val LOCATION_INTERVAL_MS = 5_000L
        /**
         * How long a forced refresh waits for a fresh fix before it uses the last known location.
         */
        private const val FRESH_LOCATION_TIMEOUT_MS = 10_000L
        /**
         * The maximum number of results asked for in the name search.
         */
        private const val SEARCH_LIMIT = 20
    }
}
