/*
 * Lazy list item content that draws one Spacer 8 dp tall. All callers share a single instance.
 */
package app.ui.groups

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import kotlin.jvm.internal.Lambda

class SpacerItem(arity: Int) : Lambda<Unit>(arity), Function3<LazyItemScope, Composer, Int, Unit> {
    companion object {
        /**
         * The instance holds no state, so reusing it for every item is enough.
         */
        val SpacerItemInstance = SpacerItem(3)
    }

    override fun invoke(
        items: LazyItemScope,
        composer: Composer,
        composer2: Int
    ) {
        // Nothing changed since the last composition: skip the item
        if ((composer2 and 0x51) == 16) {
            // The skip only happens when the composer reports that skipping is allowed. Otherwise
            // the spacer is emitted again.
            if (composer.skipping) {
                composer.skipToGroupEnd()
                return
            }
        }
        // The 6 is passed to Spacer as its changed-flags argument.
        Spacer(Modifier.height(8.dp), composer, 6)
    }
}
