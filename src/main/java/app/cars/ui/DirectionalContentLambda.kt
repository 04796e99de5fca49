/*
 * Composable lambda that captures a set of texts, a theme, a direction flag and two callbacks. On
 * invoke it renders DirectionalContent around a DirectionalBodyLambda built from them.
 */
package app.cars.ui

import androidx.compose.runtime.Composer
import app.theme.ParkColors
import ir.ralbeto.app.util.DirectionalContent

internal class DirectionalContentLambda(
    modifier: String,
    theme: ParkColors,
    isRtl: Boolean,
    subtitle: String,
    heading: String,
    actionLabel: String,
    onAction: () -> Unit,
    onDismiss: () -> Unit,
    note: String,
    footer: String,
) : Function2<Composer?, Int, Unit> {

    private val actionLabel: String = actionLabel
    private val footer: String = footer
    private val heading: String = heading
    private val modifier: String = modifier
    private val note: String = note
    private val onAction: () -> Unit = onAction
    private val onDismiss: () -> Unit = onDismiss
    private val subtitle: String = subtitle
    private val theme: ParkColors = theme
    private val isRtl: Boolean = isRtl

    override fun invoke(p1: Composer?, p2: Int) {
        // Only modifier goes to DirectionalContent itself. The other nine captured values are
        // handed to the body lambda, so a new field has to be forwarded there to reach the layout.
        DirectionalContent(
            modifier = modifier,
            content = DirectionalBodyLambda(
                onAction = onAction,
                onDismiss = onDismiss,
                theme = theme,
                subtitle = subtitle,
                heading = heading,
                actionLabel = actionLabel,
                note = note,
                footer = footer,
                isRtl = isRtl
            )
        )
    }
}
