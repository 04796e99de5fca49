/*
 * Builds the search-by-owner page, whose content is chosen by the view model's searchState. The
 * states are: an owner form for national code and mobile number, one-time-code entry with a resend
 * countdown, a list of matching cars, a loading box and an error box. Every input and button
 * forwards to the view model (field changes, searchByOwner, verifyOtp, backToForm, selectCar,
 * resetSearch, clearError). The state the view model then emits decides what is drawn. A
 * LaunchedEffect also pushes the "multiple_cars" destination for two of those states. The field
 * values are read back from uiState rather than held locally, so the view model owns them.
 */
package ir.ralbeto.app.screens.search

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.delay
import androidx.navigation.NavController
import app.carsearch.ui.MultipleCarsFound
import searchmodel.OtpSent
import app.carsearch.ui.OtpVerificationError
import app.carsearch.ui.OwnerFilter
import app.carsearch.ui.PlateFilter
import app.carsearch.ui.PlateSearchViewModel
import app.carsearch.ui.SearchError
import app.theme.BrandColors
import app.core2.DigitsEncoder

/**
 * The caller supplies onResendOtp, which receives the current phone number when the user asks for
 * a new code after the countdown ends.
 */
@Composable
fun SearchByOwnerPage(
    viewModel: PlateSearchViewModel,
    navController: NavController,
    onResendOtp: (String) -> Unit
) {
    // collectAsState recomposes the page on every emission of stateFlow. All branches below read
    // their values from this snapshot.
    val uiState by viewModel.stateFlow.collectAsState()
    val focusManager = LocalFocusManager.current
    val keyboardController = LocalSoftwareKeyboardController.current
    val coroutineScope = rememberCoroutineScope()
    // These per-field messages survive configuration changes through rememberSaveable. A non-null
    // value switches the field into its error look and shows the text under it. Each edit of the
    // matching field resets the value to null.
    var nationalError by rememberSaveable { mutableStateOf<String?>(null) }
    var mobileError by rememberSaveable { mutableStateOf<String?>(null) }
    val phoneFocusRequester = remember { FocusRequester() }

    // Keyed on searchState, so it runs again only when the state value changes, not on every
    // recomposition.
    LaunchedEffect(uiState.searchState) {
        // As for a found car, only the search screen itself moves on: a search started by a screen
        // opened from here belongs to that screen.
        if (navController.currentDestination?.route?.contains("plate_search_screen") != true) return@LaunchedEffect
        // OwnerFilter and MultipleCarsFound both open "multiple_cars". Any other state leaves
        // navigation alone.
        when (uiState.searchState) {
            is OwnerFilter -> navController.navigate("multiple_cars")
            is MultipleCarsFound -> navController.navigate("multiple_cars")
            else -> {}
        }
    }

    Column(modifier = Modifier.fillMaxSize()) {
        // Binding the state to a local gives smart casts, so branches can read state.cars and
        // state.message directly.
        when (val state = uiState.searchState) {
            is PlateFilter -> {
                Text("اطلاعات مالک خودرو را وارد کنید",
                    modifier = Modifier
                        .padding(bottom = 24.dp),
                    style = MaterialTheme.typography.titleMedium
                )
                Text(
                    "کد ملی",
                    modifier = Modifier
                        .padding(bottom = 6.dp),
                    style = MaterialTheme.typography.labelMedium
                )
                // The field shows uiState.nationalId. Typed text reaches the screen only after
                // onNationalIdChange stores it and the new state is collected.
                GrayInputField(
                    value = uiState.nationalId,
                    onValueChange = {
                        nationalError = null
                        viewModel.onNationalIdChange(it)
                    },
                    placeholder = "کد ملی",
                    keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.Number,
                        imeAction = ImeAction.Next
                    ),
                    isError = nationalError != null
                )
                if (nationalError != null) {
                    Text(
                        nationalError!!,modifier = Modifier
                            .padding(start = 8.dp, top = 4.dp),
                        color = Color.Red,
                        fontSize = 12.sp)
                }
                // The same label-and-field layout as the national code, but this field gets the
                // phone keyboard. ImeAction.Done marks it as the last input.
                Spacer(Modifier.height(16.dp))
                Text(
                    "تلفن همراه",
                    modifier = Modifier
                        .padding(bottom = 6.dp),
                    style = MaterialTheme.typography.labelMedium
                )
                GrayInputField(
                    value = uiState.phoneNumber,
                    onValueChange = {
                        mobileError = null
                        viewModel.onPhoneChange(it)
                    },
                    placeholder = "تلفن همراه",
                    keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.Phone,
                        imeAction = ImeAction.Done
                    ),
                    focusRequester = phoneFocusRequester,
                    isError = mobileError != null
                )
                if (mobileError != null) {
                    Text(text = mobileError!!,modifier = Modifier
                        .padding(start = 8.dp, top = 4.dp),
                        color = Color.Red,
                        fontSize = 12.sp)
                }
                // Inside a Column, weight(1f) takes up the leftover height, which pins the send
                // button to the bottom of the screen.
                Spacer(Modifier.weight(1f))
                // The button hides the keyboard and clears focus before submitting, so the IME
                // does not stay over the next state's UI. It sends the values held in uiState, and
                // the page does no check of its own first.
                Button(
                    onClick = {
                        keyboardController?.hide()
                        focusManager.clearFocus()
                        viewModel.searchByOwner(uiState.nationalId, uiState.phoneNumber)
                    },
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(bottom = 16.dp)
                        .height(56.dp),
                    shape = RoundedCornerShape(16.dp),
                    colors = ButtonDefaults.buttonColors(containerColor = BrandColors.accentColor)
                ) {
                    Text("ارسال")
                }
            }
            is OtpSent, is OtpVerificationError -> {
                // شمارش معکوس تا امکان ارسال مجدد کد
                var remaining by remember { mutableIntStateOf(120) }
                // This is null while the state is OtpSent, so the red message below appears only
                // for OtpVerificationError.
                val otpError = (state as? OtpVerificationError)?.message
                // Each decrement changes the key, so the effect restarts and forms a one-second
                // tick chain that stops at zero. Starting from 120, the resend link appears after
                // about 120 seconds. Setting remaining back to 120 after it reached 0 changes the
                // key again and starts a new chain.
                LaunchedEffect(remaining) {
                    if (remaining > 0) {
                        delay(1000)
                        remaining--
                    }
                }
                Column(
                    modifier = Modifier.fillMaxSize(),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Text(
                        "رمز ارسال شده را وارد نمایید",
                        modifier = Modifier.padding(bottom = 24.dp),
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Bold
                    )
                    // Left-to-right direction is forced so the code boxes run left to right even
                    // when the surrounding layout is right-to-left.
                    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
                        OtpField(
                            value = uiState.otpValue,
                            onValueChange = { viewModel.onOtpChange(it) }
                        )
                    }
                    Spacer(Modifier.height(16.dp))
                    if (remaining > 0) {
                        // For example, remaining = 75 gives min = 1 and sec = 15, which formats as
                        // "01:15" before being passed to DigitsEncoder.encode.
                        val min = remaining / 60
                        val sec = remaining % 60
                        Text(
                            DigitsEncoder.encode(String.format("%02d:%02d", min, sec)),
                            color = Color.Gray,
                            fontSize = 14.sp
                        )
                    } else {
                        Text(
                            "ارسال کد مجدد",
                            modifier = Modifier.clickable {
                                // orEmpty sends "" when no phone number is stored. Resetting the
                                // counter hides this link and brings back the countdown.
                                onResendOtp(uiState.phoneNumber.orEmpty())
                                remaining = 120
                            },
                            color = BrandColors.accentColor
                        )
                    }
                    if (otpError != null) {
                        Text(otpError,modifier = Modifier
                            .padding(top = 8.dp),
                            color = Color.Red,
                            fontSize = 12.sp
                        )

                    }
                    Spacer(Modifier.weight(1f))
                    // Verification is allowed only when exactly five characters have been entered.
                    // Shorter and longer values both leave the button disabled.
                    val verifyEnabled = uiState.otpValue.length == 5
                    // This follows the same keyboard and focus cleanup as the send button, then
                    // passes the entered code to verifyOtp. The next state decides whether the
                    // error text appears.
                    Button(
                        onClick = {
                            keyboardController?.hide()
                            focusManager.clearFocus()
                            viewModel.verifyOtp(uiState.otpValue)
                        },
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(56.dp),
                        enabled = verifyEnabled,
                        shape = RoundedCornerShape(16.dp),
                        colors = ButtonDefaults.buttonColors(containerColor = BrandColors.accentColor)
                    ) { Text("") }
                    // Going back is handled by the view model. The form reappears when it emits a
                    // PlateFilter state.
                    TextButton(onClick = { viewModel.backToForm() }) { Text("") }
                }
            }
            is MultipleCarsFound -> {
                // The positional arguments are: the found cars, selectCar for a chosen car, an
                // empty third callback, resetSearch, the nav controller, and all of the user's
                // cars.
                MultipleCarsScreen(
                    state.cars,
                    { selected -> viewModel.selectCar(selected) },
                    {},
                    { viewModel.resetSearch() },
                    navController,
                    uiState.allUserCars
                )
            }
            is OwnerFilter -> {
                // در حالت فیلتر مالک می‌توان لودینگ یا پیام مناسب نمایش داد
                LoadingBox()
            }
            is SearchError -> {
                // Dismissing the box calls clearError on the view model. What is shown next
                // depends on the state it then emits.
                ErrorBox(state.message, onDismiss = { viewModel.clearError() })
            }
            else -> {}
        }
    }
}
