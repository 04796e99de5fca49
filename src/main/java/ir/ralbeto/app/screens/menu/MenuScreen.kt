/*
 * Shows the menu screen by passing the icon map from the home view model's state to the settings
 * content, laid out right to left. DynamicIcon draws a named icon from that map through the
 * application's shared image loader.
 */
package ir.ralbeto.app.screens.menu

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.LayoutDirection
import app.ui.settings.SettingsScreenContent
import coil.compose.AsyncImage
import home.HomeViewModel
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import ir.ralbeto.app.MainApplication
import androidx.navigation.NavController

@Composable
fun DynamicIcon(
    name: String,
    iconMap: Map<String, String>,
    contentDescription: String?,
    modifier: Modifier = Modifier,
    tint: Color = Color.Unspecified
) {
    // If the name is not in the map, this is null and the built-in fallback branch below is used.
    val iconUrl = iconMap[name]

    if (iconUrl != null) {
        val context = LocalContext.current
        // The cast requires the application context to be MainApplication, or it throws
        // ClassCastException.
        val application = context.applicationContext as MainApplication
        val imageLoader = application.getImageLoader()
        // The default tint, Color.Unspecified, leaves the image in its own colours. Any other
        // colour is applied as a tint filter.
        AsyncImage(
            model = iconUrl,
            contentDescription = contentDescription,
            imageLoader = imageLoader,
            modifier = modifier,
            colorFilter = if (tint != Color.Unspecified) ColorFilter.tint(tint) else null
        )
    } else {
        // Only "Close" has a built-in fallback icon
        when (name) {
            "Close" -> Icon(Icons.Filled.Close, contentDescription, modifier, tint = tint)
        }
    }

}

@Composable
fun MenuScreen(
    navController: NavController,
    homeViewModel: HomeViewModel
) {
    // collectAsState subscribes to uiState, so each new icon map recomposes this screen and the
    // settings content below.
    val iconMap: Map<String, String> = homeViewModel.uiState.collectAsState().value.iconMap

    // Everything inside, SettingsScreenContent included, is laid out right to left whatever the
    // device locale.
    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl) {
        SettingsScreenContent(
            navController = navController,
            iconMap = iconMap
        )
    }
}
