/*
 * Serves as the decoration box for a text field: it draws the placeholder from viewModel under the
 * real input while the value is blank, with both aligned at the start.
 */
package app.cars.ui

import androidx.compose.foundation.layout.Box
import ir.ralbeto.app.ui.features.cars.CarDetailsState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import app.theme.ParkColors
import app.theme.Typography

@Composable
fun TextFieldDecorator2(
    viewModel: CarDetailsState,
    colors: ParkColors,
    valueState: MutableState<String>,
    innerTextField: @Composable (() -> Unit),
) {
    Box(contentAlignment = Alignment.CenterStart) {
        // Placeholder shown while the field is blank
        if (valueState.value.isBlank()) {
            Text(
                text = viewModel.placeholder,
                style = TextStyle(
                    color = colors.textSecondary.copy(alpha = 0.66f),
                    fontSize = 12.5.sp,
                    fontFamily = Typography.fontFamily,
                    fontWeight = FontWeight.Medium
                )
            )
        }
        // It is drawn after the placeholder, so the editable field sits on top and keeps receiving
        // input.
        innerTextField()
    }
}
