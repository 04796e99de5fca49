/*
 * Builds a white top bar below the status bar, with the same back icon at both ends, pushed apart
 * by a weighted spacer.
 */
package app.carsearch.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController

@Composable
fun TopBarContent(
    onBackClick: () -> Unit,
    navController: NavHostController,
    labels: Map<String, String>
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.White)
            .statusBarsPadding()
            .padding(horizontal = 8.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The left button pops the navigation back stack directly and ignores onBackClick.
        IconButton(onClick = { navController.popBackStack() }) { BackIconContent(labels).Content() }
        Spacer(modifier = Modifier.weight(1f))
        // The right button delegates to onBackClick instead, so the caller decides what it does.
        // Both icons are separate BackIconContent instances built from the same labels.
        IconButton(onClick = onBackClick) { BackIconContent(labels).Content() }
    }
}
