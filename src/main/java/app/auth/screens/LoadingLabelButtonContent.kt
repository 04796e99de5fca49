/*
 * Row content for a button that switches on the current UiState. LoadingState shows a 24dp
 * spinner. SuccessState shows the label. Any other state shows the secondary text. Reading
 * uiState.value during composition means the content is recomposed whenever that state changes.
 * Both text branches use a 16sp font limited to a single line.
 */
package app.auth.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.core.platform.LoadingState
import app.core.platform.SuccessState
import app.core.platform.UiState
import app.theme.ParkColors
import app.theme.Typography
import kotlin.jvm.functions.Function3
import kotlin.jvm.internal.Lambda

internal class LoadingLabelButtonContent(
    private val loading: Boolean,
    private val colors: ParkColors,
    private val label: String,
    private val isMuted: Boolean,
    private val secondaryText: String,
    private val uiState: State<UiState>,
) : Lambda<Unit>(3), Function3<RowScope, Composer, Int, Unit> {
    @Composable
    override fun invoke(buttonScope: RowScope, composer: Composer, unused: Int): Unit {
        val uiState: UiState = uiState.value
        // The state is read once into a local value, so both type checks look at the same value.
        if (uiState is LoadingState) {
            CircularProgressIndicator(
                modifier = Modifier.size(24.dp),
                color = if (loading) colors.yellow else o3.e0_2.b,
                strokeWidth = 2.dp
            )
        } else {
            if (uiState is SuccessState) {
                Text(
                    text = label,
                    color = colors.textPrimary,
                    fontSize = 16.sp,
                    fontWeight = u4.b0_2.S,
                    fontFamily = Typography.fontFamily,
                    maxLines = 1
                )
            } else {
                // This branch covers every UiState that is neither LoadingState nor SuccessState.
                // isMuted picks o3.e0_2.b for the colour; otherwise colors.textDisabled is used.
                Text(
                    text = secondaryText,
                    color = if (isMuted) o3.e0_2.b else colors.textDisabled,
                    fontSize = 16.sp,
                    fontWeight = u4.b0_2.S,
                    fontFamily = Typography.fontFamily,
                    maxLines = 1
                )
            }
        }
    }
}
