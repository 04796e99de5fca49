/*
 * Builds the body of a document card: a bold label of one or two lines, a fixed 14 dp gap, then a
 * row of up to three DocumentsMetricCard entries that split the width evenly. The rtl flag mirrors
 * the label's alignment and decides which side gets its inset. The other constructor values only
 * tune sizes, the label's line count and the enabled flag passed to every metric card.
 */
package app.cars.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.ParkColors
import app.theme.Typography
import ir.ralbeto.app.ui.features.cars.DocumentsMetricCard

class CarDocumentCard(
    private val rtl: Boolean,
    private val startPadding: Float,
    private val endPadding: Float,
    private val colors: ParkColors,
    private val multiline: Boolean,
    private val label: String,
    private val documents: List<DocumentsMetric>,
    private val enabled: Boolean,
    private val weightValue: Float
) {
    @Composable
    operator fun invoke(card: ColumnScope) {
        // With rtl the startPadding inset goes on the start side, and otherwise on the end side,
        // so rtl false with 12 gives 0 dp start and 12 dp end. The 54 dp minimum is more than two
        // lines at 19 sp line height (38 sp at normal font scale), so the metric row starts at the
        // same height whether the label wraps or not.
        val labelModifier = Modifier.fillMaxWidth()
            .heightIn(min = 54.dp)
            .padding(
                start = if (rtl) startPadding.dp else 0.dp,
                end = if (rtl) 0.dp else startPadding.dp
            )
        val align = if (rtl) TextAlign.End else TextAlign.Start
        val color = colors.textPrimary

        Column(
            modifier = Modifier.fillMaxWidth().padding(16.dp, 14.dp, 16.dp, 16.dp),
            verticalArrangement = Arrangement.Top
        ) {

            Column(
                modifier = labelModifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = if (rtl) Alignment.End else Alignment.Start
            ) {
                val labelStyle = TextStyle(
                    color = color,
                    fontSize = 15.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = Typography.fontFamily,
                    textAlign = align,
                    lineHeight = 19.sp,
                )
                Text(
                    text = label,
                    modifier = Modifier.fillMaxWidth(),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = if (multiline) 2 else 1,
                    style = labelStyle,
                )
            }

            Spacer(Modifier.height(14.dp))

            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(endPadding.dp)
            ) {
                // Only the first three documents are shown, and an empty list leaves an empty row.
                // Each card gets weight 1f, so two cards with endPadding 8 each take half of the
                // width minus 8 dp.
                for (document in documents.take(3)) {
                    DocumentsMetricCard(
                        document,
                        enabled,
                        weightValue.dp,
                        Modifier.weight(1f)
                    )
                }
            }
        }
    }
}
