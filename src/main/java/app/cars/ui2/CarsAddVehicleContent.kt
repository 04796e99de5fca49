/*
 * Renders one bordered row styled as a licence plate and links its input fields into a fixed focus
 * order. All text values and focus requesters come from the caller. The row's only writes go to
 * the two MutableState flags it receives and to the change callbacks. Typing advances focus from
 * the three-digit field to the city code and then clears focus once the city code is full. The
 * region dropdown's collapse callback hands focus to the three-digit field.
 */
package app.cars.ui2

import app.theme.Typography
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex


import ir.ralbeto.app.ui.features.cars.components.PlateTextField
import ir.ralbeto.app.ui.features.cars.components.RegionDropdown
import ir.sarava.mynexpark.R
import kotlinx.coroutines.CoroutineScope

/**
 * Each field shows exactly the string passed in, and edits reach the caller only through the
 * matching callback. The four focus requesters are attached to their fields here, so they must be
 * distinct objects.
 */
@Composable
fun CarsAddVehicleContent(
    modifier: Modifier,
    plateHeight: Dp,
    cardColor: Color,
    plateValue: String,
    onPlateValueChange: (String) -> Unit,
    plateFocusRequester: FocusRequester,
    plateAreaColor: Color,
    plateLabelColor: Color,
    selectedRegion: String,
    regions: List<String>,
    onRegionSelect: (String) -> Unit,
    plateDigits: String,
    onPlateDigitsChange: (String) -> Unit,
    digitsFocusRequester: FocusRequester,
    dividerColor: Color,
    plateFocused: MutableState<Boolean>,
    plateAreaExpanded: MutableState<Boolean>,
    focusManager: FocusManager,
    inputController: CoroutineScope,
    cityFocusRequester: FocusRequester,
    cityCode: String,
    onCityCodeChange: (String) -> Unit,
) {
    // Weights are relative. The four weighted children (0.2, 0.4, 0.31, 0.23, total 1.14) share
    // the width left after the 34 dp band and the 1.3 dp divider. That gives the dropdown about
    // 0.4 / 1.14 ≈ 35% of that width. Clipping to the same 10 dp rounded shape as the border keeps
    // the band's square background inside the rounded corners.
    Row(
        modifier = modifier
            .height(plateHeight)
            .border(1.2.dp, cardColor, RoundedCornerShape(10.dp))
            .clip(RoundedCornerShape(10.dp)),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // Country band with the flag
        Column(
            modifier = Modifier
                .fillMaxHeight()
                .width(34.dp)
                .background(Color(0xFF003399), RectangleShape),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Image(
                painterResource(R.drawable.ic_flag_iran),
                contentDescription = null,
                modifier = Modifier.width(20.dp).height(12.dp)
            )
            // A small fixed gap separates the flag image from the two-line caption below it.
            Spacer(modifier = Modifier.height(2.dp))
            Text(
                "I.R.\nIRAN",
                style = TextStyle(
                    color = Color.White,
                    fontSize = 7.sp,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center,
                    lineHeight = 8.sp
                )
            )
        }

        // plateFocused mirrors this field's focus on every change. Nothing in this function reads
        // it back.
        PlateTextField(
            plateValue,
            { value: String -> onPlateValueChange(value) },
            Modifier.weight(0.2f).onFocusChanged { plateFocused.value = it.isFocused },
            "۱۱",
            null,
            plateFocusRequester,
            plateAreaColor,
            plateLabelColor
        )

        // The expanded-change lambda clears focus before it stores the new expanded flag, so no
        // text field holds focus while the list changes state.
        RegionDropdown(
            selectedRegion,
            regions,
            plateAreaExpanded.value,
            { expanded: Boolean ->
                focusManager.clearFocus()
                plateAreaExpanded.value = expanded
            },
            onRegionSelect,
            {
                // This lambda collapses the list and continues the entry order at the three-digit
                // field.
                plateAreaExpanded.value = false
                digitsFocusRequester.requestFocus()
            },
            plateAreaColor,
            plateLabelColor,
            // Keep the open dropdown above its neighbours
            Modifier
                .weight(0.4f)
                .fillMaxHeight()
                .zIndex(if (plateAreaExpanded.value) 2f else 0f)
        )

        // The lambda in the fifth position steps back by requesting focus on the two-digit field.
        // The city field's lambda does the same toward this field.
        PlateTextField(
            plateDigits,
            { value: String ->
                onPlateDigitsChange(value)
                // The check runs after onPlateDigitsChange on the raw value, and only an exact
                // length of 3 moves focus. A pasted "1234" or a shorter entry leaves focus here.
                if (value.length == 3) cityFocusRequester.requestFocus()
            },
            Modifier.weight(0.31f),
            "۱۱۱",
            { plateFocusRequester.requestFocus() },
            digitsFocusRequester,
            plateAreaColor,
            plateLabelColor
        )

        // Thin divider at 68% of the row height, set between the number fields and the city
        // section.
        Box(
            modifier = Modifier
                .width(1.3.dp)
                .fillMaxHeight(0.68f)
                .background(dividerColor, RectangleShape)
        )

        // Stacks a caption above the city-code field, centred within its weighted share of the
        // row.
        Column(
            modifier = Modifier.weight(0.23f).fillMaxHeight(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                "ایران",
                style = TextStyle(
                    color = plateAreaColor,
                    fontSize = 9.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = Typography.fontFamily
                )
            )
            PlateTextField(
                cityCode,
                { value: String ->
                    onCityCodeChange(value)
                    // At exactly 2 characters focus is cleared, which ends the chain. Any other
                    // length keeps focus in this field.
                    if (value.length == 2) focusManager.clearFocus()
                },
                Modifier,
                "۱۱",
                { digitsFocusRequester.requestFocus() },
                cityFocusRequester,
                plateAreaColor,
                plateLabelColor
            )
        }
    }
}
