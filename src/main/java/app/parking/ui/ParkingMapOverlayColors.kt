/*
 * Holds colors and opacity limits for the map's user dot, heading beam, accuracy circle, search
 * radius and its two waves, plus the heading image id.
 */
package app.parking.ui

import androidx.compose.ui.graphics.Color

data class ParkingMapOverlayColors(
    val userDotInner: Color,
    val userDotHalo: Color,
    val userDotHaloOpacity: Float,
    val headingBeam: Color,
    val headingBeamOpacity: Float,
    val accuracyFill: Color,
    val accuracyOutline: Color,
    val accuracyFillOpacity: Float,
    val searchRadiusFill: Color,
    val searchRadiusMaxOpacity: Float,
    val searchRadiusWave: Color,
    val waveOneMaxOpacity: Float,
    val waveTwoMaxOpacity: Float,
    val headingImageId: String,
)
