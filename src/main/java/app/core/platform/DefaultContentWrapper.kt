/*
 * Wraps a composable lambda and always calls it with a changed mask of 0, whatever flags the
 * caller passes.
 */
package app.core.platform

import androidx.compose.runtime.Composer
import kotlin.jvm.internal.Lambda

internal class DefaultContentWrapper(
    private val content: Function2<Composer, Int, Unit>
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
        override fun invoke(composer: Composer, changed: Int) {
            content.invoke(composer, 0)
        }
    }
