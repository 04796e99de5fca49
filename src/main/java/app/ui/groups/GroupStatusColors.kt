package app.ui.groups

import androidx.compose.ui.graphics.Color

/**
 * Colours of a membership status badge: its background and its text.
 */
data class GroupStatusColors(val containerColor: Color, val contentColor: Color)
