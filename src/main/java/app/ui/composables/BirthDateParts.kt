/*
 * Holds a birth date as three separate text fields: year, month and day.
 */
package app.ui.composables

data class BirthDateParts(
    val year: String,
    val month: String,
    val day: String
)
