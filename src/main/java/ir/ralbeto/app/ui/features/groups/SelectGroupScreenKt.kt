/*
 * Renders a group search screen with a back button and an auto-focused search field on top, and,
 * below a divider, a loading skeleton, a one-item result list or an idle placeholder.
 * SelectGroupScreen keeps the typed text in saveable state and runs each edit through
 * normalizeQuery. A changed, non-empty normalized value goes to onSearchClick, and the caller
 * feeds isLoading and result back in. Wording and alignment come from the language code through
 * pickByLanguage and directionForLanguage. The skeleton's shimmer comes from an infinite
 * transition in rememberGroupSearchSkeletonBrush.
 */
package ir.ralbeto.app.ui.features.groups

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ir.ralbeto.app.ui.theme.RalbeToTheme
import ir.ralbeto.app.util.DirectionalContent
import ir.ralbeto.app.util.directionForLanguage
import ir.sarava.mynexpark.R
import app.ui.groups.JoinableGroupUiModel
import app.ui.groups.GroupMemberState
import app.ui.groups.SearchState
import app.core2.DigitConverter
import app.theme.Typography.fontFamily as AppFontFamily
import java.util.Locale

@Composable
private fun GroupSearchBackButton(language: String, onClick: () -> Unit, modifier: Modifier = Modifier) {
    val SearchColors = RalbeToTheme.colors
    Card(
        modifier = modifier.size(44.dp),
        colors = CardDefaults.cardColors(containerColor = SearchColors.card.copy(alpha = 0.96f)),
        shape = CircleShape,
        elevation = CardDefaults.cardElevation(defaultElevation = 0.dp)
    ) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .clickable(onClick = onClick),
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = if (language.directionForLanguage() == LayoutDirection.Ltr) "\u2190" else "\u2192",
                color = SearchColors.iconPrimary
            )
        }
    }
}

@Composable
private fun GroupSearchBar(
    query: String,
    language: String,
    onQueryChange: (String) -> Unit,
    onClear: () -> Unit,
    modifier: Modifier = Modifier
) {
    val SearchColors = RalbeToTheme.colors
    val focusRequester = remember { FocusRequester() }
    val layoutDirection = language.directionForLanguage()
    // TextAlign.Left and Right are absolute sides, unlike Start and End, so the text side follows
    // the language code and not the ambient LocalLayoutDirection.
    val textAlign = if (layoutDirection == LayoutDirection.Ltr) TextAlign.Left else TextAlign.Right
    // Focus the search field as soon as the bar is shown.
    LaunchedEffect(Unit, block = {
        focusRequester.requestFocus()
    })
    // A height of 46dp with a corner radius of 23dp, half the height, gives the bar fully rounded
    // ends.
    Card(
        modifier = modifier.height(46.dp),
        colors = CardDefaults.cardColors(containerColor = SearchColors.card.copy(alpha = 0.96f)),
        shape = RoundedCornerShape(23.dp),
        elevation = CardDefaults.cardElevation(defaultElevation = 0.dp),
        content = {
            Row(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(horizontal = 16.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // weight(1f) gives the field all the width left beside the clear glyph, and
                // focusRequester links it to the LaunchedEffect above so it receives focus on
                // first composition.
                BasicTextField(
                    value = query,
                    onValueChange = onQueryChange,
                    modifier = Modifier
                        .weight(1f)
                        .focusRequester(focusRequester),
                    singleLine = true,
                    textStyle = TextStyle(color = SearchColors.textPrimary, textAlign = textAlign)
                )
                // The clear glyph shows only while there is text; tapping it calls onClear, which
                // in SelectGroupScreen empties the query and then calls onClearSearch.
                if (query.isNotEmpty()) {
                    Text(
                        text = "\u2715",
                        modifier = Modifier.clickable(onClick = onClear),
                        color = SearchColors.iconPrimary
                    )
                }
            }
        }
    )
}

@Composable
private fun GroupSearchIdleContent(language: String) {
    val SearchColors = RalbeToTheme.colors
    val layoutDirection = language.directionForLanguage()
    CompositionLocalProvider(LocalLayoutDirection provides layoutDirection, content = {
        Column(modifier = Modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) {
            Image(
                painter = painterResource(id = R.drawable.ic_building),
                contentDescription = null,
                colorFilter = ColorFilter.tint(SearchColors.textSecondary)
            )
        }
    })
}

@Composable
private fun GroupSearchResultRow(group: JoinableGroupUiModel, language: String, onClick: () -> Unit) {
    val SearchColors = RalbeToTheme.colors
    val layoutDirection = language.directionForLanguage()
    val textAlign = if (layoutDirection == LayoutDirection.Ltr) TextAlign.Left else TextAlign.Right
    // The localized ID is recomputed only when group.id or language changes, not on every
    // recomposition of the row.
    val groupId = remember(group.id, language, calculation = {
        DigitConverter.localizeDigits(group.id, language)
    })
    val title = group.title
    val location = group.location
    val state = group.state
    // indication = null removes the press ripple, so a tap gives no visual feedback; the
    // interaction source is remembered once per row.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = onClick
            )
            .padding(vertical = 2.dp)
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 2.dp, vertical = 12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Box(modifier = Modifier.size(46.dp), contentAlignment = Alignment.Center) {
                Image(
                    painter = painterResource(id = R.drawable.ic_building),
                    contentDescription = null,
                    modifier = Modifier.size(23.dp),
                    colorFilter = ColorFilter.tint(SearchColors.iconPrimary)
                )
            }
            Column(
                modifier = Modifier
                    .weight(1f)
                    .padding(horizontal = 12.dp),
                horizontalAlignment = if (layoutDirection == LayoutDirection.Ltr) Alignment.Start else Alignment.End
            ) {
                Text(
                    text = title,
                    modifier = Modifier.fillMaxWidth(),
                    textAlign = textAlign,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = TextStyle(
                        color = SearchColors.textPrimary,
                        fontSize = 15.sp,
                        fontWeight = FontWeight.Bold,
                        fontFamily = AppFontFamily,
                        lineHeight = 24.sp
                    )
                )
                Text(
                    text = location,
                    modifier = Modifier.fillMaxWidth(),
                    textAlign = textAlign,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = TextStyle(
                        color = SearchColors.textSecondary,
                        fontSize = 10.sp,
                        fontWeight = FontWeight.Bold,
                        fontFamily = AppFontFamily,
                        lineHeight = 20.sp
                    )
                )
                // The label prefix follows pickByLanguage, so "en-US" gets the English form, "ar"
                // the Arabic form and any other code the first form.
                Text(
                    text = pickByLanguage(language, "شناسه گروه: $groupId", "Group ID: $groupId", "معرف المجموعة: $groupId"),
                    modifier = Modifier.fillMaxWidth(),
                    textAlign = textAlign,
                    maxLines = 1,
                    style = TextStyle(
                        color = SearchColors.textSecondary,
                        fontSize = 10.sp,
                        fontWeight = FontWeight.Bold,
                        fontFamily = AppFontFamily,
                        lineHeight = 18.sp
                    )
                )
                // AVAILABLE rows get neither the 6dp spacer nor a badge; GroupSearchStateBadge
                // would also draw nothing for that state.
                if (state != GroupMemberState.AVAILABLE) {
                    Spacer(modifier = Modifier.height(6.dp))
                    GroupSearchStateBadge(state, language)
                }
            }
        }
        HorizontalDivider(
            modifier = Modifier.fillMaxWidth(),
            thickness = 1.dp,
            color = SearchColors.divider.copy(alpha = 0.6f)
        )
    }
}

@Composable
private fun GroupSearchResultSkeleton(language: String) {
    val SearchColors = RalbeToTheme.colors
    val layoutDirection = language.directionForLanguage()
    CompositionLocalProvider(LocalLayoutDirection provides layoutDirection, content = {
        Column {
            GroupSearchSkeletonBox(modifier = Modifier
                .fillMaxWidth()
                .height(16.dp), shape = MaterialTheme.shapes.small)
            HorizontalDivider(
                modifier = Modifier.fillMaxWidth(),
                thickness = 1.dp,
                color = SearchColors.divider.copy(alpha = 0.6f)
            )
        }
    })
}

@Composable
internal fun GroupSearchResultsList(groups: List<JoinableGroupUiModel>, language: String, onGroupClick: (JoinableGroupUiModel) -> Unit) {
    val layoutDirection = language.directionForLanguage()
    CompositionLocalProvider(LocalLayoutDirection provides layoutDirection, content = {
        LazyColumn {
            items(groups) { group ->
                GroupSearchResultRow(group, language, onClick = { onGroupClick(group) })
            }
        }
    })
}

@Composable
internal fun GroupSearchSkeletonBox(modifier: Modifier, shape: Shape) {
    Box(modifier = modifier.background(rememberGroupSearchSkeletonBrush(), shape))
}

@Composable
private fun GroupSearchStateBadge(state: GroupMemberState, language: String) {
    var t: String
    val color: Color
    val color2: Color
    // The when has no else branch, so it compiles only while it covers every GroupMemberState
    // value; color and color2 are vals assigned exactly once on each branch that reaches the Box.
    when (state) {
        GroupMemberState.MEMBER -> {
            // color2 becomes the text colour and color the rounded background, the same pairing in
            // every branch.
            color2 = Color(4280780346L)
            color = Color(4291623117L)
            t = pickByLanguage(language, "عضو هستید", "Already a member", "أنت عضو")
        }
        GroupMemberState.PENDING -> {
            color2 = Color(4288309248L)
            color = Color(4294961598L)
            t = pickByLanguage(language, "در انتظار بررسی", "Pending review", "قيد المراجعة")
        }
        GroupMemberState.REJECTED -> {
            color2 = Color(4289930782L)
            color = Color(4294957786L)
            t = pickByLanguage(language, "رد شده", "Rejected", "مرفوض")
        }
        GroupMemberState.AVAILABLE -> return
    }
    Box(
        modifier = Modifier
            .background(color, RoundedCornerShape(12.dp))
            .padding(horizontal = 10.dp, vertical = 4.dp),
        content = {
            Text(
                text = t,
                maxLines = 1,
                style = TextStyle(
                    color = color2,
                    fontSize = 10.5.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = AppFontFamily
                )
            )
        }
    )
}

@Composable
fun SelectGroupScreen(
    currentLanguage: String,
    result: JoinableGroupUiModel? = null,
    message: String? = null,
    isLoading: Boolean = false,
    onSearchClick: (String) -> Unit,
    onClearSearch: () -> Unit = {},
    onBackClick: () -> Unit,
    onGroupClick: (JoinableGroupUiModel) -> Unit
) {
    val SearchColors = RalbeToTheme.colors
    // rememberSaveable keeps the raw text and the open flag across configuration changes, so a
    // rotated screen still shows what was typed.
    val query = rememberSaveable { mutableStateOf("") }
    val searchOpen = rememberSaveable { mutableStateOf(false) }
    // Example: " ab 12 " and "AB12" both normalize to "AB12", so switching between them leaves the
    // key unchanged and no new search starts.
    val normalized = remember(query.value) { normalizeQuery(query.value) }
    // Keyed on the normalized text, not the raw query, so edits that only change case or
    // whitespace do not start a new search, and a finished lookup does not start it again. It
    // never searches while the normalized text is empty; a new search replaces a running one.
    LaunchedEffect(normalized, block = {
        if (normalized.isNotEmpty()) {
            searchOpen.value = true
            onSearchClick(normalized)
        }
    })
    // The state is RESULTS exactly when a result was passed in; nothing else selects it.
    val state = if (result != null) SearchState.RESULTS else SearchState.IDLE
    val isLtr = currentLanguage.directionForLanguage() == LayoutDirection.Ltr
    DirectionalContent(currentLanguage) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(16.dp),
            horizontalAlignment = if (isLtr) Alignment.Start else Alignment.End
        ) {
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                GroupSearchBackButton(currentLanguage, onBackClick)
                // Arguments are positional: query, language, onQueryChange, onClear, then a
                // modifier that gives the bar all the width left beside the back button.
                GroupSearchBar(
                    query.value,
                    currentLanguage,
                    { query.value = it },
                    {
                        // Emptying the query makes normalized empty; the LaunchedEffect restarts
                        // but does not search, so only onClearSearch tells the caller to drop the
                        // old result.
                        query.value = ""
                        searchOpen.value = false
                        onClearSearch()
                    },
                    Modifier.weight(1f)
                )
            }
            HorizontalDivider(
                modifier = Modifier.fillMaxWidth(),
                thickness = 1.dp,
                color = SearchColors.divider.copy(alpha = 0.6f)
            )
            // Order matters: isLoading is checked first, so a shown result is replaced by the
            // skeleton while a search runs. The result != null test also smart-casts result for
            // listOf.
            when {
                isLoading -> GroupSearchResultSkeleton(currentLanguage)
                state == SearchState.RESULTS && result != null ->
                    GroupSearchResultsList(listOf(result), currentLanguage, onGroupClick)
                else -> GroupSearchIdleContent(currentLanguage)
            }
        }
    }
}

/**
 * Chooses among three translations by language prefix after trimming and lower-casing: " EN-US"
 * gives english, "ar-SA" gives arabic, and a code such as "fa" gives default.
 */
fun pickByLanguage(language: String, default: String, english: String, arabic: String): String {
    // Locale.ROOT keeps lower-casing independent of the device locale, so locale-specific case
    // rules cannot change the prefix test.
    val lowerCase = language.trim().lowercase(Locale.ROOT)
    return if (lowerCase.startsWith("en")) english else if (lowerCase.startsWith("ar")) arabic else default
}

/** Upper-cases the query, maps Persian and Arabic-Indic digits to ASCII digits and drops whitespace. */
fun normalizeQuery(text: String): String {
    // Upper-casing with Locale.ROOT gives the same result on every device; since uppercase can
    // lengthen some strings, the list capacity below is only a starting size.
    val upperCase = text.trim().uppercase(Locale.ROOT)
    val arrayList = ArrayList<Char>(upperCase.length)
    for (i in 0 until upperCase.length) {
        var charAt = upperCase[i]
        // Both code point forms of a digit map to one ASCII digit, so an ID typed on either
        // keyboard normalizes the same way: U+06F5 and U+0665 both become '5'. Characters matching
        // no branch are kept as they are.
        if (charAt == '\u06F0' || charAt == '\u0660') {
            charAt = '0'
        } else if (charAt == '\u06F1' || charAt == '\u0661') {
            charAt = '1'
        } else if (charAt == '\u06F2' || charAt == '\u0662') {
            charAt = '2'
        } else if (charAt == '\u06F3' || charAt == '\u0663') {
            charAt = '3'
        } else if (charAt == '\u06F4' || charAt == '\u0664') {
            charAt = '4'
        } else if (charAt == '\u06F5' || charAt == '\u0665') {
            charAt = '5'
        } else if (charAt == '\u06F6' || charAt == '\u0666') {
            charAt = '6'
        } else if (charAt == '\u06F7' || charAt == '\u0667') {
            charAt = '7'
        } else if (charAt == '\u06F8' || charAt == '\u0668') {
            charAt = '8'
        } else if (charAt == '\u06F9' || charAt == '\u0669') {
            charAt = '9'
        }
        arrayList.add(charAt)
    }
    // Whitespace is dropped anywhere in the text, not only at the ends, so "AB 12" and "AB12" give
    // the same key. Char.isWhitespace also matches Unicode space characters.
    val filtered = ArrayList<Char>()
    for (c in arrayList) {
        if (!c.isWhitespace()) {
            filtered.add(c)
        }
    }
    // Input made only of whitespace yields an empty result, which SelectGroupScreen treats as no
    // search.
    return filtered.joinToString("")
}

@Composable
private fun rememberGroupSearchSkeletonBrush(): Brush {
    val colors = RalbeToTheme.colors
    // Two alphas of the primary text colour: the faint base at both gradient ends and the stronger
    // highlight at the centre of the band.
    val group = colors.textPrimary.copy(alpha = 0.045f)
    val colors2 = colors.textPrimary.copy(alpha = 0.105f)
    val transition = rememberInfiniteTransition(label = "group_search_skeleton_transition")
    val translate by transition.animateFloat(
        initialValue = 0f,
        targetValue = 900f,
        animationSpec = infiniteRepeatable(
            animation = tween(durationMillis = 1150, easing = LinearEasing),
            repeatMode = RepeatMode.Restart
        ),
        label = "group_search_skeleton_translate"
    )
    // A horizontal highlight band that slides across the skeleton.
    return Brush.linearGradient(
        colors = listOf(group, colors2, group),
        start = Offset(x = translate - 900f, y = 0f),
        end = Offset(x = translate, y = 0f)
    )
}
