/*
 * Shows one fixed Persian label in gray at 13sp, through a class whose Content composable takes no
 * inputs.
 */
package app.carsearch.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp

class EditLabelContent {
    @Composable
    fun Content() {
        Text(
            "بازگشت و ویرایش اطلاعات",
            color = Color.Gray,
            fontSize = 13.sp
        )
    }
}
