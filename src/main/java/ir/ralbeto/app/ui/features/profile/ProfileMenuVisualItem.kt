package ir.ralbeto.app.ui.features.profile

/**
 * One row of the profile menu: its title, icon address and action; a disabled row is dimmed.
 */
data class ProfileMenuVisualItem(
    val title: String,
    val iconUrl: String?,
    val onClick: () -> Unit,
    val enabled: Boolean = true
)
