/*
 * Renders one parking photo as a fixed-size rounded card inside an animated visibility scope,
 * loading the picture asynchronously with the title string as the image model. A tap on the photo
 * runs a ParkingCardClickAction built from the index, count, callback, title and the shared
 * boolean state. While that state is true, the card at index 1 with a positive count is covered by
 * a scrim showing "+count". Taps on the scrim go to a SheetStateToggle on the same state instead,
 * so both click paths see one shared MutableState.
 */
package app.parking.ui

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.carsearch.ui.SheetStateToggle
import app.core2.DigitConverter
import app.theme.Typography
import app.ui.sheets.ParkingCardClickAction
import coil.compose.rememberAsyncImagePainter
import ir.ralbeto.app.ui.features.parkings.parkingDetailMutedBackground
import ir.ralbeto.app.ui.features.parkings.scrimColor
import kotlin.jvm.functions.Function3

/**
 * Animated parking image card; the second image shows a "+count" overlay while the state is set.
 */
class AnimatedParkingCardLambda(
    private val width: Float,
    private val height: Float,
    private val cornerRadius: Float,
    private val title: String,
    private val state: MutableState<Boolean>,
    private val index: Int,
    private val count: Int,
    private val onClick: (Any?) -> Unit,
    private val unit: String,
    private val compact: Boolean
) : Function3<AnimatedVisibilityScope, Composer, Int, Unit> {

    @Composable
    override fun invoke(
        p1: AnimatedVisibilityScope,
        p2: Composer,
        p3: Int
    ) {
        // The Float fields are read as dp values, so width 120f and height 80f give a 120 by 80 dp
        // card.
        val modifier = Modifier.width(width.dp).height(height.dp)
        val shape = RoundedCornerShape(cornerRadius.dp)
        // Zero default elevation keeps the card flat, and the muted container color fills the
        // rounded area behind the image.
        Card(modifier = modifier, shape = shape, colors = CardDefaults.cardColors(containerColor = parkingDetailMutedBackground()), elevation = CardDefaults.cardElevation(defaultElevation = 0.dp)) {
            // Coil receives the title string as its image model, so the title has to hold
            // something Coil can load, such as a URL or path.
            val painter = rememberAsyncImagePainter(title)
            Box(modifier = Modifier.fillMaxSize()) {
                // The click action is remembered on state, index, count, onClick and title, so it
                // is rebuilt only when one of these changes. A null indication means taps show no
                // ripple.
                Image(painter = painter, contentDescription = null, modifier = Modifier.fillMaxSize().clickable(remember { MutableInteractionSource() }, null, onClick = remember(state, index, count, onClick, title) { ParkingCardClickAction(index, count, onClick, title, state) }), contentScale = ContentScale.Crop)
                // The overlay needs all three conditions. For example, state true, index 1 and
                // count 3 show "+3", while count 0 or any other index shows the bare photo.
                if (state.value && index == 1 && count > 0) {
                    Box(
                        modifier = Modifier.fillMaxSize().background(scrimColor).clickable(remember { MutableInteractionSource() }, null, onClick = remember(state) {
                            SheetStateToggle(
                                state,
                                1
                            )
                        }),
                        contentAlignment = Alignment.Center
                    ) {
                        // The count is turned into a string and passed with unit to
                        // DigitConverter.localizeDigits before the plus sign is added. The compact
                        // flag picks 14sp over 16sp.
                        Text(
                            text = "+${DigitConverter.localizeDigits(count.toString(), unit)}",
                            color = Color.White,
                            fontSize = if (compact) 14.sp else 16.sp,
                            fontWeight = FontWeight.Bold,
                            fontFamily = Typography.fontFamily
                        )
                    }
                }
            }
        }
    }
}
