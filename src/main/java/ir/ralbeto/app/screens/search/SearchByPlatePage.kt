package ir.ralbeto.app.screens.search

import android.content.Context
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import app.carsearch.ui.PlateFormContent
import app.carsearch.ui.PlateSearchUiState
import app.carsearch.ui.PlateSearchViewModel
import app.carsearch.ui.QueryMode
import app.carsearch.ui.OwnerSuccess
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.foundation.layout.Spacer
import android.Manifest
import android.content.pm.PackageManager
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.PhotoCamera
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.core.content.ContextCompat
import app.carsearch.ui.PlateTextFieldContent
import app.carsearch.ui.SearchError
import app.carsearch.ui.SendPlateResultCoroutine
import app.support.mapDigitToLetter
import ir.ralbeto.app.ui.components.ConnectivityStatusOverlay

/** The letters a plate's letter box offers, in index order. */
private val plateLetters: List<String> = (0..31).map { mapDigitToLetter(it.toString()) }

/**
 * The car search screen: the plate form, its search button and the search's error. A found car
 * opens the car information screen.
 */
@Composable
internal fun PlateSearchScaffold(
    navController: NavController,
    onBack: () -> Unit,
    state: PlateSearchUiState,
    connectivityState: Boolean,
    viewModel: PlateSearchViewModel,
    twoDigit: String,
    onTwoDigitChange: (String) -> Unit,
    threeDigit: String,
    onThreeDigitChange: (String) -> Unit,
    city: String,
    onCityChange: (String) -> Unit,
    alphabet: String,
    onAlphabetChange: (String) -> Unit,
    context: Context,
    launcher: ManagedActivityResultLauncher<String, Boolean>,
) {
    val currentState = rememberUpdatedState(state)
    // A found car opens its information screen, handing the vouchers on.
    // The car opened last is kept, so coming back from its screen does not open it again; a new search clears it.
    var opened by rememberSaveable { mutableStateOf<String?>(null) }
    LaunchedEffect(state.searchState) {
        val found = (state.searchState as? OwnerSuccess)?.data?.carPlate?.toString()
        if (found == null) opened = null
        if (found == null || found == opened) return@LaunchedEffect
        opened = found
        SendPlateResultCoroutine(navController, currentState, if (state.selectedTab == QueryMode.BY_OWNER) 0 else 1).invoke(this)
    }
    Box(Modifier.fillMaxSize()) {
        Scaffold(containerColor = Color.White) { padding ->
            Column(Modifier.fillMaxSize().padding(padding).padding(horizontal = 20.dp)) {
                Text(
                    text = "جستجو خودرو",
                    modifier = Modifier.padding(top = 2.dp, bottom = 20.dp),
                    color = Color.Black,
                    fontSize = 20.sp,
                    fontWeight = FontWeight.Bold
                )
                // Switching tabs clears the search and the plate fields.
                SegmentedControl(state.selectedTab) { tab ->
                    viewModel.selectTab(tab)
                    onTwoDigitChange("")
                    onThreeDigitChange("")
                    onCityChange("")
                    onAlphabetChange("الف")
                }
                Spacer(Modifier.height(32.dp))
                when (state.selectedTab) {
                    QueryMode.BY_PLATE -> SearchByPlatePage(twoDigit, alphabet, threeDigit, city, onTwoDigitChange, onAlphabetChange, onThreeDigitChange, onCityChange, viewModel, state) {
                        // Without the camera permission, the launcher asks for it instead of opening the camera.
                        if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                            navController.navigate("camera_screen")
                        } else {
                            launcher.launch(Manifest.permission.CAMERA)
                        }
                    }
                    QueryMode.BY_OWNER -> SearchByOwnerPage(viewModel, navController) { viewModel.searchByOwner(state.nationalId, it) }
                }
            }
        }
        ConnectivityStatusOverlay(visible = !connectivityState, message = null)
    }
}

/**
 * The plate form, its camera and search buttons; a rejected plate or a failed search shows its
 * message. The camera reads the plate into the form.
 */
@Composable
fun SearchByPlatePage(
    twoDigit: String,
    alphabet: String,
    threeDigit: String,
    city: String,
    onTwoDigitChange: (String) -> Unit,
    onAlphabetChange: (String) -> Unit,
    onThreeDigitChange: (String) -> Unit,
    onCityChange: (String) -> Unit,
    viewModel: PlateSearchViewModel,
    state: PlateSearchUiState,
    onCameraClick: () -> Unit,
) {
    val first = remember { FocusRequester() }
    val middle = remember { FocusRequester() }
    val last = remember { FocusRequester() }
    Column(Modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(16.dp), horizontalAlignment = Alignment.CenterHorizontally) {
        Box(Modifier.fillMaxWidth().height(56.dp)) {
            PlateFormContent(
                twoDigit, onTwoDigitChange, first,
                threeDigit, onThreeDigitChange, middle,
                remember { mutableStateOf(false) }, remember { mutableStateOf(false) },
                alphabet, plateLetters, onAlphabetChange, rememberCoroutineScope(),
                last, city, onCityChange, LocalFocusManager.current
            )
        }
        val result = state.searchState
        if (result is SearchError) {
            Text(result.message, color = MaterialTheme.colorScheme.error)
        }
        IconButton(onClick = onCameraClick) {
            Icon(Icons.Outlined.PhotoCamera, contentDescription = "تصویر پلاک")
        }
        Button(onClick = { viewModel.searchByPlate(twoDigit, alphabet, threeDigit, city) }, modifier = Modifier.fillMaxWidth()) {
            Text("جستجو")
        }
    }
}

/**
 * One numeric part of the plate form. Clearing the field hands focus back through [onCleared], the
 * field before it.
 */
@Composable
fun showPlateTextField(
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier,
    placeholder: String,
    onCleared: (() -> Unit)?,
    focusRequester: FocusRequester,
) {
    Box(modifier, contentAlignment = Alignment.Center) {
        PlateTextFieldContent(
            focusRequester,
            value,
            {
                onValueChange(it)
                if (it.isEmpty() && value.isNotEmpty()) onCleared?.invoke()
            },
            KeyboardOptions(keyboardType = KeyboardType.Number),
            KeyboardActions(),
            placeholder
        )
    }
}
