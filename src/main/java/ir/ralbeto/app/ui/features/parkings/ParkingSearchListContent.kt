/*
 * Shows parking search results as a scrolling list whose layout direction comes from a language
 * code, one clickable row per item. Each row shows a logo or grey placeholder, a bold title and at
 * most one secondary line, with a divider under every row but the last. Clicks hand the tapped
 * item back to the caller, and the shared textAlignFor helper sets each text's alignment from the
 * same language code.
 */
package ir.ralbeto.app.ui.features.parkings

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.rememberAsyncImagePainter
import ir.ralbeto.app.util.directionForLanguage
import app.parking.ui.ParkingListItemUiModel
import app.theme.Typography.fontFamily as appFontFamily
import java.util.Locale

/**
 * The caller owns listState, so scroll position survives recomposition and can be driven from
 * outside; bottomPadding is content padding, so the last row can scroll clear of anything
 * overlapping the bottom.
 */
@Composable
fun ParkingSearchListContent(
    items: List<ParkingListItemUiModel>,
    listState: LazyListState,
    bottomPadding: Dp,
    language: String = "fa",
    onItemClick: (ParkingListItemUiModel) -> Unit
) {
    // Keyed on language, so the direction is worked out again only when the code changes, not on
    // every recomposition.
    val layoutDirection = remember(language) { language.directionForLanguage() }
    // Everything below, including Alignment.Start and End in each row, resolves against this
    // direction rather than the device default.
    CompositionLocalProvider(LocalLayoutDirection provides layoutDirection) {
        LazyColumn(
            state = listState,
            contentPadding = PaddingValues(bottom = bottomPadding)
        ) {
            // The index is used only to compare with lastIndex. With three items, rows 0 and 1 get
            // a divider and row 2 does not; a single item gets none; an empty list draws no rows.
            itemsIndexed(items) { index, item ->
                ParkingSearchRow(
                    item = item,
                    language = language,
                    showDivider = index != items.lastIndex,
                    onClick = { onItemClick(item) }
                )
            }
        }
    }
}

@Composable
private fun ParkingSearchRow(
    item: ParkingListItemUiModel,
    language: String,
    showDivider: Boolean,
    onClick: () -> Unit
) {
    // With indication set to null, taps show no ripple. The interaction source is remembered so it
    // persists across recompositions of the row.
    Column(
        modifier =
            Modifier
                .fillMaxWidth()
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    onClick = onClick
                )
                .padding(vertical = 2.dp)
    ) {
        Row(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 2.dp, vertical = 12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // A null or blank logoUrl skips image loading entirely and falls through to the
            // placeholder.
            if (!item.logoUrl.isNullOrBlank()) {
                val painter = rememberAsyncImagePainter(item.logoUrl)
                Image(
                    painter = painter,
                    contentDescription = item.title,
                    contentScale = ContentScale.Crop,
                    modifier = Modifier.size(46.dp)
                )
            } else {
                // The placeholder is the same 46dp size as the logo, so titles line up whether or
                // not an image exists.
                Box(
                    modifier =
                        Modifier
                            .size(46.dp)
                            .background(Color.LightGray, RoundedCornerShape(12.dp))
                )
            }
            // The weight lets the text column take all width left after the 46dp image. Both texts
            // fill that width, so their textAlign, not this column alignment, decides where the
            // words sit.
            Column(
                modifier =
                    Modifier
                        .weight(1f)
                        .padding(horizontal = 12.dp),
                horizontalAlignment =
                    if (language.lowercase(Locale.ROOT) == "en") {
                        Alignment.Start
                    } else {
                        Alignment.End
                    }
            ) {
                // softWrap false with maxLines 1 keeps every title to one line, cutting long ones
                // with an ellipsis so row heights stay uniform.
                Text(
                    text = item.title,
                    modifier = Modifier.fillMaxWidth(),
                    color = textPrimary,
                    fontSize = 15.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = appFontFamily,
                    textAlign = textAlignFor(language),
                    lineHeight = 24.sp,
                    overflow = TextOverflow.Ellipsis,
                    softWrap = false,
                    maxLines = 1
                )
                // The subtitle wins when present; distanceText shows only when the subtitle is
                // null or blank. If both are missing, the row shows only its title.
                if (!item.subtitle.isNullOrBlank()) {
                    Text(
                        text = item.subtitle,
                        modifier = Modifier.fillMaxWidth(),
                        color = textSecondary,
                        fontSize = 10.sp,
                        fontWeight = FontWeight.Bold,
                        fontFamily = appFontFamily,
                        textAlign = textAlignFor(language),
                        lineHeight = 20.sp,
                        overflow = TextOverflow.Ellipsis,
                        softWrap = false,
                        maxLines = 1
                    )
                } else if (!item.distanceText.isNullOrBlank()) {
                    Text(
                        text = item.distanceText,
                        modifier = Modifier.fillMaxWidth(),
                        color = textSecondary,
                        fontSize = 10.sp,
                        fontWeight = FontWeight.Bold,
                        fontFamily = appFontFamily,
                        textAlign = textAlignFor(language),
                        lineHeight = 20.sp,
                        overflow = TextOverflow.Ellipsis,
                        softWrap = false,
                        maxLines = 1
                    )
                }
            }
        }
        // The divider sits inside the clickable column, so tapping on it also counts as tapping
        // the row.
        if (showDivider) {
            HorizontalDivider(modifier = Modifier.fillMaxWidth(), thickness = 1.dp, color = Color(0xFFEAEAEA))
        }
    }
}

// English text is left-aligned, every other language right-aligned.
fun textAlignFor(language: String): TextAlign =
    if (language.lowercase(Locale.ROOT) == "en") {
        // Left and Right are absolute sides, unlike the relative Start and End used for the
        // column, so they do not flip with the provided layout direction.
        TextAlign.Left
    } else {
        TextAlign.Right
    }
