package ir.ralbeto.app.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.BrandColors
import app.theme.Typography

/**
 * Fills the screen while its first data loads: a progress indicator over [message].
 */
@Composable
fun LoadingScreen(message: String) {
    Column(
        modifier = Modifier.fillMaxSize().background(Color.White),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        CircularProgressIndicator(color = BrandColors.accentColor)
        Spacer(Modifier.height(16.dp))
        Text(
            text = message,
            color = Color.DarkGray,
            fontSize = 14.sp,
            fontFamily = Typography.fontFamily,
            textAlign = TextAlign.Center
        )
    }
}
