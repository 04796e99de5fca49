/*
 * Captures every argument of a BasicText call and replays that call when invoked with a composer,
 * picking the overload by kind.
 */
package app.ui.effects

import androidx.compose.foundation.text.BasicTextKt
import kotlin.jvm.internal.Lambda

class BasicTextAction(
    @JvmField val text: CharSequence,
    @JvmField val modifier: h3.s_2,
    @JvmField val style: p4.w0_2,
    @JvmField val onValueChange: Function1<Any?, Unit>,
    @JvmField val maxLines: Int,
    @JvmField val softWrap: Boolean,
    @JvmField val overflow: Int,
    @JvmField val minLines: Int,
    @JvmField val placeholders: Any?,
    @JvmField val changedFlags: Int,
    @JvmField val changedFlagsExtra: Int,
    @JvmField val kind: Int
) : Lambda<Any?>(2), Function2<Any?, Any?, Any?> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Any?, changed: Any?): Any? {
        // Kind 0 casts text to String and placeholders to o3.h0_2; any other kind casts them to
        // p4.g_2 and Map, so fields that do not match the kind throw ClassCastException.
        when (kind) {
            0 -> {
                val n = composer as u2.n_2
                // The lowest bit of changedFlags is forced on before u2.d_2.E, while
                // changedFlagsExtra is passed through unchanged.
                BasicTextKt.BasicText_VhcvRP8(
                    text as String, modifier, style, onValueChange, maxLines, softWrap, overflow, minLines,
                    placeholders as o3.h0_2, n, u2.d_2.E(changedFlags or 1), changedFlagsExtra
                )
            }
            else -> {
                val n = composer as u2.n_2
                BasicTextKt.BasicText_VhcvRP8_2(
                    text as p4.g_2, modifier, style, onValueChange, maxLines, softWrap, overflow, minLines,
                    placeholders as Map<*, *>, n, u2.d_2.E(changedFlags or 1), changedFlagsExtra
                )
            }
        }
        return Unit
    }
}
