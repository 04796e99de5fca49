/*
 * Lazy list item content that shows the manager's response text in a message card under a
 * localized heading.
 */
package app.ui.groups

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import ir.ralbeto.app.ui.features.groups.pickLocalized
import ir.ralbeto.app.ui.features.groups.showMessageCard
import kotlin.jvm.internal.Lambda

internal class ManagerResponseItem(private val language: String, private val response: String) : Lambda<Unit>(
    3
), Function3<LazyItemScope, Composer, Int, Unit> {

    override fun invoke(item: LazyItemScope, composer: Composer, flags: Int) {
        // Skips the group and keeps the earlier output only when the masked flags equal 16 and the
        // composer is skipping.
        if ((flags and 81) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        showMessageCard(
            pickLocalized(
                language,
                "پاسخ مدیر",
                "Manager response",
                "رد المدير"
            ), response, false
        )
    }
}
