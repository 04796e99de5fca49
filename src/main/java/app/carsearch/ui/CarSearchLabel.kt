/*
 * Renders a tappable search bar as the content of an AnimatedVisibility block: a full-width white
 * rounded box with a bold fixed label centered inside. Tapping it runs a PermissionHandler built
 * from all five constructor values, which pass through to that handler unchanged.
 */
package app.carsearch.ui

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import app.permissions.PermissionHandler
import kotlin.jvm.functions.Function3

internal class CarSearchLabel(
    private val textState: MutableState<Int>,
    private val onSearch: (Int) -> Unit,
    private val viewModel: NavController,
    private val onClick: () -> Unit,
    private val items: List<ScreenContent>
) : Function3<AnimatedVisibilityScope, Composer, Int, Unit> {

    @Composable
    override operator fun invoke(scope: AnimatedVisibilityScope, composer: Composer, changed: Int) {
        // Modifier order matters here. Padding comes before height, so the box takes 54 dp plus 12
        // dp above and below, 78 dp in all, while clip, background, border and the click area
        // cover only the inner 54 dp. Clipping before background and clickable keeps the fill and
        // the ripple inside the same 24 dp corners that the border draws.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 12.dp)
                .height(54.dp)
                .clip(RoundedCornerShape(24.dp))
                .background(Color.White)
                .border(1.dp, Color.e, RoundedCornerShape(24.dp))
                .clickable(onClick = PermissionHandler(textState, onSearch, viewModel, onClick, items)),
            contentAlignment = Alignment.f
        ) {
            Text(
                text = "جستجو خودرو",
                color = Color.Black,
                fontSize = 17.sp,
                fontWeight = FontWeight.Bold
            )
        }
    }
}
