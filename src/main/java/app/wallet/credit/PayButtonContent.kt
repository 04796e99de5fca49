package app.wallet.credit

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.graphics.Color

/**
 * The isLoading flag means "busy": when it is true the button is disabled and the spinner shows.
 * When it is false the button is clickable with its label.
 */
class PayButtonContent(
    private val onClick: Function0<Unit>,
    private val isLoading: Boolean
) {
    @Composable
    operator fun invoke() {
        Button(
            onClick = onClick,
            modifier = Modifier.fillMaxWidth().height(48.dp),
            enabled = !isLoading,
            shape = RoundedCornerShape(12.dp),
            colors = ButtonDefaults.buttonColors(containerColor = Color.Black),
            content = { ButtonProgressContent(isLoading)(this) }
        )
    }
}
