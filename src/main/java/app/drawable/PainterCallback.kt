/*
 * Routes a Drawable's callbacks into PainterState. Each invalidation increments state.initialIndex
 * and re-reads the drawable's intrinsic size into state.size. Scheduled frames are posted to
 * MAIN_HANDLER at their uptime, and removed from it when the drawable cancels them.
 */
package app.drawable

import android.graphics.drawable.Drawable
import com.google.accompanist.drawablepainter.MAIN_HANDLER
import com.google.accompanist.drawablepainter.intrinsicSize

internal class PainterCallback(private val state: PainterState) : Drawable.Callback {
    override fun invalidateDrawable(drawable: Drawable) {
        state.initialIndex.value++

        state.size.value = state.drawable.intrinsicSize
    }

    override fun scheduleDrawable(drawable: Drawable, what: Runnable, time: Long) {
        MAIN_HANDLER.postAtTime(what, time)
    }

    override fun unscheduleDrawable(drawable: Drawable, what: Runnable) {
        MAIN_HANDLER.removeCallbacks(what)
    }
}
