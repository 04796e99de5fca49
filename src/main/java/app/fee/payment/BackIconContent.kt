/*
 * Draws a fixed 24dp black back-arrow icon from the auto-mirrored set, so the arrow flips
 * direction in right-to-left layouts.
 */
package app.fee.payment

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

@Composable
private fun BackIconContent() {
    Icon(
        imageVector = Icons.AutoMirrored.Filled.ArrowBack,
        contentDescription = "Back",
        modifier = Modifier.size(24.dp),
        tint = Color.Black
    )
}
