/*
 * Shows a string as centered, full-width text at 16sp with a 24sp line height, in the typography
 * font family imported under the alias saravaFontFamily.
 */
package app.fee.payment

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import app.theme.Typography.fontFamily as saravaFontFamily

@Composable
fun LabelText(text: String) {
    Text(
        text = text,
        fontSize = 16.sp,
        fontFamily = saravaFontFamily,
        textAlign = TextAlign.Center,
        modifier = Modifier.fillMaxWidth(),
        lineHeight = 24.sp,
    )
}
