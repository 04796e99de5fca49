/*
 * Draws the content inside a button's row. While loading it shows a small black circular spinner.
 * Otherwise it shows the label text, black when enabled and the theme's disabled text color when
 * not. The four constructor values are captured once. Each composition reads them to choose
 * between the two branches.
 */
package app.privacy

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material3.ProgressIndicatorKt
import androidx.compose.material3.TextKt
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.ParkColors
import app.theme.Typography

class ButtonLabelContent(
    private val colors: ParkColors,
    private val label: String,
    private val loading: Boolean,
    private val enabled: Boolean
) : Function3<RowScope, Composer, Int, Unit> {

    override fun invoke(buttonScope: RowScope, composer: Composer, changed: Int) {
        // When the changed bits match and the composer reports skipping, the previous output is
        // kept and nothing is redrawn.
        if ((changed and 0x51) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        // Loading takes priority over enabled, and the label is not drawn at all while the spinner
        // shows.
        if (this.loading) {
            ProgressIndicatorKt.CircularProgressIndicator_LxG7B9w(
                modifier = Modifier.size(22.dp),
                color = Color.Black,
                strokeWidth = 2.dp,
                trackColor = 0L,
                strokeCap = 0,
                composer = composer,
                changed = 438,
                default = 24
            )
            return
        }

        // Only the color depends on enabled. Size, weight and font family are the same in both
        // states.
        val textColor = if (this.enabled) Color.Black else this.colors.textDisabled

        // Color, size and font are supplied only through the style. The separate text arguments
        // are left empty.
        TextKt.Text__4IGK_g(
            text = this.label,
            modifier = null,
            color = 0L,
            fontSize = 0L,
            fontStyle = null,
            fontWeight = null,
            fontFamily = null,
            letterSpacing = 0L,
            textDecoration = null,
            textAlign = null,
            lineHeight = 0L,
            overflow = 0,
            softWrap = false,
            maxLines = 0,
            minLines = 0,
            onTextLayout = null,
            style = TextStyle(
                color = textColor,
                fontSize = 16.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = Typography.getFontFamily()
            ),
            composer = composer,
            changed = 0,
            changed1 = 0,
            default = 65534
        )
    }
}
