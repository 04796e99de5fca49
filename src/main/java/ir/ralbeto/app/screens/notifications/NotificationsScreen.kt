/*
 * Shows a list of notifications under a custom top bar. NotificationsScreen builds four fixed
 * Notification entries, and Scaffold puts NotificationsTopBar above a LazyColumn of them.
 * NotificationItem wraps each entry in a full-width, surface-coloured card around
 * NotificationItemComposable. The bar's back button pops the navigation back stack.
 */
package ir.ralbeto.app.screens.notifications

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Notifications
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.ui.notifications.NotificationItemComposable
import androidx.navigation.NavController
import app.ui.notifications.Notification
import app.theme.BrandColors

@Composable
fun NotificationItem(notification: Notification) {
    // fillMaxWidth makes each card as wide as the list. The default card shape is kept, and only
    // the container colour is set to the theme surface.
    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = CardDefaults.shape,
        colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface)
    ) {
        NotificationItemComposable(item = notification)
    }
}

@Composable
fun NotificationsScreen(navController: NavController) {
    // The entries are literals built on each recomposition and not loaded from any source. Each
    // Notification takes three strings by position.
    val items = listOf(
        Notification(
            "خروج از پارک",
            "خودروی شما در ساعت ۱۸:۳۰ از پارک خارج شد.",
            "۲ ساعت پیش"
        ),
        Notification(
            "ورود به پارک",
            "خودروی شما در ساعت ۱۴:۱۵ وارد پارک شد.",
            "۶ ساعت پیش"
        ),
        Notification(
            "شارژ کیف پول",
            "کیف پول شما با موفقیت شارژ شد.",
            "۱ روز پیش"
        ),
        Notification(
            "تخفیف ویژه",
            "برای پرداخت بعدی خود ۱۰٪ تخفیف دریافت کنید.",
            "۳ روز پیش"
        )
    )
    // Scaffold measures the top bar and hands its size over as innerPadding. Used as
    // contentPadding, it keeps the first card from starting under the 110 dp bar.
    Scaffold(
        topBar = { NotificationsTopBar(navController) },
    ) { innerPadding ->
        LazyColumn(contentPadding = innerPadding) {
            // Only visible entries are composed. With no key given, each item is tracked by its
            // position in the list.
            items(items) { notification ->
                NotificationItem(notification)
            }
        }
    }
}


@Composable
fun NotificationsTopBar(navController: NavController) {
    // A 110 dp band filled with the brand accent colour with square corners. The row inside fills
    // it, so contentAlignment has no visible effect.
    androidx.compose.foundation.layout.Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(110.dp)
            .background(BrandColors.accentColor, RectangleShape),
        contentAlignment = Alignment.Center
    ) {
        // Arrangement.Start packs the back button, title and second icon together from the start
        // edge, so the title sits right beside the arrow.
        androidx.compose.foundation.layout.Row(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 16.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // popBackStack returns false when nothing can be popped. That result is ignored here,
            // so a click on the start destination does nothing.
            IconButton(onClick = { navController.popBackStack() }) {
                // With contentDescription null, screen readers get no label for this button.
                Icon(Icons.Filled.ArrowBack, contentDescription = null)
            }
            androidx.compose.material3.Text(
                text = "اعلانات",
                color = MaterialTheme.colorScheme.onSurface,
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.titleLarge
            )
            // Action button without a click handler
            IconButton(onClick = {}) {
                Icon(Icons.Filled.Notifications, contentDescription = null)
            }
        }
    }
}
