/*
 * Builds the privacy section of the profile. PrivacyScreen owns the help-visibility state and
 * wraps PrivacyScreenScaffold in DirectionalContent for the chosen language. PrivacyMenuRow draws
 * one tappable row with an icon, a single-line title and a chevron that points by layout
 * direction. Its colors switch between fixed light and dark backgrounds based on the luminance of
 * the theme background. localizedText maps a language code to one of three supplied strings by
 * prefix.
 */
package ir.ralbeto.app.ui.features.profile.privacy

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowLeft
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.Typography.fontFamily as AppFontFamily
import ir.ralbeto.app.ui.theme.RalbeToTheme
import ir.ralbeto.app.util.DirectionalContent
import app.privacy.PrivacyScreenScaffold
import java.util.Locale

private val LightRowBackground = Color(0xFFF8F8F8)
private val DarkRowBackground = Color(0xFF171717)

@Composable
internal fun PrivacyMenuRow(
    title: String,
    iconRes: Int,
    onClick: () -> Unit,
) {
    val colors = RalbeToTheme.colors
    // Read here, outside the provider below, so it holds the screen's real direction rather than
    // the forced LTR one.
    val layoutDirection = LocalLayoutDirection.current
    // Dark mode is derived from the luminance of the theme background
    val isDark = colors.background.luminance() < 0.5f
    // The backgrounds are fixed constants, not theme colors; only the dark or light choice follows
    // the theme.
    val rowBackground = if (isDark) DarkRowBackground else LightRowBackground
    // In dark mode the icon and chevron use near-opaque white; in light mode both take the theme's
    // secondary text color.
    val iconTint = if (isDark) Color.White.copy(alpha = 0.84f) else colors.textSecondary
    val chevronTint = if (isDark) Color.White.copy(alpha = 0.82f) else colors.textSecondary

    // The whole 44dp row is the click target. Setting indication = null removes the press ripple,
    // and the remembered interaction source keeps one instance across recompositions.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(44.dp)
            .clip(RoundedCornerShape(8.dp))
            .background(rowBackground)
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = { onClick() },
            )
            .padding(horizontal = 16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(
            painter = painterResource(iconRes),
            contentDescription = null,
            modifier = Modifier.size(18.dp),
            tint = iconTint,
        )
        Spacer(Modifier.width(10.dp))
        // weight(1f) gives the title all width left after the icon, spacers and chevron, so a long
        // title is cut to one line with an ellipsis and the chevron stays at the end.
        Text(
            text = title,
            modifier = Modifier.weight(1f),
            textAlign = TextAlign.Start,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = TextStyle(
                color = colors.textPrimary,
                fontSize = 13.sp,
                fontWeight = FontWeight.Medium,
                fontFamily = AppFontFamily,
            ),
        )
        Spacer(Modifier.width(8.dp))
        // The chevron is laid out LTR and points according to the screen's own direction
        CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
            // AutoMirrored icons flip themselves under RTL. With the direction forced to LTR no
            // flip happens, so in RTL the left arrow is drawn as-is instead of being mirrored back
            // into a right arrow.
            Icon(
                imageVector = if (layoutDirection == LayoutDirection.Rtl) {
                    Icons.AutoMirrored.Filled.KeyboardArrowLeft
                } else {
                    Icons.AutoMirrored.Filled.KeyboardArrowRight
                },
                contentDescription = null,
                modifier = Modifier.size(18.dp),
                tint = chevronTint,
            )
        }
    }
}

@Composable
fun PrivacyScreen(
    currentLanguage: String,
    userName: String?,
    onBackClick: () -> Unit,
    onPasswordClick: () -> Unit,
    onActiveDevicesClick: () -> Unit,
) {
    // Held here and passed as the state object so the scaffold can read and toggle it; remember
    // keeps it across recompositions but not configuration changes.
    val isHelpVisible = remember { mutableStateOf(false) }
    val colors = RalbeToTheme.colors

    DirectionalContent(currentLanguage) {
        // A null userName reaches the scaffold as an empty string.
        PrivacyScreenScaffold(
            colors,
            userName.orEmpty(),
            currentLanguage,
            onBackClick,
            isHelpVisible,
            onPasswordClick,
            onActiveDevicesClick,
        )
    }
}

// Picks the text matching the language code, falling back to the default text
internal fun localizedText(
    language: String,
    defaultText: String,
    englishText: String,
    arabicText: String,
): String {
    // Locale.ROOT keeps lowercasing independent of the device locale. For example, " en-US"
    // becomes "en-us" and returns englishText, "AR" returns arabicText, and "fa" or an empty code
    // returns defaultText.
    val normalized = language.trim().lowercase(Locale.ROOT)
    if (normalized.startsWith("en")) {
        return englishText
    }
    if (normalized.startsWith("ar")) {
        return arabicText
    }
    return defaultText
}
