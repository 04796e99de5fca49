/*
 * Shows an update prompt as a full-screen centered column with a headline, a message and a
 * full-width button. The caller supplies the palette, the download link and the UriHandler. The
 * button is the only interactive element, and clicking it passes downloadUrl to the handler. The
 * button's label comes from the NewVersionButtonContent lambda in this package, so its text is
 * defined in one place.
 */
package app.config

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.UriHandler
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.theme.ParkColors
import ir.sarava.mynexpark.R

@Composable
fun UpdateRequiredContent(
    colors: ParkColors,
    downloadUrl: String,
    updateListener: UriHandler
) {
        // Padding follows background, so the color covers the full screen while the content keeps
        // a 24 dp inset on every side.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(colors.background)
                .padding(24.dp),
            contentAlignment = Alignment.Center
        ) {
            Column(
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = stringResource(R.string.update_required),
                    color = colors.yellow,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.headlineMedium
                )
                Spacer(Modifier.height(16.dp))
                Text(
                    text = stringResource(R.string.update_message),
                    color = colors.textSecondary,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.bodyLarge
                )
                // This 32 dp gap is twice the 16 dp gap above it, which sets the action apart from
                // the text block.
                Spacer(Modifier.height(32.dp))
                // fillMaxWidth(1.0f) stretches the button across the full width left inside the 24
                // dp padding. RoundedCornerShape(10) is a percentage of the shorter side, so a 48
                // dp tall button gets corners of about 4.8 dp.
                Button(
                    modifier = Modifier.fillMaxWidth(1.0f),
                    shape = RoundedCornerShape(10),
                    colors = ButtonDefaults.buttonColors(
                        containerColor = colors.yellow,
                        contentColor = Color.Black
                    ),
                    onClick = {
                        updateListener.openUri(downloadUrl)
                    },
                    content = NewVersionButtonContent,
                )
            }
        }
    }
