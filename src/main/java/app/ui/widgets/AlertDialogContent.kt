/*
 * Saves every argument of one AlertDialog call so the dialog can be composed again as a (Composer,
 * Int) function. invoke hands the stored values back to AlertDialog in their original order,
 * together with the composer it receives.
 */
package app.ui.widgets

import androidx.compose.material.AlertDialog
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.window.DialogProperties
import kotlin.jvm.internal.Lambda

/** Re-invokes an alert dialog with its saved arguments. */
class AlertDialogContent(
    val onDismissRequest: () -> Unit,
    val confirmButton: @Composable () -> Unit,
    val modifier: Modifier,
    val dismissButton: (@Composable () -> Unit)?,
    val icon: (@Composable () -> Unit)?,
    val title: (@Composable () -> Unit)?,
    val shape: Shape,
    val containerColor: Color,
    val contentColor: Color,
    val properties: DialogProperties,
    val changedFlags: Int,
    val defaults: Int,
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    /**
     * The changed argument is not read; the change bits come only from the saved changedFlags.
     */
    override fun invoke(composer: Composer, changed: Int) {
        // Sets the lowest bit of the saved flags before updateChangedFlags adjusts them; defaults
        // is passed through unchanged.
        AlertDialog(
            onDismissRequest,
            confirmButton,
            modifier,
            dismissButton,
            icon,
            title,
            shape,
            containerColor,
            contentColor,
            properties,
            composer,
            updateChangedFlags(changedFlags or 1),
            defaults,
        )
    }
}
