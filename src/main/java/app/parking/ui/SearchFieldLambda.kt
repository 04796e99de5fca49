/*
 * Lays out the body of a search field in one row: a search icon, a single-line text field that
 * takes the leftover width, and an optional clear button. The caller controls the text, supplying
 * query and receiving edits through onQueryChange. Theme colors, the text alignment held in
 * imeAction, and the placeholder go to both the field and its decoration.
 */
package app.parking.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.ParkColors
import app.theme.Typography.fontFamily as parkFontFamily
import ir.sarava.mynexpark.R

class SearchFieldLambda(
    val showClearButton: Boolean,
    val theme: ParkColors,
    val onClearClick: (() -> Unit)?,
    val focusRequester: FocusRequester,
    val imeAction: TextAlign,
    val query: String,
    val onQueryChange: (String) -> Unit,
    val placeholder: String,
) {
    @Composable
    operator fun invoke() {
        // End padding is 10dp when showClearButton is true and 14dp otherwise; it follows the flag
        // alone, so a null onClearClick still gives 10dp with no button shown.
        Row(
            modifier =
                Modifier
                    .fillMaxSize()
                    .padding(start = 14.dp, end = if (showClearButton) 10.dp else 14.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Decorative icon, so it has no content description; drawn at 18dp and tinted with
            // theme.iconPrimary.
            Image(
                painter =
                    painterResource(id = R.drawable.ic_search),
                contentDescription = null,
                modifier = Modifier.size(18.dp),
                colorFilter = ColorFilter.tint(theme.iconPrimary),
            )

            Spacer(modifier = Modifier.width(10.dp))

            // weight(1f) gives this box whatever width the icon, spacers and clear button leave,
            // and CenterStart keeps the field vertically centred at the start edge.
            Box(
                modifier =
                    Modifier
                        .weight(1f)
                        .fillMaxHeight(),
                contentAlignment = Alignment.CenterStart,
            ) {
                // Shows only the query passed in, so typed text appears once the caller feeds the
                // new value back after onQueryChange. focusRequester lets outside code move focus
                // here, and the keyboard offers a Search action for which KeyboardActions() gives
                // no handler. SearchFieldContent draws the decoration and must place
                // innerTextField, the field's own text, for it to be visible and editable.
                BasicTextField(
                    value = query,
                    onValueChange = onQueryChange,
                    modifier =
                        Modifier
                            .fillMaxWidth()
                            .focusRequester(focusRequester),
                    textStyle =
                        TextStyle(
                            color = theme.textPrimary,
                            fontSize = 14.sp,
                            fontFamily = parkFontFamily,
                            textAlign = imeAction,
                        ),
                    keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
                    keyboardActions = KeyboardActions(),
                    singleLine = true,
                    cursorBrush = SolidColor(theme.textPrimary),
                    decorationBox = { innerTextField ->
                        SearchFieldContent(imeAction, theme, query, placeholder)(innerTextField)
                    },
                )
            }

            // The clear button needs both the flag and a non-null callback, and the smart cast
            // lets onClearClick be passed directly as onClick.
            if (showClearButton && onClearClick != null) {
                Spacer(modifier = Modifier.width(6.dp))
                // A 36dp-wide, full-height circle that is clickable with no indication, so taps
                // show no ripple; the remembered interaction source stays the same instance across
                // recompositions.
                Box(
                    modifier =
                        Modifier
                            .fillMaxHeight()
                            .width(36.dp)
                            .clip(CircleShape)
                            .clickable(
                                interactionSource = remember { MutableInteractionSource() },
                                indication = null,
                                onClick = onClearClick,
                            ),
                    contentAlignment = Alignment.Center,
                ) {
                    // Unlike the search icon, this icon carries the cancel string as its
                    // description for accessibility services.
                    Image(
                        painter =
                            painterResource(id = R.drawable.ic_close),
                        contentDescription = stringResource(id = R.string.cancel),
                        modifier =
                            Modifier.size(12.dp),
                        colorFilter = ColorFilter.tint(theme.iconPrimary),
                    )
                }
            }
        }
    }
}
