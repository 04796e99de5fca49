/*
 * Wraps a given vector in a 20.dp light-gray icon with no content description, for use as an icon
 * button's content.
 */
package app.auth

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp

fun VisibilityIconContent2(icon: ImageVector): @Composable () -> Unit = {
    Icon(
        imageVector = icon,
        contentDescription = null,
        modifier = Modifier.size(20.dp),
        tint = Color.LightGray,
    )
}
