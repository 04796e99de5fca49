/*
 * Captures every argument of one NationalCodeField call so the same call can be replayed with a
 * given Composer. The captured values pass through unchanged, except the two change masks, which
 * go through d_2.E first.
 */
package app.ui.composables

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import ir.ralbeto.app.ui.features.auth.screens.NationalCodeField
import kotlin.jvm.internal.Lambda
import u2.d_2

// Re-invokes the field with updated change flags when its scope is recomposed.
internal class NationalCodeFieldContent2(
    private val modifier: Modifier,
    private val enabled: Boolean,
    private val isValid: Boolean ,
    private val isHidden: Boolean,
    private val title: String,
    private val onValueChange: Function1<String, Unit>,
    private val hint: String,
    private val isPassword: Boolean,
    private val isRequired: Boolean,
    private val error: String?,
    private val onSubmit: Function0<Unit>,
    private val onCancel: Function0<Unit>,
    private val onClear: Function0<Unit>,
    private val changedFlags: Int,
    private val otherChangedFlags: Int,
    private val defaultFlags: Int
) : Lambda<Unit>(2), Function2<Composer?, Int, Unit> {
        /**
         * The changed argument from the caller is ignored, and the masks come only from the
         * captured fields.
         */
        override fun invoke(composer: Composer?, changed: Int) {
            // The first mask has bit 0 set before d_2.E, e.g. 6 becomes 7 and 7 stays 7, while the
            // second goes to d_2.E as captured.
            val updatedChanged = d_2.E(changedFlags or 1)
            val updatedChanged1 = d_2.E(otherChangedFlags)
            // defaultFlags skips d_2.E and reaches NationalCodeField exactly as captured.
            NationalCodeField(modifier = modifier, enabled = enabled,
                isValid = isValid,
                isHidden = isHidden,
                title = title ,
                onValueChange = onValueChange,
                hint = hint ,
                isPassword = isPassword,
                isRequired = isRequired,
                error = error,
                onSubmit = onSubmit,
                onCancel = onCancel,
                onClear = onClear,
                composer = composer,
                changedFlags = updatedChanged,
                changedFlags1 = updatedChanged1,
                defaultFlags = defaultFlags)
        }
    }
