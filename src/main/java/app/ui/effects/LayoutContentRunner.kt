package app.ui.effects

import androidx.compose.runtime.Composer
import kotlin.jvm.internal.Lambda

// Runs the given composable content, or skips to the group end when the content
// is unchanged and the composer may skip.
object LayoutContentRunner : Lambda<Unit>(3), Function3<Function2<Composer, Int, Unit>, Composer, Int, Unit> {
    override fun invoke(
        content: Function2<Composer, Int, Unit>,
        composer: Composer,
        changed: Int
    ) {
        var dirty = changed
        // With no caller information in bits 1-2, the instance comparison decides: 0x4 changed,
        // 0x2 same.
        if ((changed and 0x6) == 0) {
            dirty = dirty or if (composer.changedInstance(content)) 0x4 else 0x2
        }
        // Skipping also requires bit 4 from the caller; with changed = 0 the check sees 0x2 or
        // 0x0, never 0x12, and runs content.
        if ((dirty and 0x13) != 0x12 || !composer.skipping) {
            content(composer, dirty and 0xe)
        } else {
            composer.skipToGroupEnd()
        }
    }
}
