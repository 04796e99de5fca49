package ir.ralbeto.app.ui.features.auth.screens

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.core.platform.ErrorState
import app.core.platform.LoadingState
import app.core2.DigitConverter
import app.theme.Typography
import app.ui.composables.InputKind
import app.viewmodel.AuthViewModel
import ir.ralbeto.app.ui.components.BaseBottomSheet
import ir.ralbeto.app.ui.theme.RalbeToTheme
import ir.sarava.mynexpark.R

/**
 * The identity sheet over the home tabs: shown while the signed-in user's profile is incomplete
 * and has no national code, until it is saved or the user closes the sheet. It walks the steps of
 * [InputKind]: the intro, the national code, then the birth date (Jalali year, month and day);
 * [onSubmit] gets the ten digits and the date as `yyyy-mm-dd`. [onVisibilityChange] hears when
 * the sheet opens and closes.
 */
@Composable
fun NationalCodeScreen(
    viewModel: AuthViewModel,
    onSubmit: (String, String) -> Unit,
    onVisibilityChange: (Boolean) -> Unit,
) {
    val colors = RalbeToTheme.colors
    val profile by viewModel.userProfile.collectAsState()
    val submitState by viewModel.nationalInfoState.collectAsState()
    val language by viewModel.language.collectAsState()
    var dismissed by rememberSaveable { mutableStateOf(false) }
    var step by rememberSaveable { mutableStateOf(InputKind.INTRO) }
    var nationalCode by rememberSaveable { mutableStateOf("") }
    var year by rememberSaveable { mutableStateOf("") }
    var month by rememberSaveable { mutableStateOf("") }
    var day by rememberSaveable { mutableStateOf("") }
    val user = profile
    val visible = !dismissed && user != null && AuthViewModel.isProfileIncomplete(user) &&
        user.user?.nationalCode.isNullOrBlank()
    LaunchedEffect(visible) { onVisibilityChange(visible) }
    if (!visible) return

    val loading = submitState is LoadingState
    val textStyle = TextStyle(color = colors.textPrimary, fontSize = 16.sp, fontWeight = FontWeight.Bold, fontFamily = Typography.fontFamily)
    // Digits of any script are kept as typed and shown in the screen's language.
    @Composable
    fun DigitsField(value: String, label: Int, length: Int, onChange: (String) -> Unit) = OutlinedTextField(
        value = DigitConverter.localizeDigits(value, language),
        onValueChange = { typed -> onChange(DigitConverter.toAsciiDigits(typed).filter { it.isDigit() }.take(length)) },
        label = { Text(stringResource(label)) },
        enabled = !loading,
        singleLine = true,
        modifier = Modifier.fillMaxWidth().padding(horizontal = 20.dp, vertical = 4.dp)
    )
    BaseBottomSheet(onDismiss = { dismissed = true }, onVisibleChange = onVisibilityChange) { _ ->
        Text(
            text = stringResource(if (step == InputKind.BIRTH_DATE) R.string.birth_date else R.string.identity_verification),
            modifier = Modifier.fillMaxWidth().padding(horizontal = 20.dp),
            style = textStyle
        )
        Spacer(Modifier.height(12.dp))
        when (step) {
            InputKind.INTRO -> Unit
            InputKind.NATIONAL_CODE -> DigitsField(nationalCode, R.string.national_code, 10) { nationalCode = it }
            InputKind.BIRTH_DATE -> {
                DigitsField(year, R.string.birth_year, 4) { year = it }
                DigitsField(month, R.string.birth_month, 2) { month = it }
                DigitsField(day, R.string.birth_day, 2) { day = it }
            }
        }
        (submitState as? ErrorState<*>)?.takeIf { step == InputKind.BIRTH_DATE }?.let { error ->
            Text(
                text = error.message,
                modifier = Modifier.fillMaxWidth().padding(horizontal = 20.dp, vertical = 6.dp),
                style = TextStyle(color = colors.error, fontSize = 12.sp, fontFamily = Typography.fontFamily)
            )
        }
        Spacer(Modifier.height(12.dp))
        // A Jalali date: months 1 to 6 have 31 days, 7 to 12 have 30.
        val monthNumber = month.toIntOrNull() ?: 0
        val dayNumber = day.toIntOrNull() ?: 0
        val dateValid = year.length == 4 && monthNumber in 1..12 && dayNumber in 1..(if (monthNumber <= 6) 31 else 30)
        Button(
            onClick = {
                when (step) {
                    InputKind.INTRO -> step = InputKind.NATIONAL_CODE
                    InputKind.NATIONAL_CODE -> step = InputKind.BIRTH_DATE
                    InputKind.BIRTH_DATE -> onSubmit(nationalCode, "$year-${month.padStart(2, '0')}-${day.padStart(2, '0')}")
                }
            },
            enabled = !loading && when (step) {
                InputKind.INTRO -> true
                InputKind.NATIONAL_CODE -> nationalCode.length == 10
                InputKind.BIRTH_DATE -> dateValid
            },
            modifier = Modifier.fillMaxWidth().padding(horizontal = 20.dp)
        ) {
            Text(stringResource(if (step == InputKind.BIRTH_DATE) R.string.confirm else R.string.continue_to_verify_identity))
        }
        Spacer(Modifier.height(16.dp))
    }
}
