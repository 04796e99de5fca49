/*
 * Renders a vehicle plate as one bordered row of input segments: a flag strip, a two-character
 * field, a tappable box with a dropdown of options, a three-character field, and a region column
 * with a two-character field. All state is hoisted: the caller owns each text value, the focus
 * requesters, the focus flag and the dropdown flag, and it receives edits through callbacks. Focus
 * moves forward as segments fill. Choosing an option moves it to the middle field, three middle
 * characters move it to the last field, and two last characters clear it. The middle and last
 * fields also get a lambda that requests focus on the previous segment.
 */
package app.carsearch.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.Typography.fontFamily as appFontFamily
import ir.ralbeto.app.screens.search.showPlateTextField
import ir.sarava.mynexpark.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Composable
fun PlateFormContent(
    firstPlateValue: String,
    onFirstPlateChange: (String) -> Unit,
    firstFocusRequester: FocusRequester,
    middlePlateValue: String,
    onMiddlePlateChange: (String) -> Unit,
    middleFocusRequester: FocusRequester,
    firstFieldFocusState: MutableState<Boolean>,
    dropdownExpandedState: MutableState<Boolean>,
    headerText: String,
    cityOptions: List<String>,
    onCitySelected: (String) -> Unit,
    coroutineScope: CoroutineScope,
    lastFocusRequester: FocusRequester,
    lastPlateValue: String,
    onLastPlateChange: (String) -> Unit,
    focusManager: FocusManager
) {
    // Reading the delegated flag here makes the menu follow the hoisted state, while writes go
    // through dropdownExpandedState.value.
    val dropdownExpanded by dropdownExpandedState

    // The border and the clip share one 12dp rounded shape, and the clip comes before the
    // background, so the white fill and the blue strip are cut to the rounded corners.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(60.dp)
            .border(1.5.dp, Color.Black.copy(alpha = 0.8f), RoundedCornerShape(12.dp))
            .clip(RoundedCornerShape(12.dp))
            .background(Color.White),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Blue country strip with the flag
        Column(
            modifier = Modifier
                .fillMaxHeight()
                .width(35.dp)
                .background(Color(0xFF003399)),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // With contentDescription null, accessibility services skip the flag image.
            Image(
                painter = painterResource(id = R.drawable.ic_flag_iran),
                contentDescription = null,
                modifier = Modifier
                    .width(20.dp)
                    .height(12.dp)
            )
            Spacer(Modifier.height(2.dp))
            Text(
                text = "I.R.\nIRAN",
                color = Color.White,
                fontSize = 7.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
                lineHeight = 8.sp
            )
        }

        // Weights split the width left after the fixed 35dp strip and 1.5dp separator, and they
        // sum to 1.05. On a 360dp row, 323.5dp remains, and this field gets 323.5 × 0.25 / 1.05 ≈
        // 77dp. Its focus changes are mirrored into firstFieldFocusState, and it passes null where
        // the later fields pass a back-focus lambda.
        showPlateTextField(
            firstPlateValue,
            {
                onFirstPlateChange(it)
            },
            Modifier
                .weight(0.25f)
                .onFocusChanged { firstFieldFocusState.value = it.isFocused },
            "۱۱",
            null,
            firstFocusRequester
        )

        // Letter box opening the selection menu
        Box(
            modifier = Modifier
                .weight(0.2f)
                .fillMaxHeight()
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null
                ) { dropdownExpandedState.value = true },
            contentAlignment = Alignment.Center
        ) {
            // The box shows headerText as given. A tap anywhere in it sets the dropdown flag, with
            // no ripple because indication is null.
            Text(
                text = headerText,
                color = Color.Black,
                fontSize = 20.sp,
                fontWeight = FontWeight.ExtraBold,
                fontFamily = appFontFamily
            )
            // The menu is anchored to this box and is open while the flag is true. Dismissing it
            // only clears the flag and reports nothing. Its height is capped at 240dp, and the
            // -12dp offset lifts it toward the box.
            DropdownMenu(
                expanded = dropdownExpanded,
                onDismissRequest = { dropdownExpandedState.value = false },
                modifier = Modifier
                    .width(65.dp)
                    .heightIn(max = 240.dp)
                    .background(Color.White),
                offset = DpOffset(0.dp, (-12).dp)
            ) {
                // Each option becomes one item, duplicates included, and an empty list opens an
                // empty menu. A click reports the option, closes the menu and then requests focus
                // on the middle field from a coroutine on coroutineScope rather than directly in
                // the handler.
                cityOptions.forEach { option ->
                    DropdownMenuItem(
                        text = { Text(option) },
                        onClick = {
                            onCitySelected(option)
                            dropdownExpandedState.value = false
                            coroutineScope.launch { middleFocusRequester.requestFocus() }
                        }
                    )
                }
            }
        }

        // The middle segment takes the largest weight, 0.35. Its back lambda targets the first
        // field.
        showPlateTextField(
            middlePlateValue,
            {
                onMiddlePlateChange(it)
                // Focus jumps forward only when the new text is exactly three characters, for
                // example on typing the third digit. Going from three to four characters does not
                // move focus. The check uses the raw value from the field, not whatever
                // onMiddlePlateChange keeps.
                if (it.length == 3) lastFocusRequester.requestFocus()
            },
            Modifier.weight(0.35f),
            "۱۱۱",
            { firstFocusRequester.requestFocus() },
            middleFocusRequester
        )

        // Vertical separator before the region part
        Box(
            Modifier
                .width(1.5.dp)
                .fillMaxHeight(0.7f)
                .background(Color.Black.copy(alpha = 0.8f))
        )

        // The region column gets weight 0.25 and stacks a small fixed label above the last field.
        Column(
            modifier = Modifier.weight(0.25f),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = "ایران",
                color = Color.Black,
                fontSize = 9.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = appFontFamily
            )

            // The last field's back lambda returns focus to the middle field.
            showPlateTextField(
                lastPlateValue,
                {
                    onLastPlateChange(it)
                    // At exactly two characters, focus is cleared rather than moved, which ends
                    // editing of the plate. The clear runs in a launched coroutine, like the
                    // menu's focus request.
                    if (it.length == 2) coroutineScope.launch { focusManager.clearFocus() }
                },
                Modifier,
                "۱۱",
                { middleFocusRequester.requestFocus() },
                lastFocusRequester
            )
        }
    }
}
