/*
 * Renders a Material 3 button that fills the parent's width, with the amber theme container color
 * and black label text, and passes each tap straight to the caller's onClick.
 */
package app.wallet.credit

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.material3.Text
import androidx.compose.ui.graphics.Color
import app.ui.theme.ColorTokens

/**
 * Full-width button with a confirm label.
 */
@Composable
fun ActionButtonContent(onClick: () -> Unit) {
    Button(
        onClick = onClick,
        modifier = Modifier.fillMaxWidth(),
        colors = ButtonDefaults.buttonColors(containerColor = ColorTokens.amberColor),
        content = { Text("تایید", color = Color.Black) }
    )
}
