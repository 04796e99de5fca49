/*
 * Renders a group's rules before the user joins it, and enables the accept button only once the
 * rules have been scrolled through. GroupRulesScreen shows one of three bodies in a scrollable
 * column: a shimmering skeleton while loading, an error message with a retry button, or a summary
 * card followed by the rules and the accept button. A single scroll state is shared by a
 * LaunchedEffect, which records the first time the end is reached, and by the enable check, which
 * is recomputed on every recomposition. Paragraph splitting and digit detection decide how each
 * rules paragraph is styled. All visible strings go through a language-prefix chooser with
 * Persian, English and Arabic variants.
 */
package ir.ralbeto.app.ui.features.groups

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ir.ralbeto.app.ui.theme.RalbeToTheme
import app.theme.Typography
import ir.ralbeto.app.util.DirectionalContent
import ir.ralbeto.app.util.toLocalizedResourceId
import app.ui.groups.JoinableGroupUiModel
import kotlinx.coroutines.flow.first
import java.util.Locale

private val secureSettingDefaultIndex = 0
/**
 * Summary card background, used only when the theme background is light (luminance 0.5 or above).
 */
private val GroupRulesSummaryLightBackground = Color(0xFFF4F4F4)

/**
 * Stateless apart from scroll and read tracking: the caller owns loading, error, acceptance and
 * status, and receives clicks through the callbacks.
 */
@Composable
fun GroupRulesScreen(
    currentLanguage: String,
    group: JoinableGroupUiModel,
    statusText: String? = null,
    isAccepted: Boolean = false,
    isLoading: Boolean = false,
    errorText: String? = null,
    onRetry: () -> Unit = {},
    onBackClick: () -> Unit,
    onLinkClick: (String) -> Unit = {},
    onAcceptClick: () -> Unit
) {
    val colors = RalbeToTheme.colors
    val showAcceptDialog = remember { mutableStateOf(false) }
    // Keyed on group.id, so showing another group resets the flag to false. Once set it stays true
    // for that group even if the user scrolls back up.
    val hasReadRules = remember(group.id) { mutableStateOf(false) }

    val scrollState = rememberScrollState()

    // A null rules value becomes an empty string, and surrounding whitespace is dropped before any
    // blank check or paragraph split.
    val rules = remember(group.id, group.rules) {
        group.rules?.trim().orEmpty()
    }

    // False for both empty and whitespace-only rules, which selects the placeholder text and keeps
    // the accept button disabled unless isAccepted is true.
    val hasRules = !rules.isBlank()
    val hasErrorText = !errorText.isNullOrBlank()

    // When rules exist this is the trimmed rules text itself, so the placeholder is only built for
    // the no-rules case.
    val primaryText = remember(currentLanguage, rules, hasRules) {
        if (!hasRules) {
            currentLanguage.localized(
                persian = "قوانینی برای این گروه ثبت نشده است.",
                english = "No rules have been registered for this group.",
                arabic = "لم يتم تسجيل قواعد لهذه المجموعة."
            )
        } else {
            rules
        }
    }

    // Restarts whenever one of the keys changes, which cancels any pending wait. With no rules, or
    // when already accepted, nothing needs tracking and it exits immediately.
    LaunchedEffect(group.id, isAccepted, hasRules, isLoading, hasErrorText) {
        if (isAccepted || !hasRules) {
            return@LaunchedEffect
        }
        // Wait until the user has reached the end of the rules once
        snapshotFlow { scrollState.maxValue == 0 || scrollState.value >= scrollState.maxValue }
            .first { isAtEnd -> isAtEnd }
        // Reached only after first() resumes. A maxValue of 0 means the content fits without
        // scrolling, so it counts as read straight away.
        hasReadRules.value = true
    }

    // Read directly from the scroll state, so it changes live. For example, with maxValue 1200, a
    // value of 1199 gives false and 1200 gives true. Scrolling back up disables the button again.
    val isScrolledToEnd = scrollState.maxValue == 0 || scrollState.value >= scrollState.maxValue

    // The && terms bind tighter than ||, so isAccepted alone enables the button. Otherwise,
    // content must be loaded without error, rules must exist, the user must be at the end now, and
    // the end must have been reached at least once.
    val canAcceptRules = isAccepted ||
        !isLoading && !hasErrorText && hasRules && isScrolledToEnd && hasReadRules.value

    DirectionalContent(currentLanguage) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(colors.background)
        ) {
            AppHeader(
                title = currentLanguage.localized(
                    persian = "قوانین",
                    english = "Rules",
                    arabic = "قواعد"
                ),
                showBack = true,
                onBackClick = onBackClick
            )

            // weight(1f) gives this column all the height left under the header. Its
            // verticalScroll uses the same scrollState that the effect and isScrolledToEnd read.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .verticalScroll(scrollState)
                    .padding(horizontal = 16.dp, vertical = 14.dp)
            ) {
                // Loading takes priority over an error, and an error over content. The accept
                // button exists only in the content branch.
                if (isLoading) {
                    GroupRulesLoadingSkeleton()
                } else if (!errorText.isNullOrBlank()) {
                    GroupRulesErrorContent(
                        currentLanguage = currentLanguage,
                        errorText = errorText,
                        onRetry = onRetry
                    )
                } else {
                    GroupRulesSummaryCard(
                        group = group,
                        currentLanguage = currentLanguage
                    )

                    Spacer(modifier = Modifier.height(15.dp))

                    // No rules: the placeholder is shown as a single plain paragraph instead of
                    // going through paragraph splitting.
                    if (!hasRules) {
                        Text(
                            text = primaryText,
                            color = colors.textSecondary,
                            fontSize = 15.sp,
                            fontWeight = FontWeight.Normal,
                            lineHeight = 31.sp,
                            fontFamily = Typography.fontFamily,
                            textAlign = TextAlign.Start,
                            modifier = Modifier.fillMaxWidth()
                        )
                    } else {
                        GroupRulesBodyContent(
                            rules = primaryText
                        )
                    }

                    // Optional caller message placed between the rules and the button, with its
                    // spacer included only when the text is present.
                    if (!statusText.isNullOrBlank()) {
                        Spacer(modifier = Modifier.height(12.dp))

                        Text(
                            text = statusText,
                            color = colors.textSecondary,
                            fontSize = 12.sp,
                            fontWeight = FontWeight.Normal,
                            fontFamily = Typography.fontFamily,
                            textAlign = TextAlign.Center,
                            modifier = Modifier.fillMaxWidth()
                        )
                    }

                    Spacer(modifier = Modifier.height(22.dp))

                    // The disabled state keeps the yellow and black scheme at reduced alpha rather
                    // than switching to the library's default disabled colors.
                    Button(
                        onClick = onAcceptClick,
                        enabled = canAcceptRules,
                        colors = ButtonDefaults.buttonColors(
                            containerColor = colors.yellow,
                            contentColor = Color.Black,
                            disabledContainerColor = colors.yellow.copy(alpha = 0.50f),
                            disabledContentColor = Color.Black.copy(alpha = 0.62f)
                        ),
                        shape = RoundedCornerShape(8.dp),
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(46.dp)
                    ) {
                        Text(
                            text = currentLanguage.localized(
                                persian = "قوانین گروه را قبول دارم",
                                english = "I accept the group rules",
                                arabic = "أقبل قواعد المجموعة"
                            ),
                            fontSize = 13.sp,
                            fontWeight = FontWeight.Bold,
                            lineHeight = 19.sp,
                            fontFamily = Typography.fontFamily,
                            textAlign = TextAlign.Center,
                            maxLines = 2
                        )
                    }
                }
            }
        }
    }
}

@Composable
private fun GroupRulesSummaryCard(
    group: JoinableGroupUiModel,
    currentLanguage: String
) {
    val colors = RalbeToTheme.colors
    // A background darker than mid luminance is treated as a dark theme, and the card then takes
    // the theme's iconContainer color.
    val cardColor = if (colors.background.luminance() < 0.5f) {
        colors.iconContainer
    } else {
        GroupRulesSummaryLightBackground
    }

    // Recomputed only when the code or the language changes, and inserted into all three localized
    // label variants.
    val publicCode = remember(group.publicCode, currentLanguage) {
        group.publicCode.toLocalizedResourceId(currentLanguage)
    }

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                color = cardColor,
                shape = RoundedCornerShape(12.dp)
            )
            .padding(horizontal = 16.dp, vertical = 15.dp)
    ) {
        Text(
            text = group.title,
            color = colors.textPrimary,
            fontSize = 14.sp,
            fontWeight = FontWeight.Bold,
            lineHeight = 22.sp,
            fontFamily = Typography.fontFamily,
            textAlign = TextAlign.Start,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            modifier = Modifier.fillMaxWidth()
        )

        Spacer(modifier = Modifier.height(5.dp))

        Text(
            text = group.location,
            color = colors.textSecondary,
            fontSize = 11.5.sp,
            fontWeight = FontWeight.Normal,
            fontFamily = Typography.fontFamily,
            textAlign = TextAlign.Start,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            modifier = Modifier.fillMaxWidth()
        )

        Spacer(modifier = Modifier.height(5.dp))

        Text(
            text = currentLanguage.localized(
                persian = "شناسه گروه: $publicCode",
                english = "Group ID: $publicCode",
                arabic = "معرف المجموعة: $publicCode"
            ),
            color = colors.textSecondary,
            fontSize = 10.5.sp,
            fontWeight = FontWeight.Normal,
            fontFamily = Typography.fontFamily,
            textAlign = TextAlign.Start,
            maxLines = 1,
            modifier = Modifier.fillMaxWidth()
        )
    }
}

@Composable
private fun GroupRulesBodyContent(
    rules: String
) {
    val colors = RalbeToTheme.colors
    // Paragraphs are separated by blank lines: CRLF is normalized first, then the text is split on
    // a newline, optional whitespace and another newline. For example, "1. A\n\nB\r\n  \r\nC"
    // gives ["1. A", "B", "C"]. Single line breaks stay inside a paragraph, and empty pieces are
    // dropped.
    val paragraphs = remember(rules) {
        rules
            .replace("\r\n", "\n")
            .split(Regex("\\n\\s*\\n"))
            .map { paragraph -> paragraph.trim() }
            .filter { paragraph -> paragraph.isNotBlank() }
    }

    Column(
        modifier = Modifier.fillMaxWidth()
    ) {
        paragraphs.forEachIndexed { index, paragraph ->
            val cleanParagraph = paragraph.trim()
            val firstCharacter = cleanParagraph.firstOrNull()
            // Paragraphs starting with a Latin, Persian or Arabic digit are shown as numbered items
            val isNumberedParagraph = firstCharacter != null && (
                firstCharacter.isDigit() ||
                    firstCharacter.isPersianDigit() ||
                    firstCharacter.isArabicDigit()
                )

            // A numbered paragraph is styled as a heading: primary color, bold, larger,
            // start-aligned. Other paragraphs are secondary body text with justified alignment.
            Text(
                text = paragraph,
                color = if (isNumberedParagraph) colors.textPrimary else colors.textSecondary,
                fontSize = if (isNumberedParagraph) 14.sp else 13.sp,
                fontWeight = if (isNumberedParagraph) FontWeight.Bold else FontWeight.Normal,
                lineHeight = if (isNumberedParagraph) 23.sp else 26.sp,
                fontFamily = Typography.fontFamily,
                textAlign = if (isNumberedParagraph) TextAlign.Start else TextAlign.Justify,
                modifier = Modifier.fillMaxWidth()
            )

            // Spacing goes only between paragraphs, never after the last one. The gap is tighter
            // (8dp) after a numbered heading so it sits close to the text that follows.
            if (index < paragraphs.lastIndex) {
                Spacer(
                    modifier = Modifier.height(
                        if (isNumberedParagraph) 8.dp else 18.dp
                    )
                )
            }
        }
    }
}

@Composable
private fun GroupRulesErrorContent(
    currentLanguage: String,
    errorText: String,
    onRetry: () -> Unit
) {
    val colors = RalbeToTheme.colors

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 20.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Falls back to a localized generic message if given blank text. The screen calls this
        // only with non-blank text, but the function does not assume that.
        val visibleErrorText = if (errorText.isBlank()) {
            currentLanguage.localized(
                persian = "خطا در دریافت قوانین گروه",
                english = "Failed to load group rules",
                arabic = "فشل تحميل قواعد المجموعة"
            )
        } else {
            errorText
        }

        Text(
            text = visibleErrorText,
            color = colors.textSecondary,
            fontSize = 12.5.sp,
            fontWeight = FontWeight.Normal,
            lineHeight = 21.sp,
            fontFamily = Typography.fontFamily,
            textAlign = TextAlign.Center,
            modifier = Modifier.fillMaxWidth()
        )

        Spacer(modifier = Modifier.height(16.dp))

        Button(
            onClick = onRetry,
            colors = ButtonDefaults.buttonColors(
                containerColor = colors.yellow,
                contentColor = Color.Black
            ),
            shape = RoundedCornerShape(8.dp),
            modifier = Modifier.height(44.dp)
        ) {
            Text(
                text = currentLanguage.localized(
                    persian = "تلاش مجدد",
                    english = "Retry",
                    arabic = "إعادة المحاولة"
                ),
                fontFamily = Typography.fontFamily
            )
        }
    }
}

@Composable
private fun GroupRulesLoadingSkeleton() {
    // A single brush is shared by every placeholder box, so they all shimmer in step.
    val shimmerBrush = rememberGroupRulesSkeletonBrush()

    Column(
        modifier = Modifier.fillMaxWidth()
    ) {
        GroupRulesSkeletonBox(
            modifier = Modifier
                .fillMaxWidth(0.46f)
                .height(15.dp),
            brush = shimmerBrush,
            shape = RoundedCornerShape(8.dp)
        )

        Spacer(modifier = Modifier.height(18.dp))

        // Five line placeholders. Index 1 is 86% wide, index 3 is 72% and the rest are full width,
        // imitating ragged text. A spacer follows each one, including the last.
        repeat(5) { index ->
            GroupRulesSkeletonBox(
                modifier = Modifier
                    .fillMaxWidth(
                        when (index) {
                            1 -> 0.86f
                            3 -> 0.72f
                            else -> 1f
                        }
                    )
                    .height(12.dp),
                brush = shimmerBrush,
                shape = RoundedCornerShape(6.dp)
            )

            Spacer(modifier = Modifier.height(12.dp))
        }

        // Added to the last line's 12dp spacer, this makes a 20dp gap before the second heading
        // placeholder.
        Spacer(modifier = Modifier.height(8.dp))

        GroupRulesSkeletonBox(
            modifier = Modifier
                .fillMaxWidth(0.38f)
                .height(15.dp),
            brush = shimmerBrush,
            shape = RoundedCornerShape(8.dp)
        )

        Spacer(modifier = Modifier.height(18.dp))

        // Four line placeholders, the last one 62% wide. The index < 3 check puts spacers only
        // between them.
        repeat(4) { index ->
            GroupRulesSkeletonBox(
                modifier = Modifier
                    .fillMaxWidth(
                        when (index) {
                            3 -> 0.62f
                            else -> 1f
                        }
                    )
                    .height(12.dp),
                brush = shimmerBrush,
                shape = RoundedCornerShape(6.dp)
            )

            if (index < 3) {
                Spacer(modifier = Modifier.height(12.dp))
            }
        }
    }
}

@Composable
private fun GroupRulesSkeletonBox(
    modifier: Modifier,
    brush: Brush,
    shape: Shape
) {
    // The box has no content, so its size comes entirely from the caller's modifier.
    Box(
        modifier = modifier.background(
            brush = brush,
            shape = shape
        )
    )
}

@Composable
private fun rememberGroupRulesSkeletonBrush(): Brush {
    val colors = RalbeToTheme.colors
    // Both colors are faint tints of the primary text color, so the shimmer follows light and dark
    // themes. The highlight is a little more than twice as opaque as the base.
    val baseColor = colors.textPrimary.copy(alpha = 0.045f)
    val highlightColor = colors.textPrimary.copy(alpha = 0.105f)
    val transition = rememberInfiniteTransition(label = "group_rules_skeleton_transition")
    // Moves linearly from 0 to 900 in 1150 ms, then jumps back to 0 because of Restart, giving a
    // one-way sweep.
    val translate = transition.animateFloat(
        initialValue = 0f,
        targetValue = 900f,
        animationSpec = infiniteRepeatable(
            animation = tween(
                durationMillis = 1_150,
                easing = LinearEasing
            ),
            repeatMode = RepeatMode.Restart
        ),
        label = "group_rules_skeleton_translate"
    )

    // The gradient spans a 900-unit window ending at translate, with the highlight at its midpoint
    // (translate - 450). The highlight therefore travels from x = -450 to x = 450. Outside the
    // window, the default clamp tiling fills with the base color.
    return Brush.linearGradient(
        colors = listOf(
            baseColor,
            highlightColor,
            baseColor
        ),
        start = Offset(
            x = translate.value - 900f,
            y = 0f
        ),
        end = Offset(
            x = translate.value,
            y = 0f
        )
    )
}

/**
 * Persian numerals (Extended Arabic-Indic digits), which are distinct code points from the
 * Arabic-Indic range below.
 */
private fun Char.isPersianDigit(): Boolean {
    return this in '۰'..'۹'
}

/**
 * Arabic-Indic digits zero to nine.
 */
private fun Char.isArabicDigit(): Boolean {
    return this in '٠'..'٩'
}

// Persian is the fallback for any language code that is neither English nor Arabic
private fun String.localized(
    persian: String,
    english: String,
    arabic: String
): String {
    // Lowercasing with Locale.ROOT keeps the match independent of the device locale. Matching by
    // prefix means that "EN-us" and "en_US" both select English, and that "ar-SA" selects Arabic.
    val language = trim().lowercase(Locale.ROOT)
    return when {
        language.startsWith("en") -> english
        language.startsWith("ar") -> arabic
        else -> persian
    }
}
