/*
 * Puts a dimmed hint under a text field's own content: both sit centered in one Box, and the hint
 * is drawn first so the inner content renders above it.
 */
package app.carsearch.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import app.theme.Typography.fontFamily as appFontFamily

@Composable
fun PlaceholderContent(text: String, placeholder: String, inner: @Composable () -> Unit) {
    Box(modifier = Modifier, contentAlignment = Alignment.Center) {
        // The hint appears only while text is empty, so typing the first character hides it on the
        // next recomposition.
        if (text.isEmpty())
            Text(
                placeholder,
                color = Color.Black.copy(alpha = 0.4f),
                fontSize = 18.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = appFontFamily
            )
        inner()
    }
}
