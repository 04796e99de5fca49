/*
 * Renders the terms-of-use screen and the parts it is built from. RulesBodyContent flattens the
 * rules text into one run of words. It then cuts that text into an untitled intro and titled
 * sections by finding known section titles for the current language, and lays them out as a column
 * of styled Text. RulesAdaptiveSingleLineText shrinks a font until one line fits its width.
 * RulesScreen owns the scroll state, the saved tick state and the confirm dialog, passes them to
 * RulesContent2, and reports the dialog's visibility through onSheetStateChange; onAcceptClick is
 * called only from the dialog's confirm button.
 */
package ir.ralbeto.app.ui.features.auth.login

import android.annotation.SuppressLint
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.systemBars
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.res.stringResource
import app.auth.screens.RulesContent2
import ir.sarava.mynexpark.R
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import ir.ralbeto.app.ui.theme.RalbeToTheme
import ir.ralbeto.app.util.DirectionalContent
import app.auth.screens.RuleContentBlock
import app.auth.screens.RuleSectionMatch
import app.theme.Typography

/**
 * Picks the largest font size, counting down from maxFontSize in stepSize steps, at which the text
 * measures no wider than the box, and draws it on one unwrapped line. Example: max 19, min 18 and
 * step 0.3 measure 19, 18.7, 18.4 and 18.1. If none of these fits, the size drops to 17.8, the
 * loop ends because the size is no longer above 18, and the draw raises it back to 18. A stepSize
 * of zero or less, or a max not above min, skips measuring and uses maxFontSize, raised to
 * minFontSize if it is below it.
 */
@SuppressLint("UnusedBoxWithConstraintsScope")
@Composable
internal fun RulesAdaptiveSingleLineText(
    text: String,
    modifier: Modifier = Modifier,
    style: TextStyle,
    maxFontSize: Float,
    minFontSize: Float,
    stepSize: Float = 0.25f,
    textAlign: TextAlign = TextAlign.Center
) {
    BoxWithConstraints(modifier = modifier, propagateMinConstraints = false) {
        val textMeasurer = rememberTextMeasurer()
        // Width limit in pixels from the incoming constraints; with an unbounded width this is
        // Constraints.Infinity, so the first measurement always passes.
        val availableWidthPx = constraints.maxWidth
        var fontSize = maxFontSize

        // Shrink the font step by step until the text fits on a single line
        while (stepSize > 0f && fontSize > minFontSize) {
            // Measures with the same single-line, no-wrap settings the final Text uses, so the
            // width test reflects the drawn line.
            val measuredWidth = textMeasurer.measure(
                text = text,
                style = style.copy(fontSize = fontSize.sp),
                softWrap = false,
                maxLines = 1
            ).size.width
            if (measuredWidth <= availableWidthPx) {
                break
            }
            // Reached only when the text is too wide. Once fontSize is no longer above minFontSize
            // the loop stops without measuring again, so the minimum size is drawn even if the
            // text still overflows.
            fontSize -= stepSize
        }

        Text(
            text = text,
            modifier = Modifier.fillMaxWidth(),
            style = style.copy(
                fontSize = fontSize.coerceAtLeast(minFontSize).sp,
                textAlign = textAlign
            ),
            maxLines = 1,
            softWrap = false
        )
    }
}

/**
 * Splits the rules text into blocks and draws each one as an optional bold title, an 8dp gap, then
 * the body. Example: with English titles, "Hello 1. Services A 2. Disclaimer B" gives (no title,
 * "Hello"), ("1. Services", "A") and ("2. Disclaimer", "B").
 */
@Composable
internal fun RulesBodyContent(
    text: String,
    language: String,
    modifier: Modifier = Modifier
) {
    val colors = RalbeToTheme.colors
    // Lowercased so tags such as "FA" or "Fa-IR" still match the "fa" prefix; a code starting with
    // neither "fa" nor "ar" gets the English titles.
    val languageCode = language.lowercase()
    // Keyed on the lowercased code, so the lists are rebuilt only when the language changes. A
    // title must appear in the text exactly as written here, numbering and spacing included, to be
    // found.
    val sectionTitles = remember(languageCode) {
        when {
            languageCode.startsWith("fa") -> listOf(
                "۱. تعریف خدمات",
                "۲. عدم مسئولیت",
                "۳. حساب کاربری",
                "۴. استفاده قانونی",
                "۵. محیط امن",
                "۶. حق تغییر قوانین"
            )

            languageCode.startsWith("ar") -> listOf(
                "1. تعريف الخدمات",
                "2. إخلاء المسؤولية",
                "3. حساب المستخدم",
                "4. الاستخدام القانوني",
                "5. بيئة آمنة",
                "6. حق تغيير القوانين"
            )

            else -> listOf(
                "1. Services",
                "2. Disclaimer",
                "3. User account",
                "4. Legal use",
                "5. Secure environment",
                "6. Right to change terms"
            )
        }
    }

    val contentBlocks = remember(text, sectionTitles) {
        // Every run of whitespace, line breaks included, becomes one space, so a title split
        // across lines in the source still matches. Each block ends up as a single paragraph
        // because the original line breaks are lost.
        val normalizedText = text
            .replace("\r\n", "\n")
            .replace('\n', ' ')
            .replace(Regex("\\s+"), " ")
            .trim()

        // Fallback when no title is found: the whole text as one untitled block. For empty text
        // the body is empty, so nothing is drawn.
        fun buildSingleBlock(): List<RuleContentBlock> {
            return listOf(
                RuleContentBlock(
                    title = null,
                    body = normalizedText
                )
            )
        }

        // Only the first occurrence of each title counts, and titles not present are dropped.
        // Sorting by position makes each section run up to the next title actually found, whatever
        // order the list is in.
        val sectionMatches = sectionTitles
            .mapNotNull { title ->
                val index = normalizedText.indexOf(title)
                if (index >= 0) {
                    RuleSectionMatch(
                        title = title,
                        startIndex = index
                    )
                } else {
                    null
                }
            }
            .sortedBy { it.startIndex }

        if (sectionMatches.isEmpty()) {
            buildSingleBlock()
        } else {
            buildList {
                // Text before the first found title becomes an untitled intro block, added only if
                // something is left after trimming.
                val firstTitleStart = sectionMatches.first().startIndex
                val introText = normalizedText
                    .substring(0, firstTitleStart)
                    .trim()

                if (introText.isNotEmpty()) {
                    add(
                        RuleContentBlock(
                            title = null,
                            body = introText
                        )
                    )
                }

                sectionMatches.forEachIndexed { index, match ->
                    val contentStart = match.startIndex + match.title.length
                    // The body spans from the end of this title to the start of the next found
                    // title, or to the end of the text for the last one; a later repeat of a title
                    // stays inside the body.
                    val contentEnd = if (index + 1 < sectionMatches.size) {
                        sectionMatches[index + 1].startIndex
                    } else {
                        normalizedText.length
                    }

                    add(
                        RuleContentBlock(
                            title = match.title,
                            body = normalizedText
                                .substring(contentStart, contentEnd)
                                .trim()
                        )
                    )
                }
            }
        }
    }

    Column(modifier = modifier.fillMaxWidth()) {
        contentBlocks.forEachIndexed { index, block ->
            if (block.title != null) {
                Text(
                    text = block.title,
                    modifier = Modifier.fillMaxWidth(),
                    style = TextStyle(
                        color = colors.textPrimary,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Bold,
                        fontFamily = Typography.fontFamily,
                        textAlign = TextAlign.Start,
                        lineHeight = 24.sp
                    )
                )
                Spacer(modifier = Modifier.height(8.dp))
            }

            // A block with an empty body, such as a title followed directly by the next title,
            // shows only its title.
            if (block.body.isNotEmpty()) {
                Text(
                    text = block.body,
                    modifier = Modifier.fillMaxWidth(),
                    style = TextStyle(
                        color = colors.textSecondary,
                        fontSize = 13.sp,
                        fontWeight = FontWeight.Normal,
                        fontFamily = Typography.fontFamily,
                        textAlign = TextAlign.Start,
                        lineHeight = 26.sp
                    )
                )
            }

            // The 20dp gap goes only between blocks, not after the last one.
            if (index < contentBlocks.lastIndex) {
                Spacer(modifier = Modifier.height(20.dp))
            }
        }
    }
}

/**
 * Shows the rules with a scroll state and passes whether the end has been reached to RulesContent2
 * as accepted. Its acceptance callback opens a confirm dialog instead of accepting directly.
 */
@Composable
fun RulesScreen(
    supportNumber: String,
    currentLanguage: String,
    onBackClick: () -> Unit,
    onAcceptClick: () -> Unit,
    isSheetOpen: Boolean = false,
    sheetFlags: Int = 0,
    sheetHeight: Int = 0,
    onSheetStateChange: (Boolean) -> Unit = {}
) {
    val colors = RalbeToTheme.colors
    // A background luminance above 0.5 counts as light and asks for dark status bar icons.
    val isLightStatusBar = colors.background.luminance() > 0.5f
    val systemUiController = rememberSystemUiController()
    // Runs again after every successful recomposition, so a theme change also updates the status
    // bar.
    SideEffect {
        systemUiController.setStatusBarColor(colors.background, darkIcons = isLightStatusBar)
    }
    var showConfirmDialog by remember { mutableStateOf(false) }
    var bottomSheetPendingAcceptance by remember { mutableStateOf(false) }
    val scrollState = rememberScrollState()
    // True when nothing can scroll or the content is scrolled to the end
    val isAtBottom = remember(scrollState.value, scrollState.maxValue) {
        // Recomputed whenever the offset or the scroll range changes, so content that grows after
        // the end is reached turns the flag back to false.
        scrollState.maxValue == 0 || scrollState.value >= scrollState.maxValue
    }

    // Reports the dialog's visibility to the caller on first composition, as false, and on every
    // change after that.
    LaunchedEffect(showConfirmDialog) { onSheetStateChange(showConfirmDialog) }

    // Tells the caller false when the screen leaves composition, so a state left open by the
    // dialog is cleared.
    DisposableEffect(Unit) {
        onDispose { onSheetStateChange(false) }
    }

    // The tick survives configuration changes; it can be set only once the end has been reached.
    val acceptedState = rememberSaveable { mutableStateOf(false) }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(colors.background),
        contentAlignment = Alignment.TopCenter
    ) {
        // isAtBottom reflects whatever RulesContent2 does with the scrollState passed to it; the
        // system bar insets are passed as padding.
        DirectionalContent(currentLanguage) {
            // onAcceptChange ignores the value it receives and only opens the dialog.
            RulesContent2(
                paddingValues = WindowInsets.systemBars.asPaddingValues(),
                colors = colors,
                scrollState = scrollState,
                accepted = isAtBottom,
                onAcceptChange = { showConfirmDialog = true },
                language = currentLanguage,
                acceptedState = acceptedState
            )
        }
        // Acceptance is confirmed once more before the sign-up goes on.
        if (showConfirmDialog) {
            // Confirm closes the dialog before calling onAcceptClick. Cancel or dismissal only
            // closes it, leaving the tick and the scroll position unchanged.
            AlertDialog(
                onDismissRequest = { showConfirmDialog = false },
                title = { Text(stringResource(R.string.rules_title)) },
                text = { Text(stringResource(R.string.rules_accept_text)) },
                confirmButton = {
                    TextButton(onClick = {
                        showConfirmDialog = false
                        onAcceptClick()
                    }) { Text(stringResource(R.string.confirm)) }
                },
                dismissButton = {
                    TextButton(onClick = { showConfirmDialog = false }) { Text(stringResource(R.string.cancel)) }
                }
            )
        }
    }
}
