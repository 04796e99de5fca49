/*
 * Renders the device-verification step from three view-model flows (language, config and
 * verification state) plus two pieces of saved local state: the typed digits and the help-sheet
 * flag. The typed digits are stored as plain digits and localized only for display. Confirm sends
 * the stored digits to verifyDevice, and the resulting loading, error or success state then
 * enables or disables the field and buttons. A help sheet overlays the content and is toggled by
 * the Help button. pickLocalizedText chooses one of three strings by language code and falls back
 * to Farsi.
 */
package ir.ralbeto.app.ui.features.auth.login

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.core2.DigitConverter
import ir.ralbeto.app.ui.components.help.HelpCenterSheetHost
import ir.ralbeto.app.ui.theme.RalbeToTheme
import ir.ralbeto.app.util.DirectionalContent
import app.core.platform.ErrorState
import app.core.platform.LoadingState
import app.core.platform.SuccessState
import app.viewmodel.AuthViewModel
import viewmodel.MobileInput
import app.viewmodel.OtpInput

@Composable
fun DeviceVerificationScreen(
    viewModel: AuthViewModel,
    onBackClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val c = RalbeToTheme.colors
    val language by viewModel.language.collectAsState()
    val config by viewModel.configState.collectAsState()
    val uiState by viewModel.verifyDeviceState.collectAsState()
    // rememberSaveable keeps the typed digits across configuration changes. The value is what
    // onValueChange stored, never the localized display text.
    val mobileInputState = rememberSaveable { mutableStateOf("") }
    val showHelpSheetState = rememberSaveable { mutableStateOf(false) }

    val errorState = uiState as? ErrorState<*>
    val isLoading = uiState is LoadingState<*>
    val errorCode = errorState?.code
    // Error code 2041 blocks any further submission.
    val isBlockedByError = errorCode == 2041
    // Once verification succeeds, confirm stays disabled, so a second submission cannot be sent
    // from this screen.
    val isSuccess = uiState is SuccessState<*>

    val displayedMobile = DigitConverter.localizeDigits(mobileInputState.value, language)

    // The submitted input wins; otherwise fall back to the credentials waiting for this step, the loaded user, the cached user and the stored mobile.
    val submittedMobileRaw = when (val currentAuthInput = viewModel.authInput) {
        is MobileInput -> currentAuthInput.mobile
        is OtpInput -> DigitConverter.toAsciiDigits(currentAuthInput.mobile).trim()
            .takeIf { candidate -> candidate.length == 11 && candidate.all { it.isDigit() } }
        else -> null
    }
        ?: viewModel.userPassLoginRoute.value?.username
        ?: viewModel.userProfile.value?.user?.mobile
        ?: viewModel.preferenceManager.prefs.getString("user_mobile", null)

    // The fallback chain above never validates the MobileInput branch. The OtpInput branch counts
    // only when it is exactly 11 ASCII digits; otherwise it yields null and the next source is
    // tried. The chosen value is converted to ASCII, stripped to digits, dropped if blank, and
    // then localized. For example, "0912 345 6789" becomes "09123456789" before localization.
    val deviceIdentifier = submittedMobileRaw
        ?.let(DigitConverter::toAsciiDigits)
        ?.filter(Char::isDigit)
        ?.takeIf(String::isNotBlank)
        ?.let { ascii ->
            DigitConverter.localizeDigits(
                ascii,
                language,
            )
        }

    // The input must hold exactly 10 digits, so 9 digits keeps confirm disabled. Confirm is also
    // disabled while loading, after error 2041 and after success.
    val canSubmit = mobileInputState.value.length == 10 && !isLoading && !isBlockedByError && !isSuccess

    // The Box stacks the help sheet host over the scrolling column, and only the column is wrapped
    // in DirectionalContent.
    Box(
        modifier = modifier
            .fillMaxSize()
            .background(c.background),
    ) {
        DirectionalContent(currentLanguage = language) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .verticalScroll(rememberScrollState())
                    .padding(horizontal = 24.dp, vertical = 12.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.spacedBy(14.dp),
            ) {
                DeviceIdentityVerificationHero()

                Text(
                    text = pickLocalizedText(
                        language = language,
                        farsi = "تایید هویت دستگاه",
                        english = "Verify Device Identity",
                        arabic = "التحقق من هوية الجهاز",
                    ),
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.labelSmall.copy(
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Bold,
                    ),
                    maxLines = 1,
                )

                // This line is shown only when one of the sources resolved to at least one digit.
                if (deviceIdentifier != null) {
                    Text(
                        text = deviceIdentifier,
                        textAlign = TextAlign.Center,
                        maxLines = 1,
                    )
                }

                // isDigit accepts any Unicode decimal digit, so localized digits are kept as typed
                // rather than converted. Input longer than 10 digits is cut to its first 10; for
                // example, a pasted 12-digit string keeps only its leading 10.
                OutlinedTextField(
                    value = displayedMobile,
                    onValueChange = { incoming ->
                        val digitsOnly = incoming.filter { it.isDigit() }
                        mobileInputState.value = if (digitsOnly.length <= 10) digitsOnly else digitsOnly.take(10)
                    },
                    label = {
                        Text(
                            pickLocalizedText(
                                language = language,
                                farsi = "شماره موبایل",
                                english = "Mobile number",
                                arabic = "رقم الجوال",
                            )
                        )
                    },
                    enabled = !isLoading,
                    singleLine = true,
                    modifier = Modifier.fillMaxWidth(),
                )

                // The Help button is hidden while the sheet is open. Dismissing the sheet resets
                // the flag, which brings the button back.
                if (!showHelpSheetState.value) {
                    TextButton(
                        onClick = { showHelpSheetState.value = true },
                    ) {
                        Text(
                            pickLocalizedText(
                                language = language,
                                farsi = "راهنما",
                                english = "Help",
                                arabic = "مساعدة",
                            )
                        )
                    }
                }

                // This sends the stored digits, not displayedMobile.
                Button(
                    onClick = { viewModel.verifyDevice(mobileInputState.value) },
                    enabled = canSubmit,
                    modifier = Modifier.fillMaxWidth(),
                ) {
                    Text(
                        pickLocalizedText(
                            language = language,
                            farsi = "تایید",
                            english = "Confirm",
                            arabic = "تأكيد",
                        )
                    )
                }

                // Back is disabled only while loading; it stays usable after an error or a
                // success.
                Button(
                    onClick = onBackClick,
                    enabled = !isLoading,
                    modifier = Modifier.fillMaxWidth(),
                ) {
                    Text(
                        pickLocalizedText(
                            language = language,
                            farsi = "بازگشت",
                            english = "Back",
                            arabic = "رجوع",
                        )
                    )
                }
            }
        }
        // phoneNumber is null until the config flow supplies a value.
        HelpCenterSheetHost(
            visible = showHelpSheetState.value,
            phoneNumber = config?.supportNumber,
            currentLanguage = language,
            onDismiss = {
                showHelpSheetState.value = false
            },
        )
    }
}

/**
 * The hero is half the parent's width, with height set to width × 11/5; for example, 100dp wide
 * gives 220dp tall. Its subtree is laid out left-to-right whatever the surrounding direction.
 */
@Composable
private fun DeviceIdentityVerificationHero() {
    val c = RalbeToTheme.colors
    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
        Box(
            modifier = Modifier
                .fillMaxWidth(0.50f)
                .aspectRatio(5f / 11f),
            contentAlignment = Alignment.Center,
        ) {
            IdentityScanCorners(
                modifier = Modifier.matchParentSize(),
                color = c.textPrimary,
            )
        }
    }
}

@Composable
private fun IdentityScanCorners(
    modifier: Modifier = Modifier,
    color: Color,
) {
    Canvas(modifier = modifier) {
        // Each bracket arm is 20% of the shorter side; for example, a 100×220 px canvas gives 20
        // px arms.
        val cornerLength = size.minDimension * 0.20f
        val strokeWidth = 3.dp.toPx()
        val topY = 0f
        // The bottom and right lines are pulled in by half the stroke so it stays inside the
        // canvas. For example, a 6 px stroke gives a 3 px inset.
        val bottomY = size.height - strokeWidth / 2f
        val leftX = 0f
        val rightX = size.width - strokeWidth / 2f

        // Each corner is an L made of two arms from the same point. The direction signs, +1 or −1,
        // choose which way each arm runs.
        fun drawCorner(point: Offset, horizontalDirection: Float, verticalDirection: Float) {
            drawLine(
                color = color,
                start = point,
                end = Offset(point.x + horizontalDirection * cornerLength, point.y),
                strokeWidth = strokeWidth,
                cap = StrokeCap.Round,
            )
            drawLine(
                color = color,
                start = point,
                end = Offset(point.x, point.y + verticalDirection * cornerLength),
                strokeWidth = strokeWidth,
                cap = StrokeCap.Round,
            )
        }

        // The signs point every arm inward. For example, the top-right corner uses −1 horizontally
        // so its arm runs left, and the bottom corners use −1 vertically so their arms run up.
        drawCorner(Offset(leftX, topY), horizontalDirection = 1f, verticalDirection = 1f)
        drawCorner(Offset(rightX, topY), horizontalDirection = -1f, verticalDirection = 1f)
        drawCorner(Offset(leftX, bottomY), horizontalDirection = 1f, verticalDirection = -1f)
        drawCorner(Offset(rightX, bottomY), horizontalDirection = -1f, verticalDirection = -1f)
    }
}

/**
 * Both comparisons are case-insensitive, so "EN" selects English. A null language or any other
 * code, such as "fa" or "de", falls through to Farsi, because equals on a null String? returns
 * false for a non-null argument.
 */
internal fun pickLocalizedText(
    language: String?,
    farsi: String,
    english: String,
    arabic: String,
): String {
    return when {
        language.equals("en", ignoreCase = true) -> english
        language.equals("ar", ignoreCase = true) -> arabic
        else -> farsi
    }
}
