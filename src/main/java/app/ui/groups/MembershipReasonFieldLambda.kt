/*
 * Decoration box for the membership reason field, laid out at full width and at least 120 dp tall.
 * It shows a localized hint while the text is blank and places the editable field on top. The hint
 * wording depends on actionType, and its style uses the theme's hint color and font family.
 */
package app.ui.groups

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.ParkColors
import app.theme.Typography as ParkFonts
import ir.ralbeto.app.ui.features.groups.pickLocalized
import kotlin.jvm.internal.Lambda

internal class MembershipReasonFieldLambda(
    private val text: String,
    private val language: String,
    private val actionType: MembershipRequestType,
    private val colors: ParkColors
) :
    Lambda<Unit>(3), Function3<@Composable (() -> Unit), Composer, Int, Unit> {
    override fun invoke(
        innerTextField: @Composable() (() -> Unit),
        composer: Composer,
        flags: Int
    ) {
        var changedFlags = flags
        // If the caller passed no change bits for innerTextField, they are computed here: 4 when
        // the composer sees it changed, 2 otherwise.
        if ((changedFlags and 14) == 0) {
            changedFlags = changedFlags or if (composer.changed(innerTextField)) 4 else 2
        }
        // With the computed flags, a masked result of 18 under a skipping composer means nothing
        // needs redrawing, so the group is skipped.
        if ((changedFlags and 91) == 18 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        val modifier = Modifier.fillMaxWidth().heightIn(min = 120.dp)
        Box(modifier) {
            // Hint text shown while the field is blank
            if (text.isBlank()) {
                // ADD_VEHICLE asks for a description of the membership changes; every other
                // request type asks for the membership reason.
                val string = if (actionType == MembershipRequestType.ADD_VEHICLE) pickLocalized(
                    language,
                    "توضیحات مربوط به تغییرات عضویت را بنویسید",
                    "Write a description for the membership changes",
                    "اكتب وصفا لتغييرات العضوية"
                ) else pickLocalized(
                    language,
                    "دلیل درخواست عضویت خود را بنویسید",
                    "Write the reason for your membership request",
                    "اكتب سبب طلب الانضمام"
                )
                val fillMaxWidth = Modifier.fillMaxWidth()
                val style = TextStyle(
                    color = colors.hint,
                    fontSize = 13.sp,
                    fontWeight = u4.b0_2.y,
                    fontFamily = ParkFonts.fontFamily,
                    lineHeight = 22.sp
                )
                Text(
                    string,
                    fillMaxWidth,
                    textAlign = TextAlign.Start,
                    style = style
                )
            }
            // Drawn after the hint so the editable text sits above it in the Box.
            innerTextField()
        }
    }
}
