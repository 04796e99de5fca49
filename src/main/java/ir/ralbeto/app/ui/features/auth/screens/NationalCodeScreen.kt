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
import app.viewmodel.AuthViewModel
import ir.ralbeto.app.ui.components.BaseBottomSheet
import ir.ralbeto.app.ui.theme.RalbeToTheme
import ir.sarava.mynexpark.R

/**
 * The identity sheet over the home tabs: shown while the signed-in user's profile is incomplete
 * and has no national code, until it is saved or the user closes the sheet. [onSubmit] gets the
 * ten digits; [onVisibilityChange] hears when the sheet opens and closes.
 */
@Composable
fun NationalCodeScreen(
    viewModel: AuthViewModel,
    onSubmit: (String) -> Unit,
    onVisibilityChange: (Boolean) -> Unit,
) {
    val colors = RalbeToTheme.colors
    val profile by viewModel.userProfile.collectAsState()
    val submitState by viewModel.nationalInfoState.collectAsState()
    val language by viewModel.language.collectAsState()
    var dismissed by rememberSaveable { mutableStateOf(false) }
    var nationalCode by rememberSaveable { mutableStateOf("") }
    val user = profile
    val visible = !dismissed && user != null && AuthViewModel.isProfileIncomplete(user) &&
        user.user?.nationalCode.isNullOrBlank()
    LaunchedEffect(visible) { onVisibilityChange(visible) }
    if (!visible) return

    val loading = submitState is LoadingState
    BaseBottomSheet(onDismiss = { dismissed = true }, onVisibleChange = onVisibilityChange) { _ ->
        Text(
            text = stringResource(R.string.identity_verification),
            modifier = Modifier.fillMaxWidth().padding(horizontal = 20.dp),
            style = TextStyle(color = colors.textPrimary, fontSize = 16.sp, fontWeight = FontWeight.Bold, fontFamily = Typography.fontFamily)
        )
        Spacer(Modifier.height(12.dp))
        // Digits of any script are kept as typed and shown in the screen's language; at most ten.
        OutlinedTextField(
            value = DigitConverter.localizeDigits(nationalCode, language),
            onValueChange = { typed -> nationalCode = DigitConverter.toAsciiDigits(typed).filter { it.isDigit() }.take(10) },
            label = { Text(stringResource(R.string.national_code)) },
            enabled = !loading,
            singleLine = true,
            modifier = Modifier.fillMaxWidth().padding(horizontal = 20.dp)
        )
        (submitState as? ErrorState<*>)?.let { error ->
            Text(
                text = error.message,
                modifier = Modifier.fillMaxWidth().padding(horizontal = 20.dp, vertical = 6.dp),
                style = TextStyle(color = colors.error, fontSize = 12.sp, fontFamily = Typography.fontFamily)
            )
        }
        Spacer(Modifier.height(12.dp))
        Button(
            onClick = { onSubmit(nationalCode) },
            enabled = nationalCode.length == 10 && !loading,
            modifier = Modifier.fillMaxWidth().padding(horizontal = 20.dp)
        ) {
            Text(stringResource(R.string.continue_to_verify_identity))
        }
        Spacer(Modifier.height(16.dp))
    }
}
