/*
 * Builds the wallet recharge screen in Compose: a back button, an intro line, a row of
 * suggested-amount chips, a digit-only amount field and a confirm button. The chips and the field
 * share one saved text state, so tapping a chip writes its amount into the field, and the chip
 * whose text equals the field is drawn bold. The chip labels, the intro line and the button text
 * are each measured on a single line, and their font is scaled down to the width available.
 * Pressing confirm hands the parsed amount to the caller and sets a waiting flag. That flag
 * disables the button and is reported through onPaymentPageStateChange until the view model's
 * config changes.
 */
package ir.ralbeto.app.ui.features.wallet.recharge

import android.annotation.SuppressLint
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import ir.ralbeto.app.ui.theme.RalbeToTheme
import ir.ralbeto.app.util.DirectionalContent
import ir.sarava.mynexpark.R
import app.viewmodel.AuthViewModel

/**
 * Selectable chip showing a suggested recharge amount; the label is scaled down to fit one line.
 */
@Composable
internal fun RechargeAmountChip(
    amount: Long,
    label: String,
    modifier: Modifier = Modifier,
    height: Dp,
    selected: Boolean = false,
    onClick: () -> Unit,
) {
    val colors = RalbeToTheme.colors
    // The measurer lays the label out off-screen, so its natural one-line width can be compared
    // with the chip's width before the label is drawn.
    val textMeasurer = rememberTextMeasurer()
    val density = LocalDensity.current
    val cornerRadius = 6.dp
    // The chip is clickable with no ripple indication, and the interaction source is remembered so
    // it survives recomposition.
    Box(
        modifier = modifier
            .height(height)
            .background(colors.iconContainer, RoundedCornerShape(cornerRadius))
            .border(0.dp, Color.Transparent, RoundedCornerShape(cornerRadius))
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = onClick,
            ),
        contentAlignment = Alignment.Center,
    ) {
        // BoxWithConstraints exposes the chip's inner maximum width, which is what the scale is
        // computed against.
        BoxWithConstraints(
            modifier = Modifier.fillMaxWidth(),
            contentAlignment = Alignment.Center,
        ) {
            val style = LocalTextStyle.current
            // This is the label's unwrapped width in pixels at the current text style, and it is
            // measured again on every recomposition.
            val measuredWidth = textMeasurer.measure(label, style, softWrap = false, maxLines = 1).size.width
            val maxWidthPx = with(density) { maxWidth.toPx() }
            // Shrink the font proportionally when the label is wider than the chip
            val scale = if (measuredWidth > 0 && measuredWidth > maxWidthPx) maxWidthPx / measuredWidth else 1f
            // Example: a 300 px label in a 240 px chip gives a scale of 0.8, so a 16 sp font
            // becomes 12.8 sp; a label that already fits keeps scale 1 and its own size.
            Text(
                text = label,
                style = style,
                fontSize = style.fontSize * scale,
                fontWeight = if (selected) FontWeight.Bold else FontWeight.Normal,
                maxLines = 1,
                softWrap = false,
            )
        }
    }
}

/**
 * Single-line text that is scaled down to fit the available width.
 */
@SuppressLint("UnusedBoxWithConstraintsScope")
@Composable
private fun SingleLineButtonText(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
) {
    val textMeasurer = rememberTextMeasurer()
    val density = LocalDensity.current
    BoxWithConstraints(modifier = modifier) {
        val style = LocalTextStyle.current
        val measuredWidth = textMeasurer.measure(text, style, softWrap = false, maxLines = 1).size.width
        val maxWidthPx = with(density) { maxWidth.toPx() }
        // This uses the same fit rule as the chips: the text is scaled only when it overflows, and
        // an empty string measures 0 wide, so it stays at scale 1.
        val scale = if (measuredWidth > 0 && measuredWidth > maxWidthPx) maxWidthPx / measuredWidth else 1f
        // The caller's color is passed through, and Color.Unspecified falls back to the style's
        // color or the content color.
        Text(
            text = text,
            color = color,
            style = style,
            fontSize = style.fontSize * scale,
            maxLines = 1,
            softWrap = false,
        )
    }
}

/**
 * Intro line: the intro text and the instruction separated by " | ".
 */
@SuppressLint("UnusedBoxWithConstraintsScope")
@Composable
private fun WalletRechargeIntro() {
    val colors = RalbeToTheme.colors
    val textMeasurer = rememberTextMeasurer()
    val density = LocalDensity.current
    val intro = stringResource(R.string.wallet_recharge_intro)
    val instruction = stringResource(R.string.wallet_recharge_instruction)
    // The intro is bold and the instruction normal, joined by a pipe in one annotated string, so a
    // single measurement covers both spans.
    val text = buildAnnotatedString {
        withStyle(SpanStyle(fontWeight = FontWeight.Bold)) {
            append(intro)
        }
        append(" | ")
        withStyle(SpanStyle(fontWeight = FontWeight.Normal)) {
            append(instruction)
        }
    }
    BoxWithConstraints(
        modifier = Modifier.fillMaxWidth(),
        contentAlignment = Alignment.Center,
    ) {
        val style = LocalTextStyle.current
        // The measurement includes the bold span's extra width, so the scale shrinks both parts
        // together until the whole line fits.
        val measuredWidth = textMeasurer.measure(text, style, softWrap = false, maxLines = 1).size.width
        val maxWidthPx = with(density) { maxWidth.toPx() }
        val scale = if (measuredWidth > 0 && measuredWidth > maxWidthPx) maxWidthPx / measuredWidth else 1f
        // The text is black on backgrounds whose luminance is above 0.5 and white otherwise, the
        // same threshold the screen uses for dark system-bar icons.
        Text(
            text = text,
            color = if (colors.background.luminance() > 0.5f) Color.Black else Color.White,
            style = style,
            fontSize = style.fontSize * scale,
            maxLines = 1,
            softWrap = false,
        )
    }
}

/**
 * Wallet recharge screen: suggested amounts as chips, a free amount input and a confirm button.
 */
@Composable
fun WalletRechargeScreen(
    viewModel: AuthViewModel,
    onBackClick: () -> Unit,
    onRechargeClick: (Long) -> Unit = {},
    onSuggestedAmountClick: (Long) -> Unit = {},
    onPaymentPageStateChange: (Boolean) -> Unit = {},
) {
    // Both flows are collected as Compose state, so a new config or language recomposes the
    // screen; config may be null.
    val config by viewModel.configState.collectAsState()
    val language by viewModel.language.collectAsState()
    val configuration = LocalConfiguration.current
    val colors = RalbeToTheme.colors
    val useDarkIcons = colors.background.luminance() > 0.5f

    val systemUiController = rememberSystemUiController()
    // SideEffect runs after every successful composition and keeps the system bars in the
    // background color; light backgrounds (luminance above 0.5) get dark icons.
    SideEffect {
        systemUiController.setSystemBarsColor(color = colors.background, darkIcons = useDarkIcons)
    }

    /** Set after leaving for the payment page; cleared once the config is refreshed. */
    val justLeftPaymentPage = remember { mutableStateOf(false) }
    // The effect is keyed on the flag, so the parent hears every change, including the initial
    // false on first composition.
    LaunchedEffect(justLeftPaymentPage.value) {
        onPaymentPageStateChange(justLeftPaymentPage.value)
    }
    // When the screen leaves composition, the parent is told false, so a waiting state is not left
    // set after navigating away.
    DisposableEffect(Unit) {
        onDispose { onPaymentPageStateChange(false) }
    }

    val screenHeightDp = configuration.screenHeightDp
    val horizontalPadding = 26.dp
    val chipSpacing = 2.dp
    // rememberSaveable keeps the typed amount across configuration changes and process recreation,
    // and it holds digits only because onValueChange filters everything else out.
    val amountInput = rememberSaveable { mutableStateOf("") }

    // Suggested amounts come from the config in rials and are shown in tomans
    val suggestedAmounts = remember(config) {
        // Example: config amounts 500000, 1000000, 1000000 and 5 become 50000, 100000, 100000 and
        // 0; the zero is dropped and the duplicate removed, leaving two chips. At most five are
        // kept, and a null config, wallet or list, or nothing left after filtering, falls back to
        // the five defaults.
        config?.wallet?.suggestAmount
            ?.map { it.toLong() / 10 }
            ?.filter { it > 0 }
            ?.distinct()
            ?.take(5)
            ?.ifEmpty { null }
            ?: listOf(50_000L, 100_000L, 200_000L, 500_000L, 1_000_000L)
    }
    val sectionSpacing = 28.dp
    // This is eight percent of the screen height, clamped to 28–80 dp: 800 dp gives 64 dp, 300 dp
    // gives 24 dp raised to 28, and 1200 dp gives 96 dp capped at 80.
    val topSpacing = (screenHeightDp * 0.08f).dp.coerceIn(sectionSpacing, 80.dp)
    // Screens shorter than 700 dp get 44 dp chips and button instead of 46 dp.
    val chipHeight = if (screenHeightDp < 700) 44.dp else 46.dp
    val buttonHeight = if (screenHeightDp < 700) 44.dp else 46.dp

    // Empty input parses to null, as does a digit string too large for a Long, so both leave
    // confirm disabled.
    val enteredAmount = amountInput.value.toLongOrNull()
    // Zero fails the lower bound and anything above 10^18 fails the upper one; leading zeros are
    // accepted, so "050000" confirms as 50000.
    val canConfirm = enteredAmount != null && enteredAmount in 1L..1_000_000_000_000_000_000L

    DirectionalContent(language) {
        // This runs on first composition and whenever config changes, clearing the waiting flag so
        // the button re-enables and the text replaces the spinner.
        LaunchedEffect(config) {
            justLeftPaymentPage.value = false
        }
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(colors.background)
                .padding(horizontal = horizontalPadding),
        ) {
            IconButton(onClick = onBackClick) {
                Icon(
                    imageVector = Icons.Default.ArrowBack,
                    contentDescription = null,
                    modifier = Modifier.size(sectionSpacing),
                )
            }
            Spacer(modifier = Modifier.height(topSpacing))
            WalletRechargeIntro()
            Spacer(modifier = Modifier.height(sectionSpacing))
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(chipSpacing),
            ) {
                // Each chip gets weight 1, so the row width minus the 2 dp gaps is shared equally
                // among up to five chips; a chip is selected only when the field text matches its
                // digits exactly, so "050000" highlights none.
                suggestedAmounts.forEach { amount ->
                    RechargeAmountChip(
                        amount = amount,
                        label = amount.toString(),
                        modifier = Modifier.weight(1f),
                        height = chipHeight,
                        selected = amountInput.value == amount.toString(),
                        onClick = {
                            amountInput.value = amount.toString()
                            onSuggestedAmountClick(amount)
                        },
                    )
                }
            }
            Spacer(modifier = Modifier.height(sectionSpacing))
            // Every edit strips non-digits, including separators and a minus sign, so pasted
            // "50,000" becomes "50000".
            OutlinedTextField(
                value = amountInput.value,
                onValueChange = { value -> amountInput.value = value.filter { it.isDigit() } },
                singleLine = true,
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                modifier = Modifier.fillMaxWidth(),
            )
            Spacer(modifier = Modifier.height(sectionSpacing))
            // The flag is set before onRechargeClick, so the button is disabled at once and cannot
            // send a second amount while waiting; the amount sent is the one parsed in this
            // composition.
            Button(
                onClick = {
                    enteredAmount?.let { amount ->
                        justLeftPaymentPage.value = true
                        onRechargeClick(amount)
                    }
                },
                enabled = canConfirm && !justLeftPaymentPage.value,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(buttonHeight),
            ) {
                // While waiting, a 20 dp spinner (ten times the 2 dp chip gap) replaces the label.
                if (justLeftPaymentPage.value) {
                    CircularProgressIndicator(modifier = Modifier.size(chipSpacing * 10))
                } else {
                    // The button label is the raw input text, shrunk to fit the button width, so
                    // an empty field shows an empty label.
                    SingleLineButtonText(
                        text = amountInput.value,
                        modifier = Modifier.fillMaxWidth(),
                    )
                }
            }
        }
    }
}
