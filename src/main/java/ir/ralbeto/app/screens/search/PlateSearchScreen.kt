/*
 * Shows the plate search screen, with a loading screen while the view model is still initializing.
 * Once ready, it keeps the four plate fields as local state. It fills them from Int values another
 * screen leaves in the current back stack entry's saved state handle, and clears them whenever the
 * view model's search state is null. It passes the fields, their setters and a permission launcher
 * to PlateSearchScaffold in a right-to-left layout. PlateSearchTopBar is a row with two icon
 * buttons that leave the screen.
 */
package ir.ralbeto.app.screens.search

import android.content.Context
import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.activity.result.contract.ActivityResultContracts
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import ir.ralbeto.app.ui.components.LoadingScreen
import app.carsearch.ui.PlateSearchViewModel
import app.support.mapDigitToLetter
import androidx.compose.foundation.layout.size
import androidx.compose.ui.graphics.Color
import ir.ralbeto.app.ui.components.CommonDynamicIcon
import androidx.compose.foundation.layout.statusBarsPadding

@Composable
fun PlateSearchScreen(
    navController: NavController,
    fromHome: Boolean,
    viewModel: PlateSearchViewModel = hiltViewModel()
) {
    val state by viewModel.stateFlow.collectAsState()
    // The scaffold receives this negated, as connectivityState.
    val isOffline by viewModel.isOffline.collectAsState()

    // The fields below are remembered only inside the else branch, so if initialization starts
    // again they leave composition and come back with their defaults.
    if (state.isInitializing) {
        LoadingScreen("لطفاً شکیبا باشید...")
    } else {
        val context: Context = LocalContext.current

        // Local State
        var twoDigit by remember { mutableStateOf("") }
        // The reset effect restores this same default letter, so the two values must stay in sync.
        var alphabet by remember { mutableStateOf("الف") }
        var threeDigit by remember { mutableStateOf("") }
        var city by remember { mutableStateOf("") }

        // Back Handling
        val onBack: () -> Unit = {
            navController.popBackStack()
        }
        // The system back gesture and the scaffold's back control both pop the back stack through
        // the same lambda.
        BackHandler(onBack = onBack)

        // Reset State logic
        val result = state.searchState
        // This runs on first composition and again whenever searchState changes, but clears the
        // fields only when it is null, such as after a result is cleared.
        LaunchedEffect(result) {
            if (state.searchState == null) {
                twoDigit = ""
                threeDigit = ""
                city = ""
                alphabet = "الف"
            }
        }

        // The entry is read during composition. If it is null, returned values are not observed at
        // all.
        val navBackStackEntry = navController.currentBackStackEntry
        val savedStateHandle = navBackStackEntry?.savedStateHandle

        // Values picked on another screen are handed back through the saved state handle
        if (savedStateHandle != null) {
            // Each LiveData yields null until another screen stores an Int under its key.
            val twoDigitVal by savedStateHandle.getLiveData<Int>("fd").observeAsState()
            val alphabetVal by savedStateHandle.getLiveData<Int>("char").observeAsState()
            val threeDigitVal by savedStateHandle.getLiveData<Int>("sd").observeAsState()
            val cityVal by savedStateHandle.getLiveData<Int>("city").observeAsState()

            // This re-runs when any of the four values changes. Each non-null value is copied into
            // its field and then removed from the handle, so the handle does not keep it.
            LaunchedEffect(twoDigitVal, alphabetVal, threeDigitVal, cityVal) {
                twoDigitVal?.let {
                    // The number is stored as its plain decimal text, so 5 becomes "5" with no
                    // zero padding.
                    twoDigit = it.toString()
                    savedStateHandle.remove<Int>("fd")
                }
                alphabetVal?.let {
                    // The letter arrives as its index in the plate's letter table, e.g. 1 becomes "ب".
                    alphabet = mapDigitToLetter(it.toString())
                    savedStateHandle.remove<Int>("char")
                }
                threeDigitVal?.let {
                    threeDigit = it.toString()
                    savedStateHandle.remove<Int>("sd")
                }
                cityVal?.let {
                    // The city comes back as a numeric code, kept as decimal text, for example 21
                    // becomes "21".
                    city = it.toString()
                    savedStateHandle.remove<Int>("city")
                }
            }
        }

        // Activity Result Launcher
        val resultLauncher = rememberLauncherForActivityResult(
            contract = ActivityResultContracts.RequestPermission()
        ) { _ ->
            navController.popBackStack()
        }

        // This forces right-to-left layout for the whole scaffold whatever the device locale.
        CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl) {
            // The field values are owned here and change only through these setter lambdas.
            PlateSearchScaffold(
                navController = navController,
                onBack = onBack,
                state = state,
                connectivityState = !isOffline,
                viewModel = viewModel,
                twoDigit = twoDigit,
                onTwoDigitChange = { twoDigit = it },
                threeDigit = threeDigit,
                onThreeDigitChange = { threeDigit = it },
                city = city,
                onCityChange = { city = it },
                alphabet = alphabet,
                onAlphabetChange = { alphabet = it },
                context = context,
                launcher = resultLauncher
            )
        }
    }
}

@Composable
fun PlateSearchTopBar(
    navController: NavController,
    iconMap: Map<String, String>,
    onBack: () -> Unit
) {
    Row(
        modifier = Modifier.fillMaxWidth().statusBarsPadding()
            .padding(horizontal = 8.dp, vertical = 4.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // This button pops the back stack directly, while the arrow button goes through the onBack
        // passed in.
        IconButton(onClick = { navController.popBackStack() }) {
            CommonDynamicIcon("Menu", iconMap, Modifier.size(24.dp), Color.Black)
        }
        IconButton(onClick = onBack) {
            CommonDynamicIcon("ArrowBack", iconMap, Modifier.size(24.dp), Color.Black)
        }
    }
}
