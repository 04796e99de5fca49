/*
 * Lays out a rules-acceptance screen: a title, a subtitle, a bordered scrollable body that takes
 * the remaining height, a hint, a checkbox row and a full-width next button. Two flags from the
 * caller drive it. accepted shows or hides the hint and enables or disables the checkbox row.
 * acceptedState holds the checkbox value, and the row writes into it. The button needs both flags,
 * so accepted must turn true before a tick can count, and onAcceptChange runs only from an enabled
 * button.
 */
package app.auth.screens

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.Typography
import app.theme.ParkColors
import ir.ralbeto.app.ui.features.auth.login.RulesAdaptiveSingleLineText
import ir.ralbeto.app.ui.features.auth.login.RulesBodyContent
import ir.sarava.mynexpark.R

/**
 * scrollState comes from the caller, so the caller can read the body's scroll position. Example:
 * with accepted = false and acceptedState.value = true left over from earlier, the row cannot be
 * toggled, the checkbox shows the half-alpha disabled checked colour, and the button stays
 * disabled.
 */
@Composable
fun RulesContent2(paddingValues: PaddingValues, colors: ParkColors,
                           scrollState: ScrollState, accepted: Boolean,
                           onAcceptChange: () -> Unit,
                           language: String, acceptedState: MutableState<Boolean>) {

    // The background is applied before both paddings, so it also fills the area under
    // paddingValues. The 24dp horizontal inset then adds to whatever paddingValues supplies.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(colors.background)
            .padding(paddingValues)
            .padding(horizontal = 24.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Each adaptive text gets a max and a min font size, for example 18 down to 15 for the
        // title, so a long translation can shrink within that range and stay on one line.
        Spacer(Modifier.height(36.dp))

        //title
        RulesAdaptiveSingleLineText(
            text = stringResource(R.string.rules_title),
            modifier = Modifier.fillMaxWidth(),
            style = TextStyle(
                color = colors.textPrimary,
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = Typography.fontFamily
            ),
            maxFontSize = 18f,
            minFontSize = 15f,
            textAlign = TextAlign.Center
        )

        Spacer(Modifier.height(12.dp))
        //Body title
        RulesAdaptiveSingleLineText(
            text = stringResource(R.string.rules_subtitle),
            modifier = Modifier.fillMaxWidth(),
            style = TextStyle(
                color = colors.textSecondary,
                fontSize = 12.sp,
                fontFamily = Typography.fontFamily,
                lineHeight = 24.sp
            ),
            maxFontSize = 12f,
            minFontSize = 8.5f,
            textAlign = TextAlign.Center
        )

        Spacer(Modifier.height(24.dp))

        //body text show in box
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
                .border(1.dp, colors.border, RoundedCornerShape(14.dp))
                .background(colors.surface, RoundedCornerShape(14.dp))
                .padding(16.dp)
                .verticalScroll(scrollState)
        ) {
            // In the enclosing box, weight(1f) gives it all the height left after its fixed-size
            // siblings. Border and background come before the 16dp padding, so they wrap the
            // padded area. verticalScroll comes last, so the text scrolls inside the padding
            // rather than under the border.
            RulesBodyContent(
                text = stringResource(R.string.rules_body), language = language,
                modifier = Modifier.fillMaxWidth()
            )
        }

        Spacer(Modifier.height(12.dp))
        // The hint is visible only while accepted is false. Its height animates in and out, and
        // because the body box is weighted, the box grows by the same amount when the hint
        // collapses.
        AnimatedVisibility(
            visible = !accepted,
            enter = fadeIn() + expandVertically(),
            exit = fadeOut() + shrinkVertically()
        ) {
            RulesScrollHint(colors)
        }

        // The whole row carries the toggle, so tapping the label flips the checkbox too. Each
        // toggle writes the new Boolean straight into acceptedState, which the caller owns. With
        // enabled = accepted, taps do nothing until the caller sets accepted to true.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .toggleable(
                    value = acceptedState.value,
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    enabled = accepted,
                    onValueChange = { acceptedState.value = it }
                )
                .padding(vertical = 4.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // While the row is disabled, the disabled colours apply. A value that is still checked
            // is drawn in yellow at 0.5 alpha, and an unchecked one in textDisabled.
            Checkbox(
                checked = acceptedState.value,
                onCheckedChange = null, // toggled by the enclosing row
                enabled = accepted,
                colors = androidx.compose.material3.CheckboxDefaults.colors(
                    checkedColor = colors.yellow,
                    uncheckedColor = if (accepted) colors.textSecondary else colors.textDisabled,
                    checkmarkColor = Color.White,
                    disabledCheckedColor = colors.yellow.copy(alpha = 0.5f),
                    disabledUncheckedColor = colors.textDisabled,
                    disabledIndeterminateColor = colors.textDisabled
                )
            )

            Spacer(Modifier.size(8.dp))
            //accept text
            RulesAdaptiveSingleLineText(
                text = stringResource(R.string.rules_accept_text),
                modifier = Modifier.weight(1f),
                style = TextStyle(
                    color = if (accepted) colors.textPrimary else colors.textDisabled,
                    fontSize = 13.sp,
                    fontWeight = FontWeight.SemiBold,
                    fontFamily = Typography.fontFamily
                ),
                maxFontSize = 13f,
                minFontSize = 9f,
                textAlign = TextAlign.Start
            )
        }
        Spacer(Modifier.height(16.dp))
        //next
        Button(
            onClick = onAcceptChange,
            enabled = accepted && acceptedState.value,
            modifier = Modifier
                .fillMaxWidth()
                .height(54.dp),
            shape = RoundedCornerShape(8.dp),
            colors = ButtonDefaults.buttonColors(
                containerColor = colors.yellow,
                contentColor = Color.White,
                disabledContainerColor = colors.iconContainer,
                disabledContentColor = colors.textDisabled
            )
        ) {
            // The button content gets the same combined flag that enables the button, so its
            // appearance always matches whether a click will run onAcceptChange.
            AcceptRulesButton(accepted && acceptedState.value, colors)
        }

        Spacer(Modifier.height(20.dp))
    }

}
