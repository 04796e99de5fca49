/*
 * Pairs a section title with the index where that section starts.
 */
package app.auth.screens

data class RuleSectionMatch(
    val title: String,
    val startIndex: Int
)
