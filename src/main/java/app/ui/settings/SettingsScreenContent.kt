/*
 * Builds the settings screen: a header row with a logo, a title and a close button, followed by a
 * column of text links. Close pops the current entry off the NavController back stack. The home
 * link navigates with navigateHomeAction, and the settings link pushes settings_screen. iconMap is
 * only handed on to DynamicIcon, together with the key "Close".
 */
package app.ui.settings

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.ui.Alignment
import androidx.navigation.NavController
import ir.ralbeto.app.screens.menu.DynamicIcon
import ir.sarava.mynexpark.R

@Composable
fun SettingsScreenContent(
    navController: NavController,
    iconMap: Map<String, String>
) {
    // The background is applied before statusBarsPadding, so it also paints behind the status bar.
    // The 24dp and 16dp content insets are then measured from below the status bar.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.background)
            .statusBarsPadding()
            .padding(horizontal = 24.dp, vertical = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // SpaceBetween keeps the logo group at the start of the full-width header and the close
        // button at the end.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Row(
                modifier = Modifier,
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The 30dp image sits centred in a 40dp box clipped to 8dp corners, which leaves a
                // 5dp margin on every side.
                Box(
                    modifier = Modifier
                        .size(40.dp)
                        .clip(RoundedCornerShape(8.dp)),
                    contentAlignment = Alignment.Center,
                    propagateMinConstraints = false,
                    content = {
                        Image(
                            painter = painterResource(R.drawable.logo_ralbeto),
                            contentDescription = "لوگو اکمه",
                            modifier = Modifier.size(30.dp)
                        )
                    }
                )
                Spacer(
                    modifier = Modifier.width(8.dp)
                )
                Text(
                    text = "اکمه",
                    color = MaterialTheme.colorScheme.onBackground,
                    fontWeight = FontWeight.Bold,
                    style = MaterialTheme.typography.titleLarge
                )
            }
            // popBackStack returns to whatever entry lies beneath this screen instead of
            // navigating to a fixed route.
            IconButton(onClick = { navController.popBackStack() }) {
                DynamicIcon(
                    "Close",
                    iconMap,
                    "بستن",
                    Modifier.size(24.dp),
                    MaterialTheme.colorScheme.onBackground
                )
            }
        }
        Spacer(
            modifier = Modifier.height(64.dp)
        )
        // spacedBy places 32dp between the links. The extra 16dp horizontal padding indents them
        // relative to the header.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.spacedBy(32.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // When home_screen is on the back stack, navigateHomeAction pops everything up to and
            // including that entry before pushing a new one. The stack then ends with a single
            // fresh home entry instead of a growing chain.
            Text(
                text = "خانه",
                modifier = Modifier.clickable(onClick = { navController.navigate("home_screen", navigateHomeAction) }),
                color = MaterialTheme.colorScheme.onBackground,
                style = MaterialTheme.typography.headlineSmall
            )
            // This call passes no options, so each tap pushes a further settings_screen entry onto
            // the back stack.
            Text(
                text = "تنظیمات",
                modifier = Modifier.clickable(onClick = { navController.navigate("settings_screen") }),
                color = MaterialTheme.colorScheme.onBackground,
                style = MaterialTheme.typography.headlineSmall
            )
        }
    }
}
