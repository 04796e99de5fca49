/*
 * Draws a share row with an icon and a label, used as a composable content block. highlighted
 * picks the tint shared by the icon and the text, and loading picks between two layouts. Only the
 * loading layout asks localizedText for its label, passing referralCode and three fixed strings,
 * one of them English. The other layout always shows the English label.
 */
package app.referral.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.Typography
import ir.ralbeto.app.ui.features.referral.lightSurface
import ir.ralbeto.app.ui.features.referral.localizedText
import ir.sarava.mynexpark.R
import kotlin.jvm.internal.Lambda

class ShareInviteRow : Lambda<Unit>, Function2<Composer, Int, Unit> {
    val highlighted: Boolean
    val loading: Boolean
    val referralCode: String

    constructor(referralCode: String, highlighted: Boolean, loading: Boolean) : super(2) {
        this.highlighted = highlighted
        this.loading = loading
        this.referralCode = referralCode
    }

    @Composable
    override fun invoke(p1: Composer, p2: Int) {
        // highlighted uses lightSurface; otherwise the tint is Color.f at 40% alpha. The same
        // value tints both text and icon, so they change together.
        val c2 = if (highlighted) lightSurface else Color.f.copy(alpha = 0.4F)
        Row(modifier = Modifier, horizontalArrangement = Arrangement.e, verticalAlignment = Alignment.l) {
            // Localized text before the icon in one layout, the icon first with the English label in the other.
            if (loading) {
                // The result of localizedText is shown as it is; which of the three literals it
                // returns is decided inside that function.
                val s = localizedText(
                    referralCode,
                    "اشتراک\u200c گذاری کد دعوت",
                    "Share invite code",
                    "مشاركة رمز الدعوة"
                )
                val w0 = TextStyle(
                    color = c2,
                    fontSize = 13.5.sp,
                    fontWeight = FontWeight.U,
                    fontFamily = Typography.fontFamily
                )
                Text(text = s, style = w0)
                // A 9 dp gap separates the label from the 18 dp icon. The other layout repeats it,
                // so both layouts keep the same spacing.
                Spacer(Modifier.width(9.dp))
                Icon(
                    painter = painterResource(R.drawable.ic_map_share),
                    contentDescription = null,
                    modifier = Modifier.size(18.dp),
                    tint = c2
                )
            } else {
                Icon(
                    painter = painterResource(R.drawable.ic_map_share),
                    contentDescription = null,
                    modifier = Modifier.size(18.dp),
                    tint = c2
                )
                Spacer(Modifier.width(9.dp))
                // This is the same 13.5 sp style as the loading layout, so switching layouts
                // changes the order and the label source but not the look.
                val w0 = TextStyle(
                    color = c2,
                    fontSize = 13.5.sp,
                    fontWeight = FontWeight.U,
                    fontFamily = Typography.fontFamily
                )
                Text(text = "Share invite code", style = w0)
            }
        }
    }
}
