/*
 * Renders a fixed text as one Text styled bold at 13sp in the theme's font family, and is invoked
 * with a RowScope, so it is called from inside a row content lambda.
 */
package app.ui.groups

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import app.theme.Typography.fontFamily as appFontFamily

private class ButtonLabel(private val text: String) {

    @Composable
    operator fun invoke(
        p1: RowScope
    ) {
        Text(
            text = text,
            style = TextStyle(
                fontSize = 13.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = appFontFamily,
            )
        )
    }
}
