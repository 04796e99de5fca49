/*
 * Lays out two single-line texts side by side in one vertically centred Row, 6dp apart and in the
 * same style, with the reversed flag choosing which text comes first.
 */
package app.ui.groups

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp

private class ConditionalTextPair(
    private val reversed: Boolean,
    private val primaryText: String,
    private val textStyle: TextStyle,
    private val secondaryText: String
) {

    @Composable
    operator fun invoke() {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // True puts primaryText at the start, so primary "A" and secondary "B" give A, gap, B,
            // while false gives B, gap, A; maxLines = 1 keeps each text on one line.
            if (reversed) {
                Text(text = primaryText, maxLines = 1, style = textStyle)
                Spacer(modifier = Modifier.width(6.dp))
                Text(text = secondaryText, maxLines = 1, style = textStyle)
            } else {
                Text(text = secondaryText, maxLines = 1, style = textStyle)
                Spacer(modifier = Modifier.width(6.dp))
                Text(text = primaryText, maxLines = 1, style = textStyle)
            }
        }
    }
}
