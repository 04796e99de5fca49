/*
 * Fills a row's content with a 24 dp icon from the "Exit" key and a bold 16 sp label, 8 dp apart.
 * It handles no clicks itself; the enclosing button does.
 */
package app.profile.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ir.ralbeto.app.screens.menu.DynamicIcon

// Button content of the logout button.
@Composable
internal fun RowScope.LogoutButton(icons: Map<String, String>) {
    // No colour is passed here, unlike BackIcon and MenuIcon, so DynamicIcon's default for that
    // parameter applies.
    DynamicIcon(
        "Exit",
        icons,
        "Logout",
        Modifier.size(24.dp)
    )
    Spacer(Modifier.width(8.dp))
    Text(
        text = "خروج از حساب کاربری",
        fontWeight = FontWeight.Bold, fontSize = 16.sp
    )
}
