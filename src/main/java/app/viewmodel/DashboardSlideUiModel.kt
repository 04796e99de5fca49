package app.viewmodel

/**
 * Same as DashboardItem, but without the badge and tooltip fields.
 */
data class DashboardSlide(
    val id: String,
    val title: String,
    val description: String?,
    val imageUrl: String?,
    val destination: String?,
    val position: Int,
    val foregroundColor: String?,
    val backgroundColor: String?,
    val borderColor: String?,
    val animation: String?,
    val disabled:Boolean
)
