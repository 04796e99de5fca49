/*
 * Builds a composable lambda that draws a rounded Card colored from carData.cardBackground and
 * hands all the text, selection and click arguments to CarInfoCardContent.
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

internal fun CarInfoCard2(
    carData: ParkColors,
    isSelected: Boolean,
    title: String,
    subtitle: String,
    onClick: () -> Unit,
    onLongClick: () -> Unit,
    label: String,
    value: String,
): @Composable () -> Unit = {
    Card(
        modifier = Modifier.fillMaxWidth(0.86f)
            .padding(12.dp),
        shape = RoundedCornerShape(24.dp),
        colors = CardDefaults.cardColors(containerColor = carData.cardBackground),
    ) {
        // Padding comes after fillMaxWidth(0.86f), so it shrinks the visible card inside that
        // width. With 400dp of available width, the card is 344dp wide and its surface is 320dp.
        CarInfoCardContent(
            carData = carData,
            isSelected = isSelected,
            title = title,
            subtitle = subtitle,
            label = label,
            value = value,
            onClick = onClick,
            onLongClick = onLongClick,
        )
    }
}
