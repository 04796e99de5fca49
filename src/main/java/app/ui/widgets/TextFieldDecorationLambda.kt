/*
 * Holds the arguments of a TextFieldDecorationBox call on a captured TextFieldDefaults receiver
 * and replays them against the Composer given to invoke.
 */
package app.ui.widgets

import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material.TextFieldColors
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composer
import androidx.compose.ui.text.input.VisualTransformation
import kotlin.jvm.internal.Lambda

/**
 * Restart lambda that invokes TextFieldDecorationBox with the captured parameters.
 */
class TextFieldDecorationLambda(
  @JvmField val textFieldDecorationBox: TextFieldDefaults,
  @JvmField val value: String,
  @JvmField val innerTextField: Function2<Composer, Int, Unit>,
  @JvmField val enabled: Boolean,
  @JvmField val singleLine: Boolean,
  @JvmField val visualTransformation: VisualTransformation,
  @JvmField val interactionSource: InteractionSource,
  @JvmField val isError: Boolean,
  @JvmField val label: Function2<Composer, Int, Unit>?,
  @JvmField val placeholder: Function2<Composer, Int, Unit>?,
  @JvmField val leadingIcon: Function2<Composer, Int, Unit>?,
  @JvmField val trailingIcon: Function2<Composer, Int, Unit>?,
  @JvmField val colors: TextFieldColors,
  @JvmField val contentPadding: PaddingValues,
  @JvmField val changed: Int,
  @JvmField val changed1: Int,
  @JvmField val changedDefault: Int
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
  /**
   * changedFlags is not read. The first captured flags word gets bit 0 set, while the second and
   * changedDefault pass as stored.
   */
  override fun invoke(composer: Composer, changedFlags: Int) {
    val updatedChanged = u2.d_2.E(changed or 1)
    val updatedChanged1 = u2.d_2.E(changed1)
    val changedDefault = this.changedDefault
    // The call runs on the TextFieldDefaults object captured at construction. Arguments follow the
    // callee's order, with the composer and then the three flag words last.
    textFieldDecorationBox.TextFieldDecorationBox(
      value,
      innerTextField,
      enabled,
      singleLine,
      visualTransformation,
      interactionSource,
      isError,
      label,
      placeholder,
      leadingIcon,
      trailingIcon,
      colors,
      contentPadding,
      composer,
      updatedChanged,
      updatedChanged1,
      changedDefault
    )
  }
}
