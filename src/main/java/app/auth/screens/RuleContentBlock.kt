package app.auth.screens

/**
 * One block of the rules text: an optional section title and the text under it.
 */
data class RuleContentBlock(
    val title: String?,
    val body: String
)
