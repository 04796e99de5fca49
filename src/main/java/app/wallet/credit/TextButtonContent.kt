/*
 * Draws a full-width text button that runs the onClick it was given when tapped.
 */
package app.wallet.credit

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * Every instance shows the same cancel label. Only onClick varies.
 */
class TextButtonContent(private val onClick: Function0<Unit>) {

    @Composable
    operator fun invoke() {
        // The label uses the default Text style, unlike the other texts here, which set
        // saravaFontFamily.
        TextButton(
            onClick = onClick,
            modifier = Modifier.fillMaxWidth(),
            content = { Text("انصراف") }
        )
    }
}
