/*
 * Renders one lazy list item that holds a centered message and, optionally, an action button. The
 * item takes a size value, the theme colors, the message and a nullable label and click handler.
 * It lays them out as a column whose button uses the theme's yellow container color.
 */
package app.ui.groups

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.ParkColors
import app.theme.Typography.fontFamily as ParkFontFamily
import kotlin.jvm.internal.Lambda

class MessageActionItem(
    val containerSize: Float,
    val colors: ParkColors,
    val message: String,
    val actionText: String?,
    val onAction: Function0<Unit>?
) : Lambda<Unit>(3), Function3<LazyItemScope, Composer, Int, Unit> {
    override fun invoke(scope: LazyItemScope, composer: Composer, changed: Int) {
        // Padding is applied after the d_2.g call: 28dp at start and end, 40dp on top and 120dp at
        // the bottom.
        val modifier = androidx.compose.foundation.layout.d_2.g(Modifier.fillMaxWidth(), containerSize, 0f, 2)
            .padding(28.dp, 40.dp, 28.dp, 120.dp)
        Column(
            modifier = modifier,
            verticalArrangement = s1.n_2.e,
            horizontalAlignment = h3.b_2.o
        ) {
            // The message spans the full width and is centered, in the theme text color at 13sp
            // with a 23sp line height.
            Text(
                text = message,
                modifier = Modifier.fillMaxWidth(),
                textAlign = TextAlign.Center,
                style = TextStyle(
                    color = colors.text,
                    fontSize = 13.sp,
                    fontWeight = u4.b0_2.S,
                    fontFamily = ParkFontFamily,
                    lineHeight = 23.sp
                )
            )
            // The button is shown only when both its text and its action are present.
            val label = actionText
            if (label != null) {
                val onClick = onAction
                if (onClick != null) {
                    // The 18dp gap sits inside the same null checks as the button, so a message
                    // shown alone has no extra space below it.
                    Spacer(modifier = Modifier.height(18.dp))
                    // The button is 46dp tall with 8dp rounded corners, and its content is the
                    // action text.
                    Button(
                        onClick = onClick,
                        modifier = Modifier.height(46.dp),
                        shape = RoundedCornerShape(8.dp),
                        colors = ButtonDefaults.buttonColors(containerColor = colors.yellow, contentColor = o3.e0_2.b)
                    ) {
                        Text(text = label)
                    }
                }
            }
        }
    }
}
