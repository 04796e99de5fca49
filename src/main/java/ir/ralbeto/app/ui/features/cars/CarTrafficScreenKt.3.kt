package ir.ralbeto.app.ui.features.cars

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.cars.ui.CarFilterField
import app.cars.ui.CarTrafficParkingUsage
import app.cars.ui.OptionFormatter
import ir.ralbeto.app.ui.theme.RalbeToTheme
import app.core2.gg_2
import app.core2.nf_2
import app.core2.uf_2
import app.theme.Typography.fontFamily as AppFontFamily
import u4.b0_2

// Part of the car traffic screen: composables that draw the icon for each
// filter kind and the bottom sheet that lists and searches parking filters.

@Composable
private fun CarFilterField.CarTrafficIconView(tint: Color, modifier: Modifier = Modifier) {
    // Kinds without a branch draw nothing, and the modifier is not applied to them, so they take
    // up no space.
    when (this) {
        CarFilterField.Traffic -> Icon(
            painterResource(ir.sarava.mynexpark.R.drawable.ic_history),
            contentDescription = null,
            modifier = modifier,
            tint = tint,
        )
        // Clock and Duration share one icon, as do the pairs in the Entry and Exit branches below.
        CarFilterField.Clock, CarFilterField.Duration -> Icon(
            painterResource(ir.sarava.mynexpark.R.drawable.ic_parking_clock_outline),
            contentDescription = null,
            modifier = modifier,
            tint = tint,
        )
        CarFilterField.Cash -> Icon(
            painterResource(ir.sarava.mynexpark.R.drawable.ic_cash),
            contentDescription = null,
            modifier = modifier,
            tint = tint,
        )
        CarFilterField.Parking -> Icon(
            painterResource(ir.sarava.mynexpark.R.drawable.ic_parking_car_outline),
            contentDescription = null,
            modifier = modifier,
            tint = tint,
        )
        CarFilterField.Entry, CarFilterField.LowestFee -> Icon(
            painterResource(ir.sarava.mynexpark.R.drawable.ic_arrow_down_left),
            contentDescription = null,
            modifier = modifier,
            tint = tint,
        )
        CarFilterField.Exit, CarFilterField.HighestFee -> Icon(
            painterResource(ir.sarava.mynexpark.R.drawable.ic_arrow_up_right),
            contentDescription = null,
            modifier = modifier,
            tint = tint,
        )
        CarFilterField.Completed -> Icon(
            painterResource(ir.sarava.mynexpark.R.drawable.ic_check_circle),
            contentDescription = null,
            modifier = modifier,
            tint = tint,
        )
        // Up and down arrows stacked on top of each other.
        CarFilterField.Sort -> Box(
            modifier = modifier,
            contentAlignment = Alignment.Center,
        ) {
            // The box size comes from the caller's modifier. Two 12dp arrows pinned to the top and
            // bottom centre form the sort mark.
            Icon(
                imageVector = Icons.Filled.KeyboardArrowUp,
                contentDescription = null,
                modifier = Modifier.size(12.dp).align(Alignment.TopCenter),
                tint = tint,
            )
            Icon(
                imageVector = uf_2.a(),
                contentDescription = null,
                modifier = Modifier.size(12.dp).align(Alignment.BottomCenter),
                tint = tint,
            )
        }
        else -> {}
    }
}

@Suppress("UNUSED_PARAMETER")
@Composable
private fun CarTrafficParkingFilterSheet(
    parkings: List<CarTrafficParkingUsage>,
    carId: String,
    title: String,
    onSelect: (CarTrafficParkingUsage) -> Unit,
) {
    val colors = RalbeToTheme.colors
    // The formatter is rebuilt only when the title changes. It feeds both the heading and the
    // search placeholder.
    val formatter = remember(title) { OptionFormatter(title) }
    // rememberSaveable keeps the typed text across recreation, for example a configuration change,
    // not just recomposition.
    var query by rememberSaveable { mutableStateOf("") }
    // Trimming makes a query of only spaces count as blank for filtering. The placeholder and the
    // clear button still check the untrimmed text.
    val normalizedQuery = query.trim()
    // A parking is listed only when its whole name equals the trimmed query, ignoring case, so "
    // park a " matches "Park A" but "park" does not. The list is recomputed only when the list or
    // the trimmed query changes.
    val suggestionParkings = remember(parkings, normalizedQuery) {
        if (normalizedQuery.isBlank()) parkings
        else parkings.filter { it.name.equals(normalizedQuery, ignoreCase = true) }
    }
    // This holds the first four entries in list order, or fewer when the list is shorter. An empty
    // list leaves the sheet with no rows.
    val recentParkings = remember(parkings) { parkings.take(4) }

    Column(
        modifier = androidx.compose.ui.Modifier
            .fillMaxWidth()
            .padding(horizontal = 20.dp)
            .padding(top = 8.dp, bottom = 18.dp),
    ) {
        androidx.compose.material3.Text(
            text = formatter.label,
            modifier = androidx.compose.ui.Modifier.fillMaxWidth(),
            style = TextStyle(
                color = colors.textPrimary,
                fontSize = 18.sp,
                fontWeight = b0_2.U,
                fontFamily = AppFontFamily,
                textAlign = TextAlign.Center,
            ),
        )
        Spacer(Modifier.height(14.dp))
        Row(
            modifier = androidx.compose.ui.Modifier
                .fillMaxWidth()
                .height(46.dp)
                .clip(RoundedCornerShape(14.dp))
                .background(colors.inputBackground.copy(alpha = 0.72f))
                .padding(horizontal = 13.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Icon(
                imageVector = gg_2.a(),
                contentDescription = null,
                modifier = androidx.compose.ui.Modifier.size(18.dp),
                tint = colors.textSecondary,
            )
            Spacer(Modifier.width(9.dp))
            BasicTextField(
                value = query,
                onValueChange = { query = it },
                modifier = androidx.compose.ui.Modifier.weight(1f),
                singleLine = true,
                textStyle = TextStyle(
                    color = colors.textPrimary,
                    fontSize = 12.5.sp,
                    fontWeight = b0_2.U,
                    fontFamily = AppFontFamily,
                    textAlign = TextAlign.Start,
                ),
                cursorBrush = SolidColor(colors.primary),
                decorationBox = { innerTextField ->
                    Box(contentAlignment = Alignment.CenterStart) {
                        // This checks the raw text, so typing a single space hides the placeholder
                        // even though the list stays on the recent entries.
                        if (query.isEmpty()) {
                            Text(
                                text = formatter.label,
                                style = TextStyle(
                                    color = colors.textSecondary,
                                    fontSize = 12.5.sp,
                                    fontFamily = AppFontFamily,
                                ),
                            )
                        }
                        innerTextField()
                    }
                },
            )
            // The clear button appears for any non-empty raw text, including spaces only. Tapping
            // it resets the query to empty, which restores the recent list.
            if (query.isNotEmpty()) {
                Box(
                    modifier = androidx.compose.ui.Modifier
                        .size(28.dp)
                        .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null,
                        ) { query = "" },
                    contentAlignment = Alignment.Center,
                ) {
                    Icon(
                        imageVector = nf_2.a(),
                        contentDescription = null,
                        modifier = androidx.compose.ui.Modifier.size(17.dp),
                        tint = colors.textSecondary,
                    )
                }
            }
        }
        Spacer(Modifier.height(14.dp))
        // The list is capped at 360dp, so a long list scrolls inside the sheet instead of growing
        // it.
        LazyColumn(
            modifier = androidx.compose.ui.Modifier.heightIn(max = 360.dp),
            contentPadding = PaddingValues(bottom = 8.dp),
            verticalArrangement = Arrangement.spacedBy(7.dp),
        ) {
            // A blank or whitespace-only query shows at most four entries. Any other query shows
            // only the exact-name matches, which may be none.
            items(if (normalizedQuery.isBlank()) recentParkings else suggestionParkings) { parking ->
                Text(
                    text = parking.name,
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable { onSelect(parking) },
                    style = TextStyle(
                        color = colors.textPrimary,
                        fontSize = 12.5.sp,
                        fontFamily = AppFontFamily,
                    ),
                )
            }
        }
    }
}
