/*
 * Chooses which screen content to compose from screenIndex, passing the same text, modifier, style
 * and three padding values to either target. The choice is made again on each invocation, so a
 * different index swaps the content.
 */
package app.auth.screens

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import ir.ralbeto.app.ui.features.auth.login.drawAdaptiveSingleLineText
import ir.ralbeto.app.ui.features.dashboard.DashboardScreen
import kotlin.jvm.internal.Lambda

internal class ScreenContent(
    val text: String,
    val modifier: Modifier,
    val textStyle: TextStyle,
    val paddingStart: Float,
    val paddingEnd: Float,
    val paddingBottom: Float,
    val changedFlags: Int,
    val defaultFlags: Int,
    val screenIndex: Int
) : Lambda<Unit>(2),
    Function2<Composer, Int, Unit> {

    @Composable
    override fun invoke(
        composer: Composer,
        changed: Int
    ) {
        // Only 0 selects drawAdaptiveSingleLineText; any other value, negative ones included,
        // shows DashboardScreen.
        when (screenIndex) {

            0 -> {
                drawAdaptiveSingleLineText(
                    text = text,
                    modifier = modifier,
                    textStyle = textStyle,
                    paddingStart = paddingStart,
                    paddingEnd = paddingEnd,
                    paddingBottom = paddingBottom
                )
            }

            else -> {
                DashboardScreen(
                    text = text,
                    modifier = modifier,
                    textStyle = textStyle,
                    paddingStart = paddingStart,
                    paddingEnd = paddingEnd,
                    paddingBottom = paddingBottom
                )
            }
        }
    }
}
