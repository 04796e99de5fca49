package app.ui.widgets

import androidx.compose.material.MaterialTheme
import androidx.compose.material.TextKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import kotlin.jvm.internal.Lambda

/**
 * Lambda that provides a typography style of the current theme to [content].
 */
class ProvideTextStyleContent(
  @JvmField val content: Function2<Composer, Int, Unit>
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
  override fun invoke(composer: Composer, changed: Int) {
    // Skip when nothing changed and the composer allows skipping
    if ((changed and 0xb) == 2) {
      val composerImpl = composer as ComposerImpl
      if (composerImpl.D()) {
        composerImpl.Q()
        return
      }
    }
    // Typography is read through the same composer, so the style follows the current
    // MaterialTheme. The content is passed on with changed flags 0.
    TextKt.ProvideTextStyle(MaterialTheme.INSTANCE.getTypography(composer, 6).j, content, composer, 0)
  }
}
