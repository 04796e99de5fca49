/*
 * Sizes a car card from the width of its BoxWithConstraints parent and places a license plate over
 * one top corner. invoke first derives each size and padding from maxWidth within coerceIn bounds
 * and hands the card's inner layout to CarPlateCardContent. It then draws a second Box aligned in
 * the parent scope, so the plate stacks on top of the card. Plate fields become display strings,
 * and a null plate or field gives an empty input string. The plate is shifted by an offset and
 * scaled by a remembered graphics layer.
 */
package app.cars.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.unit.dp
import app.cars.plate.PlateLetterMapper
import app.theme.ParkColors
import app.util.CarPlatePlaceholder
import ir.ralbeto.app.data.remote.dto.CarPlateDto
import ir.ralbeto.app.ui.features.cars.components.CarsHeroLicensePlate

/**
 * Renders a responsive car card with its license plate overlaid on a top corner.
 */
class CarPlateCard2(
    val shape: CarCardShape,
    val isSelected: Boolean,
    val colors: ParkColors,
    val isRtl: Boolean,
    val title: String,
    val labels: List<String>,
    val plate: CarPlateDto?,
    val locale: String,
) {

    @Composable
    operator fun invoke(boxScope: BoxWithConstraintsScope) {
        val maxWidth = boxScope.maxWidth
        // At 360 dp the plate width is 151.2 dp, which is already within 132..168 dp. At 300 dp it
        // is 126 dp, which is raised to 132 dp.
        val plateWidth = maxWidth * 0.42f
        val plateSlotBase = plateWidth.coerceIn(132.dp, 168.dp)
        // Dividing Dp by Dp gives a plain Float. At 360 dp this is 1.25. At 300 dp it is 1.0417,
        // which is raised to 1.08, so the scale stays between 1.08 and 1.25.
        val screenWidthFactor = (maxWidth / 360.dp * 1.25f).coerceIn(1.08f, 1.25f)
        // At 360 dp both paddings come to 7.92 dp. At 300 dp they come to 6.6 dp. The two have
        // different bounds, so very narrow or very wide parents clamp them to different values.
        val innerPadding = (maxWidth * 0.022f).coerceIn(5.dp, 8.dp)
        val outerPadding = (maxWidth * 0.022f).coerceIn(6.dp, 9.dp)
        // At 360 dp this is 79.2 dp. At 300 dp, 66 dp is raised to the 70 dp floor.
        val baseHeight = (maxWidth * 0.22f).coerceIn(70.dp, 80.dp)
        val isCompact = maxWidth < 340.dp
        // Unselected cards use a fixed colour literal instead of the theme background.
        val containerColor = if (isSelected) colors.background else Color(0xFFF4F6F8)
        val containerColor2 = CardDefaults.cardColors(containerColor = containerColor)
        val containerElevation = CardDefaults.cardElevation(defaultElevation = 0.dp)
        val cardContent = CarPlateCardContent(isRtl, plateSlotBase, outerPadding, colors, isCompact, title, labels, isSelected, baseHeight)
        // The card fills the width, and its height comes from the content, which receives
        // baseHeight.
        Card(modifier = Modifier.fillMaxWidth(), shape = shape, colors = containerColor2, elevation = containerElevation, content = {
            cardContent(this)
        })
        // The corner depends on isRtl: TopStart when true, TopEnd otherwise. Start and End follow
        // the layout direction, so the physical side also depends on that direction.
        val alignment = if (isRtl) {
            Alignment.TopStart
        } else {
            Alignment.TopEnd
        }
        // The 3 dp inset always lands on the side toward the chosen corner: start when isRtl, end
        // otherwise.
        val plateHorizontalPadding = if (isRtl) 0.dp else 3.dp
        val plateVerticalPadding = 3.dp
        // Plate badge pinned to the card's top corner
        Box(
            modifier = with(boxScope) { Modifier.align(alignment) }
                .padding(
                    start = if (isRtl) 3.dp else 0.dp,
                    top = plateVerticalPadding,
                    end = plateHorizontalPadding,
                ),
        ) {
            // The letter code goes through PlateLetterMapper. The numeric fields are turned into
            // strings and localized for the given locale.
            val leftChars = plate?.char?.let { PlateLetterMapper.toFarsiLetterLabel(it) }.orEmpty()
            val centerDigits = CarPlatePlaceholder.localizeDigits(plate?.fd?.toString().orEmpty(), locale)
            val rightDigits = CarPlatePlaceholder.localizeDigits(plate?.sd?.toString().orEmpty(), locale)
            val bottomDigits = CarPlatePlaceholder.localizeDigits(plate?.city?.toString().orEmpty(), locale)
            // The x shift equals innerPadding, negative when not isRtl and positive when isRtl.
            // For example, at 360 dp the plate moves about 7.92 dp, plus 3 dp down.
            val plateOffset = Modifier.offset(x = if (!isRtl) -innerPadding else innerPadding, y = 3.dp)
            // Keyed on the factor and isRtl, so the layer is rebuilt only when the clamped factor
            // or the direction changes.
            val scaleLayer = remember(screenWidthFactor, isRtl) { PlateScaleLayer(screenWidthFactor, isRtl) }
            // Arguments are positional: centerDigits comes before leftChars, so this order must
            // match the callee's parameters. The graphicsLayer follows the offset in the modifier
            // chain.
            CarsHeroLicensePlate(
                centerDigits,
                leftChars,
                rightDigits,
                bottomDigits,
                plateOffset.graphicsLayer(scaleLayer),
            )
        }
    }
}
