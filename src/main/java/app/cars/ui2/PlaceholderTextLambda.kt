package app.cars.ui2

import app.theme.Typography
import androidx.compose.foundation.layout.Box
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp
import kotlin.jvm.internal.Lambda

/**
 * Decoration box for a text field that draws the hint under the field's own content.
 */
class PlaceholderTextLambda(
    @JvmField val textColor: Long,
    @JvmField val text: String,
    @JvmField val hint: String,
) : Lambda<Unit>(3),
    Function3<@ParameterName(name = "innerTextField") Function2<Composer, Int, Unit>, Composer, Int, Unit> {
    override fun invoke(
        innerTextField: Function2<Composer, Int, Unit>,
        composer: Composer,
        mask0: Int,
    ) {
        Box(contentAlignment = h3.b_2.f) {
            // The hint is only drawn while the field is empty.
            if (text.isEmpty()) {
                Text(
                    text = hint,
                    color = Color(textColor.toULong()),
                    fontSize = 18.sp,
                    fontWeight = u4.b0_2.y,
                    fontFamily = Typography.fontFamily,
                )
            }
            // Only bits 1 to 3 (0xE) are forwarded, because those are the change bits of the first
            // parameter and innerTextField has no other parameters.
            innerTextField(composer, mask0 and 0xE)
        }
    }
}
