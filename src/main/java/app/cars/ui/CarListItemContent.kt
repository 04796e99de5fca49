/*
 * Lays out one 50dp-high, full-width row made of an OperationToggle, a single-line bold label and
 * an OperationIconPlaceholder, centred vertically. The expanded flag picks the order. When
 * expanded, the toggle sits at the start and the label and icon sit at the end. When collapsed,
 * the icon and label sit at the start and the toggle sits at the end. The same selected, compact
 * and actions values feed the toggle in both branches, and compact also feeds the icon together
 * with index. Flipping expanded therefore moves the pieces without changing their state.
 */
package app.cars.ui

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.ParkColors
import app.theme.Typography
import ir.ralbeto.app.ui.features.cars.OperationIconPlaceholder
import ir.ralbeto.app.ui.features.cars.OperationToggle
import kotlin.jvm.internal.Lambda

/**
 * Row content for a list item in the cars screen.
 */
class CarListItemContent(
    private val expanded: Boolean,
    private val selected: Boolean,
    private val compact: Boolean,
    private val actions: (Boolean) -> Unit,
    private val colors: ParkColors,
    private val text: String,
    private val index: Int
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    
    override fun invoke(composer: Composer, changed: Int) {
        // The composable body is run through its compiled (composer, changed) form.
        val content: @Composable () -> Unit = {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(50.dp)
                    .padding(horizontal = 2.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Both branches hold the same three children with the same 10dp gap. They differ
                // only in order, in which side the weighted spacer sits on and in the label's text
                // alignment, so a style change in one branch has to be copied to the other.
                if (expanded) {
                    // When expanded: toggle first, then text and icon
                    OperationToggle(
                        checked = selected,
                        highlighted = compact,
                        onToggle = actions
                    )
                    // Row measures this weight(1f) spacer after its unweighted children, so it
                    // takes whatever width they leave and pushes the label and icon against the
                    // end edge; a very long label can leave it with no width.
                    Spacer(modifier = Modifier.weight(1f))
                    // Overlong labels stay on one line and are cut with an ellipsis instead of
                    // wrapping past the fixed 50dp row height.
                    Text(
                        text = text,
                        color = colors.textPrimary,
                        fontSize = 11.5.sp,
                        fontWeight = FontWeight.Bold,
                        fontFamily = Typography.fontFamily,
                        textAlign = TextAlign.End,
                        lineHeight = 16.sp,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis
                    )
                    Spacer(modifier = Modifier.width(10.dp))
                    OperationIconPlaceholder(
                        highlighted = compact,
                        index = index
                    )
                } else {
                    // When collapsed: icon and text first, toggle last
                    OperationIconPlaceholder(
                        highlighted = compact,
                        index = index
                    )
                    Spacer(modifier = Modifier.width(10.dp))
                    Text(
                        text = text,
                        color = colors.textPrimary,
                        fontSize = 11.5.sp,
                        fontWeight = FontWeight.Bold,
                        fontFamily = Typography.fontFamily,
                        textAlign = TextAlign.Start,
                        lineHeight = 16.sp,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis
                    )
                    // This mirrors the expanded case: the spacer now sits between the label and
                    // the toggle, so the toggle is pinned to the end edge.
                    Spacer(modifier = Modifier.weight(1f))
                    OperationToggle(
                        checked = selected,
                        highlighted = compact,
                        onToggle = actions
                    )
                }
            }
        }
        @Suppress("UNCHECKED_CAST")
        (content as Function2<Composer, Int, Unit>)(composer, changed)
    }
}
