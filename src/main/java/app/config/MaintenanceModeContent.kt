/*
 * Fills the whole screen with the theme background and centers a headline over an explanatory
 * paragraph, both taken from string resources. The caller passes in the ParkColors palette: the
 * headline uses its yellow and the body uses its secondary text color. Nothing here handles input,
 * so the screen stays unchanged for as long as the caller shows it.
 */
package app.config

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.theme.ParkColors
import ir.sarava.mynexpark.R

@Composable
fun MaintenanceModeContent(colors: ParkColors) {
        // Padding comes after background, so the color reaches the screen edges and the 24 dp
        // inset only moves the text inward.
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
                    text = stringResource(R.string.maintenance_mode),
                    color = colors.yellow,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.headlineMedium
                )
                Spacer(Modifier.height(16.dp))
                Text(
                    text = stringResource(R.string.maintenance_message),
                    color = colors.textSecondary,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.bodyLarge
                )
            }
        }
    }
