/*
 * Lists a fixed run of ten parking items for one section in a full-size lazy column. The column
 * has 16dp side insets and a bottom inset chosen by the caller.
 */
package app.parking.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

@Composable
fun LazyColumnContent(sectionKey: Int,bottomPadding: Dp,)  {
        // bottomPadding is content padding, so it scrolls with the list and adds space only after
        // the last item. Zero top padding and zero spacing keep items flush.
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            contentPadding = PaddingValues(
                start = 16.dp,
                end = 16.dp,
                top = 0.dp,
                bottom = bottomPadding
            ),
            verticalArrangement = Arrangement.spacedBy(0.dp),
        ) { parkingItem(sectionKey, itemCount = 10) }
    }
