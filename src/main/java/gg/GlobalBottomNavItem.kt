package gg

import f5.h_2

/**
 * One bottom-bar entry; each one is drawn by GlobalBottomNavItemView in list order.
 */
data class GlobalBottomNavItem(
    val title: String,
    val selected: Boolean,
    val onClick: h_2,
    val iconUrl: String?,
    val disabled: Boolean,
    val showTitle: Boolean,
)
