/*
 * Draws one notification as a row: a round icon badge, then the title above the message, then the
 * time at the far end. Every shown value comes straight from the Notification without formatting.
 */
package app.ui.notifications

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Notifications
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight

@Composable
fun NotificationItemComposable(item: Notification) {
    Row(
        modifier = Modifier.padding(16.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A 40dp circle filled with the primary colour at 10% alpha, so the badge is a faint tint
        // of the icon's own colour.
        Box(
            modifier = Modifier
                .size(40.dp)
                .background(color = MaterialTheme.colorScheme.primary.copy(alpha = 0.1f), shape = CircleShape),
            contentAlignment = Alignment.Center
        ) {
            // contentDescription is null because the icon is decorative, and screen readers use
            // the text beside it.
            Icon(
                imageVector = Icons.Filled.Notifications,
                contentDescription = null,
                tint = MaterialTheme.colorScheme.primary
            )
        }
        // The Spacer has no size of its own, so 8dp of padding on each side makes it 16dp across,
        // which forms the gap between badge and text.
        Spacer(modifier = Modifier.padding(8.dp))
        // weight(1f) gives this column all the width that the badge and time leave over, which
        // pushes the time to the row's end.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(text = item.title, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.bodyLarge)
            Text(text = item.message, style = MaterialTheme.typography.bodyMedium, color = Color.Gray)
        }
        // It is laid out after the weighted column, so it keeps its natural width at the right
        // edge.
        Text(text = item.time, style = MaterialTheme.typography.bodySmall, color = Color.Gray)
    }
}
