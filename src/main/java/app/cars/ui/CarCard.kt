/*
 * Draws one car inquiry card: a Material 3 Card frame, coloured from ParkColors.card, around
 * InquiryCardContent, which receives every text, the refresh, edit and submit callbacks and the
 * highlight flag unchanged.
 */
package app.cars.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme.ParkColors

@Composable
fun CarCard(
    colors: ParkColors,
    highlighted: Boolean,
    title: String,
    subtitle: String,
    refreshTitle: String,
    refreshDescription: String,
    onRefresh: () -> Unit,
    editTitle: String,
    editDescription: String,
    onEdit: () -> Unit,
    onSubmit: () -> Unit,
    footer: String,
) {
    // Width is set first and padding after, so the 12dp inset falls inside the 88% share: in a
    // 400dp-wide parent the card's box is 352dp, and 328dp remain once the padding is taken off.
    androidx.compose.material3.Card(
        modifier = Modifier
            .fillMaxWidth(0.88f)
            .padding(12.dp),
        shape = RoundedCornerShape(24.dp),
        colors = androidx.compose.material3.CardDefaults.cardColors(containerColor = colors.card),
    ) {
        InquiryCardContent(
            title = title,
            subtitle = subtitle,
            refreshTitle = refreshTitle,
            refreshDescription = refreshDescription,
            onRefresh = onRefresh,
            editTitle = editTitle,
            editDescription = editDescription,
            onEdit = onEdit,
            onSubmit = onSubmit,
            footer = footer,
            colors = colors,
            isHighlighted = highlighted,
        )
    }
}
