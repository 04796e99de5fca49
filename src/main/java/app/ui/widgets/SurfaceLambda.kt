/*
 * Holds the arguments of a material Surface call and replays them against the Composer given to
 * invoke. surfaceType picks the overload. With 0, onClick goes to Surface_Ny5ogXk_2 as a Boolean
 * callback; with any other value, it goes to Surface_Ny5ogXk as a no-argument action.
 */
package app.ui.widgets

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.material.SurfaceKt
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import kotlin.jvm.internal.Lambda

/**
 * Restart lambda that invokes a clickable Surface; [surfaceType] 0 selects the variant
 * whose [onClick] takes a Boolean.
 */
class SurfaceLambda(
  @JvmField val selected: Boolean,
  @JvmField val onClick: Function<*>,
  @JvmField val modifier: Modifier,
  @JvmField val enabled: Boolean,
  @JvmField val shape: Shape,
  @JvmField val backgroundColor: Long,
  @JvmField val contentColor: Long,
  @JvmField val border: BorderStroke?,
  @JvmField val elevation: Float,
  @JvmField val interactionSource: MutableInteractionSource,
  @JvmField val content: Function2<Composer, Int, Unit>,
  @JvmField val changed: Int,
  @JvmField val changed1: Int,
  @JvmField val changedDefault: Int,
  @JvmField val surfaceType: Int
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
  /**
   * changedFlags is not read. The first captured flags word gets bit 0 set, the second passes
   * unchanged, and changedDefault is forwarded as stored.
   */
  override fun invoke(composer: Composer, changedFlags: Int) {
    when (surfaceType) {
      0 -> {
        // A caller must pair surfaceType 0 with a one-argument function and any other type with a
        // no-argument one. Otherwise the cast fails here when invoked, not at construction.
        @Suppress("UNCHECKED_CAST")
        val onCheckedChange = onClick as Function1<Boolean, Unit>
        val updatedChanged = u2.d_2.E(changed or 1)
        val updatedChanged1 = u2.d_2.E(changed1)
        val changedDefault = this.changedDefault
        SurfaceKt.Surface_Ny5ogXk_2(
          selected,
          onCheckedChange,
          modifier,
          enabled,
          shape,
          backgroundColor,
          contentColor,
          border,
          elevation,
          interactionSource,
          content,
          composer,
          updatedChanged,
          updatedChanged1,
          changedDefault
        )
      }

      else -> {
        @Suppress("UNCHECKED_CAST")
        val onClickAction = onClick as Function0<Unit>
        val updatedChanged = u2.d_2.E(changed or 1)
        val updatedChanged1 = u2.d_2.E(changed1)
        val changedDefault = this.changedDefault
        SurfaceKt.Surface_Ny5ogXk(
          selected,
          onClickAction,
          modifier,
          enabled,
          shape,
          backgroundColor,
          contentColor,
          border,
          elevation,
          interactionSource,
          content,
          composer,
          updatedChanged,
          updatedChanged1,
          changedDefault
        )
      }
    }
  }
}
