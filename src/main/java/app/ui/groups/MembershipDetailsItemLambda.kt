/*
 * A lazy list item that draws the information card for the captured membership details in the
 * captured language, passing details before language to showInformationCard.
 */
package app.ui.groups

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import ir.ralbeto.app.ui.features.groups.showInformationCard
import kotlin.jvm.internal.Lambda

class MembershipInformationItem(
    val language: String,
    val details: GroupMembershipDetailsUiModel
) : Lambda<Unit>(3), Function3<LazyItemScope, Composer, Int, Unit> {
    override fun invoke(scope: LazyItemScope, composer: Composer, changed: Int) {
        showInformationCard(details, language, composer, 8)
    }
}
