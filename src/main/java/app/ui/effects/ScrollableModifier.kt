/*
 * Builds a scrollable modifier from a w3_2 value inside a replace group. It remembers a delta
 * consumer and a wrapper state so that each is rebuilt only when its inputs change. Scrolling is
 * enabled only when enabled is true and scrollState.b.f() is not zero.
 */
package app.ui.effects

import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.ScrollableStateKt
import androidx.compose.foundation.gestures.scrollable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.LayoutDirection
import app.ui.effects.s3_2
import app.ui.effects.w3_2
import kotlin.jvm.internal.Lambda

// Composed scroll modifier: scrolls along the position's orientation and reverses the
// direction unless the orientation is horizontal in an RTL layout.
class ScrollableModifier(
    val scrollState: w3_2,
    val enabled: Boolean,
    val interactionSource: MutableInteractionSource?
) : Lambda<Modifier>(3), Function3<Modifier, Composer, Int, Modifier> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(modifierInput: Modifier, composer: Composer, changed: Int): Modifier {
        composer.startReplaceGroup(805428266)
        val direction = composer.consume(LocalLayoutDirection) == LayoutDirection.Rtl
        // The local named direction is true for RTL. For example, vertical gives true, horizontal
        // in LTR gives true, and only horizontal in RTL gives false.
        val reverseScrollDirection = scrollState.e.value == Orientation.Vertical ||
            !direction
        // Remembered slots are read in call order, so these two remember blocks must keep their
        // order and stay inside the replace group. A new scrollState instance rebuilds the delta
        // consumer.
        val positionChanged = composer.changed(scrollState)
        var consumeScrollDelta = composer.rememberedValue()
        if (positionChanged || consumeScrollDelta === Composer.Empty) {
            consumeScrollDelta = a4.r0_2(5, scrollState)
            composer.updateRememberedValue(consumeScrollDelta)
        }
        val scrollableState = ScrollableStateKt.rememberScrollableState(
            consumeScrollDelta as (Float) -> Float,
            composer,
            0
        )
        // The wrapper is recreated when either the scrollable state or scrollState changes
        // instance.
        val stateChanged = composer.changed(scrollableState) or composer.changed(scrollState)
        var wrappedScrollableState = composer.rememberedValue()
        if (stateChanged || wrappedScrollableState === Composer.Empty) {
            wrappedScrollableState = s3_2(scrollableState, scrollState)
            composer.updateRememberedValue(wrappedScrollableState)
        }
        val scrollableModifier = Modifier.scrollable(
            state = wrappedScrollableState as s3_2,
            orientation = scrollState.e.value,
            enabled = enabled && scrollState.b.f() != 0f,
            reverseDirection = reverseScrollDirection,
            interactionSource = interactionSource
        )
        composer.endReplaceGroup()
        return scrollableModifier
    }
}
