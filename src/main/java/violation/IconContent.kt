package violation

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import core.IconSet

private object IconContent {
    @Composable
    operator fun invoke() {
        Icon(
            imageVector = IconSet.close(),
            contentDescription = null,
            tint = Color.Gray
        )
    }
}
