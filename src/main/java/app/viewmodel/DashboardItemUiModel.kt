/*
 * Immutable value holding one dashboard entry's title, position and disabled flag, plus optional
 * display strings such as badge, colors and animation.
 */
package app.viewmodel

data class DashboardItem(
    val id: String,
    val title: String,
    val imageUrl: String?,
    val destination: String?,
    val position: Int,
    val disabled: Boolean,
    val description: String?,
    val tooltip: String?,
    val badgeTitle: String?,
    val badgeColor: String?,
    val foregroundColor: String?,
    val backgroundColor: String?,
    val borderColor: String?,
    val animation: String?
)
