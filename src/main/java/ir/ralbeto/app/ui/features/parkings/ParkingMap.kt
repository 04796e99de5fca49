/*
 * Shows parkings on a MapLibre map inside Compose by hosting one remembered MapView and driving it
 * through a chain of effects. The map arrives asynchronously into mapState, a style is then
 * loaded, and styleLoaded gates every effect that touches layers, markers or the camera. Separate
 * effects rebuild the parking markers, set camera padding, draw the user-location overlay, toggle
 * the search wave layer, follow the user or jump to given coordinates, and refit the camera to all
 * parkings. Taps on markers, or on rendered features carrying an "id" property, are reported
 * through onParkingClick. The helpers below fit the camera, build circle polygons, rasterise
 * drawables and format colours.
 */
package ir.ralbeto.app.ui.features.parkings

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.location.Location
import android.os.Bundle
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.keyframes
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import org.maplibre.android.MapLibre
import app.geofence.GeofenceItem
import ir.ralbeto.app.ui.theme.RalbeToTheme
import org.maplibre.android.camera.CameraPosition
import org.maplibre.android.camera.CameraUpdateFactory
import org.maplibre.android.geometry.LatLng
import org.maplibre.android.geometry.LatLngBounds
import org.maplibre.android.maps.MapLibreMap
import org.maplibre.android.maps.MapLibreMapOptions
import org.maplibre.android.maps.MapView
import org.maplibre.android.style.layers.Property
import org.maplibre.android.style.layers.PropertyFactory
import org.maplibre.android.style.sources.GeoJsonSource
import org.maplibre.geojson.Feature
import org.maplibre.geojson.FeatureCollection
import org.maplibre.geojson.Point
import org.maplibre.geojson.Polygon
import app.parking.ui.MapLoadErrorListener
import app.parking.ui.ParkingMapOverlayColors
import app.parking.ui.UserLocationOverlay
import app.parking.ui.AddParkingMarker
import app.core2.DrawableLoader
import ir.sarava.mynexpark.R
import kotlinx.coroutines.CoroutineScope
import org.maplibre.android.annotations.IconFactory
import org.maplibre.android.annotations.Marker
import org.maplibre.android.annotations.MarkerOptions
import app.parking.ui.ParkingMapViewport
import java.util.Locale
import kotlin.math.asin
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin

private val defaultParams = ParkingMapViewport()

@Composable
fun ParkingMap(
    modifier: Modifier = Modifier,
    parkings: List<GeofenceItem>,
    address: String?,
    cameraRequestKey: Long,
    latitude: Double? = null,
    longitude: Double? = null,
    selectedParkingId: String? = null,
    showMarker: Boolean? = null,
    markerSize: Dp = 28.dp,
    userLocation: Location?,
    selectedIndex: Int?,
    followUser: Boolean,
    bearing: Float?,
    styleUrl: String,
    onParkingClick: (String) -> Unit,
    mapConfig: ParkingMapViewport? = null,
) {
    val context = LocalContext.current
    // MapLibre is initialised with the application context, so it does not keep the current
    // activity alive.
    MapLibre.getInstance(context.applicationContext)
    val parkColors = RalbeToTheme.colors
    // Picks the overlay palette by theme brightness: a background luminance below 0.5 counts as
    // dark, so 0.1 takes this first branch and 0.9 the second. The palette is rebuilt only when
    // the theme colours change.
    val mapOverlayColors = remember(parkColors) {
        if (parkColors.background.luminance() < 0.5f) {
            ParkingMapOverlayColors(
                accuracyFill = parkColors.yellow,
                accuracyOutline = parkColors.textSecondary,
                accuracyFillOpacity = 0.42f,
                searchRadiusFill = parkColors.textSecondary,
                searchRadiusMaxOpacity = 0.24f,
                userDotInner = parkColors.yellow,
                userDotHalo = parkColors.walletCardBackground,
                userDotHaloOpacity = 0.055f,
                headingBeam = parkColors.yellow,
                headingBeamOpacity = 0.055f,
                searchRadiusWave = parkColors.yellow,
                waveOneMaxOpacity = 0.1f,
                waveTwoMaxOpacity = 0.07f,
                headingImageId = "user-location-heading-image-dark-v1"
            )
        } else {
            // The light palette uses much higher opacities than the dark one, such as 0.96 against
            // 0.42 for the accuracy fill, and it has its own heading image id.
            ParkingMapOverlayColors(
                accuracyFill = parkColors.iconPrimary,
                accuracyOutline = parkColors.card,
                accuracyFillOpacity = 0.96f,
                searchRadiusFill = parkColors.iconSecondary,
                searchRadiusMaxOpacity = 0.72f,
                userDotInner = parkColors.iconContainer,
                userDotHalo = parkColors.border,
                userDotHaloOpacity = 0.34f,
                headingBeam = parkColors.iconContainer,
                headingBeamOpacity = 0.12f,
                searchRadiusWave = parkColors.iconSecondary,
                waveOneMaxOpacity = 0.16f,
                waveTwoMaxOpacity = 0.12f,
                headingImageId = "user-location-heading-image-light-v1"
            )
        }
    }
    val lifecycleOwner = LocalLifecycleOwner.current
    val density = LocalDensity.current
    // Marker size in whole pixels, later used as camera padding; for example, 28.dp at density 2.0
    // gives 56 px.
    val markerSizePx = with(density) { markerSize.roundToPx() }

    // The map listeners and the first camera fit are set up once, inside remember, so they would
    // otherwise keep the first values. These updated states let them read the latest click
    // handler, parkings, config and marker size.
    val onParkingClickLatest by rememberUpdatedState(onParkingClick)
    val parkingsState = rememberUpdatedState(parkings)
    val userLocationState = rememberUpdatedState(userLocation)
    val mapConfigState = rememberUpdatedState(mapConfig)
    val markerSizeState = rememberUpdatedState(markerSize)

    // Moves toward selectedIndex over 1.6 s, and a null index animates back to 0. The overlay
    // receives the State itself, so it can read each frame's value.
    val animatedSelectedIndex = animateFloatAsState(
        targetValue = (selectedIndex ?: 0).toFloat(),
        animationSpec = tween(durationMillis = 1_600),
        label = "search_radius",
    )
    // Fades the search overlay in over 0.9 s while following the user, and out when following
    // stops.
    val searchOverlayAlpha = animateFloatAsState(
        targetValue = if (followUser) 1f else 0f,
        animationSpec = tween(durationMillis = 900),
        label = "search_overlay_alpha",
    )
    val searchWaveTransition = rememberInfiniteTransition(label = "search_wave_transition")
    // The wave phase repeats every 4.8 s: it holds 0 until 1.4 s, rises to 1 by 4.2 s, holds 1 for
    // the last 0.6 s, then restarts at 0.
    val searchWavePhaseState = searchWaveTransition.animateFloat(
        initialValue = 0f,
        targetValue = 1f,
        animationSpec = infiniteRepeatable(
            animation = keyframes {
                durationMillis = 4_800
                0f at 0
                0f at 1_400
                1f at 4_200
                1f at 4_800
            },
            repeatMode = RepeatMode.Restart,
        ),
        label = "search_wave_phase",
    )
    // Reading the phase here makes it a key of the overlay effect below, so that effect relaunches
    // on every animation frame of the wave.
    val searchWavePhase by searchWavePhaseState

    // Kept as a MutableState so the overlay can read the current map through the reference, while
    // the delegated map serves as an effect key.
    val mapState = remember { mutableStateOf<MapLibreMap?>(null) }
    var map by mapState
    val styleLoaded = remember { mutableStateOf(false) }
    val searchOverlayReady = remember { mutableStateOf(false) }
    // Holds the style URL last applied, which keeps the style effect from calling setStyle again
    // for the same URL.
    val appliedStyleUrl = remember { mutableStateOf<String?>(null) }
    // Markers carry no parking id, so each marker's id maps to the parking it stands for.
    val markerIdToParkingId = remember { HashMap<Long, String>() }
    // Holds the separately added selected-parking marker. It is reset whenever all markers are
    // rebuilt, because map.clear removes it as well.
    val selectedParkingMarker = remember { mutableStateOf<Marker?>(null) }
    val mapLoadErrorListener = remember { MapLoadErrorListener() }

    // Built once per composition and rendered in texture mode. onCreate gets an empty Bundle, so
    // no saved map state is restored.
    val mapView = remember {
        val options = MapLibreMapOptions.createFromAttributes(context).textureMode(true)

        MapView(context, options).apply {
            onCreate(Bundle())
            this.setBackgroundColor(Color.WHITE)
            addOnDidFailLoadingMapListener(mapLoadErrorListener)
            // Assigning the map here triggers every effect keyed on it. The first camera fit reads
            // the newest parkings, config and size through the updated states, not the values
            // captured at creation.
            getMapAsync { retrievedMap ->
                map = retrievedMap
                fitCameraToParkings(
                    map = retrievedMap,
                    parkings = parkingsState.value,
                    mapConfig = mapConfigState.value,
                    paddingPx = with(density) { markerSizeState.value.roundToPx() },
                )
                // A tapped marker opens its parking.
                retrievedMap.setOnMarkerClickListener { marker ->
                    markerIdToParkingId[marker.id]?.let { parkingUid ->
                        onParkingClickLatest(parkingUid)
                        // Returning true consumes the tap. A marker with no entry in the id map
                        // returns false and leaves the tap unhandled.
                        true
                    } ?: false
                }
                // Taps before the style loads are ignored. After that, the first rendered feature
                // under the point that has a string "id" property names the parking.
                retrievedMap.addOnMapClickListener { point ->
                    if (!styleLoaded.value) return@addOnMapClickListener false
                    val clickedParkingId = retrievedMap.queryRenderedFeatures(
                        retrievedMap.projection.toScreenLocation(point)
                    ).firstNotNullOfOrNull { feature -> feature.getStringProperty("id") }

                    clickedParkingId?.let { parkingUid ->
                        onParkingClickLatest(parkingUid)
                        true
                    } ?: false
                }
            }
        }
    }
    // Destroys the MapView when it leaves composition.
    DisposableEffect(mapView) {
        onDispose { mapView.onDestroy() }
    }
    // Forwards the owner's lifecycle events to the MapView. On dispose it also pauses and stops
    // the view, drops the map reference and resets the overlay and selection state.
    DisposableEffect(lifecycleOwner, mapView) {
        val observer = LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_START -> mapView.onStart()
                Lifecycle.Event.ON_RESUME -> mapView.onResume()
                Lifecycle.Event.ON_PAUSE -> mapView.onPause()
                Lifecycle.Event.ON_STOP -> mapView.onStop()
                Lifecycle.Event.ON_DESTROY -> mapView.onDestroy()
                else -> Unit
            }
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose {
            lifecycleOwner.lifecycle.removeObserver(observer)
            mapView.removeOnDidFailLoadingMapListener(mapLoadErrorListener)
            searchOverlayReady.value = false
            selectedParkingMarker.value = null
            map = null
            mapView.onPause()
            mapView.onStop()
        }
    }

    // Runs once a map exists and again when the URL changes. styleLoaded stays false until the
    // load callback fires, which holds back every style-dependent effect. appliedStyleUrl is
    // recorded only after the style has loaded.
    LaunchedEffect(map, styleUrl) {
        val currentMap = map ?: return@LaunchedEffect
        if (appliedStyleUrl.value == styleUrl) return@LaunchedEffect
        styleLoaded.value = false
        searchOverlayReady.value = false
        currentMap.setStyle(styleUrl) {
            appliedStyleUrl.value = styleUrl
            styleLoaded.value = true
        }
    }

    // Rebuilds all parking markers once the style loads and whenever the parking list changes.
    LaunchedEffect(map, styleLoaded.value, parkings) {
        val style = map?.style ?: return@LaunchedEffect
        if (!styleLoaded.value) return@LaunchedEffect

        val currentMap = map ?: return@LaunchedEffect
        // Both icons are 85x85 px; mutate() keeps the resizing from changing drawable state that
        // other users of these resources share. If either fails to load, the old markers stay.
        val availableDrawable = DrawableLoader.load(context, R.drawable.ic_parking_marker)?.mutate()
        val unavailableDrawable = DrawableLoader.load(context, R.drawable.ic_parking_marker_gray)?.mutate()
        if (availableDrawable != null && unavailableDrawable != null) {
            val iconFactory = IconFactory.getInstance(context)
            val availableIcon = iconFactory.fromBitmap(drawableToBitmap(availableDrawable, 85, 85))
            val unavailableIcon = iconFactory.fromBitmap(drawableToBitmap(unavailableDrawable, 85, 85))
            // Every marker is rebuilt, so each id entry matches a marker that exists now.
            markerIdToParkingId.clear()
            currentMap.clear()
            selectedParkingMarker.value = null
            for (parking in parkings) {
                // Parkings with useManagedService get the normal icon and all others the gray one.
                // Each new marker's id is recorded so the click listener can find its parking.
                val marker = currentMap.addMarker(
                    MarkerOptions()
                        .position(LatLng(parking.latitude, parking.longitude))
                        .title(parking.displayName)
                        .icon(if (parking.useManagedService) availableIcon else unavailableIcon)
                )
                markerIdToParkingId[marker.id] = parking.id
            }
        }
    }

    // paddingTo takes left, top, right, bottom, so this reserves markerSizePx at the top edge of
    // the camera viewport.
    LaunchedEffect(map, styleLoaded.value, markerSize) {
        val currentMap = map ?: return@LaunchedEffect
        if (!styleLoaded.value) return@LaunchedEffect

        currentMap.moveCamera(CameraUpdateFactory.paddingTo(0.0, markerSizePx.toDouble(), 0.0, 0.0))
    }

    // Relaunches whenever any key changes, including each wave frame, so the overlay is redrawn
    // continuously while the waves animate.
    LaunchedEffect(
        map,
        styleLoaded.value,
        userLocation,
        animatedSelectedIndex.value,
        bearing,
        followUser,
        searchWavePhase,
        searchOverlayAlpha.value,
        mapOverlayColors,
    ) {
        // Draws the user's dot, accuracy circle and heading, and the search radius with its waves
        // while the search overlay shows; the animated index is the radius in metres.
        UserLocationOverlay(
            location = userLocation,
            headingDegrees = bearing,
            isAnimating = searchOverlayReady.value,
            style = mapOverlayColors,
            mapRef = mapState,
            loadedRef = styleLoaded,
            radiusAnimFrac = animatedSelectedIndex,
            waveAnimFrac = searchWavePhaseState,
            followAnimFrac = searchOverlayAlpha,
        )
    }

    // The search layer is visible only while following the user, with a known location and
    // selected index and no address; otherwise it is hidden. searchOverlayReady mirrors the
    // result. If the style has no "search-wave-layer", only the flag changes.
    LaunchedEffect(map, styleLoaded.value, userLocation, address, followUser, selectedIndex) {
        val style = map?.style ?: return@LaunchedEffect
        if (!styleLoaded.value) return@LaunchedEffect

        val showSearch = followUser && address == null && userLocation != null && selectedIndex != null
        style.getLayer("search-wave-layer")?.setProperties(
            PropertyFactory.visibility(if (showSearch) Property.VISIBLE else Property.NONE)
        )
        searchOverlayReady.value = showSearch
    }

    // While following, recentres on each location update without changing zoom, unless an address
    // is set.
    LaunchedEffect(map, styleLoaded.value, userLocation, selectedIndex, followUser, address) {
        val currentMap = map ?: return@LaunchedEffect
        if (!styleLoaded.value || !followUser || address != null || userLocation == null) return@LaunchedEffect

        currentMap.animateCamera(
            CameraUpdateFactory.newLatLng(LatLng(userLocation.latitude, userLocation.longitude))
        )
    }

    // When not following, animates to the given coordinates at zoom 15. cameraRequestKey is a key,
    // so a caller can repeat the move to the same coordinates by changing it.
    LaunchedEffect(map, styleLoaded.value, address, cameraRequestKey, latitude, longitude, parkings, followUser) {
        val currentMap = map ?: return@LaunchedEffect
        if (!styleLoaded.value || followUser || latitude == null || longitude == null) return@LaunchedEffect

        currentMap.animateCamera(CameraUpdateFactory.newLatLngZoom(LatLng(latitude, longitude), 15.0))
    }

    // The selected parking's own marker, at the given coordinates or the parking's, replacing the
    // previous one.
    LaunchedEffect(
        map, styleLoaded.value, selectedParkingId, latitude, longitude, showMarker, parkings,
        block = AddParkingMarker(
            selectedParkingId, parkings, latitude, longitude, showMarker, context, markerIdToParkingId,
            mapState, styleLoaded, selectedParkingMarker, null
        ) as suspend CoroutineScope.() -> Unit
    )

    // Refits the camera to all parkings when the style loads or the list or config changes, but
    // only while no address is set.
    LaunchedEffect(map, styleLoaded.value, parkings, mapConfig, address) {
        val currentMap = map ?: return@LaunchedEffect
        if (!styleLoaded.value || address != null) return@LaunchedEffect

        fitCameraToParkings(currentMap, parkings, mapConfig, markerSizePx)
    }

    // The factory returns the remembered view, so recomposition keeps the same MapView instance.
    AndroidView(
        factory = { mapView },
        modifier = modifier,
    )
}

/**
 * Handles three cases. An empty list animates to a fixed default point at zoom 12.5 over 450 ms.
 * One parking jumps straight to it at zoom 15, since a single point has no area to fit. Two or
 * more animate over 700 ms to the bounds of all, inset by paddingPx.
 */
fun fitCameraToParkings(map: MapLibreMap, parkings: List<GeofenceItem>, mapConfig: ParkingMapViewport?, paddingPx: Int) {
    if (parkings.isEmpty()) {
        val defaultCoordinate = LatLng(35.715, 51.4043)
        map.animateCamera(CameraUpdateFactory.newLatLngZoom(defaultCoordinate, 12.5), 450)
        return
    }

    if (parkings.size == 1) {
        val parking = parkings.single()
        map.moveCamera(
            CameraUpdateFactory.newCameraPosition(
                CameraPosition.Builder()
                    .target(LatLng(parking.latitude, parking.longitude))
                    .zoom(15.0)
                    .build()
            )
        )
        return
    }

    val bounds = LatLngBounds.Builder().apply {
        parkings.forEach { parking ->
            include(LatLng(parking.latitude, parking.longitude))
        }
    }.build()

    map.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, paddingPx), 700)
}

// Approximates a circle around the given point with 48 segments.
fun createCirclePolygon(lat: Double, lng: Double, radiusMeters: Double): Polygon {
    val earthRadius = 6371000.0 // meters
    val points = mutableListOf<Point>()

    // i runs from 0 to 48 inclusive, giving 49 points. The last point, at 360°, repeats the first
    // and closes the ring as GeoJSON polygons require.
    for (i in 0..48) {
        val angle = 360.0 * i / 48
        val radians = Math.toRadians(angle)

        val latRad = Math.toRadians(lat)
        val lngRad = Math.toRadians(lng)
        // Angular distance in radians; for example, 500 m / 6,371,000 m ≈ 7.85e-5.
        val distRatio = radiusMeters / earthRadius

        // Spherical destination-point formula: this is the latitude reached by travelling
        // distRatio from the centre along the bearing in radians.
        val latPoint = asin(
            sin(latRad) * cos(distRatio) +
                    cos(latRad) * sin(distRatio) * cos(radians)
        )

        // Longitude of the same destination point, offset from the centre's longitude.
        val lngPoint = lngRad + atan2(
            sin(radians) * sin(distRatio) * cos(latRad),
            cos(distRatio) - sin(latRad) * sin(latPoint)
        )

        // GeoJSON points take longitude first.
        points.add(Point.fromLngLat(Math.toDegrees(lngPoint), Math.toDegrees(latPoint)))
    }

    // A single outer ring with no holes.
    return Polygon.fromLngLats(listOf(points))
}

fun drawableToBitmap(
    drawable: Drawable,
    width: Int,
    height: Int
): Bitmap {
    // Creates an ARGB_8888 bitmap of the requested size. The drawable is stretched to fill it
    // whatever its intrinsic size, and its bounds stay changed afterwards.
    val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bitmap)
    drawable.setBounds(0, 0, canvas.width, canvas.height)
    drawable.draw(canvas)
    return bitmap
}

/**
 * Formats the colour as #RRGGBB in uppercase hex and drops alpha; opaque red gives "#FF0000".
 * Locale.US keeps the digits ASCII.
 */
fun androidx.compose.ui.graphics.Color.toHex(): String {
    val argb = this.toArgb()
    val r = android.graphics.Color.red(argb)
    val g = android.graphics.Color.green(argb)
    val b = android.graphics.Color.blue(argb)
    return String.format(Locale.US, "#%02X%02X%02X", r, g, b)
}
