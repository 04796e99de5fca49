/*
 * Shows an error page. ErrorScreen puts ErrorTopBar in a Scaffold's top slot and
 * ErrorScreenContent in its body, and passes the Scaffold's padding down so the body starts below
 * the bar. The top bar's button pops the back stack through the given NavController. The body's
 * button only calls onGoHomeClicked, so the caller decides where that goes.
 */
package ir.ralbeto.app.screens.error

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Button
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import app.theme.BrandColors

@Composable
fun ErrorScreen(
    navController: NavController,
    onGoHomeClicked: () -> Unit
) {
    // paddingValues holds the space the top bar takes up; if it is not applied, the centered
    // content can sit partly under the bar.
    Scaffold(
        topBar = {
            ErrorTopBar(
                navController = navController
            )
        },
    ) { paddingValues ->
        ErrorScreenContent(
            onGoHomeClicked = onGoHomeClicked,
            modifier = Modifier.padding(paddingValues)
        )
    }
}

@Composable
fun ErrorTopBar(navController: NavController) {

    // The background is on the full-width Box and the padding is on the inner Row, so the accent
    // color reaches the screen edges while the contents stay 16dp in.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(BrandColors.accentColor)
    ) {
        Row(
            modifier = Modifier
                .padding(16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            IconButton(
                onClick = {
                    navController.popBackStack()
                }
            ) {
                Text("خطا")
            }
            Spacer(modifier = Modifier.width(16.dp))

            Text(
                text = "خطا",
                style = MaterialTheme.typography.titleLarge,
                color = MaterialTheme.colorScheme.onPrimary,
                fontWeight = FontWeight.Bold
            )
        }
    }
}

/** The error page's body: the notice and the way back to the home screen. */
@Composable
fun ErrorScreenContent(onGoHomeClicked: () -> Unit, modifier: Modifier) {
    Column(
        modifier = modifier.fillMaxSize().padding(24.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(text = "خطایی رخ داده است", style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.Bold)
        Spacer(modifier = Modifier.height(16.dp))
        Button(onClick = onGoHomeClicked) { Text("بازگشت به خانه") }
    }
}
