/*
 * Shows the filled Material delete icon at 20 dp, tinted black, with a fixed content description
 * that accessibility services read in place of the image.
 */
package violation

import androidx.compose.material.icons.filled.Delete

import androidx.compose.material.icons.Icons

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.graphics.Color

@Composable
private fun DeleteIcon() {
    Icon(
        imageVector = Icons.Filled.Delete,
        contentDescription = "حذف",
        modifier = Modifier.size(20.dp),
        tint = Color.Black
    )
}
