/*
 * One labelled account-section row, plus a flag for value direction.
 */
package ir.ralbeto.app.ui.features.profile.account

data class AccountDetailUiItem(
    val label: String,
    val value: String,
    val isLtrValue: Boolean
)
