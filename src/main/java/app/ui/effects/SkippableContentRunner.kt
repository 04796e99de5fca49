package app.ui.effects

import androidx.compose.runtime.Composer
import kotlin.jvm.internal.Lambda

// Runs the given composable content, or skips to the group end when the content
// is unchanged and the composer may skip.
object SkippableContentRunner : Lambda<Unit>(3), Function3<Function2<Composer, Int, Unit>, Composer, Int, Unit> {
    override fun invoke(
        content: Function2<Composer, Int, Unit>,
        composer: Composer,
        changed: Int
    ) {
        var dirty = changed
        // When bits 1-2 carry nothing, the instance comparison decides: 0x4 marks changed content,
        // 0x2 unchanged.
        if ((changed and 0x6) == 0) {
            dirty = dirty or if (composer.changedInstance(content)) 0x4 else 0x2
        }
        // Skipping needs bit 4 from the caller: changed = 0 with the same content gives dirty 0x2,
        // and 0x2 and 0x13 ≠ 0x12, so content runs.
        if ((dirty and 0x13) != 0x12 || !composer.skipping) {
            content(composer, dirty and 0xe)
        } else {
            composer.skipToGroupEnd()
        }
    }
}
