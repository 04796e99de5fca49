/*
 * Immutable text for a permission gate dialog, with an optional hint that may be null.
 */
package app.ui.cards

data class PermissionGateDialogModel(
    val title: String,
    val message: String,
    val confirmText: String,
    val hint: String?,
) {
    override fun toString(): String =
        "AppPermissionGateDialogModel(title=$title, message=$message, confirmText=$confirmText, hint=$hint)"
}
