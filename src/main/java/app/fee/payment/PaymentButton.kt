/*
 * Draws a full-width, 48dp-tall Material 3 button with a black container and rounded corners, and
 * forwards clicks to the caller's onClick. Its content lambda is empty, so the button shows no
 * label of its own.
 */
package app.fee.payment

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

@Composable
fun PaymentButton(onClick: () -> Unit) {
    val containerColor = Color.Black
    // corner radius given in percent
    val shape = RoundedCornerShape(12)
    val colors = ButtonDefaults.buttonColors(

        containerColor = containerColor
        )

    // With fillMaxWidth and a height of 48dp, the smaller side is 48dp, so 12 percent corners come
    // to about 5.76dp.
    Button(
        onClick = onClick,
        modifier = Modifier
            .fillMaxWidth()
            .height(48.dp),
        shape = shape,
        colors = colors,
        content = {}
    )
}
