/*
 * Builds the Compose pieces of an account details screen: a centered profile header with avatar,
 * name and optional verification line, titled cards made of label and value rows, and a language
 * picker bottom sheet with its option rows. Every composable reads RalbeToTheme.colors and treats
 * a background luminance below 0.5 as a dark theme, which picks tints, borders and row
 * backgrounds. AccountInfoSectionCard feeds each AccountDetailUiItem to the private
 * AccountDetailRow, and AccountLanguageBottomSheet hands its callbacks and the sheet's dismiss
 * function to LanguageSelectionSheet.
 */
package ir.ralbeto.app.ui.features.profile.account

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDirection
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import ir.ralbeto.app.ui.components.BaseBottomSheet
import ir.ralbeto.app.ui.theme.RalbeToTheme
import ir.sarava.mynexpark.R
import app.theme.Typography

/**
 * Shows the avatar, display name and verification line stacked and centered; verifyText controls
 * whether the verification row appears at all, while isVerified only adds the icon in front of
 * that text, so a verified user with blank verifyText gets no badge.
 */
@Composable
fun AccountClassicProfileHeader(
    displayName: String,
    verifyText: String,
    isVerified: Boolean,
    avatarUrl: String?
) {
    val colors = RalbeToTheme.colors
    // A black background has luminance 0 and counts as dark; a white one has luminance 1 and
    // counts as light.
    val isDarkTheme = colors.background.luminance() < 0.5f
    // Placeholder or vector-like avatars are tinted to follow the theme
    val shouldColorAvatar = avatarUrl.isNullOrBlank() ||
        avatarUrl.endsWith(".svg", ignoreCase = true) ||
        avatarUrl.contains("/icon/", ignoreCase = true)
    // Any URL of the form avatar.svg, any URL with an /icon/ segment, and a null or blank URL get
    // a tint; a photo URL gets no filter, so its colors stay as they are.
    val avatarFilter = if (shouldColorAvatar) {
        val tint = if (isDarkTheme) {
            Color.White.copy(alpha = 0.88f)
        } else {
            colors.iconPrimary
        }
        ColorFilter.tint(tint)
    } else {
        null
    }

    Column(
        modifier = Modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        val borderColor = if (isDarkTheme) {
            Color.White.copy(alpha = 0.72f)
        } else {
            colors.iconPrimary.copy(alpha = 0.72f)
        }

        // The 8dp padding comes after the border and clip, so the image is drawn in a 54dp square
        // inside the 70dp circle (70 minus 8 on each side); the colorFilter also applies to the
        // placeholder drawable shown for null, loading or failed URLs.
        AsyncImage(
            model = avatarUrl,
            contentDescription = displayName,
            modifier = Modifier
                .size(70.dp)
                .clip(CircleShape)
                .border(1.dp, borderColor, CircleShape)
                .padding(8.dp),
            placeholder = painterResource(R.drawable.ic_user_picture),
            error = painterResource(R.drawable.ic_user_picture),
            fallback = painterResource(R.drawable.ic_user_picture),
            contentScale = ContentScale.Crop,
            colorFilter = avatarFilter
        )

        Spacer(modifier = Modifier.height(9.dp))

        Text(
            text = displayName,
            modifier = Modifier.fillMaxWidth(),
            style = TextStyle(
                color = colors.textPrimary,
                fontFamily = Typography.fontFamily,
                fontSize = 13.sp,
                fontWeight = FontWeight.Bold
            ),
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )

        // Weighted spacers of 1f on both sides of the row take equal shares of the free width,
        // which centers the icon and text as one group.
        if (verifyText.isNotBlank()) {
            Spacer(modifier = Modifier.height(5.dp))
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                Spacer(modifier = Modifier.weight(1f))
                if (isVerified) {
                    Icon(
                        painter = painterResource(R.drawable.ic_verified),
                        contentDescription = stringResource(R.string.verified),
                        modifier = Modifier.size(15.dp),
                        tint = lightGreyColor
                    )
                    Spacer(modifier = Modifier.width(4.dp))
                }
                Text(
                    text = verifyText,
                    textAlign = TextAlign.Center,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = TextStyle(
                        color = colors.textPrimary,
                        fontFamily = Typography.fontFamily,
                        fontSize = 12.sp,
                        fontWeight = FontWeight.SemiBold
                    )
                )
                Spacer(modifier = Modifier.weight(1f))
            }
        }
    }
}

/**
 * Lays out one label and value pair, with the label drawn toward the start edge and the value
 * toward the end edge.
 */
@Composable
private fun AccountDetailRow(
    item: AccountDetailUiItem
) {
    val colors = RalbeToTheme.colors
    val layoutDirection = LocalLayoutDirection.current
    val rowBackground = if (colors.background.luminance() < 0.5f) {
        amberColor
    } else {
        paleColor
    }
    // Left and Right are absolute alignments: in RTL the label sits on the right and is aligned
    // right, so it still hugs the start edge, and the value hugs the end edge.
    val labelTextAlign = if (layoutDirection == LayoutDirection.Ltr) TextAlign.Left else TextAlign.Right
    val valueTextAlign = if (layoutDirection == LayoutDirection.Ltr) TextAlign.Right else TextAlign.Left

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(min = 44.dp)
            .clip(RoundedCornerShape(8.dp))
            .background(rowBackground)
            .padding(horizontal = 16.dp, vertical = 10.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = item.label,
            modifier = Modifier.weight(0.42f),
            style = TextStyle(
                color = colors.textSecondary,
                fontFamily = Typography.fontFamily,
                fontSize = 12.sp,
                fontWeight = FontWeight.Medium,
                textDirection = TextDirection.ContentOrLtr
            ),
            textAlign = labelTextAlign,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
        Spacer(modifier = Modifier.width(12.dp))
        // Forcing Ltr here lets values such as numbers or codes lay out left to right inside an
        // RTL screen; valueTextAlign was computed from the outer direction before the switch, and
        // because it is absolute it still places the value at the outer end edge.
        if (item.isLtrValue) {
            CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
                AccountDetailValueContent(
                    item = item,
                    theme = colors,
                    textAlign = valueTextAlign
                )
            }
        } else {
            Text(
                text = item.value,
                modifier = Modifier.weight(0.58f),
                style = TextStyle(
                    color = colors.textPrimary,
                    fontFamily = Typography.fontFamily,
                    fontSize = 12.5.sp,
                    fontWeight = FontWeight.SemiBold,
                    textDirection = TextDirection.ContentOrLtr
                ),
                textAlign = valueTextAlign,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2
            )
        }
    }
}

/**
 * Renders a section title and then the given rows in order; the iconRes parameter is not read in
 * this body.
 */
@Composable
fun AccountInfoSectionCard(
    title: String,
    iconRes: Int,
    rows: List<AccountDetailUiItem>
) {
    val colors = RalbeToTheme.colors
    Column(
        modifier = Modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = title,
            modifier = Modifier.fillMaxWidth(),
            style = TextStyle(
                color = colors.textPrimary,
                fontFamily = Typography.fontFamily,
                fontSize = 12.sp,
                fontWeight = FontWeight.SemiBold
            ),
            textAlign = TextAlign.Start,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
        Spacer(modifier = Modifier.height(7.dp))
        // Spacers go only between rows, so three rows get two 6dp gaps; an empty list leaves just
        // the title and its 7dp gap.
        rows.forEachIndexed { index, row ->
            AccountDetailRow(row)
            if (index != rows.lastIndex) {
                Spacer(modifier = Modifier.height(6.dp))
            }
        }
    }
}

/**
 * Wraps the language selection content in BaseBottomSheet; the dismiss function that the sheet
 * passes to its content lambda goes on to LanguageSelectionSheet, and onLanguageSelected is passed
 * through unchanged.
 */
@Composable
fun AccountLanguageBottomSheet(
    currentLanguage: String,
    onDismiss: () -> Unit,
    onLanguageSelected: (String) -> Unit
) {
    val colors = RalbeToTheme.colors
    // The sheet title is chosen by pickLocalizedText from Persian, English and Arabic strings
    // using currentLanguage.
    val selectionSheetTitle = pickLocalizedText(
        currentLanguage = currentLanguage,
        fa = "زبان برنامه",
        en = "App language",
        ar = "لغة التطبيق"
    )
    BaseBottomSheet(
        onDismiss = onDismiss
    ) { dismiss ->
        LanguageSelectionSheet(
            theme = colors,
            title = selectionSheetTitle,
            languageTag = currentLanguage,
            onLanguageSelected = onLanguageSelected,
            dismiss = dismiss
        )
    }
}

/**
 * A tappable language entry whose selected state is shown by a bolder label and a filled dot at
 * the end of the row.
 */
@Composable
internal fun AccountLanguageOptionRow(
    label: String,
    isSelected: Boolean,
    onClick: () -> Unit
) {
    val colors = RalbeToTheme.colors
    // Remembering the interaction source keeps the same instance across recompositions, as
    // clickable expects.
    val interactionSource = remember { MutableInteractionSource() }

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(14.dp))
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                onClick = onClick
            )
            .padding(horizontal = 14.dp, vertical = 13.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = label,
            modifier = Modifier.weight(1f),
            style = TextStyle(
                color = colors.textPrimary,
                fontFamily = Typography.fontFamily,
                fontSize = 13.sp,
                fontWeight = if (isSelected) FontWeight.Bold else FontWeight.SemiBold
            ),
            textAlign = TextAlign.Start
        )

        if (isSelected) {
            Box(
                modifier = Modifier
                    .size(10.dp)
                    .clip(CircleShape)
                    .background(colors.iconPrimary)
            )
        }
    }
}

/**
 * Shared top-level colors: paleColor fills detail rows in a light theme, amberColor fills them in
 * a dark theme, and lightGreyColor tints the verified icon in the header.
 */
val paleColor = Color(0xFFF8F8F8)
val amberColor = Color(0xFF171717)
val lightGreyColor = Color(0xFF2F80ED)
