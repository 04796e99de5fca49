/*
 * One entry of the help menu; clickable follows enabled unless it is set explicitly, and badgeText
 * may be absent.
 */
package app.ui.help

import androidx.annotation.DrawableRes

data class HelpMenuItemData(
    val id: String,
    @DrawableRes val iconRes: Int,
    val title: String,
    val enabled: Boolean = true,
    val badgeText: String? = null,
    val onClick: () -> Unit,
    val clickable: Boolean = enabled
)
