/*
 * Derives the OTP cell size, font size and line height from the measured width. It hands them,
 * with the caller's text, state and colors, to OtpFieldProviderLambda inside the text selection
 * provider.
 */
package app.auth.screens

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.coerceIn
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.ParkColors
import ir.ralbeto.app.ui.theme.RalbeToTextSelectionProvider
import otp.OtpStatus

/** Sizes the OTP cells from the available width: five cells with four gaps, clamped to 44..54 dp. */
class BoxWithConstraintsContent(
  private val text: String, private val onValueChange: (String) -> Unit, private val animatable: Animatable<Float, AnimationVector1D>, private val state: OtpStatus, private val colors: ParkColors, private val accent: Color, private val label: String) : @Composable (BoxWithConstraintsScope) -> Unit {
  /**
   * Four 10 dp gaps are removed before dividing by five. A width of 300 dp gives 52 dp cells with
   * 22 sp text and a 24 dp line height. A width of 250 dp gives 42, which is raised to 44, so the
   * text is 19 sp with a 20 dp line height.
   */
  @Composable override fun invoke(scope: BoxWithConstraintsScope) { val spacing = 10F; val f = 4 * spacing; val size = (scope.maxWidth.value - f) / 5; val otpSize = Dp(size).coerceIn(Dp(44F), Dp(54F)).value; val otpFontSize = (if (otpSize < 48F) 19 else 22).sp; val otpLineHeight = if (otpSize < 48F) 20F else 24F; RalbeToTextSelectionProvider { OtpFieldProviderLambda(otpSize.dp, text, onValueChange, animatable, spacing.dp, state, colors, accent, label, otpFontSize, otpLineHeight.dp) } }
}
