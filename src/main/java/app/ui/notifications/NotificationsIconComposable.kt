package app.ui.notifications

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Notifications
import androidx.compose.ui.graphics.Color

@Composable
fun NotificationsIconComposable() {
    // Same vector as each list item's icon, but tinted Color.Transparent.
    Icon(
        imageVector = Icons.Filled.Notifications,
        contentDescription = "Notifications",
        tint = Color.Transparent
    )
}
