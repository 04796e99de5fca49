/*
 * Composable building blocks for a voucher inquiry screen: a label/value row, an icon that loads
 * from a URL map or falls back to a bundled vector, a top bar, and a flat card around a voucher's
 * details. VoucherInquiryScreen collects the view model's flows, shows a loading screen until
 * initialization ends, then renders the scaffold under a forced right-to-left layout. The screen
 * passes the collected State objects themselves down the tree, so they are read where they are
 * used and not in the screen.
 */
package ir.ralbeto.app.screens.services

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import coil.compose.AsyncImage
import coil.request.CachePolicy
import coil.request.ImageRequest
import ir.ralbeto.app.data.network.dto.VoucherDataDto
import ir.ralbeto.app.ui.components.LoadingScreen
import app.core2.DigitsEncoder
import app.services.VoucherDetailsCard
import app.services.VoucherViewModel
import androidx.compose.material3.ExperimentalMaterial3Api

/**
 * The label sits at the row's start and the value at its end. Under the right-to-left layout the
 * screen provides, this puts the label on the right. Only the value goes through
 * DigitsEncoder.encode; the label is shown as given.
 */
@Composable
fun DetailItemRow(label: String, value: String) {
    Row(
        modifier = Modifier.fillMaxWidth(), 
        horizontalArrangement = Arrangement.SpaceBetween, 
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = label, 
            color = Color.Black, 
            fontSize = 14.sp, 
            fontWeight = FontWeight.Medium
        )
        Text(
            text = DigitsEncoder.encode(value), 
            color = Color.DarkGray, 
            fontSize = 14.sp, 
            fontWeight = FontWeight.Normal, 
            textAlign = TextAlign.End
        )
    }
}

// Loads the icon from the URL mapped to the name, falling back to the bundled vector.
@Composable
fun DynamicIcon(
    name: String, 
    iconMap: Map<String, String>, 
    defaultIcon: ImageVector, 
    contentDescription: String?, 
    modifier: Modifier = Modifier, 
    tint: Color = Color.Unspecified
) {
    // A missing key selects the bundled vector branch.
    val url: String? = iconMap[name]
    val context: android.content.Context = LocalContext.current
    if (url != null) {
        // Memory and disk caching are both enabled, so repeated recompositions or icons sharing a
        // URL can reuse a loaded image.
        val model: ImageRequest = ImageRequest.Builder(context)
            .data(url)
            .crossfade(true)
            .diskCachePolicy(CachePolicy.ENABLED)
            .memoryCachePolicy(CachePolicy.ENABLED)
            .build()
        
        // Color.Unspecified means no tint. The remote image then gets no filter and keeps its own
        // colors, and the fallback Icon also draws untinted.
        val colorFilter: ColorFilter? = if (tint != Color.Unspecified) {
            ColorFilter.tint(tint)
        } else {
            null
        }
        
        AsyncImage(
            model = model, 
            contentDescription = contentDescription, 
            modifier = modifier, 
            colorFilter = colorFilter
        )
    } else {
        Icon(
            imageVector = defaultIcon, 
            contentDescription = contentDescription, 
            modifier = modifier, 
            tint = tint
        )
    }
}

@Composable
fun VoucherInquiryScreen(
    navController: NavController, 
    viewModel: VoucherViewModel = hiltViewModel()
) {
    // Each collected State triggers recomposition of its readers when its flow emits.
    val uiState = viewModel.uiState.collectAsState()
    val isOnline = viewModel.isOnline.collectAsState()
    // repository holds the collected isLoading value and is passed last to the scaffold.
    val repository = viewModel.isLoading.collectAsState()
    val topBarState = viewModel.topBarState.collectAsState()
    val showError = viewModel.showError.collectAsState()

    if (uiState.value.isInitializing) {
        LoadingScreen("لطفاً شکیبا باشید...")
    } else {
        // This is remembered only inside the non-initializing branch. If isInitializing turns true
        // again, the entered code leaves composition and restarts as an empty string.
        val voucherCode = remember { 
            mutableStateOf("") 
        }

        val focusManager = LocalFocusManager.current
        // Everything inside the scaffold is laid out right-to-left regardless of the device
        // locale, so rows and arrangements mirror.
        CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl) {
            VoucherInquiryScaffoldLambda(
                navController, uiState, topBarState, showError, viewModel, voucherCode, 
                focusManager, isOnline, repository
            )
        }
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun VoucherInquiryTopBar(
    navController: NavController, 
    iconMap: Map<String, String>
) {
    // The navigation and action slots both receive the same iconMap.
    TopAppBar(
        title = { 
            Text(
                text = "خرید کارت تلفن، شارژ و شگفت انگیز", 
                fontSize = 18.sp, 
                fontWeight = FontWeight.Bold
            ) 
        }, 
        navigationIcon = { 
            NavigationIconLambda(navController, iconMap)
        }, 
        actions = { 
            TopBarNavigationLambda(navController, iconMap)
        }, 
        colors = TopAppBarDefaults.topAppBarColors(containerColor = Color.White)
    )
}

@Composable
fun VoucherLegacyDetailCard(voucher: VoucherDataDto) {
    // A light gray background with zero elevation and no border makes the card flat.
    val cardBackgroundColor: Color = Color(0xFFF7F8FA)
    // The Int overload takes a percent of the shorter side. For example, a card 60dp tall gets
    // corners of 20% of 60, which is 12dp.
    Card(
        modifier = Modifier.fillMaxWidth(), 
        shape = RoundedCornerShape(20), 
        colors = CardDefaults.cardColors(containerColor = cardBackgroundColor), 
        elevation = CardDefaults.cardElevation(defaultElevation = 0.dp), 
        border = null
    ) {
        VoucherDetailsCard(voucher)
    }
}

// Blank text and the "unknown" placeholder count as missing.
fun isValidName(name: String?): Boolean {
    // The placeholder check is an exact match. So null, "" and "   " return false, and "نامشخص"
    // returns false, but the same word with surrounding spaces returns true.
    return name != null && !name.isBlank() && name != "نامشخص"
}
