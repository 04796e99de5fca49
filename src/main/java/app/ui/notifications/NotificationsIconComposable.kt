package app.ui.notifications

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import app.core2.NotificationIcons
import o3.e0_2

@Composable
fun NotificationsIconComposable() {
    // Same vector as each list item's icon, but tinted from e0_2.i.
    Icon(
        imageVector = NotificationIcons.notificationsIcon,
        contentDescription = "Notifications",
        tint = e0_2.i
    )
}
