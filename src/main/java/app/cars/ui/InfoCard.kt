/*
 * Wraps CardContentLambda in a rounded, theme-coloured card and forwards every argument under the
 * callee's own parameter names.
 */
package app.cars.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme.ParkColors

@Composable
fun InfoCard(
    colors: ParkColors,
    enabled: Boolean,
    title: String,
    subtitle: String,
    description: String,
    onClick: () -> Unit,
    onEdit: () -> Unit,
    label: String,
    value: String,
) {
    // The card takes 86% of the parent's width, and because padding follows that width, the
    // surface sits 12 dp inside it. In the mapping below, label goes to valueText, value goes to
    // extraText and enabled goes to highlighted.
    Card(
        modifier = Modifier.fillMaxWidth(0.86f).padding(12.dp),
        shape = RoundedCornerShape(24.dp),
        colors = CardDefaults.cardColors(containerColor = colors.card)
    ) {
        CardContentLambda(
            onPrimaryClick = onClick,
            onSecondaryClick = onEdit,
            colors = colors,
            primaryText = title,
            secondaryText = subtitle,
            detailText = description,
            valueText = label,
            extraText = value,
            highlighted = enabled
        )
    }
}
