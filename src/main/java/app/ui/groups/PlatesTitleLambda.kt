/*
 * A lazy list item that shows the title of the membership plates section.
 */
package app.ui.groups

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import ir.ralbeto.app.ui.features.groups.pickLocalized
import ir.ralbeto.app.ui.features.groups.showSectionTitle
import kotlin.jvm.internal.Lambda

class MembershipPlatesTitleItem(
    val language: String
) : Lambda<Unit>(3), Function3<LazyItemScope, Composer, Int, Unit> {
    override fun invoke(scope: LazyItemScope, composer: Composer, changed: Int) {
        // pickLocalized chooses among the Persian, English and Arabic texts by the captured
        // language each time the item composes. The changed argument passed on is 0.
        showSectionTitle(
            pickLocalized(
                uiLanguage = language,
                persianText = "پلاک های این عضویت",
                englishText = "Membership plates",
                arabicText = "لوحات العضوية"
            ),
            composer,
            0
        )
    }
}
