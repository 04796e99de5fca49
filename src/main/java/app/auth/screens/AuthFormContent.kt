/*
 * Renders the new-device identity check as a fixed header above a scrolling column holding a hero
 * graphic, a localized title and explanation, a national-code field and a verify button. Text
 * flows one way: the field writes each edit into nationalCodeState, the caller feeds the current
 * text back in as nationalCode, and the button passes nationalCodeState.value to
 * viewModel.verifyDevice. Language changes go to viewModel.changeLanguage, the theme toggle flips
 * stateHolder, and the caller's enabled and showDeviceInfo flags control the button.
 */
package app.auth.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import ir.ralbeto.app.ui.components.fields.RalbeToOutlinedField
import ir.ralbeto.app.ui.features.auth.login.DeviceIdentityVerificationHero
import ir.ralbeto.app.ui.features.auth.login.pickLocalizedText
import ir.ralbeto.app.ui.features.auth.login.AuthHeader

import app.viewmodel.AuthViewModel
import app.theme.ParkColors
import app.theme.Typography

/**
 * The caller should pass nationalCodeState.value as nationalCode, because the field displays the
 * parameter but writes only to the state; any other value keeps typed digits from appearing. A
 * null phoneNumber switches the explanation to the wording without a number.
 */
@Composable
private fun AuthFormContent(
    theme: ParkColors,
    viewModel: AuthViewModel,
    stateHolder: MutableState<Boolean>,
    onNavigateBack: () -> Unit,
    languageState: State<String>,
    phoneNumber: String?,
    nationalCode: String,
    enabled: Boolean,
    nationalCodeState: MutableState<String>,
    showDeviceInfo: Boolean
) {
    // The outer column paints the theme background edge to edge and keeps the header outside the
    // scroll, so the header stays fixed while the form scrolls.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(theme.background)
    ) {
        // remember keyed on stateHolder keeps the same toggle lambda across recompositions and
        // builds a new one only when a different MutableState object is passed, giving the header
        // a stable callback.
        AuthHeader(
            language = languageState.value,
            onLanguageChange = viewModel::changeLanguage,
            onThemeToggle = remember(stateHolder) { { stateHolder.value = !stateHolder.value } },
            onBackClick = onNavigateBack
        )
        // Navigation-bar and keyboard insets come before verticalScroll, so they shrink the scroll
        // viewport itself; with the keyboard open, the field and button can be scrolled into view
        // instead of staying under it.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .navigationBarsPadding()
                .imePadding()
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 24.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Spacer(Modifier.height(64.dp))
            DeviceIdentityVerificationHero()
            Spacer(Modifier.height(20.dp))
            Text(
                text = languageState.value.pickLocalizedText(
                    persian = "احراز هویت",
                    english = "Identity verification",
                    arabic = "التحقق من الهوية"
                ),
                color = theme.textPrimary,
                fontSize = 22.sp,
                fontFamily = Typography.fontFamily,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center
            )
            Spacer(Modifier.height(10.dp))
            // Directional embedding marks keep the number left-to-right inside RTL text
            val maskedPhone = phoneNumber?.let { "\u202a$it\u202c" }
            // The language is matched by prefix, ignoring case: "en-US" or "EN" picks English,
            // "ar-SA" picks Arabic, and "fa" or any other code, such as "de", falls through to
            // Persian. Each branch then uses the wording with the embedded number only when
            // phoneNumber was non-null.
            val description = when {
                languageState.value.startsWith("en", ignoreCase = true) -> {
                    if (maskedPhone != null) {
                        "To sign in from this new device, enter the national code associated with mobile number $maskedPhone. After verification, this device will become trusted."
                    } else {
                        "To sign in from this new device, enter the national code associated with your mobile number. After verification, this device will become trusted."
                    }
                }
                languageState.value.startsWith("ar", ignoreCase = true) -> {
                    if (maskedPhone != null) {
                        "للدخول من هذا الجهاز الجديد، أدخل الرقم الوطني المرتبط برقم الهاتف $maskedPhone. بعد التحقق، سيصبح الجهاز موثوقًا."
                    } else {
                        "للدخول من هذا الجهاز الجديد، أدخل الرقم الوطني المرتبط برقم هاتفك. بعد التحقق، سيصبح الجهاز موثوقًا."
                    }
                }
                else -> {
                    if (maskedPhone != null) {
                        "برای ورود از این دستگاه جدید، کد ملی مربوط به شماره موبایل $maskedPhone را وارد کنید. پس از تأیید، دستگاه مورد اعتماد می\u200cشود."
                    } else {
                        "برای ورود از این دستگاه جدید، کد ملی مربوط به شماره موبایل خود را وارد کنید. پس از تأیید، دستگاه مورد اعتماد می\u200cشود."
                    }
                }
            }
            Text(
                text = description,
                color = theme.textSecondary,
                fontSize = 14.sp,
                fontFamily = Typography.fontFamily,
                textAlign = TextAlign.Justify,
                lineHeight = 23.sp,
                modifier = Modifier.fillMaxWidth()
            )
            Spacer(Modifier.height(28.dp))
            val nationalCodeLabel = languageState.value.pickLocalizedText(
                persian = "کد ملی",
                english = "National code",
                arabic = "الرقم الوطني"
            )
            // onValueChange stores each edit as it is; the Number keyboard type only chooses the
            // on-screen keyboard, and no trimming or length limit is applied while typing.
            RalbeToOutlinedField(
                value = nationalCode,
                onValueChange = { nationalCodeState.value = it },
                label = nationalCodeLabel,
                modifier = Modifier.fillMaxWidth(),
                singleLine = true,
                keyboardType = KeyboardType.Number,
                height = 56,
                cornerRadius = 10.dp,
                startPadding = 15.dp,
                endPadding = 15.dp,
                verticalPadding = 11.dp
            )
            Spacer(Modifier.height(20.dp))
            // onClick reads nationalCodeState.value at click time rather than the nationalCode
            // parameter, so it sends the latest edit even before a recomposition has passed it
            // back in. When enabled is false, the theme's disabled colours replace primary and
            // white.
            Button(
                onClick = { viewModel.verifyDevice(nationalCodeState.value) },
                modifier = Modifier
                    .fillMaxWidth()
                    .height(52.dp),
                enabled = enabled,
                shape = RoundedCornerShape(10.dp),
                colors = ButtonDefaults.buttonColors(
                    containerColor = theme.primary,
                    contentColor = Color.White,
                    disabledContainerColor = theme.disabledBackground,
                    disabledContentColor = theme.disabledText
                )
            ) {
                // While showDeviceInfo is true, a 22 dp spinner replaces the label and fits inside
                // the 52 dp button height.
                if (showDeviceInfo) {
                    CircularProgressIndicator(
                        modifier = Modifier.size(22.dp),
                        color = Color.White,
                        strokeWidth = 2.dp
                    )
                } else {
                    Text(
                        text = languageState.value.pickLocalizedText(
                            persian = "تأیید",
                            english = "Verify",
                            arabic = "تحقق"
                        )
                    )
                }
            }
            Spacer(Modifier.height(24.dp))
        }
    }
}
