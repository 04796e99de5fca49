/*
 * Builds a help menu shown in a Material 3 modal bottom sheet. HelpBottomSheet reads the
 * navigation-bar inset, wraps the sheet in DirectionalContent using the current language, and
 * passes the item list to HelpSheetContent. HelpSheetContent chooses the header and close labels
 * by language prefix and renders one HelpMenuItem per entry. Each row draws an icon and a title,
 * dims its colors when disabled, and can overlay a small badge. The same onDismiss lambda serves
 * both the sheet's own dismiss request and the close label, so both paths end in the caller's
 * handler.
 */
package ir.ralbeto.app.ui.features.home.components

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ir.ralbeto.app.ui.theme.RalbeToTheme
import ir.ralbeto.app.util.DirectionalContent
import app.theme.Typography.fontFamily as AppFontFamily
import app.ui.help.HelpMenuItemData

/**
 * The sheet stays on screen while this composable is in composition, so the caller must stop
 * calling it once onDismiss fires.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun HelpBottomSheet(
    items: List<HelpMenuItemData>,
    currentLanguage: String,
    onDismiss: () -> Unit,
) {
    // This is the bottom inset of the system navigation bar, measured outside the sheet content.
    val edgeToEdgeBottomPadding = WindowInsets.navigationBars
        .asPaddingValues()
        .calculateBottomPadding()

    DirectionalContent(currentLanguage) {
        ModalBottomSheet(
            onDismissRequest = onDismiss,
        ) {
            HelpSheetContent(
                items = items,
                currentLanguage = currentLanguage,
                onDismiss = onDismiss,
            )
            // Adds blank space equal to the navigation-bar inset below the content, so the close
            // label sits above the bar instead of behind it.
            Spacer(modifier = Modifier.height(edgeToEdgeBottomPadding))
        }
    }
}

/**
 * Draws one menu row. enabled only affects colors and whether the badge is shown. clickable
 * defaults to enabled and decides whether taps reach onClick, so a caller can keep a dimmed row
 * tappable or make a normal row inert.
 */
@Composable
fun HelpMenuItem(
    @DrawableRes iconRes: Int,
    title: String,
    enabled: Boolean = true,
    subtitle: String? = null,
    onClick: () -> Unit,
    clickable: Boolean = enabled,
) {
    val colors = RalbeToTheme.colors
    // Dark theme is inferred from the background's relative luminance, not from a flag. A
    // background with luminance 0.2 counts as dark and one with 0.9 as light. Only the badge color
    // depends on this.
    val isDarkTheme = colors.background.luminance() < 0.5f
    // A disabled row keeps the primary icon color at 35% alpha, while its text switches to the
    // secondary color at 50% alpha.
    val iconColor = if (enabled) colors.iconPrimary else colors.iconPrimary.copy(alpha = 0.35f)
    val textColor = if (enabled) colors.textPrimary else colors.textSecondary.copy(alpha = 0.5f)
    val badgeBackgroundColor = if (isDarkTheme) Color(0xFF4A4C50) else Color(0xFF73787E)
    // Remembered so the same source survives recomposition. It is passed with indication = null,
    // so taps show no ripple.
    val interactionSource = remember { MutableInteractionSource() }

    // BottomCenter alignment lets the badge overlay the lower part of the row instead of being
    // stacked below it.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 3.dp),
        contentAlignment = Alignment.BottomCenter,
    ) {
        // Clipping before clickable keeps the tap area inside the 12dp rounded shape. The vertical
        // padding comes after clickable, so it is part of the tap target.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(12.dp))
                .clickable(
                    interactionSource = interactionSource,
                    indication = null,
                    enabled = clickable,
                    onClick = onClick,
                )
                .padding(vertical = 10.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Icon(
                painter = painterResource(id = iconRes),
                contentDescription = null,
                modifier = Modifier.size(24.dp),
                tint = iconColor,
            )
            Spacer(modifier = Modifier.width(14.dp))
            // weight(1f) gives the title all the width left after the 24dp icon and the 14dp gap.
            Text(
                text = title,
                style = TextStyle(
                    color = textColor,
                    fontSize = 13.sp,
                    fontWeight = FontWeight.Medium,
                    fontFamily = AppFontFamily,
                ),
                modifier = Modifier.weight(1f),
            )
        }

        // The badge appears only on a disabled row whose subtitle is neither null nor blank. An
        // enabled row never shows it, whatever its subtitle.
        if (!enabled && !subtitle.isNullOrBlank()) {
            // offset follows layout direction, so the badge moves 8dp toward the end side and 4dp
            // up from the bottom edge in both left-to-right and right-to-left layouts.
            Box(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .offset(x = 8.dp, y = (-4).dp)
                    .clip(RoundedCornerShape(7.dp))
                    .background(badgeBackgroundColor)
                    .padding(horizontal = 8.dp, vertical = 3.dp),
                contentAlignment = Alignment.Center,
            ) {
                // Limited to one line at 8.5sp, so a long subtitle is cut off instead of making
                // the badge taller.
                Text(
                    text = subtitle,
                    style = TextStyle(
                        color = Color.White,
                        fontSize = 8.5.sp,
                        fontWeight = FontWeight.Bold,
                        fontFamily = AppFontFamily,
                        textAlign = TextAlign.Center,
                        lineHeight = 11.sp,
                    ),
                    maxLines = 1,
                )
            }
        }
    }
}

/**
 * Lays out a header, a divider, the item rows and a close label in one column on the card color.
 */
@Composable
fun HelpSheetContent(
    items: List<HelpMenuItemData>,
    currentLanguage: String,
    onDismiss: () -> Unit,
) {
    val colors = RalbeToTheme.colors
    // Lowercased once so matching ignores case: "en-US" and "EN" both select the English strings,
    // "ar" selects the Arabic ones, and any other code falls to the third set.
    val lang = currentLanguage.lowercase()

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(colors.card),
    ) {
        // Header
        val title = when {
            lang.startsWith("en") -> "Contact Orbitly"
            lang.startsWith("ar") -> "التواصل مع أوربيتلي"
            else -> "ارتباط با اوربیتلی"
        }
        val subtitle = when {
            lang.startsWith("en") -> "We are available 24/7, every day of the week."
            lang.startsWith("ar") -> "نحن معك على مدار 24 ساعة طوال أيام الأسبوع."
            else -> "هر روز هفته بصورت ۲۴ ساعته با شما هستیم."
        }
        val closeLbl = when {
            lang.startsWith("en") -> "Close"
            lang.startsWith("ar") -> "إغلاق"
            else -> "بستن"
        }

        // Header section
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp, vertical = 16.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                text = title,
                style = TextStyle(
                    color = colors.textPrimary,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Medium,
                    fontFamily = AppFontFamily,
                ),
                textAlign = TextAlign.Center,
            )
            // A Spacer with top padding makes a 2dp gap between the title and the subtitle.
            Spacer(modifier = Modifier.padding(top = 2.dp))
            Text(
                text = subtitle,
                style = TextStyle(
                    color = colors.textSecondary,
                    fontSize = 11.sp,
                    fontFamily = AppFontFamily,
                ),
                textAlign = TextAlign.Center,
            )
        }

        // A 1dp divider separates the header from the item list.
        HorizontalDivider(
            thickness = 1.dp,
            color = colors.divider,
        )

        // Menu items
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 6.dp),
        ) {
            // Rows appear in list order, each with its own enabled and clickable values. Tapping a
            // row calls only item.onClick and does not dismiss the sheet.
            items.forEach { item ->
                HelpMenuItem(
                    iconRes = item.iconRes,
                    title = item.title,
                    enabled = item.enabled,
                    clickable = item.clickable,
                    onClick = item.onClick,
                )
            }
        }

        // Close
        Text(
            text = closeLbl,
            style = TextStyle(
                color = colors.error,
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium,
                fontFamily = AppFontFamily,
            ),
            modifier = Modifier
                .fillMaxWidth()
                .clickable { onDismiss() }
                .padding(top = 4.dp, bottom = 12.dp),
            textAlign = TextAlign.Center,
        )
    }
}
