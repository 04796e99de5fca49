/*
 * Picks a group's text by app language and copies a joinable group's fields into a
 * membership-details model with a state and message.
 */
package app.support

import app.ui.groups.GroupMemberState
import app.ui.groups.GroupMembershipDetailsUiModel
import app.ui.groups.JoinableGroupUiModel

fun groupText(
    currentLanguage: String,
    fa: String?,
    en: String?,
    ar: String?
): String? {
    // Matching is by prefix after trimming and lowercasing, so " EN-us" yields en, "ar-SA" yields
    // ar, and "de" falls back to fa.
    val normalized = currentLanguage.trim().lowercase()
    return when {
        normalized.startsWith("en") -> en
        normalized.startsWith("ar") -> ar
        else -> fa
    }
}

fun JoinableGroupUiModel.withState(
    state: GroupMemberState,
    message: String?
): GroupMembershipDetailsUiModel {
    // The remaining constructor parameters keep their default values
    return GroupMembershipDetailsUiModel(id, name, description, imageUrl, state, memberCount, capacity, message)
}
