/*
 * Supplies column-scoped content that lays out one row: a bold fixed label followed by a license
 * plate drawn from the four parts of the given PlateParts.
 */
package app.carsearch.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ir.ralbeto.app.screens.NexCompactLicensePlate
import kotlin.jvm.functions.Function3

/** Card row with the car's plate */
internal class PlateCardContent(private val plateInfo: PlateParts) : Function3<ColumnScope, Composer, Int, Unit> {

    @Composable
    override operator fun invoke(scope: ColumnScope, composer: Composer, changed: Int) {
        // The row fills the width with 16 dp side padding and 14 dp vertical padding, so the label
        // and the plate sit inside that inset.
        Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 14.dp),
            horizontalArrangement = Arrangement.g,
            verticalAlignment = Alignment.l
        ) {
            Text(
                text = "پلاک خودرو :",
                color = Color.Black,
                fontSize = 15.sp,
                fontWeight = FontWeight.Bold
            )
            // Parts are passed in order, part1 to part4. wrapContentWidth lets the plate take its
            // natural width instead of being stretched by the row.
            NexCompactLicensePlate(plateInfo.part1, plateInfo.part2, plateInfo.part3, plateInfo.part4, Modifier.wrapContentWidth())
        }
    }
}
