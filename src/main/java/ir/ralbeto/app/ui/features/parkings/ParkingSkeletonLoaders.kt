/*
 * Draws grey placeholder layouts for a loading state, in two forms: compact rows with a circle and
 * two lines, and taller cards with a square thumbnail, two lines and two pills. Each public list
 * works out a layout direction from the language and provides it to everything inside. It then
 * pads the content horizontally and repeats one internal row or card a set number of times. The
 * skeleton primitives give the look, and this code only sets sizes, shapes and spacing.
 */
package ir.ralbeto.app.ui.features.parkings

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import ir.ralbeto.app.ui.components.RalbeToSkeletonBox
import ir.ralbeto.app.ui.components.RalbeToSkeletonCircle
import ir.ralbeto.app.util.directionForLanguage

@Composable
fun ParkingSearchSkeletonList(
    horizontalPadding: Dp,
    language: String = "fa",
    rows: Int = 5
) {
    // Keyed on language, so the direction is worked out again only when the language string
    // changes, not on each recomposition.
    val layoutDirection = remember(language) { language.directionForLanguage() }
    // Providing the direction here makes every row below follow it, so the circle sits at the
    // start edge in either direction.
    CompositionLocalProvider(LocalLayoutDirection provides layoutDirection) {
        Column(modifier = Modifier.fillMaxWidth().padding(horizontal = horizontalPadding)) {
            // A rows value of zero or less runs the block no times and leaves an empty padded
            // column.
            repeat(rows) { ParkingSearchSkeletonRow() }
        }
    }
}

@Composable
internal fun ParkingSearchSkeletonRow() {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 2.dp, vertical = 14.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        RalbeToSkeletonCircle(Modifier.size(46.dp))
        Spacer(Modifier.width(14.dp))
        // weight(1f) gives this column whatever width the 46dp circle and 14dp spacer leave, so
        // the fractions below are of that remainder.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(10.dp)
        ) {
            // The two bars have different widths, 72% and 92%, so the lines look like uneven text.
            RalbeToSkeletonBox(Modifier.fillMaxWidth(0.72f).height(14.dp))
            RalbeToSkeletonBox(Modifier.fillMaxWidth(0.92f).height(12.dp))
        }
    }
}

@Composable
internal fun ParkingSheetSkeletonCard() {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        RalbeToSkeletonBox(
            Modifier.size(58.dp),
            shape = RoundedCornerShape(16.dp)
        )
        Spacer(Modifier.width(14.dp))
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(9.dp)
        ) {
            RalbeToSkeletonBox(Modifier.fillMaxWidth(0.7f).height(15.dp))
            RalbeToSkeletonBox(Modifier.fillMaxWidth(0.95f).height(12.dp))
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // A 10dp corner on a 20dp-tall box is half its height, which rounds the ends fully
                // into a pill.
                RalbeToSkeletonBox(
                    Modifier.width(58.dp).height(20.dp),
                    shape = RoundedCornerShape(10.dp)
                )
                RalbeToSkeletonBox(
                    Modifier.width(74.dp).height(20.dp),
                    shape = RoundedCornerShape(10.dp)
                )
            }
        }
    }
}

@Composable
fun ParkingSheetSkeletonList(
    horizontalPadding: Dp,
    language: String = "fa",
    count: Int = 4
) {
    val layoutDirection = remember(language) { language.directionForLanguage() }
    CompositionLocalProvider(LocalLayoutDirection provides layoutDirection) {
        Column(modifier = Modifier.fillMaxWidth().padding(horizontal = horizontalPadding)) {
            // As with the search list, a count of zero or less draws no cards.
            repeat(count) { ParkingSheetSkeletonCard() }
        }
    }
}
