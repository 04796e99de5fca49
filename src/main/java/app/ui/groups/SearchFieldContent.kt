/*
 * Lays out a full-width search bar: a tinted search icon that runs the search when tapped, a fixed
 * gap, and then the editable field wrapped in RalbeToTextSelectionProvider. The same onSearch
 * callback goes to both the icon click and the field. The field also receives the text, hint,
 * alignment, colors and focus requester unchanged.
 */
package app.ui.groups

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.theme.ParkColors
import ir.ralbeto.app.ui.theme.RalbeToTextSelectionProvider
import ir.sarava.mynexpark.R

/** Search bar row: a clickable search icon followed by the text field. */
@Composable
internal fun SearchFieldContent(
    textAlign: TextAlign,
    onSearch: () -> Unit,
    onTextChange: (String) -> Unit,
    colors: ParkColors,
    text: String,
    hint: String,
    focusRequester: FocusRequester,
) {
    // Arrangement.Start packs the icon and field at the leading edge, which follows layout
    // direction. Vertical centering lines up the 18 dp icon with the text.
    Row(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 14.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The icon has no content description, and its click shows no ripple. Its interaction
        // source is remembered so it survives recomposition.
        Image(
            painter = painterResource(R.drawable.ic_search),
            contentDescription = null,
            modifier = Modifier
                .size(18.dp)
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    onClick = onSearch,
                ),
            colorFilter = ColorFilter.tint(colors.iconSecondary),
        )
        // This is a fixed 10 dp gap. The field after it then takes all remaining width through its
        // weight(1f).
        Spacer(Modifier.width(10.dp))
        RalbeToTextSelectionProvider {
            TextFieldContent(textAlign, onSearch, onTextChange, colors, text, hint, focusRequester)
        }
    }
}
