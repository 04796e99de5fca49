/*
 * Lazy list item content that shows the latest membership request's description in a message card.
 * The card title comes from pickLocalized, which receives the screen language and three texts.
 */
package app.ui.groups

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import ir.ralbeto.app.ui.features.groups.pickLocalized
import ir.ralbeto.app.ui.features.groups.showMessageCard
import kotlin.jvm.internal.Lambda

internal class LatestRequestItem(
    private val language: String,
    private val request: GroupMembershipDetailsUiModel
) : Lambda<Unit>(3), Function3<LazyItemScope, Composer, Int, Unit> {
    override fun invoke(
        item: LazyItemScope,
        composer: Composer,
        flags: Int
    ) {
        // Redraws unless the masked flags equal 16 while the composer is skipping; in that case
        // the group is skipped and the earlier output is kept.
        if ((flags and 81) != 16 || !composer.skipping) {
            val description = pickLocalized(
                language,
                "توضیحات آخرین درخواست",
                "Latest request description",
                "وصف آخر طلب"
            )
            // A null description is shown as an empty body; the card is not hidden.
            showMessageCard(
                description,
                request.description ?: "",
                false
            )
        } else {
            composer.skipToGroupEnd()
        }
    }
}
