package app.privacy

/**
 * Only appInfo, type and isCurrent are always present.
 */
data class ActiveDeviceUiModel(
    val id: String?,
    val title: String?,
    val appInfo: String,
    val ip: String?,
    val signedInAt: String?,
    val type: DevicePlatform,
    val isCurrent: Boolean,
)
