/*
 * Holds one gallery image: an identifier and the URL to load.
 */
package app.parking.ui

data class ParkingGalleryImageUiModel(
    val id: String,
    val imageUrl: String
)
