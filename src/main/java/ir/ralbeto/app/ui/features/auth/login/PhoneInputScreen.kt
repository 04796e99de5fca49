/*
 * Builds a login screen that either sends a one-time code to a mobile number or signs in with a
 * login id and password, using the state and requests held by AuthViewModel. PhoneInputScreen owns
 * the screen state: the chosen method, the typed inputs, the help-sheet flag and the saved-id edit
 * flag. It collects the request states, config and language from the view model and works out
 * which methods the config allows. It passes values and callbacks down to AuthLayerContent, which
 * draws the fields with RalbeToOutlinedField and two self-sizing text helpers. User actions flow
 * back up as view model calls, and an effect watching the two request states handles navigation
 * once either succeeds.
 */
package ir.ralbeto.app.ui.features.auth.login

import android.annotation.SuppressLint
import android.app.Activity
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.auth.screens.LoginInputType
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import app.core2.DigitConverter.localizeDigits
import ir.ralbeto.app.ui.components.help.HelpCenterSheetHost
import ir.ralbeto.app.ui.theme.RalbeToTextSelectionProvider
import ir.ralbeto.app.ui.theme.RalbeToTheme
import ir.ralbeto.app.util.DirectionalContent
import ir.sarava.mynexpark.R
import app.core.platform.LoadingState
import app.core.platform.SuccessState
import app.viewmodel.AuthViewModel

/**
 * Accent for the two tappable text links in AuthLayerContent: the saved-id edit link and the
 * login-method toggle.
 */
private val AuthAccentBlue = Color(0xFF3D5AFE)

/**
 * Top bar with a back button and a help button at the two ends, laid out inside DirectionalContent
 * for the current language; the flexible spacer pushes the help button to the far side.
 */
@Composable
fun AuthHeader(
    currentLanguage: String,
    onLanguageChange: (String) -> Unit,
    onSupportClick: () -> Unit,
    onBackClick: () -> Unit
) {
    val colors = RalbeToTheme.colors
    // Luminance below 0.5 counts as a dark background, where the icons switch to the yellow accent
    // instead of the primary text colour.
    val useAccentTint = colors.background.luminance() < 0.5f
    DirectionalContent(currentLanguage) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .statusBarsPadding()
                .padding(horizontal = 8.dp, vertical = 4.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            val iconTint = if (useAccentTint) colors.yellow else colors.textPrimary
            IconButton(onClick = onBackClick) {
                Icon(imageVector = Icons.Filled.ArrowBack, contentDescription = null, tint = iconTint)
            }
            Spacer(modifier = Modifier.weight(1f))
            IconButton(onClick = onSupportClick) {
                Icon(imageVector = Icons.Filled.Info, contentDescription = null, tint = iconTint)
            }
        }
    }
}

/**
 * Stateless body of the login screen: every value comes from parameters and every edit is sent
 * back through a callback, so the caller must store the new value for the field to change.
 * authMethod decides which titles, fields and button label appear.
 */
@Composable
fun AuthLayerContent(
    modifier: Modifier = Modifier,
    authMethod: LoginInputType,
    phoneInput: String,
    username: String,
    password: String,
    currentLanguage: String,
    isLoading: Boolean,
    hasSavedMobile: Boolean,
    savedMobile: String,
    isEditingSavedLoginId: Boolean,
    canToggleLoginMethod: Boolean,
    onMethodToggle: () -> Unit,
    onEditSavedLoginIdClick: () -> Unit,
    onPhoneChange: (String) -> Unit,
    onUsernameChange: (String) -> Unit,
    onPasswordChange: (String) -> Unit,
    onConfirmClick: () -> Unit
) {
    val colors = RalbeToTheme.colors
    val scrollState = rememberScrollState()
    // The top gap scales with screen height in dp: below 640 it is 24, from 640 up to 719 it is
    // 36, otherwise 56. For example, a 700dp-tall screen gets a 36dp gap.
    val screenHeight = LocalConfiguration.current.screenHeightDp.toFloat()
    val headerSpace = when {
        screenHeight < 640f -> 24f
        screenHeight < 720f -> 36f
        else -> 56f
    }

    val contentAnnotatedString = stringResource(R.string.login_or_register)
    val titlePhone = stringResource(R.string.enter_mobile_short)
    val passwordTitle = stringResource(R.string.login_with_pass)
    val subtitleText = stringResource(R.string.enter_login_info_short)
    val mobileLabel = stringResource(R.string.mobile_number)
    val usernameLabel = stringResource(R.string.username_or_mobile)
    val passwordLabelText = stringResource(R.string.password)
    val otpBtn = stringResource(R.string.get_one_time_password)
    val loginBtn = stringResource(R.string.login_title)
    val passwordButtonText = stringResource(R.string.login_with_pass_link)
    val mobileButtonText = stringResource(R.string.login_with_mobile_link)
    val editLoginIdBtn = stringResource(R.string.edit_mobile_or_login_with_username)
    // Fills the saved mobile into the title string after passing it through localizeDigits for the
    // current language, so it is shown in the language's own digits.
    val loginWithSavedIdTitle =
        stringResource(R.string.login_with_saved_mobile, localizeDigits(savedMobile, currentLanguage))
    // The saved mobile replaces the username field until the user chooses to edit it
    val usePasswordLoginFlow = authMethod == LoginInputType.USERNAME && hasSavedMobile && !isEditingSavedLoginId
    // The button is always off while a request is loading. In mobile mode only the length is
    // checked: exactly 11 characters enables it, and 10 or 12 do not. In username mode the
    // password must contain a non-blank character, and the username must too unless the saved
    // mobile stands in for it. A username of "   " trims to blank and keeps the button off.
    val isPrimaryActionEnabled = !isLoading && when (authMethod) {
        LoginInputType.MOBILE -> phoneInput.length == 11
        LoginInputType.USERNAME -> (usePasswordLoginFlow || username.trim().isNotBlank()) && password.isNotBlank()
    }

    DirectionalContent(currentLanguage) {
        Column(
            modifier = modifier
                .fillMaxSize()
                .verticalScroll(scrollState)
                .padding(horizontal = 24.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Spacer(modifier = Modifier.height(headerSpace.dp))
            Text(
                text = if (authMethod == LoginInputType.MOBILE) contentAnnotatedString else passwordTitle,
                color = colors.textPrimary,
                fontSize = 22.sp,
                fontWeight = FontWeight.Bold
            )
            Spacer(modifier = Modifier.height(8.dp))
            // The subtitle shrinks its font to stay on one line instead of wrapping.
            SingleLineAuthTitle(
                text = AnnotatedString(if (authMethod == LoginInputType.MOBILE) titlePhone else subtitleText),
                modifier = Modifier.fillMaxWidth()
            )
            Spacer(modifier = Modifier.height(24.dp))
            when (authMethod) {
                LoginInputType.MOBILE -> RalbeToOutlinedField(
                    value = phoneInput,
                    onValueChange = onPhoneChange,
                    label = mobileLabel,
                    keyboardType = KeyboardType.Phone
                )
                LoginInputType.USERNAME -> {
                    // With a saved mobile, the screen shows it as plain text plus an edit link
                    // instead of a username field. Tapping the link sets the edit flag in the
                    // caller, which brings back the normal username field.
                    if (usePasswordLoginFlow) {
                        Text(text = loginWithSavedIdTitle, color = colors.textPrimary, fontSize = 15.sp)
                        Text(
                            text = editLoginIdBtn,
                            color = AuthAccentBlue,
                            fontSize = 13.sp,
                            modifier = Modifier
                                .clickable(onClick = onEditSavedLoginIdClick)
                                .padding(vertical = 8.dp)
                        )
                    } else {
                        RalbeToOutlinedField(
                            value = username,
                            onValueChange = onUsernameChange,
                            label = usernameLabel
                        )
                    }
                    Spacer(modifier = Modifier.height(12.dp))
                    // The password field is shown in username mode both with and without the saved
                    // mobile.
                    RalbeToOutlinedField(
                        value = password,
                        onValueChange = onPasswordChange,
                        label = passwordLabelText,
                        isPassword = true,
                        keyboardType = KeyboardType.Password
                    )
                }
            }
            Spacer(modifier = Modifier.height(24.dp))
            Button(
                onClick = onConfirmClick,
                enabled = isPrimaryActionEnabled,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(52.dp),
                shape = RoundedCornerShape(12.dp),
                colors = ButtonDefaults.buttonColors(containerColor = colors.yellow)
            ) {
                // During loading the spinner replaces the label, and the button is also disabled
                // through isPrimaryActionEnabled, so it cannot be tapped twice.
                if (isLoading) {
                    CircularProgressIndicator(modifier = Modifier.size(20.dp), strokeWidth = 2.dp)
                } else {
                    Text(text = if (authMethod == LoginInputType.MOBILE) otpBtn else loginBtn)
                }
            }
            // The switch link only appears when both methods are available. Its click is disabled
            // while loading, so the method cannot change under a running request.
            if (canToggleLoginMethod) {
                Spacer(modifier = Modifier.height(12.dp))
                Text(
                    text = if (authMethod == LoginInputType.MOBILE) passwordButtonText else mobileButtonText,
                    color = AuthAccentBlue,
                    fontSize = 14.sp,
                    modifier = Modifier
                        .clickable(enabled = !isLoading, onClick = onMethodToggle)
                        .padding(8.dp)
                )
            }
            Spacer(modifier = Modifier.height(24.dp))
            TwoLineTermsText(modifier = Modifier.fillMaxWidth())
            Spacer(modifier = Modifier.height(24.dp))
        }
    }
}

/**
 * Floating-label text field built on BasicTextField inside a fixed 56dp-tall box. The label sits
 * centred while the value is empty and rises and shrinks once there is text. Password fields get a
 * lock icon that toggles masking.
 */
@Composable
fun RalbeToOutlinedField(
    value: String,
    onValueChange: (String) -> Unit,
    label: String,
    placeholder: String = "",
    alignLabelEnd: Boolean = false,
    isPassword: Boolean = false,
    keyboardType: KeyboardType = KeyboardType.Text,
    visualTransformation: VisualTransformation = VisualTransformation.None
) {
    val colors = RalbeToTheme.colors
    val isDarkBg = colors.background.luminance() < 0.5f
    val accentColor = if (isDarkBg) colors.yellow else colors.textPrimary
    // This source is what tells the field whether it has focus, which drives the label colour,
    // border colour and placeholder.
    val interactionSource = remember { MutableInteractionSource() }
    val isFocusedState = interactionSource.collectIsFocusedAsState().value
    var isPasswordVisible by remember { mutableStateOf(false) }
    val toggleInteractionSource = remember { MutableInteractionSource() }
    val layoutDirection = LocalLayoutDirection.current
    // alignLabelEnd forces the end side. Otherwise the label goes to CenterStart in LTR and
    // CenterEnd in any other direction. The padding below is always applied on the same side the
    // label is aligned to, so the label keeps a 12dp inset from the border.
    val labelAlignment = if (alignLabelEnd) {
        Alignment.CenterEnd
    } else if (layoutDirection == LayoutDirection.Ltr) {
        Alignment.CenterStart
    } else {
        Alignment.CenterEnd
    }
    val labelPadding = if (alignLabelEnd) {
        Modifier.padding(end = 12.dp)
    } else if (layoutDirection == LayoutDirection.Ltr) {
        Modifier.padding(start = 12.dp)
    } else {
        Modifier.padding(end = 12.dp)
    }
    // The lock icon takes the side opposite the label only when alignLabelEnd is set; otherwise it
    // sits at CenterEnd.
    val iconAlignment = if (alignLabelEnd) Alignment.CenterStart else Alignment.CenterEnd

    // With text present, the label moves 12dp up and its size goes from 15 to 11 over 200ms,
    // clearing room for the typed value below it.
    val labelYOffset by animateDpAsState(
        targetValue = if (value.isNotEmpty()) (-12).dp else 0.dp,
        animationSpec = androidx.compose.animation.core.tween(200),
        label = "auth_field_label_offset"
    )
    val labelFontSize by animateFloatAsState(
        targetValue = if (value.isNotEmpty()) 11f else 15f,
        animationSpec = androidx.compose.animation.core.tween(200),
        label = "auth_field_label_size"
    )
    // Focus takes priority: a focused field shows the accent colour even when empty. An unfocused
    // field is secondary when empty and primary when filled.
    val labelColor by animateColorAsState(
        targetValue = when {
            isFocusedState -> accentColor
            value.isEmpty() -> colors.textSecondary
            else -> colors.textPrimary
        },
        animationSpec = androidx.compose.animation.core.tween(180),
        label = "auth_field_label_color"
    )
    val borderColor by animateColorAsState(
        targetValue = if (isFocusedState) accentColor else colors.border,
        animationSpec = androidx.compose.animation.core.tween(200),
        label = "auth_field_border_color"
    )

    Box(
        modifier = Modifier.fillMaxWidth().height(56.dp)
    ) {
        RalbeToTextSelectionProvider {
            // The password mask wins over the caller's visualTransformation. The caller's
            // transformation only applies when the field is not a password or the user has made
            // the password visible.
            BasicTextField(
                value = value,
                onValueChange = onValueChange,
                modifier = Modifier
                    .fillMaxSize()
                    .border(width = 1.dp, color = borderColor, shape = RoundedCornerShape(12.dp)),
                singleLine = true,
                textStyle = TextStyle(color = colors.textPrimary, fontSize = 15.sp),
                keyboardOptions = KeyboardOptions(keyboardType = keyboardType),
                visualTransformation = if (isPassword && !isPasswordVisible) {
                    PasswordVisualTransformation()
                } else {
                    visualTransformation
                },
                interactionSource = interactionSource,
                cursorBrush = SolidColor(accentColor),
                decorationBox = { innerTextField ->
                    Box(modifier = Modifier.fillMaxSize()) {
                        Text(
                            text = label,
                            color = labelColor,
                            fontSize = labelFontSize.sp,
                            modifier = Modifier
                                .align(labelAlignment)
                                .then(labelPadding)
                                .offset(y = labelYOffset)
                        )
                        // The 14dp top padding puts the typed text below the label's resting
                        // position, and it shares the label's alignment and side padding.
                        Box(
                            modifier = Modifier
                                .align(labelAlignment)
                                .then(labelPadding)
                                .padding(top = 14.dp)
                        ) {
                            // The placeholder only shows when the field is empty, focused and
                            // given placeholder text, so with the default empty placeholder
                            // nothing is drawn.
                            if (value.isEmpty() && isFocusedState && placeholder.isNotEmpty()) {
                                Text(text = placeholder, color = colors.textSecondary, fontSize = 15.sp)
                            }
                            innerTextField()
                        }
                        // Tapping the lock flips masking and recolours the icon. The icon has its
                        // own interaction source and no ripple, so its taps are tracked apart from
                        // the text field's source.
                        if (isPassword) {
                            Icon(
                                imageVector = Icons.Filled.Lock,
                                contentDescription = null,
                                tint = if (isPasswordVisible) accentColor else colors.textSecondary,
                                modifier = Modifier
                                    .align(iconAlignment)
                                    .padding(horizontal = 12.dp)
                                    .clickable(
                                        interactionSource = toggleInteractionSource,
                                        indication = null,
                                        onClick = { isPasswordVisible = !isPasswordVisible }
                                    )
                            )
                        }
                    }
                }
            )
        }
    }
}

/**
 * Stateful entry point of the login flow. It keeps the input and UI state, reads request and
 * config state from viewModel, and reports help-sheet visibility, navigation to the OTP step and
 * login success through its callbacks.
 */
@SuppressLint("UnusedMaterial3ScaffoldPaddingParameter")
@Composable
fun PhoneInputScreen(
    viewModel: AuthViewModel,
    onNavigateToOtp: (phone: String) -> Unit,
    onHelpSheetVisibilityChange: (Boolean) -> Unit = {},
    onLoginSuccess: () -> Unit = {}
) {
    val context = LocalContext.current
    val keyboardController = LocalSoftwareKeyboardController.current
    val activity = context as? Activity
    val colors = RalbeToTheme.colors
    // True when the background is light (luminance above 0.5), so the status bar gets dark icons
    // on light themes and light icons on dark ones.
    val isDarkBg = colors.background.luminance() > 0.5f

    val systemUiController = rememberSystemUiController()
    // SideEffect runs after every successful recomposition, so a theme change repaints the status
    // bar with the new background.
    SideEffect {
        systemUiController.setStatusBarColor(
            color = colors.background,
            darkIcons = isDarkBg
        )
    }
    // Held with remember, so these values last across recompositions but start over when this
    // composable leaves the composition and is added again.
    var authMethod by remember { mutableStateOf(LoginInputType.MOBILE) }
    var phoneInput by remember { mutableStateOf("") }
    var username by remember { mutableStateOf("") }
    var password by remember { mutableStateOf("") }
    var showHelpCenter by remember { mutableStateOf(false) }
    var isEditingSavedLoginId by remember { mutableStateOf(false) }

    // Reports every change of the help-sheet flag to the caller. The disposal below sends false
    // once more when the screen leaves the composition, so the caller is never left thinking the
    // sheet is still open.
    LaunchedEffect(showHelpCenter) {
        onHelpSheetVisibilityChange(showHelpCenter)
    }
    DisposableEffect(Unit) {
        onDispose { onHelpSheetVisibilityChange(false) }
    }

    val otpState by viewModel.sendOtpState.collectAsState()
    val loginState by viewModel.loginResultState.collectAsState()
    val config by viewModel.configState.collectAsState()
    val currentLanguage by viewModel.language.collectAsState()
    // One flag covers both requests, so the button, the spinner and the method toggle all react to
    // whichever request is running.
    val isGlobalLoading = otpState is LoadingState<*> || loginState is LoadingState<*>
    // Each configured type is trimmed, lower-cased and stripped of underscores, blanks are
    // dropped, and duplicates merge in the set. For example, " OTP_SMS " and "otpsms" both become
    // "otpsms". The set is rebuilt only when config?.authType changes.
    val configAuthTypes = remember(config?.authType) {
        (config?.authType.orEmpty())
            .map { it.normalizeAuthType() }
            .filter { it.isNotBlank() }
            .toSet()
    }
    // A null default becomes "". When the configured list is empty, only this default matters: a
    // password name shows only the password method, and any other value, blank included, shows
    // only the OTP method.
    val defaultAuthType = config?.defaultAuthType.normalizeAuthType()
    // Available login methods come from the backend auth-type config.
    val showOtpMethod = if (configAuthTypes.isEmpty()) !defaultAuthType.isPasswordMethod() else configAuthTypes.any { it.isOtpMethod() }
    val showPasswordMethod = if (configAuthTypes.isEmpty()) defaultAuthType.isPasswordMethod() else configAuthTypes.any { it.isPasswordMethod() }
    // For example, the types ["OTP_SMS", "USER_PASS"] normalize to "otpsms" and "userpass", so
    // both methods show and the toggle appears. A non-empty list with no recognized names turns
    // both off and hides the toggle.
    val canToggleLoginMethod = showOtpMethod && showPasswordMethod

    // Runs on first composition and whenever the normalized types or the default change. Until it
    // runs, authMethod keeps its initial MOBILE value. When exactly one method is allowed, it is
    // chosen. When both or neither are allowed, the default decides, falling back to MOBILE. Each
    // run also drops any in-progress edit of the saved id.
    LaunchedEffect(configAuthTypes, defaultAuthType) {
        authMethod = when {
            showOtpMethod && !showPasswordMethod -> LoginInputType.MOBILE
            showPasswordMethod && !showOtpMethod -> LoginInputType.USERNAME
            defaultAuthType.isPasswordMethod() -> LoginInputType.USERNAME
            else -> LoginInputType.MOBILE
        }
        isEditingSavedLoginId = false
    }

    // Read once from the "user_mobile" preference and not read again while this composition lives.
    // A missing value becomes "", which makes hasSavedMobile false.
    val savedMobile = remember {
        viewModel.preferenceManager.prefs.getString("user_mobile", null) ?: ""
    }

    val hasSavedMobile = savedMobile.isNotBlank()

    // Hides the keyboard, then starts the request for the current method. The OTP request sends
    // the phone input as typed.
    val onConfirm: () -> Unit = {
        keyboardController?.hide()
        if (authMethod == LoginInputType.MOBILE) {
            viewModel.requestOtp(phoneInput)
        } else {
            // Mirrors usePasswordLoginFlow in AuthLayerContent. The saved mobile is the login id
            // unless the user chose to edit it; otherwise the trimmed username is used. The
            // password is sent untrimmed.
            val loginId = if (hasSavedMobile && !isEditingSavedLoginId) savedMobile else username.trim()
            viewModel.passwordLogin(loginId, password)
        }
    }

    // Restarts whenever either state changes, and each state that is a SuccessState then triggers
    // its own action. The OTP step receives phoneInput as it stands when the effect runs.
    LaunchedEffect(otpState, loginState) {
        if (otpState is SuccessState<*>) {
            keyboardController?.hide()
            onNavigateToOtp(phoneInput)
        }
        if (loginState is SuccessState<*>) {
            keyboardController?.hide()
            onLoginSuccess()
        }
    }

    // The help sheet host is a sibling of the Scaffold inside this Box, so it is drawn over both
    // the top bar and the content.
    Box(modifier = Modifier.fillMaxSize().background(colors.background)) {
        Scaffold(
            topBar = {
                AuthHeader(
                    currentLanguage = currentLanguage,
                    onLanguageChange = { viewModel.setLanguage(it) },
                    onSupportClick = { showHelpCenter = true },
                    onBackClick = { activity?.finish() }
                )
            },
            containerColor = colors.background
        ) {
            // Every edit callback writes straight into the state above, and AuthLayerContent reads
            // those values back on the next recomposition.
            AuthLayerContent(
                authMethod = authMethod,
                phoneInput = phoneInput,
                username = username,
                password = password,
                currentLanguage = currentLanguage,
                isLoading = isGlobalLoading,
                hasSavedMobile = hasSavedMobile,
                savedMobile = savedMobile,
                isEditingSavedLoginId = isEditingSavedLoginId,
                canToggleLoginMethod = canToggleLoginMethod,
                onMethodToggle = {
                    if (canToggleLoginMethod) {
                        keyboardController?.hide()
                        // Switching methods clears none of the inputs or the edit flag, so typed
                        // values are still there when the user switches back.
                        authMethod = if (authMethod == LoginInputType.MOBILE) LoginInputType.USERNAME else LoginInputType.MOBILE
                    }
                },
                onEditSavedLoginIdClick = { isEditingSavedLoginId = true },
                onPhoneChange = { phoneInput = it },
                onUsernameChange = { username = it },
                onPasswordChange = { password = it },
                onConfirmClick = onConfirm
            )
        }

        // Arguments are positional: visibility, the config's support number (null while config is
        // null), the language, and a dismiss callback that clears the flag.
        HelpCenterSheetHost(
            showHelpCenter,
            config?.supportNumber,
            currentLanguage,
            { showHelpCenter = false }
        )
    }
}

/**
 * Draws one line of centred secondary text, shrinking the font from 16 toward 13 when the text is
 * wider than the available width.
 */
@SuppressLint("UnusedBoxWithConstraintsScope")
@Composable
private fun SingleLineAuthTitle(
    text: AnnotatedString,
    modifier: Modifier = Modifier
) {
    val colors = RalbeToTheme.colors
    val textMeasurer = androidx.compose.ui.text.rememberTextMeasurer()
    val density = LocalDensity.current
    BoxWithConstraints(modifier = modifier) {
        // The box's maximum width in whole pixels, compared against the text measured at 16 with
        // no width limit.
        val boxWidthPx = with(density) { maxWidth.toPx().toInt() }
        val initialSize = 16f
        val minSize = 13f
        
        // Measure with the initial size first
        val measuredLayout = textMeasurer.measure(
            text = text,
            style = androidx.compose.ui.text.TextStyle(fontSize = initialSize.sp),
            constraints = androidx.compose.ui.unit.Constraints(maxWidth = androidx.compose.ui.unit.Constraints.Infinity, maxHeight = androidx.compose.ui.unit.Constraints.Infinity)
        )
        
        // Calculate a scaling factor if the actual width exceeds the box width
        val fittedSize = if (measuredLayout.size.width > boxWidthPx) {
            // Treats text width as proportional to font size. For example, text 400px wide at 16
            // in a 300px box gives a ratio of 0.75 and a size of 12, which is raised to the 13
            // floor. At the floor the text can still be wider than the box; maxLines = 1 with no
            // soft wrap keeps it on a single line.
            val ratio = boxWidthPx.toFloat() / measuredLayout.size.width.toFloat()
            (initialSize * ratio).coerceAtLeast(minSize)
        } else {
            initialSize
        }

        // Only the font size is carried over from the measurement; the style here also sets weight
        // and centre alignment.
        androidx.compose.material3.Text(
            text = text,
            color = colors.textSecondary,
            style = androidx.compose.ui.text.TextStyle(
                fontSize = fittedSize.sp,
                fontWeight = androidx.compose.ui.text.font.FontWeight.Normal,
                textAlign = androidx.compose.ui.text.style.TextAlign.Center
            ),
            maxLines = 1,
            softWrap = false,
        )
    }
}

/**
 * Draws the terms text centred in at most two lines, lowering the font in steps from 13 toward 11
 * until the measured layout fits.
 */
@SuppressLint("UnusedBoxWithConstraintsScope")
@Composable
private fun TwoLineTermsText(modifier: Modifier = Modifier) {
    val colors = RalbeToTheme.colors
    val textMeasurer = androidx.compose.ui.text.rememberTextMeasurer()
    val density = LocalDensity.current
    val text = stringResource(R.string.auth_terms_short)
    BoxWithConstraints(modifier = modifier) {
        val boxWidthPx = with(density) { maxWidth.toPx().toInt() }
        val initialSize = 13f
        val minSize = 11f

        // Shrink the font until the text fits within 2 lines
        var fittedSize = initialSize
        // Measured against the box width, so the line count matches how the final Text will wrap
        // at the same size.
        var measuredLayout = textMeasurer.measure(
            text = androidx.compose.ui.text.AnnotatedString(text),
            style = androidx.compose.ui.text.TextStyle(
                fontSize = fittedSize.sp,
                textAlign = androidx.compose.ui.text.style.TextAlign.Center
            ),
            constraints = androidx.compose.ui.unit.Constraints(maxWidth = boxWidthPx)
        )
        // Each pass lowers the size by 0.5 and measures again, stopping at two lines or fewer, or
        // at 11. That allows at most four extra measurements: 12.5, 12, 11.5 and 11. If three or
        // more lines remain at 11, maxLines = 2 below cuts the text after the second line.
        while (measuredLayout.lineCount > 2 && fittedSize > minSize) {
            fittedSize = (fittedSize - 0.5f).coerceAtLeast(minSize)
            measuredLayout = textMeasurer.measure(
                text = androidx.compose.ui.text.AnnotatedString(text),
                style = androidx.compose.ui.text.TextStyle(
                    fontSize = fittedSize.sp,
                    textAlign = androidx.compose.ui.text.style.TextAlign.Center
                ),
                constraints = androidx.compose.ui.unit.Constraints(maxWidth = boxWidthPx)
            )
        }

        // These measurements run again on every recomposition of the box, so a width change refits
        // the font.
        androidx.compose.material3.Text(
            text = text,
            color = colors.textSecondary,
            style = androidx.compose.ui.text.TextStyle(
                fontSize = fittedSize.sp,
                fontWeight = androidx.compose.ui.text.font.FontWeight.Normal,
                textAlign = androidx.compose.ui.text.style.TextAlign.Center
            ),
            maxLines = 2,
            softWrap = true,
        )
    }
}

/**
 * Null gives "". Otherwise the value is trimmed, lower-cased and stripped of underscores only;
 * spaces or hyphens inside the value are kept. For example, "Login_With_Password" becomes
 * "loginwithpassword".
 */
private fun String?.normalizeAuthType(): String =
    this?.trim()?.lowercase()?.replace("_", "").orEmpty()

/**
 * Compares against normalized names only, so inputs must go through normalizeAuthType first.
 */
private fun String.isOtpMethod(): Boolean =
    this == "otpsms" || this == "otpcall" || this == "missedcall"

/**
 * Decides the password method both for configured types and for the default; a name matching
 * neither this nor isOtpMethod counts as neither.
 */
private fun String.isPasswordMethod(): Boolean =
    this == "userpass" || this == "password" || this == "loginwithpassword"
