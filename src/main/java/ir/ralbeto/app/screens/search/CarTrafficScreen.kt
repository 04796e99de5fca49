/*
 * Builds the traffic search screen. CarTrafficScreen collects the view model's flows into State
 * holders and hands them to SearchScaffold, and the whole tree is forced into right-to-left
 * layout. CarTrafficItem draws one traffic entry in three parts: a direction marker, the plate and
 * time centred, and the owner type. CarTrafficTopBar holds the back and menu navigation buttons
 * and the title.
 */
package ir.ralbeto.app.screens.search

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Menu
import androidx.compose.material3.Icon
import app.carsearch.ui.PlateSearchViewModel2
import app.carsearch.ui.SearchScaffold
import androidx.navigation.NavController
import ir.ralbeto.app.screens.history.DirectionIndicator
import app.ui.shell.PlateRecord
import androidx.compose.ui.text.font.FontWeight
import util.formatDateTime

@Composable
fun CarTrafficItem(entry: PlateRecord, carPlate: String?) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        DirectionIndicator(entry.isExit)
        // weight(1f) gives this column all the width left over after the indicator and owner text,
        // so those two sit at opposite ends of the row. Under Rtl the indicator is on the right.
        Column(
            modifier = Modifier.weight(1f),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // A null plate is shown as an empty string, so the time line still renders under it.
            Text(
                carPlate ?: "",
                color = Color.Black,
                fontSize = 15.sp,
                textAlign = TextAlign.Center
            )
            // registeredAt is passed to formatDateTime as it is, and the result is shown smaller
            // and in grey under the plate.
            Text(
                formatDateTime(entry.registeredAt),
                modifier = Modifier.padding(top = 4.dp),
                color = Color.Gray,
                fontSize = 12.sp
            )
        }
        Text(
            entry.ownerType,
            color = Color.DarkGray,
            fontSize = 14.sp
        )
    }
}

/**
 * By default the view model comes from Hilt, scoped to the current ViewModelStoreOwner. A caller
 * may pass its own instance instead.
 */
@Composable
fun CarTrafficScreen(
    navController: NavController,
    viewModel: PlateSearchViewModel2 = hiltViewModel()) {
    // The State objects are passed on rather than their values. SearchScaffold reads .value
    // itself, so only the parts that read a changed flow recompose.
    val state = viewModel.uiStateFlow.collectAsState()
    val loading = viewModel.isLoading.collectAsState()
    val offline = viewModel.isOffline.collectAsState()
    val serverError = viewModel.isServerError.collectAsState()
    val message = viewModel.errorMessage.collectAsState()
    // The screen is laid out right-to-left
    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl) {
        // SearchScaffold(...) builds an object, and the trailing () calls it. The drawing happens
        // in that call, inside the Rtl provider.
        SearchScaffold(
            navController,
            serverError,
            message,
            viewModel,
            state,
            loading,
            offline
        )()
    }
}

@Composable
fun CarTrafficTopBar(navController: NavController) {
    // statusBarsPadding comes after background, so the white fill extends behind the status bar
    // while the buttons sit below it.
    Column(
        modifier = Modifier.fillMaxWidth()
            .background(
                Color.White,
                RectangleShape
            )
            .statusBarsPadding()
            .padding(horizontal = 8.dp, vertical = 4.dp)
    ) {
        // SpaceBetween pushes the back and menu buttons to opposite edges of the bar.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            IconButton(onClick = { navController.popBackStack() }) {
                // The AutoMirrored arrow flips with layout direction, so under Rtl it points
                // right.
                Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back", tint = Color.Black)
            }
            // The route string must match a destination registered in the NavHost, otherwise
            // navigate throws IllegalArgumentException.
            IconButton(onClick = { navController.navigate("menu_screen") }) {
                Icon(Icons.Filled.Menu, contentDescription = "Menu", tint = Color.Black)
            }
        }
        // TextAlign.Right pins the title to the right edge whatever the layout direction is,
        // unlike Start.
        Text(
            "تردد ها",
            modifier = Modifier.padding(horizontal = 12.dp, vertical = 8.dp)
                .fillMaxWidth(),
            color = Color.Black,
            fontSize = 20.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Right
        )
    }
}
