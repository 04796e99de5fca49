/*
 * Shows the shell's status layers from observed states: a white full-screen spinner with text
 * while loading, a server error screen with retry, and an offline overlay. Each check is made on
 * its own, so the spinner and the error screen can both appear in one composition.
 */
package app.ui.shell

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.theme.BrandColors
import app.theme.Typography.fontFamily as saravaFontFamily
import ir.ralbeto.app.ui.components.ConnectivityStatusOverlay
import ir.ralbeto.app.ui.components.ServerErrorScreen

@Composable
 fun ScreenContent(
    isLoading: State<Boolean>,
    hasServerError: State<Boolean>,
    errorMessage: State<String?>,
    viewModel: MainViewModel,
    isOffline: State<Boolean>,
) {
    if (isLoading.value) {
        Box(modifier = Modifier.fillMaxSize().background(Color.White), contentAlignment = Alignment.Center) {
            Column(verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.CenterHorizontally) {
                CircularProgressIndicator(color = BrandColors.accentColor)
                Spacer(modifier = Modifier.height(16.dp))
                Text(
                    text = "لطفا شکیبا باشید ...",
                    style = MaterialTheme.typography.bodyLarge.copy(fontWeight = FontWeight.Bold, fontFamily = saravaFontFamily),
                    color = Color.Black
                )
            }
        }
    }

    // Only the flag decides; a non-null message with hasServerError false shows nothing.
    if (hasServerError.value) {
        ServerErrorScreen(
            message = errorMessage.value ?: "خطا در ارتباط با سرور",
            onRetry = { viewModel.retry() },
        )
    }

    // The offline overlay is held back while the server error screen shows, so the two never
    // appear together; being offline alone is enough to show it.
    if (isOffline.value && !hasServerError.value) {
        ConnectivityStatusOverlay(visible = true, null)
    }
}
