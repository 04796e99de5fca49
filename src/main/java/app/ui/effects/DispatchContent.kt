/*
 * Keeps the flag, one target value and the first changed word of a single call, and on restart
 * calls the composable picked by _kind with them. The two constructors store identical fields and
 * differ only in argument order; the second one accepts only a function as target. No default mask
 * is kept, so each re-invoked composable receives just the flag, the cast target, the composer and
 * the updated flags.
 */
package app.ui.effects

import androidx.compose.foundation.text.CoreTextFieldKt
import androidx.compose.material3.ExposedDropdownMenuDefaults
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import ir.ralbeto.app.ui.features.cars.CarDocumentsUiKt
import ir.ralbeto.app.ui.features.parkings.ParkingsScreenKt
import ir.ralbeto.app.ui.features.profile.ProfileScreenKt
import kotlin.jvm.internal.Lambda

// Restart lambda shared by several composables that take a flag and one other value;
// [_kind] selects which composable is re-invoked.
class DispatchContent : Lambda<Unit>, Function2<Composer, Int, Unit> {
    val _kind: Int
    val _target: Any
    val _flag: Boolean
    val _changed: Int

    constructor(target: Any, flag: Boolean, changed: Int, kind: Int) : super(2) {
        _kind = kind
        _target = target
        _flag = flag
        _changed = changed
    }

    constructor(flag: Boolean, target: Function<*>, changed: Int, kind: Int) : super(2) {
        _kind = kind
        _flag = flag
        _target = target
        _changed = changed
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, changed: Int) {
        // Bit 0 is set so that the restarted call runs its body; invoke's own changed argument is
        // ignored.
        val ic = updateChangedFlags(_changed or 1)
        when (_kind) {
            0 -> CoreTextFieldKt.b(
                _target as i2.v1_2,
                _flag,
                composer,
                ic
            )
            1 -> CarDocumentsUiKt.DocumentsToggle(
                _flag,
                _target as (Boolean) -> Unit,
                composer,
                ic
            )
            // Here the target is the receiver the member composable is called on, not an argument.
            2 -> (_target as ExposedDropdownMenuDefaults).TrailingIcon(
                _flag,
                composer,
                ic
            )
            3 -> ParkingsScreenKt.ConditionalContent(
                _flag,
                _target as Function2<Composer, Int, Unit>,
                composer,
                ic
            )
            else -> ProfileScreenKt.ProfileActionItem(
                _flag,
                _target as () -> Unit,
                composer,
                ic
            )
        }
    }
}
