/*
 * Renders one lazy-list item: a documents filter chip for carId that always shows the History
 * icon. The chip is marked first only when index is 0, and clicks are forwarded to onDocumentClick
 * with History.
 */
package app.cars.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import ir.ralbeto.app.ui.features.cars.showDocumentsFilterChip
import kotlin.jvm.internal.Lambda

class CarDocumentsItemLambda(
    val carId: String,
    val index: Int,
    val readOnly: Boolean,
    val onDocumentClick: (DocumentIcon) -> Unit,
) : Lambda<Unit>(3), Function3<LazyItemScope, Composer, Int, Unit> {
    override fun invoke(`$this$item`: LazyItemScope, composer: Composer, changed: Int) {
        // The previous output is kept unchanged when the changed-flag check passes and the
        // composer is skipping.
        if ((changed and 0x51) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        val icon = DocumentIcon.History
        val isFirst = index == 0
        composer.startReplaceGroup(-1669162110)
        val onClick = onDocumentClick
        val clickChanged = composer.changed(onClick)
        var remembered = composer.rememberedValue()
        // The click wrapper is rebuilt only when onDocumentClick changed or nothing is stored yet,
        // so the chip receives the same instance across recompositions.
        if (clickChanged || remembered === Composer.Empty) {
            remembered = { onClick(DocumentIcon.History) }
            composer.updateRememberedValue(remembered)
        }
        @Suppress("UNCHECKED_CAST")
        val onChipClick = remembered as () -> Unit
        composer.endReplaceGroup()
        showDocumentsFilterChip(carId, icon, isFirst, readOnly, onChipClick, composer, 48)
    }
}
