/*
 * Lays out an image gallery inside a box whose width decides the card size. The composable keeps a
 * lazy list state and an expanded flag, and the flag is rebuilt whenever the items list changes.
 * It starts a coroutine keyed on that flag and the item count. It then hands the sizes, state and
 * callbacks to ParkingGalleryListLambda under a forced left-to-right layout direction.
 */
package app.parking.ui

import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection
import app.coroutines.CoroutineStateMachine
import kotlin.jvm.internal.Lambda
import kotlin.math.max

class ParkingBoxLazyListLambda(
    val items: List<ParkingGalleryImageUiModel>,
    val compact: Boolean,
    val spacing: Dp,
    val onItemClick: (ParkingGalleryImageUiModel) -> Unit,
    val title: String
) : Lambda<Unit>(3), (BoxWithConstraintsScope, Composer, Int) -> Unit {
    override fun invoke(
        boxScope: BoxWithConstraintsScope,
        composer: Composer,
        changed: Int
    ) {
        val dirty = if ((changed and 0xe) == 0) changed or (if (composer.changed(boxScope)) 4 else 2) else changed
        // Skips the whole body when Compose reports the box scope unchanged and the composer is
        // allowed to skip.
        if ((dirty and 0x5b) == 18 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        val listState = rememberLazyListState(0, 0, composer, 0, 3)
        composer.startReplaceGroup(-1222007886)
        val itemsChanged = composer.changed(items)
        var remembered = composer.rememberedValue()
        // The flag is recreated rather than kept when items changes, so a new list starts expanded
        // only if it has more than two items: three items start expanded, two do not.
        if (itemsChanged || remembered === Composer.Empty) {
            remembered = mutableStateOf(items.size > 2)
            composer.updateRememberedValue(remembered)
        }
        @Suppress("UNCHECKED_CAST")
        val isExpanded = remembered as MutableState<Boolean>
        composer.endReplaceGroup()
        // Index two from the end, clamped at zero: five items give 3, one item gives 0.
        val defaultPeekIndex = max(a = items.size - 2, b = 0)
        // Below 320dp of width, two cards share the row minus one gap: 300dp in compact mode gives
        // (300 - 8) / 2 = 146dp. 350dp gives 202dp, and 400dp gives 228dp.
        val itemGap = if (compact) Dp(8f) else Dp(10f)
        // Narrow screens show two cards side by side; wider ones use a fixed card width.
        val itemWidth = (if (boxScope.maxWidth < Dp(320f)) (boxScope.maxWidth - itemGap) / 2 else if (boxScope.maxWidth < Dp(380f)) Dp(202f) else Dp(228f))
        val contentPadding = if (compact) Dp(12f) else Dp(14f)
        // The effect restarts when the expanded value or the item count changes; readExpanded
        // supplies the flag's current value as the key.
        LaunchedEffect(readExpanded(isExpanded), items.size, CoroutineStateMachine(items, listState, isExpanded, null, 14), composer, 512)
        // Left-to-right is forced for the gallery content regardless of the surrounding layout
        // direction.
        val layoutDirectionValue = LocalLayoutDirection provides LayoutDirection.Ltr
        CompositionLocalProvider(
            layoutDirectionValue,
            rememberComposableLambda(
                -996923302,
                true,
                ParkingGalleryListLambda(items, itemGap, listState, spacing, contentPadding, isExpanded, itemWidth, defaultPeekIndex, onItemClick, title, compact),
                composer,
                54
            ),
            composer,
            56
        )
    }

    companion object {
        @JvmStatic
        fun readExpanded(state: MutableState<Boolean>): Boolean {
            return state.value
        }
    }
}
