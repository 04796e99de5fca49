/*
 * Adapts a composable content lambda into a three-argument function that checks whether the
 * content changed, skips the group when allowed, and otherwise invokes it with masked change bits.
 */
package app.ui.effects

import androidx.compose.runtime.Composer
import kotlin.jvm.internal.Lambda

class ComposableLambdaN3(arity: Int) : Lambda<Unit>(arity), Function3<Function2<Composer, Int, Unit>, Composer, Int, Unit> {

    override fun invoke(content: Function2<Composer, Int, Unit>, composer: Composer, changed: Int) {
        var _bits = changed
        if ((_bits and 6) == 0) {
            // Unknown content bits become 4 if the content changed, else 2.
            _bits = _bits or if (composer.changed(content)) 4 else 2
        }
        // Nothing changed and the composer may skip: leave the group untouched.
        if ((_bits and 0x13) == 18 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        content.invoke(composer, _bits and 0xe)
    }

    companion object {
        @JvmField
        val INSTANCE = ComposableLambdaN3(3)
    }
}
