/*
 * Draws a centred label-over-value pair inside a column slot: the label in small secondary-colored
 * text, a small gap, then the value in larger, medium-weight primary text.
 */
package app.parking.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.Typography
import ir.ralbeto.app.ui.features.parkings.textPrimary
import ir.ralbeto.app.ui.features.parkings.textSecondary

/**
 * Card content showing a small label above its value.
 */
class LabeledValueLambda(
    private val label: String,
    private val value: String
) {

    @Composable
    operator fun invoke(p1: ColumnScope) {
        // The column fills the card's width so horizontal centring works against the full width.
        // The 8dp side and 10dp top and bottom padding keep the text off the card edges.
        Column(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 8.dp, vertical = 10.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(label, color = textSecondary, fontSize = 10.sp, fontFamily = Typography.fontFamily)
            // The square spacer only adds height inside a Column, giving a 4dp vertical gap
            // between label and value.
            Spacer(Modifier.size(4.dp))
            Text(value, color = textPrimary, fontSize = 13.sp, fontWeight = FontWeight.Medium, fontFamily = Typography.fontFamily)
        }
    }
}
