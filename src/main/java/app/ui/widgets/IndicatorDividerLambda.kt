/*
 * Stores the arguments of one composable call and replays them against the Composer passed to
 * invoke, so the same call can run again later. The integer index picks the target. Index 0 draws
 * the material circular progress indicator and index 4 the material3 one. Indexes 1 to 3 draw the
 * material3 Divider, HorizontalDivider and VerticalDivider, and any other value draws the license
 * plate from a String. The three public constructors only reorder their arguments into the private
 * one.
 */
package app.ui.widgets

import androidx.compose.material.ProgressIndicatorKt
import androidx.compose.material3.DividerKt
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import ir.ralbeto.app.ui.features.cars.components.CarsHeroLicensePlateKt
import kotlin.jvm.internal.Lambda

/**
 * Restart lambda that invokes a circular progress indicator, a divider or the license plate
 * composable, selected by [indicatorOrDivider].
 * For the license plate variant, [changed] holds the plate's int argument and
 * [changedDefault] the changed flags.
 */
class IndicatorDividerLambda private constructor(
  @JvmField val indicatorOrDivider: Int,
  @JvmField val target: Any,
  @JvmField val width: Float,
  @JvmField val color: Long,
  @JvmField val changed: Int,
  @JvmField val changedDefault: Int
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {

  /**
   * Width comes before color here. The Float/Long positions let overload resolution tell this
   * constructor apart from the next one, and both fill the same fields. The caller supplies the
   * index.
   */
  constructor(
    modifier: Modifier,
    width: Float,
    color: Long,
    changed: Int,
    changedDefault: Int,
    indicatorOrDivider: Int
  ) : this(indicatorOrDivider, modifier, width, color, changed, changedDefault)

  /**
   * Color comes before width, the order the progress indicators use. The caller still supplies the
   * index.
   */
  constructor(
    modifier: Modifier,
    color: Long,
    width: Float,
    changed: Int,
    changedDefault: Int,
    indicatorOrDivider: Int
  ) : this(indicatorOrDivider, modifier, width, color, changed, changedDefault)

  /**
   * Fixes the index at 5 so that invoke takes the else branch. The String goes into target, value
   * goes into changed, and changed goes into changedDefault.
   */
  constructor(
    text: String,
    width: Float,
    value: Int,
    color: Long,
    changed: Int
  ) : this(5, text, width, color, value, changed)

  /**
   * The incoming changedFlags are not read. Only the captured flags reach the callee, and for the
   * Modifier variants bit 0 of changed is set first.
   */
  override fun invoke(composer: Composer, changedFlags: Int) {
    when (indicatorOrDivider) {
      0 -> {
        val modifier = target as Modifier
        val updatedChanged = u2.d_2.E(changed or 1)
        val changedDefault = this.changedDefault
        ProgressIndicatorKt.CircularProgressIndicator_aM_cp0Q(modifier, color, width, composer, updatedChanged, changedDefault)
      }

      1 -> {
        val modifier = target as Modifier
        val updatedChanged = u2.d_2.E(changed or 1)
        val changedDefault = this.changedDefault
        DividerKt.Divider_9IZ8Weo(modifier, width, color, composer, updatedChanged, changedDefault)
      }

      2 -> {
        val modifier = target as Modifier
        val updatedChanged = u2.d_2.E(changed or 1)
        val changedDefault = this.changedDefault
        DividerKt.HorizontalDivider_9IZ8Weo(modifier, width, color, composer, updatedChanged, changedDefault)
      }

      3 -> {
        val modifier = target as Modifier
        val updatedChanged = u2.d_2.E(changed or 1)
        val changedDefault = this.changedDefault
        DividerKt.VerticalDivider_9IZ8Weo(modifier, width, color, composer, updatedChanged, changedDefault)
      }

      4 -> {
        val modifier = target as Modifier
        val updatedChanged = u2.d_2.E(changed or 1)
        val changedDefault = this.changedDefault
        androidx.compose.material3.ProgressIndicatorKt.CircularProgressIndicator_aM_cp0Q(modifier, color, width, composer, updatedChanged, changedDefault)
      }

      else -> {
        val text = target as String
        // Here changedDefault carries the flags, so bit 0 is set on it rather than on changed. The
        // plate's int argument comes from changed.
        val updatedChanged = u2.d_2.E(changedDefault or 1)
        CarsHeroLicensePlateKt.CarsHeroLicensePlate(text, width, changed, color, composer, updatedChanged)
      }
    }
  }
}
