/*
 * Holds the arguments of a tab composable call and replays them against the Composer given to
 * invoke. tabType picks the target: 0 and 1 are the material LeadingIconTab and Tab, 2 is the
 * material3 LeadingIconTab, and any other value is the material3 Tab. The four public constructors
 * differ only in parameter order, which mirrors the target each selects, and each fixes its own
 * tabType. The private constructor keeps all fields in one shared order.
 */
package app.ui.widgets

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.material.TabKt
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import kotlin.jvm.internal.Lambda

/**
 * Restart lambda that invokes a Material or Material3 Tab / LeadingIconTab, selected by [tabType].
 */
class TabLambda private constructor(
  @JvmField val tabType: Int,
  @JvmField val selected: Boolean,
  @JvmField val onClick: Function0<Unit>,
  @JvmField val text: Function2<Composer, Int, Unit>?,
  @JvmField val icon: Function2<Composer, Int, Unit>?,
  @JvmField val modifier: Modifier,
  @JvmField val enabled: Boolean,
  @JvmField val selectedContentColor: Long,
  @JvmField val unselectedContentColor: Long,
  @JvmField val interactionSource: MutableInteractionSource?,
  @JvmField val changed: Int,
  @JvmField val changedDefault: Int
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {

  /**
   * Text and icon come before modifier, and the colors before interactionSource. This is the
   * material3 LeadingIconTab order, so tabType is 2.
   */
  constructor(
    selected: Boolean,
    onClick: Function0<Unit>,
    text: Function2<Composer, Int, Unit>?,
    icon: Function2<Composer, Int, Unit>?,
    modifier: Modifier,
    enabled: Boolean,
    selectedContentColor: Long,
    unselectedContentColor: Long,
    interactionSource: MutableInteractionSource?,
    changed: Int,
    changedDefault: Int
  ) : this(
    2, selected, onClick, text, icon, modifier, enabled,
    selectedContentColor, unselectedContentColor, interactionSource, changed, changedDefault
  )

  /**
   * Like the constructor above, but interactionSource comes before the colors. This is the
   * material LeadingIconTab order, giving 0. The Long versus MutableInteractionSource positions
   * keep the two overloads apart.
   */
  constructor(
    selected: Boolean,
    onClick: Function0<Unit>,
    text: Function2<Composer, Int, Unit>?,
    icon: Function2<Composer, Int, Unit>?,
    modifier: Modifier,
    enabled: Boolean,
    interactionSource: MutableInteractionSource?,
    selectedContentColor: Long,
    unselectedContentColor: Long,
    changed: Int,
    changedDefault: Int
  ) : this(
    0, selected, onClick, text, icon, modifier, enabled,
    selectedContentColor, unselectedContentColor, interactionSource, changed, changedDefault
  )

  /**
   * Modifier and enabled come before text and icon, and the colors before interactionSource. This
   * is the material3 Tab order, giving 3.
   */
  constructor(
    selected: Boolean,
    onClick: Function0<Unit>,
    modifier: Modifier,
    enabled: Boolean,
    text: Function2<Composer, Int, Unit>?,
    icon: Function2<Composer, Int, Unit>?,
    selectedContentColor: Long,
    unselectedContentColor: Long,
    interactionSource: MutableInteractionSource?,
    changed: Int,
    changedDefault: Int
  ) : this(
    3, selected, onClick, text, icon, modifier, enabled,
    selectedContentColor, unselectedContentColor, interactionSource, changed, changedDefault
  )

  /**
   * Modifier comes first and interactionSource before the colors. This is the material Tab order,
   * giving 1.
   */
  constructor(
    selected: Boolean,
    onClick: Function0<Unit>,
    modifier: Modifier,
    enabled: Boolean,
    text: Function2<Composer, Int, Unit>?,
    icon: Function2<Composer, Int, Unit>?,
    interactionSource: MutableInteractionSource?,
    selectedContentColor: Long,
    unselectedContentColor: Long,
    changed: Int,
    changedDefault: Int
  ) : this(
    1, selected, onClick, text, icon, modifier, enabled,
    selectedContentColor, unselectedContentColor, interactionSource, changed, changedDefault
  )

  /**
   * changedFlags is not read. Each branch sets bit 0 of the captured changed flags and forwards
   * changedDefault as stored. Arguments go out in each callee's own order, so changing a branch
   * means checking the constructor that selects it.
   */
  override fun invoke(composer: Composer, changedFlags: Int) {
    when (tabType) {
      0 -> {
        val updatedChanged = u2.d_2.E(changed or 1)
        val changedDefault = this.changedDefault
        TabKt.LeadingIconTab_0nD_MI0(
          selected,
          onClick,
          text,
          icon,
          modifier,
          enabled,
          interactionSource,
          selectedContentColor,
          unselectedContentColor,
          composer,
          updatedChanged,
          changedDefault
        )
      }

      1 -> {
        val updatedChanged = u2.d_2.E(changed or 1)
        val changedDefault = this.changedDefault
        TabKt.Tab_0nD_MI0(
          selected,
          onClick,
          modifier,
          enabled,
          text,
          icon,
          interactionSource,
          selectedContentColor,
          unselectedContentColor,
          composer,
          updatedChanged,
          changedDefault
        )
      }

      2 -> {
        val updatedChanged = u2.d_2.E(changed or 1)
        val changedDefault = this.changedDefault
        // Material3 takes the colors before interactionSource, unlike the two material branches
        // above.
        androidx.compose.material3.TabKt.LeadingIconTab_wqdebIU(
          selected,
          onClick,
          text,
          icon,
          modifier,
          enabled,
          selectedContentColor,
          unselectedContentColor,
          interactionSource,
          composer,
          updatedChanged,
          changedDefault
        )
      }

      else -> {
        val updatedChanged = u2.d_2.E(changed or 1)
        val changedDefault = this.changedDefault
        // Reached with tabType 3 from the constructor that puts modifier first and the colors
        // first.
        androidx.compose.material3.TabKt.Tab_wqdebIU(
          selected,
          onClick,
          modifier,
          enabled,
          text,
          icon,
          selectedContentColor,
          unselectedContentColor,
          interactionSource,
          composer,
          updatedChanged,
          changedDefault
        )
      }
    }
  }
}
