/*
 * Draws a gray close icon with a null content description, so accessibility services treat it as
 * decorative; the object is visible only in this file.
 */
package violation

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close

private object IconContent {
    @Composable
    operator fun invoke() {
        Icon(
            imageVector = Icons.Filled.Close,
            contentDescription = null,
            tint = Color.Gray
        )
    }
}
