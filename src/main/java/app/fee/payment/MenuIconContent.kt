/*
 * Draws a fixed 24dp black menu icon from the filled Material set, labelled "Menu" for
 * accessibility services.
 */
package app.fee.payment

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Menu
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

@Composable
private fun MenuIconContent() {
    Icon(
        imageVector = Icons.Filled.Menu,
        contentDescription = "Menu",
        modifier = Modifier.size(24.dp),
        tint = Color.Black
    )
}
