package app.ui.cards

/**
 * Why the permission gate dialog is shown: a permission still to grant, or a device setting that is
 * off. Each value has its own dialog text and action.
 */
enum class PermissionGateReason {
    FINE_LOCATION,
    NEARBY_WIFI,
    NOTIFICATION,
    LOCATION_SERVICE_OFF,
    WIFI_OFF,
    APP_SETTINGS
}
