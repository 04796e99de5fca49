/*
 * Draws the given vector as a 20 dp gray icon with no content description, so accessibility
 * services treat it as decorative.
 */
package app.auth

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp

@Composable
internal fun VisibilityIconContent(icon: ImageVector) {
  Icon(
          imageVector = icon,
          contentDescription = null,
          modifier = Modifier.size(20.dp),
          tint = Color.Gray
  )
}
