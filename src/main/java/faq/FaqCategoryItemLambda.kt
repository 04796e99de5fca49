/*
 * Renders the FAQ as an accordion list inside a lazy list item. The selected category filters
 * `faqItems`, and the selected query holds the id of the expanded entry. `AnimatedContent` swaps
 * the whole list with `FaqContentTransition` when the category changes. Each entry's tap handler
 * writes its own id, or an empty string, back to the shared query state, which recomposes every
 * row. Dividers appear only between two neighbouring entries that are both collapsed. Both
 * `MutableState` values come from the caller, so changes made elsewhere also update this list.
 */
package faq

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.spring
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.core2.ChevronIcons
import app.theme.ParkColors
import app.theme.Typography
import ir.ralbeto.app.ui.features.help.faqItems

/**
 * Bundles the caller's state and styling so the list body can be invoked per lazy item.
 * `selectedCategory` is only read here, while `selectedQuery` is both read and written.
 */
class FaqCategoryItemLambda(
    private val selectedCategory: MutableState<FaqCategory>,
    private val colors: ParkColors,
    private val selectedQuery: MutableState<String>,
    private val language: FaqLanguage,
    private val selectedColor: Color
) {
    /**
     * Reads `selectedCategory` and `selectedQuery` during composition, so writing either one
     * recomposes this content.
     */
    @Composable
    operator fun invoke(itemScope: LazyItemScope) {
        androidx.compose.animation.AnimatedContent(
            selectedCategory.value,
            modifier = Modifier,
            transitionSpec = FaqContentTransition,
            contentAlignment = Alignment.TopStart,
            label = "faq_category_content"
        ) { category ->
            val items = faqItems.filter { category == FaqCategory.ALL || it.category == category }
            // With `FaqCategory.ALL` every entry is listed, otherwise only entries whose category
            // equals the animated `category`. If nothing matches, the `Column` stays empty.
            Column {
                items.forEachIndexed { index, item ->
                    val isExpanded = selectedQuery.value == item.id
                    val backgroundColor = if (isExpanded) colors.card else colors.background
                    val iconBackground = if (isExpanded) selectedColor else Color.Transparent
                    // Keyed on `isExpanded` and `item` so the lambda is rebuilt when expansion
                    // flips. Without the `isExpanded` key the captured value would go stale, and
                    // repeated taps would keep writing the same query.
                    val onClick = androidx.compose.runtime.remember(
                        isExpanded,
                        item
                    ) {
                        {
                            // Tapping the open entry clears the query, while tapping a closed one
                            // replaces the query with its id.
                            selectedQuery.value = if (isExpanded) {
                                ""
                            } else {
                                item.id
                            }
                        }
                    }
                    // The spring with stiffness 400 animates the card's height as the answer
                    // appears or disappears. `indication = null` with a private interaction source
                    // removes the click ripple, leaving the background colour as the only visual
                    // cue.
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .background(
                                color = backgroundColor,
                                shape = RoundedCornerShape(20.dp)
                            )
                            .animateContentSize(
                                animationSpec = spring(
                                    stiffness = 400f
                                )
                            )
                            .clickable(
                                interactionSource = androidx.compose.runtime.remember { MutableInteractionSource() },
                                indication = null as androidx.compose.foundation.Indication?,
                                enabled = true,
                                onClick = onClick
                            )
                    ) {
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(all = 16.dp),
                            horizontalArrangement = Arrangement.spacedBy(16.dp),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // The `when` has a branch for each `FaqLanguage` value, so a new
                            // language needs a text field and a branch here.
                            val text = when (language) {
                                FaqLanguage.ENGLISH -> item.textEn
                                FaqLanguage.PERSIAN -> item.textFa
                                FaqLanguage.ARABIC -> item.textAr
                            }
                            val textColor = colors.textPrimary
                            // Weight 500 versus 400 gives the open question slightly bolder text.
                            val fontWeight = FontWeight(
                                weight = if (isExpanded) 500 else 400
                            )
                            Text(
                                text = text,
                                modifier = Modifier.weight(weight = 1f),
                                textAlign = TextAlign.Start,
                                style = TextStyle(
                                    color = textColor,
                                    fontSize = 15.sp,
                                    fontWeight = fontWeight,
                                    fontFamily = Typography.fontFamily,
                                    lineHeight = 23.sp
                                )
                            )
                            // White is only readable because the expanded circle behind it is
                            // filled with `selectedColor`. Collapsed rows use a transparent circle
                            // and the theme's icon colour.
                            val tint = if (isExpanded) Color.White else colors.iconPrimary
                            Box(
                                modifier = Modifier
                                    .size(28.dp)
                                    .background(
                                        color = iconBackground,
                                        shape = CircleShape
                                    ),
                                contentAlignment = Alignment.Center
                            ) {
                                // Turning the chevron 45 degrees marks the expanded state, and the
                                // icon is decorative, so it has no content description.
                                androidx.compose.material3.Icon(
                                    imageVector = ChevronIcons.chevron(),
                                    contentDescription = null as String?,
                                    modifier = Modifier
                                        .size(14.dp)
                                        .rotate(if (isExpanded) 45f else 0f),
                                    tint = tint
                                )
                            }
                        }
                        // `FaqRowItem` shows the answer below the header only while the entry is
                        // expanded, fading and resizing in together with `animateContentSize`.
                        AnimatedVisibility(visible = isExpanded) {
                            FaqRowItem(selectedColor, item, language, colors)
                        }
                    }
                    // For entries A, B, C with B expanded, A gets no divider because its neighbour
                    // B is open, and B gets none because it is open itself. C is last, so no
                    // divider is drawn at all and the open card stands apart from its neighbours.
                    if (index < items.lastIndex && !isExpanded && selectedQuery.value != items[index + 1].id) {
                        androidx.compose.material3.HorizontalDivider(
                            modifier = Modifier.padding(horizontal = 16.dp),
                            color = colors.divider.copy(alpha = 0.7f)
                        )
                    }
                }
            }
        }
    }
}
