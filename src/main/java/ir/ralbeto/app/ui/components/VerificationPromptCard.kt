/*
 * Renders the identity-verification prompt card with its title, subtitle and button text chosen by
 * language code: English for codes starting "en", Arabic for "ar", and the remaining text for
 * anything else. The card is forced to a left-to-right layout. Right-to-left reading is then
 * produced by hand through the `isRtl` flag, which right-aligns the text and pushes the column's
 * children to the right. The title is shrunk through a list of candidate sizes by measuring it
 * until it fits on one line.
 */
package ir.ralbeto.app.ui.components

import android.annotation.SuppressLint
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.TextUnit
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.Typography
import ir.ralbeto.app.ui.theme.RalbeToTheme

/**
 * Measures the text on one line at each candidate size against the width the parent allows. For
 * example, with sizes 16sp and 15sp, widths of 340px and 318px and 320px available, 15sp is used.
 * If none fits, the last size is used, and the `overflow` setting handles the excess. An empty
 * list gives `Unspecified`, so `Text` falls back to its inherited size.
 */
@SuppressLint("UnusedBoxWithConstraintsScope")
@Composable
private fun AutoFitSingleLineText(
    text: String,
    modifier: Modifier = Modifier,
    fontSizes: List<TextUnit>,
    fontWeight: FontWeight,
    color: Color,
    textAlign: TextAlign,
    overflow: TextOverflow
) {
    val textMeasurer = rememberTextMeasurer()
    val density = LocalDensity.current

    BoxWithConstraints(
        modifier = modifier,
        contentAlignment = when (textAlign) {
            // `Right` and `End` both map to `CenterEnd`. Under the forced left-to-right direction,
            // that places the text on the right edge.
            TextAlign.Right, TextAlign.End -> Alignment.CenterEnd
            TextAlign.Center -> Alignment.Center
            else -> Alignment.CenterStart
        }
    ) {
        // If the width is unbounded, this becomes infinity, every size passes the check, and the
        // first size wins.
        val availableWidthPx = with(density) { maxWidth.toPx() }

        // Use the first candidate size at which the text fits on one line, else the last one.
        val resolvedSize = remember(text, availableWidthPx, fontSizes, fontWeight) {
            fontSizes.firstOrNull { size ->
                textMeasurer.measure(
                    text = text,
                    style = TextStyle(fontSize = size, fontWeight = fontWeight),
                    maxLines = 1
                ).size.width <= availableWidthPx
            } ?: fontSizes.lastOrNull() ?: TextUnit.Unspecified
        }

        Text(
            text = text,
            color = color,
            fontSize = resolvedSize,
            fontWeight = fontWeight,
            textAlign = textAlign,
            maxLines = 1,
            overflow = overflow,
            softWrap = false
        )
    }
}

/**
 * The prompt card: the title fitted to one line, the subtitle, and the button at the end of the
 * reading direction.
 */
@Composable
private fun VerificationCardContent(
    title: String,
    subtitle: String,
    isRtl: Boolean,
    buttonText: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    val colors = RalbeToTheme.colors
    // Absolute `Left` and `Right` are used here. With the direction pinned to left-to-right, they
    // match `Start` and `End`.
    val textAlign = if (isRtl) TextAlign.Right else TextAlign.Left
    Card(
        modifier = modifier.fillMaxWidth(),
        shape = RoundedCornerShape(16.dp),
        colors = CardDefaults.cardColors(containerColor = colors.card)
    ) {
        Column(
            modifier = Modifier.fillMaxWidth().padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = if (isRtl) Alignment.End else Alignment.Start
        ) {
            AutoFitSingleLineText(
                text = title,
                modifier = Modifier.fillMaxWidth(),
                fontSizes = listOf(16.sp, 15.sp, 14.sp, 13.sp, 12.sp),
                fontWeight = FontWeight.Bold,
                color = colors.textPrimary,
                textAlign = textAlign,
                overflow = TextOverflow.Ellipsis
            )
            Text(
                text = subtitle,
                modifier = Modifier.fillMaxWidth(),
                color = colors.textSecondary,
                fontSize = 13.sp,
                fontFamily = Typography.fontFamily,
                textAlign = textAlign
            )
            Button(
                onClick = onClick,
                colors = ButtonDefaults.buttonColors(containerColor = colors.yellow, contentColor = Color.Black)
            ) {
                Text(buttonText, fontFamily = Typography.fontFamily, fontWeight = FontWeight.Bold)
            }
        }
    }
}

@Composable
fun VerificationPromptCard(
    currentLanguage: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // "EN-us" becomes "en-us", which still counts as English.
    val lang = currentLanguage.trim().lowercase()
    val isEn = lang.startsWith("en")
    // Any code that is neither English nor Arabic, including an empty one, gets the third set of
    // texts.
    val isAr = !isEn && lang.startsWith("ar")

    val title = when {
        isEn -> "Your identity is not verified yet!"
        isAr -> "لم يتم التحقق من هويتك بعد!"
        else -> "هنوز احراز هویت نکرده اید!"
    }

    val subtitle = when {
        isEn -> "Verify your identity to access all features"
        isAr -> "للوصول إلى جميع الإمكانات، يرجى التحقق من هويتك"
        else -> "برای دسترسی به تمامی امکانات احراز هویت کنید"
    }

    val buttonText = when {
        isEn -> "Verify"
        isAr -> "تحقق"
        else -> "احراز هویت"
    }

    // The card is always laid out left-to-right, whatever the locale.
    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
        VerificationCardContent(
            title = title,
            subtitle = subtitle,
            isRtl = !isEn,
            buttonText = buttonText,
            onClick = onClick,
            modifier = modifier
        )
    }
}
