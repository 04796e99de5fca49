/*
 * Draws the user's position on a MapLibre map as a two-circle dot, an accuracy circle, a rotated
 * heading beam, a search-radius fill and two pulsing wave rings. Each call first makes sure six
 * GeoJSON sources exist. Then, unless the heading image is missing and cannot be loaded, it makes
 * sure the heading image and seven layers exist and resets their base properties. Last, it writes
 * geometry, opacity, width and rotation from the location and the three animation values. Every
 * add is guarded by a lookup by id, so the function can run on every frame; the string ids must
 * match between creation and the lookups that follow.
 */
package app.parking.ui

import android.location.Location
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.toArgb
import androidx.core.graphics.drawable.DrawableCompat
import app.core2.DrawableLoader
import ir.ralbeto.app.ui.features.parkings.toHex
import ir.ralbeto.app.ui.features.parkings.createCirclePolygon
import ir.ralbeto.app.ui.features.parkings.drawableToBitmap
import ir.sarava.mynexpark.R
import org.maplibre.android.maps.MapLibreMap
import org.maplibre.android.style.layers.CircleLayer
import org.maplibre.android.style.layers.FillLayer
import org.maplibre.android.style.layers.LineLayer
import org.maplibre.android.style.layers.Property
import org.maplibre.android.style.layers.PropertyFactory.circleColor
import org.maplibre.android.style.layers.PropertyFactory.circleOpacity
import org.maplibre.android.style.layers.PropertyFactory.circleRadius
import org.maplibre.android.style.layers.PropertyFactory.circleStrokeWidth
import org.maplibre.android.style.layers.PropertyFactory.fillColor
import org.maplibre.android.style.layers.PropertyFactory.fillOpacity
import org.maplibre.android.style.layers.PropertyFactory.fillOutlineColor
import org.maplibre.android.style.layers.PropertyFactory.iconAllowOverlap
import org.maplibre.android.style.layers.PropertyFactory.iconAnchor
import org.maplibre.android.style.layers.PropertyFactory.iconIgnorePlacement
import org.maplibre.android.style.layers.PropertyFactory.iconImage
import org.maplibre.android.style.layers.PropertyFactory.iconOpacity
import org.maplibre.android.style.layers.PropertyFactory.iconRotate
import org.maplibre.android.style.layers.PropertyFactory.iconRotationAlignment
import org.maplibre.android.style.layers.PropertyFactory.iconSize
import org.maplibre.android.style.layers.PropertyFactory.lineColor
import org.maplibre.android.style.layers.PropertyFactory.lineOpacity
import org.maplibre.android.style.layers.PropertyFactory.lineWidth
import org.maplibre.android.style.layers.PropertyFactory.visibility
import org.maplibre.android.style.layers.SymbolLayer
import org.maplibre.android.style.sources.GeoJsonSource
import org.maplibre.geojson.Feature
import org.maplibre.geojson.FeatureCollection
import org.maplibre.geojson.Point
import support.AppContextHolder

internal suspend fun UserLocationOverlay(
    location: Location?,
    headingDegrees: Float?,
    isAnimating: Boolean,
    style: ParkingMapOverlayColors,
    mapRef: State<MapLibreMap?>,
    loadedRef: State<Boolean>,
    radiusAnimFrac: State<Float>,
    waveAnimFrac: State<Float>,
    followAnimFrac: State<Float>
) {
    // Draws nothing until a map is attached, loadedRef is true and the map has a style; nothing is
    // cached, so a later call simply retries.
    val currentMap = mapRef.value ?: return
    if (!loadedRef.value) return

    // Used below as the search radius in meters passed to createCirclePolygon; the other two
    // values are treated as fractions and clamped to 0..1.
    val radiusMeters = radiusAnimFrac.value
    val waveAnimation = waveAnimFrac.value
    val followAnimation = followAnimFrac.value
    val mapStyle = currentMap.style ?: return
// 1. سورس‌ها وقتی null اند: GeoJsonSource خالی بساز و اضافه کن
if (mapStyle.getSource("user-location-source") == null) mapStyle.addSource(
    GeoJsonSource("user-location-source", FeatureCollection.fromFeatures(emptyArray()))
)
// Sources start as empty collections so layers can bind to them before any location arrives; the
// null checks keep repeated calls from adding the same id twice.
if (mapStyle.getSource("user-location-accuracy-source") == null) mapStyle.addSource(
    GeoJsonSource("user-location-accuracy-source", FeatureCollection.fromFeatures(emptyArray()))
)
if (mapStyle.getSource("user-location-heading-source") == null) mapStyle.addSource(
    GeoJsonSource("user-location-heading-source", FeatureCollection.fromFeatures(emptyArray()))
)
if (mapStyle.getSource("search-radius-source") == null) mapStyle.addSource(
    GeoJsonSource("search-radius-source", FeatureCollection.fromFeatures(emptyArray()))
)
if (mapStyle.getSource("search-radius-wave-1-source") == null) mapStyle.addSource(
    GeoJsonSource("search-radius-wave-1-source", FeatureCollection.fromFeatures(emptyArray()))
)
if (mapStyle.getSource("search-radius-wave-2-source") == null) mapStyle.addSource(
    GeoJsonSource("search-radius-wave-2-source", FeatureCollection.fromFeatures(emptyArray()))
)

// The image is built only when no image with this id is registered, so changing headingBeam alone
// does not retint an image already added under the same id.
val headingImageId = style.headingImageId
val waveColor = style.searchRadiusWave
// اگر drawable هدینگ لود نشود، ساخت لایه‌ها رد می‌شود ولی سورس‌ها همچنان به‌روز می‌شوند
run layers@{
// 2. image هدینگ: اگر bitmap null باشد لود کن
if (mapStyle.getImage(headingImageId) == null) {
    // mutate() gives this drawable its own state, so setTint does not affect other drawables
    // loaded from the same resource.
    val context = AppContextHolder.appContext
    ((DrawableLoader.load(context, R.drawable.ic_user_heading_beam_soft) ?: return@layers).mutate() ?: return@layers)
        .also { beam ->
            DrawableCompat.setTint(beam, style.headingBeam.toArgb())
            // Rasterized at 96×96; the heading layer scales it by 0.54, so it draws at about 52
            // image pixels.
            val headingBitmap = drawableToBitmap(beam, 96, 96)
            try {
                // An exception from addImage is swallowed and layer setup continues.
                mapStyle.addImage(headingImageId, headingBitmap)
            } catch (_: Exception) { }
        }
}

// ——— ترتیب لایه‌ها (از پایین به بالا، هنگام ساخت):
// 1) radius fill      (ناحیه ملایم زیر نقطه)
// 2) wave_1 / wave_2  (موج‌ها)
// 3) accuracy circle
// 4) heading beam
// 5) user dot         (همیشه بالاتر از heading)
if (mapStyle.getLayer("search-radius-layer") == null) {
    mapStyle.addLayer(FillLayer("search-radius-layer", "search-radius-source"))
}
// Properties are set on every call, not only at creation, so this resets the fill to opacity 0;
// the update step later in the same call raises it when the radius is shown.
mapStyle.getLayerAs<FillLayer>("search-radius-layer")?.setProperties(
    fillColor(style.searchRadiusFill.toHex()),
    fillOpacity(0f)
)

if (mapStyle.getLayer("search-radius-wave-1-layer") == null) {
    mapStyle.addLayer(LineLayer("search-radius-wave-1-layer", "search-radius-wave-1-source"))
}
// Widths 2.4 and 1.9 are base values; while animating, the update step replaces them with
// 2.4−0.8·t1 and 2.0−0.6·t2, so wave 2 then starts at 2.0.
mapStyle.getLayerAs<LineLayer>("search-radius-wave-1-layer")?.setProperties(
    lineColor(waveColor.toHex()),
    lineWidth(2.4f),
    lineOpacity(0f)
)

if (mapStyle.getLayer("search-radius-wave-2-layer") == null) {
    mapStyle.addLayer(LineLayer("search-radius-wave-2-layer", "search-radius-wave-2-source"))
}
mapStyle.getLayerAs<LineLayer>("search-radius-wave-2-layer")?.setProperties(
    lineColor(waveColor.toHex()),
    lineWidth(1.9f),
    lineOpacity(0f)
)

if (mapStyle.getLayer("user-location-accuracy-layer") == null) {
    mapStyle.addLayer(FillLayer("user-location-accuracy-layer", "user-location-accuracy-source"))
}
// Accuracy styling is constant; only the circle's geometry changes per call.
mapStyle.getLayerAs<FillLayer>("user-location-accuracy-layer")?.setProperties(
    fillColor(style.accuracyFill.toHex()),
    fillOpacity(style.accuracyFillOpacity),
    fillOutlineColor(style.accuracyOutline.toHex())
)

if (mapStyle.getLayer("user-location-heading-layer") == null) {
    val l = SymbolLayer("user-location-heading-layer", "user-location-heading-source")
    mapStyle.addLayer(l)
}
// Hidden here on every call; the last step of the function shows and rotates it whenever a
// location is present. Map rotation alignment keeps the beam's angle tied to map north as the map
// turns.
mapStyle.getLayerAs<SymbolLayer>("user-location-heading-layer")?.setProperties(
    iconImage(headingImageId),
    iconAnchor(Property.ICON_ANCHOR_CENTER),
    iconAllowOverlap(true),
    iconIgnorePlacement(true),
    iconRotationAlignment(Property.ICON_ROTATION_ALIGNMENT_MAP),
    iconSize(0.54f),
    iconOpacity(style.headingBeamOpacity),
    visibility(Property.NONE)
)

if (mapStyle.getLayer("user-location-dot-outer-layer") == null) {
    mapStyle.addLayer(CircleLayer("user-location-dot-outer-layer", "user-location-source"))
}
// Both dot layers read user-location-source; the inner layer is added later and so draws above,
// leaving a 2.6 ring of the 6.8 halo around the 4.2 core.
mapStyle.getLayerAs<CircleLayer>("user-location-dot-outer-layer")?.setProperties(
    circleRadius(6.8f),
    circleColor(style.userDotHalo.toHex()),
    circleOpacity(style.userDotHaloOpacity),
    circleStrokeWidth(0f),
    visibility(Property.VISIBLE)
)

if (mapStyle.getLayer("user-location-dot-inner-layer") == null) {
    mapStyle.addLayer(CircleLayer("user-location-dot-inner-layer", "user-location-source"))
}
mapStyle.getLayerAs<CircleLayer>("user-location-dot-inner-layer")?.setProperties(
    circleRadius(4.2f),
    circleColor(style.userDotInner.toHex()),
    circleOpacity(1f),
    visibility(Property.VISIBLE)
)
}
// 3. به‌روزرسانی سورس‌ها و لایه‌ها بر اساس موقعیت کاربر
val userSource = mapStyle.getSourceAs<GeoJsonSource>("user-location-source") ?: return
// If any of these sources is missing or is not a GeoJsonSource, the call returns before any
// geometry is written.
val accuracySource = mapStyle.getSourceAs<GeoJsonSource>("user-location-accuracy-source") ?: return
val headingSource = mapStyle.getSourceAs<GeoJsonSource>("user-location-heading-source") ?: return
val radiusSource = mapStyle.getSourceAs<GeoJsonSource>("search-radius-source") ?: return
val waveSource1 = mapStyle.getSourceAs<GeoJsonSource>("search-radius-wave-1-source") ?: return
val waveSource2 = mapStyle.getSourceAs<GeoJsonSource>("search-radius-wave-2-source") ?: return
// Layers stay nullable because the layer block may have been skipped; their updates are then
// skipped while geometry is still written.
val headingLayer = mapStyle.getLayerAs<SymbolLayer>("user-location-heading-layer")
val radiusLayer = mapStyle.getLayerAs<FillLayer>("search-radius-layer")
val waveLayer1 = mapStyle.getLayerAs<LineLayer>("search-radius-wave-1-layer")
val waveLayer2 = mapStyle.getLayerAs<LineLayer>("search-radius-wave-2-layer")

    // With no location, all six sources are emptied, which also hides both dot layers and the
    // accuracy circle without changing their properties.
    if (location == null) {
        val emptyFc = FeatureCollection.fromFeatures(emptyArray())
        userSource.setGeoJson(emptyFc)
        accuracySource.setGeoJson(emptyFc)
        headingSource.setGeoJson(emptyFc)
        radiusSource.setGeoJson(emptyFc)
        waveSource1.setGeoJson(emptyFc)
        waveSource2.setGeoJson(emptyFc)
        headingLayer?.setProperties(visibility(Property.NONE))
        radiusLayer?.setProperties(fillOpacity(0f))
        waveLayer1?.setProperties(lineOpacity(0f))
        waveLayer2?.setProperties(lineOpacity(0f))
        return
    }

    val lng = location.longitude
    val lat = location.latitude
    // GeoJSON points take longitude first.
    val point = Point.fromLngLat(lng, lat)

    userSource.setGeoJson(Feature.fromGeometry(point))
    // The beam is a symbol on the same point as the dot; only its rotation differs.
    headingSource.setGeoJson(Feature.fromGeometry(point))

    // A non-positive accuracy becomes 0; for example, 15 m draws a 15 m circle, while 0.8 m or
    // less fails the > 1.0 check and clears the circle.
    val accuracyMeters = location.accuracy
        .takeIf { it > 0f }
        ?.toDouble()
        ?: 0.0

    if (accuracyMeters > 1.0) {
        accuracySource.setGeoJson(
            Feature.fromGeometry(
                createCirclePolygon(
                    lat = lat,
                    lng = lng,
                    radiusMeters = accuracyMeters
                )
            )
        )
    } else {
        accuracySource.setGeoJson(
            FeatureCollection.fromFeatures(emptyArray())
        )
    }

    // A non-positive radius becomes 0.0, which fails the > 1.0 check below and hides the radius
    // and waves.
    val effectiveRadiusMeters = radiusMeters
        .takeIf { it > 0f }
        ?.toDouble()
        ?: 0.0

    // The radius is drawn only when the clamped follow value exceeds 0.01; near zero, the fill and
    // waves are cleared rather than drawn invisibly.
    val radiusOpaFrac = followAnimation.coerceIn(0f, 1f)

    if (effectiveRadiusMeters > 1.0 && radiusOpaFrac > 0.01f) {

        radiusSource.setGeoJson(
            Feature.fromGeometry(
                createCirclePolygon(
                    lat = lat,
                    lng = lng,
                    radiusMeters = effectiveRadiusMeters
                )
            )
        )

        // Opacity scales with the follow value, e.g. max 0.2 × 0.5 = 0.1. coerceIn throws if
        // searchRadiusMaxOpacity is negative; the wave limits below share this rule.
        radiusLayer?.setProperties(
            fillOpacity(
                (style.searchRadiusMaxOpacity * radiusOpaFrac)
                    .coerceIn(0f, style.searchRadiusMaxOpacity)
            )
        )

        if (isAnimating) {
            val t1 = waveAnimation.coerceIn(0f, 1f)
            // Wave 2 runs 0.45 ahead of wave 1 in phase: waveAnimation 0.7 gives t1 = 0.7 and t2 =
            // 1.15 % 1 = 0.15, so the rings pulse out of step.
            val t2 = ((waveAnimation + 0.45f) % 1f).coerceIn(0f, 1f)

            // Wave 1 spans 0.98× to 1.20× the radius and wave 2 spans 1.08× to 1.36×; e.g. 500 m
            // with t1 = 0.5 gives 545 m.
            waveSource1.setGeoJson(
                Feature.fromGeometry(
                    createCirclePolygon(
                        lat = lat,
                        lng = lng,
                        radiusMeters = effectiveRadiusMeters * (0.98 + t1 * 0.22)
                    )
                )
            )

            waveSource2.setGeoJson(
                Feature.fromGeometry(
                    createCirclePolygon(
                        lat = lat,
                        lng = lng,
                        radiusMeters = effectiveRadiusMeters * (1.08 + t2 * 0.28)
                    )
                )
            )

            // The ring fades as it grows: t1 = 0.5, waveOneMaxOpacity 0.6 and follow 1 give
            // opacity 0.3 and width 2.0.
            waveLayer1?.setProperties(
                lineOpacity(
                    ((1f - t1) * style.waveOneMaxOpacity * radiusOpaFrac)
                        .coerceIn(0f, style.waveOneMaxOpacity)
                ),
                lineWidth(
                    (2.4f - t1 * 0.8f)
                        .coerceAtLeast(1.2f)
                )
            )

            // Wave 2 narrows from 2.0 at t2 = 0 to 1.4 at t2 = 1.
            waveLayer2?.setProperties(
                lineOpacity(
                    ((1f - t2) * style.waveTwoMaxOpacity * radiusOpaFrac)
                        .coerceIn(0f, style.waveTwoMaxOpacity)
                ),
                lineWidth(
                    (2.0f - t2 * 0.6f)
                        .coerceAtLeast(1.0f)
                )
            )

        } else {

            // When not animating, only the waves are cleared; the radius fill set above stays
            // visible.
            waveSource1.setGeoJson(
                FeatureCollection.fromFeatures(emptyArray())
            )

            waveSource2.setGeoJson(
                FeatureCollection.fromFeatures(emptyArray())
            )

            waveLayer1?.setProperties(
                lineOpacity(0f)
            )

            waveLayer2?.setProperties(
                lineOpacity(0f)
            )
        }

    } else {

        // The radius is hidden, so the waves are cleared too, whatever isAnimating is.
        radiusSource.setGeoJson(
            FeatureCollection.fromFeatures(emptyArray())
        )

        waveSource1.setGeoJson(
            FeatureCollection.fromFeatures(emptyArray())
        )

        waveSource2.setGeoJson(
            FeatureCollection.fromFeatures(emptyArray())
        )

        radiusLayer?.setProperties(
            fillOpacity(0f)
        )

        waveLayer1?.setProperties(
            lineOpacity(0f)
        )

        waveLayer2?.setProperties(
            lineOpacity(0f)
        )
    }

    // A supplied heading wins, then the fix's own bearing, then 0.0, which points the beam at map
    // north.
    val bearingDegrees =
        headingDegrees?.toDouble()
            ?: if (location.hasBearing()) location.bearing.toDouble() else 0.0

    // The beam is shown for any non-null location, including when the 0.0 fallback is used.
    headingLayer?.setProperties(
        visibility(Property.VISIBLE),
        iconRotate(bearingDegrees.toFloat())
    )
}
