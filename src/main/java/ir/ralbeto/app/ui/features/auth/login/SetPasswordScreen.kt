/*
 * A sign-up screen where the user chooses a password, confirms it and may enter an invite code.
 * SetPasswordScreen keeps the text and toggle flags in local state and recomputes the first broken
 * password rule whenever the password changes. Errors appear only after a tap on the submit box,
 * and that same tap calls viewModel.setPassword once the password is valid and both fields match.
 * The invite code lives in the view model and returns through collectAsState. The two field
 * composables draw an animated floating label, AdaptiveSingleLineText shrinks the button caption
 * to fit, and passwordValidationMessage turns a rule into its localized text.
 */
package ir.ralbeto.app.ui.features.auth.login

import android.annotation.SuppressLint

import androidx.activity.compose.BackHandler
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicText
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material.icons.filled.VisibilityOff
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
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import app.auth.screens.PasswordRule

import com.google.accompanist.systemuicontroller.rememberSystemUiController

import ir.ralbeto.app.ui.theme.RalbeToTextSelectionProvider
import ir.ralbeto.app.ui.theme.RalbeToTheme
import ir.ralbeto.app.util.DirectionalContent
import ir.sarava.mynexpark.R

import app.core.platform.LoadingState

import app.viewmodel.AuthViewModel

/**
 * Reads registration and invite-code state from viewModel. The submit box becomes tappable as soon
 * as both fields are non-blank and no load is running, and the password rules are checked only
 * inside its click handler.
 */
@Composable
fun SetPasswordScreen(
    supportNumber: String,
    viewModel: AuthViewModel,
    currentLanguage: String,
    onBackClick: () -> Unit,
    redirectToLoginOnError: Boolean = false,
    displayMode: Int = 0,
    stepIndex: Int = 0,
    voiceOtpListener: (Boolean) -> Unit = {}
) {
    val colors = RalbeToTheme.colors
    // Luminance runs from 0 to 1, so a white background (1.0) passes the 0.5 threshold and gets
    // dark icons, while a black one (0.0) gets light icons.
    val useDarkIcons = colors.background.luminance() > 0.5f

    // The status bar follows the screen background; dark icons on a light background
    val systemUiController = rememberSystemUiController()
    // SideEffect runs after every successful recomposition, so a theme change re-applies the
    // status bar colour on the next frame.
    SideEffect {
        systemUiController.setStatusBarColor(color = colors.background, darkIcons = useDarkIcons)
    }

    // Starts false; the effect below passes every change of this value to voiceOtpListener.
    var isOverlayVisible by remember { mutableStateOf(false) }

    // ── Password fields ──
    var password by remember { mutableStateOf("") }
    // These flags are held with remember, so they reset to their initial values whenever the
    // screen leaves composition.
    var confirmPassword by remember { mutableStateOf("") }
    var showPassword by remember { mutableStateOf(false) }
    var showConfirmPassword by remember { mutableStateOf(false) }
    // Every error display on this screen depends on this flag. Only the submit tap sets it to
    // true, so typing alone never shows an error.
    var showValidationErrors by remember { mutableStateOf(false) }

    val uiState by viewModel.registrationState.collectAsState()
    val loadingState by viewModel.loadingState.collectAsState()
    val registrationState by viewModel.registrationState.collectAsState()
    val inviteCode by viewModel.inviteCode.collectAsState()
    // True while registrationState holds a LoadingState. It blocks the submit box so the password
    // cannot be sent twice during a request.
    val isLoading = uiState is LoadingState<*>

    // First rule the password breaks, or null when it satisfies all of them
    val passwordRule = remember(password) {
        // The checks run in order and the first failure wins. "abc" gives MIN_LENGTH, "abcdefgh"
        // gives UPPERCASE, "Abcdefgh" gives DIGIT and "Abcdefg1" gives SPECIAL. "Abc def1" passes
        // every check, because a space is neither a letter nor a digit.
        when {
            password.length < 8 -> PasswordRule.MIN_LENGTH
            password.none { it.isUpperCase() } -> PasswordRule.UPPERCASE
            password.none { it.isLowerCase() } -> PasswordRule.LOWERCASE
            password.none { it.isDigit() } -> PasswordRule.DIGIT
            // This rule fails only when every character is a letter or a digit, so any single
            // other character, including a space, satisfies it.
            password.all { it.isLetterOrDigit() } -> PasswordRule.SPECIAL
            else -> null
        }
    }
    // stringResource is composable, so the message is resolved during composition on every pass; a
    // null rule gives a null message.
    val passwordErrorMessage = passwordValidationMessage(passwordRule)
    val isPasswordValid = passwordRule == null
    val isConfirmBlank = confirmPassword.isBlank()
    val isConfirmNotBlank = !isConfirmBlank
    val passwordsMatch = password == confirmPassword
    val showPasswordError = showValidationErrors && !isPasswordValid
    // The confirmation error stays hidden until the password itself is valid, so at most one field
    // is flagged at a time. For example, with password "Abcdef1!" and confirmation "Abcdef1", this
    // becomes true after a submit tap.
    val showConfirmError = showValidationErrors && isPasswordValid && (isConfirmBlank || !passwordsMatch)

    // Only blankness and loading are checked here, not the rules, so a tap is possible with a weak
    // password and reveals its error. A password made only of spaces counts as blank and keeps the
    // box disabled.
    val canCompleteRegistration =
        !password.isBlank() &&
            !confirmPassword.isBlank() &&
                !isLoading

    // Relaunches whenever isOverlayVisible changes, and also runs once on first composition with
    // false.
    LaunchedEffect(isOverlayVisible) {
        voiceOtpListener(isOverlayVisible)
    }

    // When the screen leaves composition, the listener is told false so it does not stay in the
    // visible state.
    DisposableEffect(Unit) {
        onDispose { voiceOtpListener(false) }
    }

    // Hide the validation errors again once both fields are valid
    LaunchedEffect(password, confirmPassword) {
        // The values read here come from the composition that launched the effect, and the effect
        // restarts on every change to either field, so they match the current text. This only
        // clears errors; it never shows them.
        if (isPasswordValid && isConfirmNotBlank && passwordsMatch) {
            showValidationErrors = false
        }
    }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(colors.background)
    ) {
        DirectionalContent(currentLanguage) {
            // While this is in composition, the system back gesture calls onBackClick instead of
            // the default back action.
            BackHandler(onBack = onBackClick)
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(horizontal = 24.dp, vertical = 32.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp)
            ) {
                // The red highlight follows showPasswordError, which stays false until the first
                // submit tap.
                SetPasswordInputField(
                    value = password,
                    onValueChange = { password = it },
                    label = stringResource(R.string.password_hint),
                    passwordVisible = showPassword,
                    onToggleVisibility = { showPassword = !showPassword },
                    isError = showPasswordError
                )
                // Both checks are needed. The flag alone could be true for a valid password, and
                // the message alone would show before any tap.
                if (showPasswordError && passwordErrorMessage != null) {
                    BasicText(
                        text = passwordErrorMessage,
                        style = TextStyle(color = colors.error, fontSize = 12.sp)
                    )
                }
                // No rule check applies to the confirmation field; its error comes only from
                // blankness or a mismatch with the password.
                SetPasswordInputField(
                    value = confirmPassword,
                    onValueChange = { confirmPassword = it },
                    label = stringResource(R.string.confirm_password_hint),
                    passwordVisible = showConfirmPassword,
                    onToggleVisibility = { showConfirmPassword = !showConfirmPassword },
                    isError = showConfirmError
                )
                // Someone else's invite code, optional; it is sent with the password.
                InviteCodeInputField(
                    value = inviteCode,
                    onValueChange = viewModel::onInviteCodeChanged,
                    label = stringResource(R.string.invite_code)
                )
                // The background shows whether the box is enabled: the primary text colour when
                // tappable, the border colour when not.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(52.dp)
                        .background(
                            if (canCompleteRegistration) colors.textPrimary else colors.border,
                            RoundedCornerShape(12.dp)
                        )
                        .clickable(enabled = canCompleteRegistration) {
                            // The flag is set before the check, so a tap that is rejected still
                            // reveals why. setPassword is called only when the password passes
                            // every rule and the confirmation is non-blank and equal.
                            showValidationErrors = true
                            if (isPasswordValid && isConfirmNotBlank && passwordsMatch) {
                                viewModel.setPassword(password)
                            }
                        },
                    contentAlignment = Alignment.Center
                ) {
                    // The caption may shrink from 16 sp down to 12 sp so it fits a narrow screen
                    // on a single line.
                    AdaptiveSingleLineText(
                        text = stringResource(R.string.set_password_button),
                        style = TextStyle(color = colors.background),
                        minFontSize = 12f,
                        maxFontSize = 16f
                    )
                }
            }
        }
    }
}

/**
 * Single-line text that starts at [maxFontSize] and shrinks by [stepSize] until it fits the available width.
 */
@SuppressLint("UnusedBoxWithConstraintsScope")
@Composable
private fun AdaptiveSingleLineText(
    text: String,
    modifier: Modifier = Modifier,
    style: TextStyle,
    minFontSize: Float,
    maxFontSize: Float,
    stepSize: Float = 0.25f,
    textAlign: TextAlign = TextAlign.Center
) {
    // BoxWithConstraints exposes the incoming constraints, which the loop below compares against
    // the measured text width in pixels.
    BoxWithConstraints(modifier = modifier) {
        val textMeasurer = rememberTextMeasurer()
        val maxWidthPx = constraints.maxWidth
        // Keyed on every input, so the measuring loop runs again only when the text, style,
        // available width or size limits change.
        val fontSize = remember(text, style, maxWidthPx, minFontSize, maxFontSize, stepSize) {
            var size = maxFontSize
            // Each pass measures the text on one line and takes off stepSize while it is still
            // wider than the box. With 16 and 12 and a step of 0.25, this takes at most 16 passes.
            // A zero or negative step skips the loop and keeps maxFontSize. Text still too wide at
            // the minimum is drawn at that size and clipped.
            while (stepSize > 0f && size > minFontSize &&
                textMeasurer.measure(
                    text = text,
                    style = style.copy(fontSize = size.sp),
                    softWrap = false,
                    maxLines = 1
                ).size.width > maxWidthPx
            ) {
                size -= stepSize
            }
            // A step that does not divide the range evenly can go below the minimum. With max 16,
            // min 12 and step 0.3, the loop ends at 11.8, and this raises it back to 12.
            size.coerceAtLeast(minFontSize)
        }
        BasicText(
            text = text,
            modifier = Modifier.fillMaxWidth(),
            style = style.copy(fontSize = fontSize.sp, textAlign = textAlign),
            softWrap = false,
            maxLines = 1
        )
    }
}

/**
 * A single-line outlined field with a floating label. The caller owns the text and receives every
 * edit through onValueChange.
 */
@Composable
private fun InviteCodeInputField(
    value: String,
    onValueChange: (String) -> Unit,
    label: String
) {
    val colors = RalbeToTheme.colors
    val focusColor = if (colors.background.luminance() < 0.5f) colors.textPrimary else colors.textPrimary

    val interactionSource = remember { MutableInteractionSource() }
    // Focus is read from the same interaction source that is passed to the text field, so the
    // colours follow the field's real focus.
    val isFocused by interactionSource.collectIsFocusedAsState()

    // The label rises 12 dp and shrinks from 15 to 11 sp only when there is text. Focusing an
    // empty field leaves the label resting where the cursor is.
    val labelOffset by animateDpAsState(
        targetValue = if (value.length > 0) (-12).dp else 0.dp,
        animationSpec = tween(200),
        label = "invite_code_label_offset"
    )
    val labelSize by animateFloatAsState(
        targetValue = if (value.length > 0) 11f else 15f,
        animationSpec = tween(200),
        label = "invite_code_label_size"
    )
    // Focus takes precedence, then emptiness: an empty unfocused field uses the secondary colour
    // and a filled one the primary colour.
    val labelColor by animateColorAsState(
        targetValue = if (isFocused) focusColor else if (value.length <= 0) colors.textSecondary else colors.textPrimary,
        animationSpec = tween(180),
        label = "invite_code_label_color"
    )
    val borderColor by animateColorAsState(
        targetValue = if (isFocused) focusColor else colors.border,
        animationSpec = tween(200),
        label = "invite_code_border_color"
    )

    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(56.dp)
    ) {
        RalbeToTextSelectionProvider {
            BasicTextField(
                value = value,
                onValueChange = onValueChange,
                modifier = Modifier
                    .fillMaxSize()
                    .border(1.dp, borderColor, RoundedCornerShape(12.dp)),
                singleLine = true,
                textStyle = TextStyle(color = colors.textPrimary, fontSize = 15.sp),
                interactionSource = interactionSource,
                cursorBrush = SolidColor(focusColor),
                decorationBox = { innerTextField ->
                    Box(
                        modifier = Modifier
                            .fillMaxSize()
                            .padding(horizontal = 16.dp),
                        contentAlignment = Alignment.CenterStart
                    ) {
                        // The label is placed before innerTextField in the Box, so typed text is
                        // drawn on top of it.
                        BasicText(
                            text = label,
                            modifier = Modifier.offset(y = labelOffset),
                            style = TextStyle(color = labelColor, fontSize = labelSize.sp)
                        )
                        innerTextField()
                    }
                }
            )
        }
    }
}

/**
 * Builds on the same floating-label layout as the invite field, adding masked input, an error
 * state and a visibility toggle icon.
 */
@Composable
private fun SetPasswordInputField(
    value: String,
    onValueChange: (String) -> Unit,
    label: String,
    passwordVisible: Boolean,
    onToggleVisibility: () -> Unit,
    isError: Boolean
) {
    val colors = RalbeToTheme.colors
    val errorColor = colors.error
    val focusColor = if (colors.background.luminance() < 0.5f) colors.textPrimary else colors.textPrimary

    val interactionSource = remember { MutableInteractionSource() }
    val isFocused by interactionSource.collectIsFocusedAsState()
    // A separate source for the icon, so its clicks are not recorded on the field's source. With
    // indication null, the icon shows no ripple.
    val toggleInteractionSource = remember { MutableInteractionSource() }

    val iconModifier = Modifier.padding(end = 12.dp)
    val labelOffset by animateDpAsState(
        targetValue = if (value.length > 0) (-12).dp else 0.dp,
        animationSpec = tween(200),
        label = "set_password_label_offset"
    )
    val labelSize by animateFloatAsState(
        targetValue = if (value.length > 0) 11f else 15f,
        animationSpec = tween(200),
        label = "set_password_label_size"
    )
    // The error colour wins over focus, so a flagged field stays red while the user edits it.
    val labelColor by animateColorAsState(
        targetValue = when {
            isError -> errorColor
            isFocused -> focusColor
            value.length > 0 -> colors.textPrimary
            else -> colors.textSecondary
        },
        animationSpec = tween(180),
        label = "set_password_label_color"
    )
    val borderColor by animateColorAsState(
        targetValue = when {
            isError -> errorColor
            isFocused -> focusColor
            else -> colors.border
        },
        animationSpec = tween(200),
        label = "set_password_border_color"
    )

    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(56.dp)
    ) {
        RalbeToTextSelectionProvider {
            BasicTextField(
                value = value,
                onValueChange = onValueChange,
                modifier = Modifier
                    .fillMaxSize()
                    .border(1.dp, borderColor, RoundedCornerShape(12.dp)),
                singleLine = true,
                textStyle = TextStyle(color = colors.textPrimary, fontSize = 15.sp),
                visualTransformation = if (passwordVisible) VisualTransformation.None else PasswordVisualTransformation(),
                interactionSource = interactionSource,
                cursorBrush = SolidColor(focusColor),
                decorationBox = { innerTextField ->
                    Row(
                        modifier = Modifier
                            .fillMaxSize()
                            .padding(start = 16.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // weight(1f) gives the text and label all the width the icon does not
                        // need, so long input never pushes the icon out of the row.
                        Box(
                            modifier = Modifier.weight(1f),
                            contentAlignment = Alignment.CenterStart
                        ) {
                            BasicText(
                                text = label,
                                modifier = Modifier.offset(y = labelOffset),
                                style = TextStyle(color = labelColor, fontSize = labelSize.sp)
                            )
                            innerTextField()
                        }
                        // While the password is visible, the crossed-out eye is shown as the
                        // action to hide it. The tint follows labelColor, so the icon also turns
                        // red on error.
                        Image(
                            imageVector = if (passwordVisible) Icons.Filled.VisibilityOff else Icons.Filled.Visibility,
                            contentDescription = null,
                            colorFilter = ColorFilter.tint(labelColor),
                            modifier = iconModifier.clickable(
                                interactionSource = toggleInteractionSource,
                                indication = null,
                                onClick = onToggleVisibility
                            )
                        )
                    }
                }
            )
        }
    }
}

/**
 * The when is an expression with no else branch, so adding a PasswordRule entry stops this from
 * compiling until a message is added for it.
 */
@Composable
private fun passwordValidationMessage(rule: PasswordRule?): String? = when (rule) {
    null -> null
    PasswordRule.MIN_LENGTH -> stringResource(R.string.password_error_min_length)
    PasswordRule.UPPERCASE -> stringResource(R.string.password_error_uppercase)
    PasswordRule.LOWERCASE -> stringResource(R.string.password_error_lowercase)
    PasswordRule.DIGIT -> stringResource(R.string.password_error_digit)
    PasswordRule.SPECIAL -> stringResource(R.string.password_error_special)
}
