/*
 * Pairs a value string with the label text that describes it.
 */
package app.parking.ui

data class MetaTextParts(val value: String, val label: String)
