/*
 * Renders the parking list shown in a bottom sheet as a LazyColumn of fixed-height cards, plus a
 * small pull-to-refresh header. ParkingSheetListContent builds one FirstSheetParkingCard per item
 * and passes the sheet's language tag down as plain text. The card draws its image area in forced
 * left-to-right layout. Its text column uses the direction derived from that tag. The tag also
 * decides which side of the image the coverage badge sits on, through isEnglishText. Title,
 * address and meta lines are kept to one line each: OneLineDynamicText picks a size from text
 * length before layout, while AutoResizeMetaText shrinks after layout reports an overflow.
 */
package ir.ralbeto.app.ui.features.parkings

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.rememberAsyncImagePainter
import ir.ralbeto.app.ui.theme.RalbeToTheme
import ir.ralbeto.app.util.directionForLanguage
import ir.sarava.mynexpark.R
import app.theme.Typography
import app.parking.ui.MetaTextParts
import app.parking.ui.ParkingListItemUiModel
import java.util.Locale

@Composable
private fun AutoResizeMetaText(
    text: String,
    modifier: Modifier = Modifier
) {
    val colors = RalbeToTheme.colors

    // Starts at 11sp and is keyed on text, so new text restarts the fitting. A change of available
    // width alone does not reset it, so a size already reduced stays reduced.
    var fitFontSize by remember(text) { mutableStateOf(11.sp) }

    // Splits a leading numeric token (value) from the rest of the text (label)
    val parts = remember(text) {
        // Trimming first means padding never produces an empty first token when splitting on
        // whitespace.
        val cleanText = text.trim()

        // Blank input yields both parts empty, so the annotated string below stays empty and
        // nothing is appended.
        if (cleanText.isBlank()) {
            MetaTextParts(
                value = "",
                label = ""
            )
        } else {
            // With limit = 2 only the first whitespace run splits. For example, "1.2 km away"
            // becomes ["1.2", "km away"], so the label keeps its inner spaces.
            val split = cleanText
                .split(Regex("\\s+"), limit = 2)

            val first = split.getOrNull(0).orEmpty()
            val second = split.getOrNull(1).orEmpty()

            // The first token counts as a value if any character is a digit, an Arabic-Indic or
            // extended Arabic-Indic digit code point, a dash, a hyphen or a dot. A placeholder
            // such as "-" is therefore treated as a value.
            val firstHasNumber = first.any { ch ->
                ch.isDigit() ||
                        ch.code in 0x06F0..0x06F9 ||
                        ch.code in 0x0660..0x0669 ||
                        ch == '—' ||
                        ch == '-' ||
                        ch == '.'
            }

            if (firstHasNumber) {
                MetaTextParts(
                    value = first,
                    label = second
                )
            } else {
                // Text with no numeric first token, such as "Available", is kept whole as the
                // label, so it is shown in the secondary style only.
                MetaTextParts(
                    value = "",
                    label = cleanText
                )
            }
        }
    }

    val value = parts.value
    val label = parts.label

    // The value is bold in the primary colour and the label semibold in the secondary colour. A
    // single space is inserted only when both are present, so a lone value or a lone label has no
    // stray space.
    val annotatedText = buildAnnotatedString {
        if (value.isNotBlank()) {
            withStyle(
                SpanStyle(
                    color = colors.textPrimary,
                    fontWeight = FontWeight.Bold,
                    fontFamily = Typography.fontFamily
                )
            ) {
                append(value)
            }

            if (label.isNotBlank()) {
                append(" ")
            }
        }

        if (label.isNotBlank()) {
            withStyle(
                SpanStyle(
                    color = colors.textSecondary,
                    fontWeight = FontWeight.SemiBold,
                    fontFamily = Typography.fontFamily
                )
            ) {
                append(label)
            }
        }
    }

    // maxLines = 1 with softWrap off makes overflow show up as width overflow, which is what
    // onTextLayout checks. Clip rather than Ellipsis keeps the full string measured until it fits.
    Text(
        text = annotatedText,
        modifier = modifier,
        fontWeight = null,
        fontSize = fitFontSize,
        lineHeight = 16.sp,
        overflow = TextOverflow.Clip,
        maxLines = 1,
        softWrap = false,
        fontFamily = Typography.fontFamily,
        textAlign = TextAlign.Start,

        onTextLayout = { textLayoutResult ->
            if (
                textLayoutResult.didOverflowWidth &&
                fitFontSize.value > 8f
            ) {
                // Each step writes state, which triggers a new layout and another callback. The
                // loop ends once the text fits or the size reaches 8sp, so from 11sp there are at
                // most six steps (11, 10.5, … 8).
                fitFontSize = (fitFontSize.value - 0.5f).sp
            }
        }
    )
}

@Composable
private fun FirstSheetMetaItem(
    modifier: Modifier = Modifier,
    iconRes: Int,
    text: String
) {
    val colors = RalbeToTheme.colors

    // The icon is a fixed 13dp and the gap is 4dp. The text gets weight(1f, fill = false), so it
    // can take the remaining width without being stretched to it. That bounded width is what
    // AutoResizeMetaText measures overflow against.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 1.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(
            painter = painterResource(iconRes),
            contentDescription = null,
            modifier = Modifier.size(13.dp),
            colorFilter = ColorFilter.tint(colors.textPrimary)
        )

        Spacer(modifier = Modifier.width(4.dp))

        AutoResizeMetaText(
            text = text,
            modifier = Modifier.weight(1f, fill = false)
        )
    }
}

@Composable
private fun FirstSheetParkingCard(
    item: ParkingListItemUiModel,
    text: String,
    onAction: () -> Unit
) {
    val colors = RalbeToTheme.colors
    // Recomputed only when the tag changes. It is applied to the text column only; the image area
    // is forced to left-to-right below.
    val effectiveLayoutDirection = remember(text) { text.directionForLanguage() }

    val nearYouText = stringResource(R.string.parking_near_you)
    val closedText = stringResource(R.string.closed)
    val availableText = stringResource(R.string.available)
    val unknownDistanceText = stringResource(R.string.parking_distance_unknown)

    // Remembered so the same source survives recomposition. indication = null on clickable means a
    // tap gives no ripple or other visual feedback.
    val interactionSource = remember { MutableInteractionSource() }

    Card(
        modifier = Modifier
            .fillMaxWidth()
            .height(96.dp)
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                onClick = onAction
            ),
        shape = RoundedCornerShape(15.dp),
        colors = CardDefaults.cardColors(
            containerColor = colors.surface
        ),
        elevation = CardDefaults.cardElevation(
            defaultElevation = 0.dp
        ),
        border = BorderStroke(1.dp, colors.border)
    ) {
        Row(
            modifier = Modifier
                .fillMaxSize()
                .padding(
                    start = 8.dp,
                    top = 7.dp,
                    bottom = 7.dp,
                    end = 10.dp
                ),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // A null or blank logo URL counts as no image. The image area then narrows from 62dp
            // to 48dp and shows the tinted marker icon instead.
            val hasImage = !item.logoUrl.isNullOrBlank()

            // Forcing left-to-right here makes CenterStart and CenterEnd inside
            // FirstSheetParkingImage mean left and right, whatever direction the surrounding
            // layout has.
            CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
                FirstSheetParkingImage(
                    imageUrl = item.logoUrl,
                    contentDescription = item.title,
                    isOpen = item.isOpen == true,
                    alignmentText = text,
                    modifier = Modifier
                        .width(if (hasImage) 62.dp else 48.dp)
                        .fillMaxHeight()
                        .padding(vertical = 8.dp)
                )
            }

            CompositionLocalProvider(LocalLayoutDirection provides effectiveLayoutDirection) {
                Column(
                    modifier = Modifier
                        .fillMaxHeight()
                        .weight(1f),
                    horizontalAlignment = Alignment.Start
                ) {
                    // Weighted spacers above and below centre the five text rows vertically within
                    // the card's 96dp height minus padding.
                    Spacer(modifier = Modifier.weight(1f))

                    OneLineDynamicText(
                        text = item.title,
                        modifier = Modifier.fillMaxWidth(),
                        color = colors.textPrimary,
                        minFontSize = 13,
                        maxFontSize = 13,
                        fontWeight = FontWeight.Black,
                        lineHeightSp = 16,
                        textAlignValue = TextAlign.Start
                    )

                    Spacer(modifier = Modifier.height(1.dp))

                    OneLineDynamicText(
                        text = item.address.orEmpty(),
                        modifier = Modifier.fillMaxWidth(),
                        color = colors.textSecondary,
                        minFontSize = 11,
                        maxFontSize = 11,
                        fontWeight = null,
                        lineHeightSp = 14,
                        textAlignValue = TextAlign.Start
                    )

                    Spacer(modifier = Modifier.height(1.dp))

                    // Shows the "near you" string when open and the "closed" string otherwise. The
                    // next two meta lines always show fixed strings, independent of the item.
                    FirstSheetMetaItem(
                        modifier = Modifier.fillMaxWidth(),
                        iconRes = R.drawable.parking_location_2,
                        text = if (item.isOpen == true) nearYouText else closedText
                    )

                    Spacer(modifier = Modifier.height(2.dp))

                    FirstSheetMetaItem(
                        modifier = Modifier.fillMaxWidth(),
                        iconRes = R.drawable.ic_charger_station_plug,
                        text = availableText
                    )

                    Spacer(modifier = Modifier.height(1.dp))

                    FirstSheetMetaItem(
                        modifier = Modifier.fillMaxWidth(),
                        iconRes = R.drawable.matrix_icon_hicon_2013_round_white,
                        text = unknownDistanceText
                    )

                    Spacer(modifier = Modifier.weight(1f))
                }
            }
        }
    }
}

@Composable
private fun FirstSheetParkingImage(
    imageUrl: String?,
    contentDescription: String,
    isOpen: Boolean,
    alignmentText: String,
    modifier: Modifier = Modifier
) {
    val colors = RalbeToTheme.colors

    Box(
        modifier = modifier
            .clip(RoundedCornerShape(13.dp))
            .background(colors.iconContainer),
        contentAlignment = Alignment.Center
    ) {
        // The fallback marker is tinted with the primary icon colour when open and the disabled
        // text colour when closed. A loaded logo is drawn untinted and cropped to fill the rounded
        // box.
        if (imageUrl.isNullOrBlank()) {
            Image(
                painter = painterResource(R.drawable.ic_parking_marker),
                contentDescription = contentDescription,
                modifier = Modifier.size(42.dp),
                contentScale = ContentScale.Fit,
                colorFilter = ColorFilter.tint(
                    if (isOpen) colors.iconPrimary else colors.textDisabled
                )
            )
        } else {
            Image(
                painter = rememberAsyncImagePainter(imageUrl),
                contentDescription = contentDescription,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop
            )
        }

        // The badge is laid over the image inside the same Box. An alignment text starting with
        // "en" puts it at the left edge, and any other text puts it at the right.
        Box(
            modifier = Modifier
                .align(
                    if (isEnglishText(alignmentText)) {
                        Alignment.CenterStart
                    } else {
                        Alignment.CenterEnd
                    }
                )
                .padding(5.dp)
        ) {
            ParkingCoverageBadgeSmall(
                isCovered = isOpen
            )
        }
    }
}

@Composable
internal fun OneLineDynamicText(
    text: String,
    modifier: Modifier = Modifier,
    color: Color,
    maxFontSize: Int,
    minFontSize: Int,
    fontWeight: FontWeight?,
    lineHeightSp: Int,
    textAlignValue: TextAlign
) {
    // The size is chosen from character count, not measurement, and is cached per text and size
    // bounds. Each step down is clamped to minFontSize. For example, with max 13 and min 11, a
    // 30-character text gives maxOf(11, 12) = 12, and anything over 54 characters gives 11.
    val autoFontSize = remember(text, minFontSize, maxFontSize) {
        val textLength = text.length

        when {
            textLength <= 24 -> maxFontSize
            textLength <= 32 -> maxOf(minFontSize, maxFontSize - 1)
            textLength <= 42 -> maxOf(minFontSize, maxFontSize - 2)
            textLength <= 54 -> maxOf(minFontSize, maxFontSize - 3)
            else -> minFontSize
        }
    }

    Text(
        text = text,
        modifier = modifier,
        color = color,
        fontSize = autoFontSize.sp,
        fontWeight = fontWeight,
        fontFamily = Typography.fontFamily,
        lineHeight = lineHeightSp.sp,
        overflow = TextOverflow.Clip,
        maxLines = 1,
        softWrap = false,
        textAlign = textAlignValue
    )
}

@Composable
private fun ParkingCoverageBadgeSmall(
    isCovered: Boolean
) {
    val colors = RalbeToTheme.colors

    val text = if (isCovered) {
        stringResource(R.string.parking_covered_by_ralbeto_short)
    } else {
        stringResource(R.string.parking_not_covered_by_ralbeto_short)
    }

    // The covered state uses a mostly opaque yellow with black text and a yellow border. The
    // uncovered state uses the icon container colour with secondary text and the normal border.
    val containerColor = if (isCovered) {
        colors.yellow.copy(alpha = 0.88f)
    } else {
        colors.iconContainer.copy(alpha = 0.92f)
    }

    val contentColor = if (isCovered) {
        Color.Black
    } else {
        colors.textSecondary
    }

    // A 999dp corner radius rounds the short card into a pill whatever its measured height.
    Card(
        shape = RoundedCornerShape(999.dp),
        colors = CardDefaults.cardColors(containerColor = containerColor),
        elevation = CardDefaults.cardElevation(
            defaultElevation = 0.dp
        ),
        border = BorderStroke(
            1.dp,
            if (isCovered) {
                colors.yellow.copy(alpha = 0.95f)
            } else {
                colors.border
            }
        )
    ) {
        // At 7sp on one line, a label too long for the badge is ellipsized rather than clipped.
        Text(
            modifier = Modifier.padding(
                horizontal = 6.dp,
                vertical = 2.dp
            ),
            text = text,
            color = contentColor,
            fontSize = 7.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = Typography.fontFamily,
            letterSpacing = 0.sp,
            maxLines = 1,
            softWrap = false,
            overflow = TextOverflow.Ellipsis
        )
    }
}

@Composable
fun ParkingListRefreshHeader(
    isRefreshing: Boolean,
    pullDistance: Float,
    threshold: Float,
    modifier: Modifier = Modifier
) {
    val colors = RalbeToTheme.colors

    // The header keeps a fixed 18dp height whether or not its content is visible, so the list
    // below does not shift as the content fades in and out.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(18.dp),
        contentAlignment = Alignment.Center
    ) {
        // Content shows while refreshing or while any pull distance is positive. Entry fades in
        // over 120ms with a spring scale from 0.92. Exit fades and scales back to 0.92 over 90ms.
        AnimatedVisibility(
            visible = isRefreshing || pullDistance > 0f,
            enter = fadeIn(animationSpec = tween(120)) +
                    scaleIn(
                        animationSpec = spring(
                            dampingRatio = 0.75f,
                            stiffness = 400f
                        ),
                        initialScale = 0.92f
                    ),
            exit = fadeOut(animationSpec = tween(90)) +
                    scaleOut(
                        animationSpec = tween(90),
                        targetScale = 0.92f
                    )
        ) {
            Text(
                text = "",
                color = colors.textPrimary,
                fontSize = 11.sp,
                fontFamily = Typography.fontFamily,
                lineHeight = 14.sp
            )
        }
    }
}

@Composable
fun ParkingSheetListContent(
    items: List<app.parking.ui.ParkingListItemUiModel>,
    listState: LazyListState,
    bottomPadding: Dp,
    sheetTag: String = "fa",
    onItemClick: (app.parking.ui.ParkingListItemUiModel) -> Unit
) {
    // Horizontal padding of 22dp and 12dp gaps apply between cards. The bottom padding comes from
    // the caller so the last card can scroll clear of whatever covers the sheet's lower edge.
    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        state = listState,
        contentPadding = PaddingValues(
            start = 22.dp,
            top = 0.dp,
            end = 22.dp,
            bottom = bottomPadding
        ),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        // No key is given, so each card is identified by its position in the list. Every card
        // receives the same sheetTag for its text direction and badge side.
        items(items) { item ->
            FirstSheetParkingCard(
                item = item,
                text = sheetTag,
                onAction = {
                    onItemClick(item)
                }
            )
        }
    }
}

/** One card of a parking list: the sheet's card, which hands the clicked item back. */
@Composable
internal fun ParkingListItem(
    item: app.parking.ui.ParkingListItemUiModel,
    headerText: String,
    onItemClick: (app.parking.ui.ParkingListItemUiModel) -> Unit
) = FirstSheetParkingCard(item = item, text = headerText, onAction = { onItemClick(item) })

/**
 * Lower-cases with Locale.ROOT so the result does not depend on the device locale. "en", "EN" and
 * "en-US" return true, while the default "fa" and an empty string return false.
 */
fun isEnglishText(text: String): Boolean =
    text.lowercase(Locale.ROOT).startsWith("en")
