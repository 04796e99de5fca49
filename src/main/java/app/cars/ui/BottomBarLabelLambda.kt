package app.cars.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import app.theme.ParkColors
import app.theme.Typography
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda

internal class BottomBarLabelLambda(private val state: ParkColors) : Lambda(2), Function2<Composer?, Int, Unit> {
    override operator fun invoke(composer: Composer?, changed: Int) {
        Text(
            text = "B14",
            maxLines = 1,
            style = TextStyle(
                color = state.textSecondary,
                fontSize = 9.sp,
                fontWeight = FontWeight.Medium,
                fontFamily = Typography.fontFamily,
                lineHeight = 11.sp,
            ),
        )
    }
}
