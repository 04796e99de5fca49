/*
 * A lazy list item that draws the authorized areas section for the captured list of area strings
 * in the captured language.
 */
package app.ui.groups

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import ir.ralbeto.app.ui.features.groups.showAuthorizedAreasSection
import kotlin.jvm.internal.Lambda

class MembershipAreasItem(
    val language: String,
    val items: List<String>
) : Lambda<Unit>(3), Function3<LazyItemScope, Composer, Int, Unit> {
    override fun invoke(scope: LazyItemScope, composer: Composer, changed: Int) {
        showAuthorizedAreasSection(language, items, composer, 8)
    }
}
