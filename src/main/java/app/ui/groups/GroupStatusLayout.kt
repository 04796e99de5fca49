package app.ui.groups

import androidx.compose.ui.unit.Dp

/**
 * Size of a membership status badge and of the notch cut for it in the card's corner.
 */
data class GroupStatusLayout(val badgeWidth: Dp, val notchWidth: Dp)
