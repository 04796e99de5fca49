package ir.ralbeto.app.screens.home

import android.net.Uri
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Menu
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import app.core2.navigateToDeepLink
import app.navigation2.AuthRedirectCoroutine
import app.navigation2.AuthViewModel
import app.navigation2.Routes
import app.support.mapDigitToLetter
import app.theme.Typography.fontFamily as appFontFamily
import coil.request.ImageRequest
import home.ActiveTrafficCard
import home.HomeViewModel
import home.TileMenuCard
import ir.ralbeto.app.data.network.dto.TileMenu
import ir.ralbeto.app.data.repository.ActiveTraffic
import ir.ralbeto.app.ui.components.ServerErrorScreen
import ir.sarava.mynexpark.R

/**
 * The operator's home: the complex name and the side-menu button, a card per gate path with the car
 * waiting to pay there (live over the traffic socket), and the main tiles of the init data.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun HomeScreen(navController: NavHostController) {
    val viewModel: HomeViewModel = hiltViewModel()
    val uiState by viewModel.uiState.collectAsState()
    val traffics by viewModel.activeTraffics.collectAsState()
    val isLoading by viewModel.isLoading.collectAsState()
    val errorMessage by viewModel.errorMessage.collectAsState()
    val context = LocalContext.current
    // A session that is not signed in (a device just registered, or a session that ended) goes on
    // to the login screen.
    val splashViewModel: AuthViewModel = hiltViewModel()
    val authState = splashViewModel.sessionState.collectAsState()
    LaunchedEffect(authState.value) { AuthRedirectCoroutine(navController, authState, 0).redirect() }

    if (errorMessage != null) {
        ServerErrorScreen(message = errorMessage ?: "", onRetry = { viewModel.refresh() })
        return
    }
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(uiState.complexName ?: "", fontFamily = appFontFamily) },
                actions = {
                    IconButton(onClick = { navigateToDeepLink(navController, context, "menu_screen") }) {
                        Icon(Icons.Filled.Menu, contentDescription = "منو")
                    }
                }
            )
        },
        containerColor = Color.White
    ) { padding ->
        Column(
            modifier = Modifier.fillMaxSize().padding(padding).padding(horizontal = 16.dp).verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            for (traffic in traffics) {
                TrafficCard(traffic, navController)
            }
            for (row in uiState.mainGridItems.chunked(3)) {
                Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                    for (tile in row) {
                        Box(Modifier.weight(1f)) {
                            GridItemCard(menu = tile, onClick = { navigateToDeepLink(navController, context, tile.destination) })
                        }
                    }
                    repeat(3 - row.size) { Spacer(Modifier.weight(1f)) }
                }
            }
            if (isLoading && uiState.mainGridItems.isEmpty()) {
                Box(Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) { CircularProgressIndicator() }
            }
        }
    }
}

/** A gate path's car waiting to pay, with the way to collect its fee or top up its owner's wallet. */
@Composable
private fun TrafficCard(traffic: ActiveTraffic, navController: NavHostController) {
    val context = LocalContext.current
    Card(colors = CardDefaults.cardColors(containerColor = Color.White), elevation = CardDefaults.cardElevation(2.dp)) {
        ActiveTrafficCard(traffic, mapDigitToLetter(traffic.carPlate.character.toString()), "در انتظار پرداخت")
        Row(Modifier.fillMaxWidth().padding(horizontal = 8.dp), horizontalArrangement = Arrangement.SpaceBetween) {
            TextButton(onClick = {
                navigateToDeepLink(navController, context, "pay_fee_screen")
                // The fee screen reads the plate's parts from its entry's saved state.
                navController.currentBackStackEntry?.savedStateHandle?.let { handle ->
                    handle["fd"] = traffic.carPlate.fd; handle["char"] = traffic.carPlate.character
                    handle["sd"] = traffic.carPlate.sd; handle["city"] = traffic.carPlate.city
                }
            }) {
                Text("پرداخت هزینه", fontFamily = appFontFamily)
            }
            TextButton(onClick = {
                // The top-up screen reads the plate as its parts joined by "-", as the fee screen hands it on.
                val plate = traffic.carPlate
                val parts = "${plate.fd}-${mapDigitToLetter(plate.character.toString())}-${plate.sd}-${plate.city}"
                navController.navigate(Routes.addCreditScreenRoute(traffic.amount, 0, Uri.encode(parts), traffic.shouldShowMobile, traffic.ownerId))
            }) {
                Text("شارژ کیف پول", fontFamily = appFontFamily)
            }
        }
    }
}

/** A home tile: the tile's image and title on a card that opens its destination. */
@Composable
fun GridItemCard(menu: TileMenu, onClick: () -> Unit) {
    val context = LocalContext.current
    Card(onClick = onClick, colors = CardDefaults.cardColors(containerColor = Color.White), elevation = CardDefaults.cardElevation(2.dp)) {
        TileMenuCard(ImageRequest.Builder(context).data(menu.image).build(), menu)
    }
}

/** The direction arrow of a traffic card: entry (forward) or exit. */
@Composable
fun DirectionIndicator(isForward: Boolean) {
    Image(
        painter = painterResource(if (isForward) R.drawable.ic_arrow_down_left else R.drawable.ic_arrow_up_right),
        contentDescription = if (isForward) "ورود" else "خروج",
        modifier = Modifier.size(24.dp),
        colorFilter = ColorFilter.tint(Color(if (isForward) 0xFF43A047 else 0xFFE53935))
    )
}
