/*
 * Supplies a button's content as an extension invoke on RowScope, so a call inside a button row
 * draws one fixed, bold, black label.
 */
package app.services

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

class DiscountButtonLambda() {

    /**
     * Because this is a RowScope extension, it can be called only where a RowScope receiver is in
     * scope.
     */
    @Composable
    operator fun RowScope.invoke() {
        //------- متن دکمه
        Text(
            text = "جستجو تخفیف",
            color = Color.Black,
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold
        )
    }

}
