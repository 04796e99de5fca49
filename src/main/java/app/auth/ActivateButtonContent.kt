/*
 * Renders the inside of the device activation button, choosing a spinner or a bold label each time
 * it reads the Boolean State. Because isLoading.value is read inside the composable invoke, a
 * change to that State recomposes this content without building a new instance.
 */
package app.auth

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.Typography.fontFamily as saravaFontFamily

/**
 * Content of the device activation button: a progress indicator while loading, otherwise the label.
 */
class ActivateButtonContent(private val isLoading: State<Boolean>) {
    @Composable
    operator fun invoke(scope: RowScope) {
        if (isLoading.value) {
            // While loading, a 20dp black spinner with a 2dp stroke takes the label's place.
            CircularProgressIndicator(
                modifier = Modifier.size(20.dp),
                color = Color.Black,
                strokeWidth = 2.dp
            )
        } else {
            Text(
                text = "ثبت و فعالسازی دستگاه",
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = saravaFontFamily
            )
        }
    }
}
