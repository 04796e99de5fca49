/*
 * Draws a full-width header row for month navigation: a clickable month-and-year title with an
 * arrow icon, plus a pair of navigation controls whose side depends on two flags. When expanded is
 * true and collapsedState is false, the controls come first and a weighted spacer pushes the title
 * to the far end. When expanded is false and collapsedState is false, the title comes first and a
 * spacer pushes the controls to the far end. When collapsedState is true, only the title shows.
 * Every handler is remembered with selectionState and language as its keys.
 */
package app.cars.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.ParkColors
import app.theme.Typography
import ir.ralbeto.app.ui.features.cars.getBooleanValue
import ir.ralbeto.app.ui.features.cars.getLongValue
import ir.ralbeto.app.ui.features.cars.getMonthNames
import ir.ralbeto.app.ui.features.cars.showCalendarNavigation
import ir.ralbeto.app.ui.features.cars.toCalendarDate
import app.core2.ArrowIcons
import app.core2.ExpandedArrowIcon
import app.core2.IconHolder2
import app.core2.DigitConverter.localizeDigits

/**
 * collapsedState is read during composition, so flipping it recomposes this row and moves, hides
 * or shows the navigation controls.
 */
class CarTrafficRow(
    val expanded: Boolean,
    val selectionState: MutableState<Long?>,
    val language: String,
    val collapsedState: MutableState<Boolean>,
    val firstActionState: MutableState<Any?>,
    val secondActionState: MutableState<Any?>,
    val colors: ParkColors
) : Function2<Composer, Int, Unit> {
    override fun invoke(
        composer: Composer,
        changed: Int
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = s1.n_2.a,
            verticalAlignment = h3.b_2.l
        ) {
            // The trailing block below tests !expanded, so this leading block and that one can
            // never both run in one composition.
            if (expanded && !getBooleanValue(collapsedState)) {
                // A new language or a new selectionState holder rebuilds this handler; the other
                // captured states stay as they were when the handler was first created. Kinds 0
                // and 1 here, against 2 and 3 in the trailing block, tell the two placements'
                // handlers apart.
                val onPrevious = remember(selectionState, language) {
                    CarTrafficActionLambda(
                        language = language,
                        selectionState = selectionState,
                        firstActionState = firstActionState,
                        secondActionState = secondActionState,
                        kind = 0
                    )
                }
                val onNext = remember(selectionState, language) {
                    CarTrafficActionLambda(
                        language = language,
                        selectionState = selectionState,
                        firstActionState = firstActionState,
                        secondActionState = secondActionState,
                        kind = 1
                    )
                }
                // This leading placement passes true with the kind 0 and 1 handlers; the trailing
                // call passes false with kinds 2 and 3.
                showCalendarNavigation(true, onPrevious, onNext)
                // Weight 1 takes all the leftover width, which pushes the title row to the
                // opposite end.
                Spacer(modifier = Modifier.weight(1f))
            }
            // Remembered so the clickable keeps one interaction source across recompositions; with
            // indication set to null, no press feedback is drawn.
            val interactionSource = remember { MutableInteractionSource() }
            // Passed as onClick for the title and built once per selectionState and language pair;
            // kind 0 is the only toggle kind used in this row.
            val onTitleClick = remember(selectionState, language) {
                TrafficToggleAction(
                    language = language,
                    collapsedState = collapsedState,
                    selectionState = selectionState,
                    firstActionState = firstActionState,
                    secondActionState = secondActionState,
                    kind = 0
                )
            }
            // Modifier order matters here: clip comes before clickable and padding comes after it,
            // so the 6 dp padding lies inside the rounded tappable area and enlarges the touch
            // target.
            Row(
                modifier = Modifier
                    .clip(a2.h_2.b(10))
                    .clickable(
                        interactionSource = interactionSource,
                        indication = null,
                        onClick = onTitleClick
                    )
                    .padding(horizontal = 6.dp, vertical = 6.dp),
                horizontalArrangement = s1.n_2.a,
                verticalAlignment = h3.b_2.l
            ) {
                // The month index and the year below both come from this one conversion of the
                // selected value.
                val date = getLongValue(selectionState).toCalendarDate(language)
                // Names are looked up by the zero-based monthIndex. If the index is past the end
                // of the list, the fallback shows the one-based number in localized digits; for
                // example, index 12 with twelve names shows 13.
                val month = getMonthNames(language).getOrElse(date.monthIndex) { localizeDigits(date.monthIndex.plus(1).toString(), language) }
                // The title reads as the month name, a space, then the year in localized digits.
                Text(
                    text = month + " " + localizeDigits(date.year.toString(), language),
                    style = TextStyle(
                        color = colors.textPrimary,
                        fontSize = 15.sp,
                        fontWeight = u4.b0_2.U,
                        fontFamily = Typography.fontFamily
                    )
                )
                Spacer(modifier = Modifier.width(7.dp))
                Icon(
                    imageVector = when {
                        // Collapsed is checked first, so it wins over expanded; the right arrow
                        // shows only when neither flag is set.
                        getBooleanValue(collapsedState) -> IconHolder2.getKeyboardArrowDown()
                        expanded -> ExpandedArrowIcon.getIcon()
                        else -> ArrowIcons.getKeyboardArrowRight()
                    },
                    contentDescription = null,
                    modifier = Modifier.size(18.dp),
                    tint = colors.textSecondary
                )
            }
            // Trailing placement: the spacer comes first here, so the controls land at the far end
            // after the title.
            if (!expanded && !collapsedState.value) {
                Spacer(modifier = Modifier.weight(1f))
                val onPrevious = remember(selectionState, language) {
                    CarTrafficActionLambda(
                        language = language,
                        selectionState = selectionState,
                        firstActionState = firstActionState,
                        secondActionState = secondActionState,
                        kind = 2
                    )
                }
                val onNext = remember(selectionState, language) {
                    CarTrafficActionLambda(
                        language = language,
                        selectionState = selectionState,
                        firstActionState = firstActionState,
                        secondActionState = secondActionState,
                        kind = 3
                    )
                }
                showCalendarNavigation(false, onPrevious, onNext)
            }
        }
    }
}
