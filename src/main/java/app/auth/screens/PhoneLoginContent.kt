/*
 * Lays out the phone or email login form in one scrolling column. The column holds a two-part
 * headline, the input fields for the chosen method, the submit button, an optional link-style text
 * and the footer. Every value and callback comes from the caller. The column only picks texts by
 * authMethod and forwards the input callbacks to AuthMethodFields and the button state to
 * AuthButtonContent. Switching authMethod crossfades the fields and swaps the headline, button and
 * link texts.
 */
package app.auth.screens

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.ParkColors
import app.theme.Typography
import ir.ralbeto.app.ui.features.auth.login.LinkTextColor
import ir.ralbeto.app.ui.features.auth.login.PhoneInputFooter
import ir.ralbeto.app.ui.features.auth.login.PhoneInputHeader

@Composable
internal fun PhoneLoginContent(
    modifier: Modifier,
    colors: ParkColors,
    scrollState: ScrollState,
    authMethod: LoginInputType,
    onSubmit: () -> Unit,
    isButtonEnabled: Boolean,
    showFooter: Boolean,
    mobileTitle: String,
    emailTitle: String,
    onClick: () -> Unit,
    footerSpaceHeight: Float,
    mobileSubtitle: String,
    emailSubtitle: String,
    mobileHint: String,
    emailHint: String,
    mobileCaption: String,
    emailCaption: String,
    onPhoneChanged: (String) -> Unit,
    phoneValue: String,
    isPhoneValid: Boolean,
    phoneError: String,
    onEmailChanged: (String) -> Unit,
    emailValue: String,
    passwordValue: String,
    onForgotPassword: () -> Unit,
    passwordError: String,
    emailError: String,
    onCodeChanged: (String) -> Unit,
    codeValue: String,
    isSubmitEnabled: Boolean,
    primaryButtonText: String,
    secondaryButtonText: String
) {
    // This 24 serves as the horizontal page margin and as the gaps below the fields, above the
    // link text and under PhoneInputFooter.
    val verticalPadding = 24f

    // The background is applied before the system bar and IME padding, so its color fills behind
    // the bars and the keyboard. verticalScroll comes last, so the content scrolls inside the area
    // left above the keyboard.
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(colors.background, RectangleShape)
            .systemBarsPadding()
            .imePadding()
            .padding(horizontal = verticalPadding.dp)
            .verticalScroll(scrollState),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Spacer(modifier = Modifier.height(80.dp))

        // Headlines
        PhoneInputHeader(
            buildAnnotatedString {
                // The first part is always bold and the second normal. MOBILE shows
                // "mobileSubtitle | emailSubtitle"; any other method shows "mobileHint |
                // emailHint".
                if (authMethod == LoginInputType.MOBILE) {
                    withStyle(style = SpanStyle(fontWeight = FontWeight.Bold)) {
                        append(mobileSubtitle)
                    }
                    append(" | ")
                    withStyle(style = SpanStyle(fontWeight = FontWeight.Normal)) {
                        append(emailSubtitle)
                    }
                } else {
                    withStyle(style = SpanStyle(fontWeight = FontWeight.Bold)) {
                        append(mobileHint)
                    }
                    append(" | ")
                    withStyle(style = SpanStyle(fontWeight = FontWeight.Normal)) {
                        append(emailHint)
                    }
                }
            },
            Modifier.fillMaxWidth()
        )

        // The AnimatedContent below passes its own method argument to AuthMethodFields rather than
        // authMethod. This way the outgoing fields keep rendering their old method while they fade
        // out.
        Spacer(modifier = Modifier.height(32.dp))

        // Input fields for the selected auth method
        AnimatedContent(
            targetState = authMethod,
            modifier = Modifier.fillMaxWidth(),
            transitionSpec = { fadeIn() togetherWith fadeOut() },
            label = "AuthMethodContentTransition"
        ) { method ->
            AuthMethodFields(
                method,
                colors,
                mobileCaption,
                emailCaption,
                onPhoneChanged,
                phoneValue,
                isPhoneValid,
                phoneError,
                onEmailChanged,
                emailValue,
                passwordValue,
                onForgotPassword,
                passwordError,
                emailError,
                onCodeChanged,
                codeValue
            )
        }

        Spacer(modifier = Modifier.height(verticalPadding.dp))

        // Primary Action Button
        Button(
            onClick = onSubmit,
            modifier = Modifier
                .fillMaxWidth()
                .height(54.dp),
            enabled = isButtonEnabled,
            shape = RoundedCornerShape(8.dp),
            colors = ButtonDefaults.buttonColors(
                containerColor = colors.primary,
                contentColor = Color.White,
                disabledContainerColor = colors.buttonDisabled,
                disabledContentColor = colors.textPrimary
            )
        ) {
            // isLoading is fed isSubmitEnabled, so the spinner replaces the label whenever that
            // flag is true. isMobileColor gets isButtonEnabled, giving white text on the enabled
            // primary color and textPrimary on the disabled color, which matches
            // disabledContentColor above.
            AuthButtonContent(
                isLoading = isSubmitEnabled,
                authMethod = authMethod,
                mobileText = primaryButtonText,
                emailText = secondaryButtonText,
                isMobileColor = isButtonEnabled,
                colors = colors
            )
        }

        // Secondary Action / Footer
        if (showFooter) {
            // This part is composed only when showFooter is true, and its text switches with
            // authMethod in the same way as the button label.
            Spacer(modifier = Modifier.height(verticalPadding.dp))
            // clickable with indication set to null gives a tap target with no ripple. The
            // interaction source is remembered so the same instance survives recomposition.
            Text(
                text = if (authMethod == LoginInputType.MOBILE) mobileTitle else emailTitle,
                modifier = Modifier.clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    onClick = onClick
                ),
                color = LinkTextColor,
                style = TextStyle(
                    fontSize = 15.sp,
                    fontWeight = FontWeight.Medium,
                    fontFamily = Typography.fontFamily
                )
            )
        }

        // footerSpaceHeight is read as dp and sets the gap that pushes PhoneInputFooter down; zero
        // places the footer directly under the button or link.
        Spacer(modifier = Modifier.height(footerSpaceHeight.dp))
        // The footer is inset a further 8dp on each side and keeps 24dp of space below it at the
        // end of the column.
        PhoneInputFooter(
            Modifier
                .fillMaxWidth()
                .padding(horizontal = 8.dp)
                .padding(bottom = verticalPadding.dp)
        )
    }
}
