/*
 * Shows each option as a tappable text row in a lazily scrolling column. A tap passes that option
 * back through onSelect. The row equal to selected is drawn bold.
 */
package app.ui.groups

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

/**
 * The list keeps no selection of its own, so the bold row moves only when the caller passes a new
 * selected value. Duplicate option strings all turn bold together.
 */
@Composable
fun GroupRulesList(
    options: List<String>,
    selected: String,
    onSelect: (String) -> Unit,
) {
    // With zero vertical spacing the rows touch each other. The 32dp bottom padding keeps the last
    // row clear of the edge.
    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        contentPadding = PaddingValues(start = 16.dp, top = 0.dp, end = 16.dp, bottom = 32.dp),
        verticalArrangement = Arrangement.spacedBy(0.dp),
    ) {
        // No key is given, so rows are tracked by position. An empty list renders nothing.
        items(options) { option ->
            BasicText(
                text = option,
                modifier = Modifier.clickable { onSelect(option) },
                style = TextStyle(fontWeight = if (option == selected) FontWeight.Bold else FontWeight.Normal),
            )
        }
    }
}
