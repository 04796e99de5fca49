package app.cars.ui

import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import app.theme.ParkColors
import app.theme.Typography
import kotlin.jvm.internal.Lambda

/**
 * Shows one centered label per entry, all in one row.
 */
class WeightedTextRow(
    private val labels: ArrayList<String>,
    private val palette: ParkColors,
) : Lambda<Unit>(2), @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Row(
            modifier = androidx.compose.foundation.layout.d_2.d(Modifier, 1f),
            horizontalArrangement = s1.n_2.a,
            verticalAlignment = h3.b_2.k,
        ) {
            labels.forEach {
                // Weight 1f on every label gives each an equal share, so four labels get a quarter
                // of the width each. An empty list leaves the row empty.
                Text(
                    text = it,
                    modifier = Modifier.weight(1f),
                    style = TextStyle(
                        color = o3.e0_2.b(palette.textSecondary, 0.72f),
                        fontSize = la.m1_2.a(10.5),
                        fontWeight = u4.b0_2.U,
                        fontFamily = Typography.fontFamily,
                        textAlign = TextAlign.Center,
                    ),
                )
            }
        }
    }
}
