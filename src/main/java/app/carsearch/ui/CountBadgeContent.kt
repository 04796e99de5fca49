package app.carsearch.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.core2.DigitsEncoder

class CountBadgeContent(val items: List<Any?>) {
    @Composable
    operator fun RowScope.invoke() {
        // The label is the item count passed through DigitsEncoder.encode, so an empty list shows the
        // encoded form of "0".
        Text(
            text = DigitsEncoder.encode(items.size.toString()), modifier = Modifier.padding(horizontal = 4.dp),
            fontSize = 12.sp, fontWeight = FontWeight.Bold
        )
    }
}
