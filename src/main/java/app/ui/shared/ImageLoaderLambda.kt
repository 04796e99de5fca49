/*
 * Shows a 48 dp icon. It loads a remote image through the application's image loader when the map
 * has a URL for the key, and a bundled drawable otherwise. Both branches use the same size and
 * description, so switching between them keeps the footprint.
 */
package app.ui.shared

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import ir.ralbeto.app.MainApplication

class ImageLoaderLambda(
    private val icons: Map<String, String>,
    private val iconKey: String,
    private val description: String,
    private val fallbackIcon: Int
) {

    @Composable
    operator fun invoke() {
        // Only a missing key selects the bundled fallback; any value stored for the key goes to
        // AsyncImage as its model.
        val iconUrl = icons[iconKey]
        if (iconUrl != null) {
            // The cast needs the app's Application class to be MainApplication; any other class
            // makes this throw ClassCastException.
            val context = LocalContext.current.applicationContext as MainApplication
            AsyncImage(
                model = iconUrl,
                contentDescription = description,
                imageLoader = context.getImageLoader(),
                modifier = Modifier.size(48.dp)
            )
        } else {
            Image(
                painter = painterResource(fallbackIcon),
                contentDescription = description,
                modifier = Modifier.size(48.dp)
            )
        }
    }
}
