/*
 * Draws one line of text with a fixed 12sp size, a 16sp line height and the app font family. Its
 * color comes from the captured ParkColors, and it fills the available width.
 */
package app.cars.ui2

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import kotlin.jvm.internal.Lambda
import app.theme.ParkColors
import app.theme.Typography

class CarsTextLambda(
    val style: ParkColors,
    val selected: Boolean,
    val text: String,
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    @Composable
    override fun invoke(composer: Composer, changed: Int) {
        // selected picks the alignment: true aligns to the end edge and false to the start edge.
        // Both follow the layout direction, so in right-to-left layouts they swap sides.
        val textAlign: TextAlign = if (selected) TextAlign.End else TextAlign.Start
        val textStyle: TextStyle =
            TextStyle(
                color = style.textColor,
                fontSize = 12.sp,
                fontWeight = FontWeight.V,
                fontFamily = Typography.fontFamily,
                textAlign = textAlign,
                lineHeight = 16.sp,
            )
        // maxLines 1 keeps longer text on a single line. Only the captured values decide the
        // output; changed is not read.
        Text(
            text,
            Modifier.fillMaxWidth(),
            maxLines = 1,
            style = textStyle,
        )
    }
}
