/*
 * Holds one metric: an event icon, value text, an optional title and a tone that defaults to
 * Normal.
 */
package app.cars.ui

data class DocumentsMetric(
    val icon: CarEventType,
    val value: String,
    val title: String?,
    val emphasis: StatusTone = StatusTone.Normal,
)
