/*
 * Builds the phone-code verification page in Jetpack Compose: header, title, the number with an
 * edit link, digit fields, a check button and resend options. OtpVerificationScreen collects the
 * view model's verify, config, language and countdown flows and maps the verify result onto
 * OtpStatus, which drives the shake in OtpInputFields and the button label. Typed digits stay in
 * local state and leave only through onVerifyClick, from the button or from a code read out of an
 * SMS via the Play services consent flow. Resend taps go to caller callbacks; the SMS one also
 * restarts the consent request.
 */
package ir.ralbeto.app.ui.features.auth.login

import android.annotation.SuppressLint
import android.app.Activity
import android.content.IntentFilter
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.ContextCompat
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.google.android.gms.auth.api.phone.SmsRetriever
import ir.ralbeto.app.ui.components.brand.RalbeToWordmark
import ir.ralbeto.app.ui.components.help.HelpCenterSheetHost
import ir.ralbeto.app.ui.theme.RalbeToTheme
import ir.ralbeto.app.util.DirectionalContent
import ir.sarava.mynexpark.R
import app.core2.DigitConverter
import otp.OtpStatus
import app.auth.screens.BoxWithConstraintsContent
import app.auth.screens.SmsRetrieverReceiver
import app.core.platform.ErrorState
import app.core.platform.SuccessState
import app.viewmodel.AuthViewModel
import java.util.Locale

const val defaultIndex = 0

/**
 * Accent for light backgrounds; OtpVerificationScreen switches to the theme yellow when background
 * luminance is 0.5 or less.
 */
val defaultColor = Color(0xFF3D5AFE)

@SuppressLint("UnusedBoxWithConstraintsScope")
@Composable
fun OtpInputFields(value: String, onValueChange: (String) -> Unit, otpState: OtpStatus, currentLanguage: String) {
    val colors = RalbeToTheme.colors
    // On dark backgrounds (luminance under 0.5) the digits use the theme yellow, otherwise the
    // primary text color.
    val otpTextColor = if (colors.background.luminance() < 0.5f) colors.yellow else colors.textPrimary
    // Horizontal offset handed to the code boxes; it rests at 0 and is moved only by the effect
    // below.
    val shakeOffset = remember { Animatable(0f) }

    // Shake the input horizontally when the entered code is rejected
    LaunchedEffect(otpState) {
        // Keyed on otpState, so the shake starts only when the status changes to Error;
        // recompositions that keep it at Error do not repeat it.
        if (otpState == OtpStatus.Error) {
            // Three swings to +10 and -10 at 50 ms each, then a 50 ms return to 0: seven steps,
            // about 350 ms, ending centered.
            repeat(3) {
                shakeOffset.animateTo(10f, tween(durationMillis = 50))
                shakeOffset.animateTo(-10f, tween(durationMillis = 50))
            }
            shakeOffset.animateTo(0f, tween(durationMillis = 50))
        }
    }

    // Five code boxes sized from the available width, shaken by shakeOffset.
    BoxWithConstraints(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
        BoxWithConstraintsContent(value, { input -> onValueChange(input.filter { it.isDigit() }) }, shakeOffset, otpState, colors, otpTextColor, currentLanguage)(this)
    }
}

@Composable
fun OtpHeader(currentLanguage: String, onBackClick: () -> Unit, onSupportClick: () -> Unit, showProgress: Boolean = false, activeCount: Int = 0, totalCount: Int = 0) {
    val c = RalbeToTheme.colors
    val background = c.background
    val textPrimary = c.textPrimary
    val isDark = background.luminance() < 0.5f
    Column(modifier = Modifier.fillMaxWidth().background(background)) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .background(background)
                .statusBarsPadding()
                .padding(horizontal = 16.dp, vertical = 12.dp),
        ) {
            // No indication is given, so tapping shows no ripple; the 40 dp box is a larger touch
            // target than the 20 dp icon.
            Box(
                modifier = Modifier
                    .align(Alignment.CenterEnd)
                    .size(40.dp)
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                        onClick = onSupportClick,
                    ),
                contentAlignment = Alignment.Center,
            ) {
                Icon(
                    painter = painterResource(R.drawable.ic_question),
                    contentDescription = stringResource(R.string.cd_help),
                    modifier = Modifier.size(20.dp),
                    tint = Color.Unspecified,
                )
            }
            RalbeToWordmark(currentLanguage = currentLanguage, modifier = Modifier.width(125.dp).height(23.dp).align(Alignment.Center), tint = if (isDark) textPrimary else null)
            Box(
                modifier = Modifier
                    .align(Alignment.CenterStart)
                    .size(40.dp)
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                        onClick = onBackClick,
                    ),
                contentAlignment = Alignment.Center,
            ) {
                Icon(
                    imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                    contentDescription = stringResource(R.string.cd_back),
                    modifier = Modifier.size(20.dp),
                    tint = c.iconPrimary,
                )
            }
        }
        // Segments share the width equally by weight; the first activeCount are highlighted, the
        // rest use the border color. With totalCount 4 and activeCount 2, two are highlighted and
        // two are not; an activeCount above totalCount highlights all.
        if (showProgress && totalCount > 0) {
            Row(modifier = Modifier.fillMaxWidth().padding(horizontal = 24.dp, vertical = 8.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                repeat(totalCount) { index ->
                    val color = if (index < activeCount) {
                        if (isDark) c.yellow else textPrimary
                    } else {
                        c.border
                    }
                    Box(modifier = Modifier.weight(1f).height(2.dp).background(color, RoundedCornerShape(2.dp)))
                }
            }
        }
    }
}

// Shrinks the font size step by step until the text fits on a single line
@SuppressLint("UnusedBoxWithConstraintsScope")
@Composable
private fun AdaptiveSingleLineText(text: String, modifier: Modifier = Modifier, textStyle: TextStyle, maxFontSize: Float, minFontSize: Float, stepSize: Float = 0.25f) {
    BoxWithConstraints(modifier = modifier) {
        val textMeasurer = rememberTextMeasurer()
        val maxWidth = constraints.maxWidth
        // Remembered on every input, including the available pixel width, so the measuring loop
        // reruns only when text, style, width or limits change.
        val fontSize = remember(text, textStyle, maxWidth, maxFontSize, minFontSize, stepSize) {
            var size = maxFontSize
            // Stops when the text fits, when the size reaches minFontSize, or at once if stepSize
            // is not positive, which keeps the loop from running forever. From 22 down to 14 in
            // 0.25 steps it measures at most 32 times.
            while (
                stepSize > 0f &&
                size > minFontSize &&
                textMeasurer.measure(
                    text = text,
                    style = textStyle.copy(fontSize = size.sp),
                    softWrap = false,
                    maxLines = 1,
                ).size.width > maxWidth
            ) {
                size -= stepSize
            }
            // A step can pass below the minimum, for example min 14.1 with 0.25 steps ends at
            // 14.0, so the result is clamped back to minFontSize.
            size.coerceAtLeast(minFontSize)
        }
        // Text that still does not fit at the minimum size stays on one line and is clipped rather
        // than wrapped.
        Text(text = text, style = textStyle.copy(fontSize = fontSize.sp), maxLines = 1, softWrap = false)
    }
}

@Composable
fun OtpVerificationScreen(phoneNumber: String, viewModel: AuthViewModel, onVerifyClick: (String) -> Unit, onBackClick: () -> Unit, onResendSmsClick: () -> Unit, onResendCallClick: () -> Unit, onMissedCallClick: () -> Unit, onVerificationSuccess: () -> Unit = {}, onHelpSheetVisibilityChange: (Boolean) -> Unit = {}) {
    val context = LocalContext.current
    val keyboardController = LocalSoftwareKeyboardController.current
    val sendState = viewModel.sendOtpState.collectAsState()
    val verificationState by viewModel.verifyOtpState.collectAsState()
    val config by viewModel.configState.collectAsState()
    val language by viewModel.language.collectAsState()
    val colors = RalbeToTheme.colors
    val isLight = colors.background.luminance() > 0.5f
    val accentColor = if (!isLight) colors.yellow else defaultColor
    val systemUiController = rememberSystemUiController()
    // Runs after every successful recomposition, so status bar color and icon contrast follow
    // theme changes.
    SideEffect {
        systemUiController.setStatusBarColor(color = colors.background, darkIcons = isLight)
    }
    var otpValue by remember { mutableStateOf("") }
    // Used only as an effect key; bumping it asks for a fresh SMS consent prompt.
    var smsRetrieverKey by remember { mutableIntStateOf(0) }
    var showHelpSheet by remember { mutableStateOf(false) }
    val title = stringResource(R.string.mobile_verification)
    val instruction = stringResource(R.string.otp_instruction)
    val editNumberLabel = stringResource(R.string.edit_number)
    val sendSmsLabel = stringResource(R.string.send_sms)
    val voiceCallLabel = stringResource(R.string.otp_voice_call)
    val missedCallLabel = stringResource(R.string.missed_call)
    val verifiedLabel = stringResource(R.string.verified)
    val checkLabel = stringResource(R.string.check)
    // Reports the sheet state to the caller on first composition (false) and after every change.
    LaunchedEffect(showHelpSheet) {
        onHelpSheetVisibilityChange(showHelpSheet)
    }
    // Blank entries are dropped; with no config or no authType list the SMS option is assumed. An
    // empty list from config hides the SMS button, while the voice and missed call buttons show
    // whatever the list holds.
    val authTypes = remember(config) {
        config?.authType?.filter { it.isNotBlank() } ?: listOf("otpSms")
    }
    // Any state other than error or success counts as Normal, so the fields leave the error look
    // as soon as the state moves on.
    val otpState = when (verificationState) {
        is ErrorState<*> -> OtpStatus.Error
        is SuccessState<*> -> OtpStatus.Success
        else -> OtpStatus.Normal
    }
    // Runs for each new verification state; on success the keyboard is hidden before the success
    // callback runs.
    LaunchedEffect(verificationState) {
        if (verificationState is SuccessState<*>) {
            keyboardController?.hide()
            onVerificationSuccess()
        }
    }
    // Handles the consent activity result; this launcher is handed to the SMS receiver below. On
    // RESULT_OK the first run of digits in the message becomes the code: "Code 48213, valid 2 min"
    // gives "48213". The code fills the fields and is submitted at once; a cancelled prompt or a
    // message without digits changes nothing.
    val consentLauncher = rememberLauncherForActivityResult(contract = ActivityResultContracts.StartActivityForResult(), onResult = { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            val message = result.data?.getStringExtra(SmsRetriever.EXTRA_SMS_MESSAGE).orEmpty()
            val code = Regex("\\d+").find(message)?.value
            if (code != null) {
                otpValue = code
                onVerifyClick(code)
            }
        }
    })
    // Remembered so the same instance is registered and later unregistered.
    val smsReceiver = remember {
        SmsRetrieverReceiver(consentLauncher)
    }
    // Restarted whenever a new SMS code is requested
    LaunchedEffect(smsRetrieverKey) {
        // Runs once when the screen appears and again each time the SMS resend button bumps the
        // key.
        SmsRetriever.getClient(context).startSmsUserConsent(null)
    }
    // Keyed on Unit, so the receiver is registered once for the screen's lifetime. SEND_PERMISSION
    // limits senders to holders of that permission, and the receiver is exported because the
    // broadcast comes from Google Play services, not from this app.
    DisposableEffect(Unit) {
        ContextCompat.registerReceiver(
            context,
            smsReceiver,
            IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION),
            SmsRetriever.SEND_PERMISSION,
            null,
            ContextCompat.RECEIVER_EXPORTED,
        )
        // Also tells the caller the help sheet is closed, so a sheet open when the screen leaves
        // is not reported as still visible.
        onDispose {
            context.unregisterReceiver(smsReceiver)
            onHelpSheetVisibilityChange(false)
        }
    }
    Box(modifier = Modifier.fillMaxSize().background(colors.background)) {
        DirectionalContent(language) {
            Column(modifier = Modifier.fillMaxSize()) {
                OtpHeader(currentLanguage = language, onBackClick = onBackClick, onSupportClick = { showHelpSheet = true })
                Column(
                    modifier = Modifier.fillMaxWidth().padding(horizontal = 24.dp),
                    verticalArrangement = Arrangement.spacedBy(16.dp),
                ) {
                    AdaptiveSingleLineText(
                        text = title,
                        textStyle = MaterialTheme.typography.titleLarge.copy(color = colors.textPrimary),
                        maxFontSize = 22f,
                        minFontSize = 14f,
                    )
                    Text(text = instruction, color = colors.textPrimary)
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        // Shown through wrapForLocale so its digits are converted and, for Arabic,
                        // kept left to right beside the edit link.
                        Text(text = wrapForLocale(phoneNumber, language), color = colors.textPrimary)
                        // Editing the number calls onBackClick, the same action as the header's
                        // back arrow.
                        TextButton(onClick = onBackClick) {
                            Text(text = editNumberLabel, color = accentColor)
                        }
                    }
                    OtpInputFields(value = otpValue, onValueChange = { otpValue = it }, otpState = otpState, currentLanguage = language)
                    // Disabled with an empty code and after success, so a verified code cannot be
                    // submitted again from here.
                    Button(
                        onClick = { onVerifyClick(otpValue) },
                        enabled = otpState != OtpStatus.Success && otpValue.isNotEmpty(),
                        modifier = Modifier.fillMaxWidth(),
                        colors = ButtonDefaults.buttonColors(containerColor = accentColor),
                    ) {
                        Text(text = if (otpState == OtpStatus.Success) verifiedLabel else checkLabel)
                    }
                    // The resend delay the server gave, counted down by the view model: the code can be
                    // asked for again once it reaches zero.
                    val secondsLeft by viewModel.countdown.collectAsState()
                    // Formatted with Locale.US so the digits are ASCII before wrapForLocale
                    // converts them; 125 seconds shows as 02:05. A zero or negative value shows
                    // nothing, and the resend buttons need exactly 0 to be enabled.
                    if (secondsLeft > 0) {
                        Text(text = wrapForLocale(String.format(Locale.US, "%02d:%02d", secondsLeft / 60, secondsLeft % 60), language), color = colors.textSecondary)
                    }
                    val resendColor = if (secondsLeft == 0) accentColor else colors.textSecondary
                    if ("otpSms" in authTypes) {
                        // The key is bumped before the resend call, so a new consent prompt is
                        // already listening when the next SMS arrives.
                        TextButton(enabled = secondsLeft == 0, onClick = {
                            smsRetrieverKey++
                            onResendSmsClick()
                        }) {
                            Text(text = sendSmsLabel, color = resendColor)
                        }
                    }
                    TextButton(enabled = secondsLeft == 0, onClick = onResendCallClick) {
                        Text(text = voiceCallLabel, color = resendColor)
                    }
                    TextButton(enabled = secondsLeft == 0, onClick = onMissedCallClick) {
                        Text(text = missedCallLabel, color = resendColor)
                    }
                }
            }
        }
        // Placed after the page in the same Box, so the sheet draws above it; a null support
        // number is passed through as is.
        HelpCenterSheetHost(showHelpSheet, config?.supportNumber, language, { showHelpSheet = false })
    }
}

/**
 * Passes the text through DigitConverter.localizeDigits for the language, then, for codes starting
 * with "ar" in any case ("ar", "AR-sa"), wraps it in the Unicode left-to-right embedding and pop
 * directional formatting marks, so phone numbers and timers keep left-to-right order inside
 * right-to-left text. Other codes, such as "fa" or "en", get the converted text without marks.
 */
internal fun wrapForLocale(text: String, languageCode: String): String {
    val localized = DigitConverter.localizeDigits(text, languageCode)
    return if (languageCode.lowercase().startsWith("ar")) "\u202A$localized\u202C" else localized
}
