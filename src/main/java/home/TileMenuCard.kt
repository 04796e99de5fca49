/*
 * Lays out one tile menu entry as a centred column: a 40 dp image loaded from the given request,
 * an 8 dp gap, then tileMenu.title.fa as centred black text. The caller builds the ImageRequest,
 * so this composable only decides layout and fallbacks.
 */
package home

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import ir.ralbeto.app.data.network.dto.TileMenu
import app.theme.Typography.fontFamily as appFontFamily
import ir.sarava.mynexpark.R
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight

@Composable
fun ColumnScope.TileMenuCard(imageRequest: ImageRequest, tileMenu: TileMenu) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(10.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The same broken-image drawable serves as placeholder while loading and as error
        // fallback, so the 40 dp slot is never empty; the title doubles as content description, so
        // a null fa leaves the image without an accessibility label.
        AsyncImage(
            model = imageRequest,
            contentDescription = tileMenu.title.fa,
            modifier = Modifier.size(40.dp),
            placeholder = painterResource(R.drawable.ic_broken_image),
            error = painterResource(R.drawable.ic_broken_image)
        )
        Spacer(modifier = Modifier.height(8.dp))
        // A null fa shows an empty string instead of failing, and copying labelSmall keeps its
        // other style values while overriding size, weight and font family.
        Text(
            text = tileMenu.title.fa ?: "",
            modifier = Modifier.fillMaxWidth(1f),
            color = Color.Black,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.labelSmall.copy(
                fontSize = 13.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = appFontFamily
            )
        )
    }
}
