package ir.ralbeto.app.screens.services

import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import app.services.ServicesStateLayer
import app.services.TileMenuCardLambda
import ir.ralbeto.app.data.network.dto.TileMenu

/** The services page: the service tiles of the init data, each opening its destination. */
@Composable
fun ServicesScreen(navController: NavController) {
    val viewModel: ServicesViewModel = hiltViewModel()
    val uiState = viewModel.uiState.collectAsState()
    val isLoading = viewModel.isLoading.collectAsState()
    val errorMessage = viewModel.errorMessage.collectAsState()
    val isOffline = viewModel.isOffline.collectAsState()
    val hasError = remember { derivedStateOf { errorMessage.value != null } }
    ServicesStateLayer(hasError, navController, uiState, LocalContext.current, isLoading, errorMessage, { viewModel.refresh() }, isOffline)()
}

/** A service tile: the tile's image and title on a card that opens its destination. */
@Composable
fun GridItemCard(menu: TileMenu, navigateToScreen: () -> Unit) {
    val content = TileMenuCardLambda(LocalContext.current, menu)
    Card(
        onClick = navigateToScreen,
        colors = CardDefaults.cardColors(containerColor = Color.White),
        elevation = CardDefaults.cardElevation(2.dp)
    ) { with(content) { invoke() } }
}

/** The services page's top bar: back, and the side menu. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ServicesTopBar(navController: NavController, iconMap: Map<String, String>) {
    TopAppBar(
        title = { Text(text = "سرویس ها", fontSize = 18.sp, fontWeight = FontWeight.Bold) },
        navigationIcon = { NavigationIconLambda(navController, iconMap) },
        actions = { TopBarNavigationLambda(navController, iconMap) },
        colors = TopAppBarDefaults.topAppBarColors(containerColor = Color.White)
    )
}
