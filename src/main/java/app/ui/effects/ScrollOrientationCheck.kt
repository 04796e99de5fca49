package app.ui.effects

import androidx.compose.foundation.gestures.Orientation
import app.ui.effects.w3_2
import kotlin.jvm.internal.Lambda

// Packs the position's float state and whether its orientation is vertical into one value.
object ScrollOrientationCheck : Lambda<Any?>(2), Function2<e3.b_2, w3_2, Any?> {
    /**
     * The scope argument is unused; the result depends only on values read from scrollState.
     */
    override fun invoke(scope: e3.b_2, scrollState: w3_2): Any? {
        return og.r_2.h(
            scrollState.a.f(),
            scrollState.e.value == Orientation.Vertical
        )
    }
}
