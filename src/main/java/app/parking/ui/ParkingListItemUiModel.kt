/*
 * Holds the display data for one parking list entry: mostly preformatted text, plus nullable
 * capacity, coordinate and flag values. A secondary constructor sets subtitle and review count
 * text to null. A derived property exposes only the image URLs of the gallery.
 */
package app.parking.ui

/**
 * As a data class, equals, hashCode and copy cover only the primary constructor's parameters, so
 * galleryImageUrls is recomputed rather than compared.
 */
data class ParkingListItemUiModel(
    val id: String,
    val title: String,
    val subtitle: String?,
    val statusText: String?,
    val isOpen: Boolean?,
    val distanceText: String?,
    val logoUrl: String?,
    val address: String?,
    val ratingText: String?,
    val reviewCountText: String?,
    val totalCapacity: Int?,
    val availableCapacity: Int?,
    val workingHoursText: String?,
    val allowReserve: Boolean?,
    val useContoso: Boolean,
    val isFavorite: Boolean,
    val galleryImages: List<ParkingGalleryImageUiModel>,
    val latitude: Double?,
    val longitude: Double?,
    val inputLatitude: Double?,
    val inputLongitude: Double?
) {
    // Builds an item without subtitle and review count text.
    constructor(
        id: String,
        title: String,
        statusText: String?,
        isOpen: Boolean?,
        distanceText: String?,
        logoUrl: String?,
        address: String?,
        ratingText: String?,
        totalCapacity: Int?,
        availableCapacity: Int?,
        workingHoursText: String?,
        allowReserve: Boolean?,
        useContoso: Boolean,
        isFavorite: Boolean,
        galleryImages: ArrayList<ParkingGalleryImageUiModel>,
        latitude: Double?,
        longitude: Double?,
        inputLatitude: Double?,
        inputLongitude: Double?
    ) : this(
        id,
        title,
        null,
        statusText,
        isOpen,
        distanceText,
        logoUrl,
        address,
        ratingText,
        null,
        totalCapacity,
        availableCapacity,
        workingHoursText,
        allowReserve,
        useContoso,
        isFavorite,
        galleryImages,
        latitude,
        longitude,
        inputLatitude,
        inputLongitude
    )

    /**
     * Mapped afresh on each read in gallery order, so an empty gallery yields an empty list.
     */
    val galleryImageUrls: List<String>
        get() = galleryImages.map { it.imageUrl }
}
