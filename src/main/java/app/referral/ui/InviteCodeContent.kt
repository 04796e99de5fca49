/*
 * Renders the status line under the invite code, switching on the boolean target state of an
 * animated content. When true, it shows a check icon with a copied confirmation. When false, it
 * shows a hint whose wording depends on whether a code body exists. Each message goes to
 * localizedText with the title plus one string per language. Both branches share the same font
 * size, line height and single-line limit.
 */
package app.referral.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import ir.ralbeto.app.ui.features.referral.localizedText
import app.theme.Typography

/**
 * A null body means no invite code is available, and it selects the unavailable wording instead of
 * the tap hint.
 */
class InviteCodeContent(
    private val title: String,
    private val body: String?,
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, targetState: Boolean) {
        if (targetState) {
            val text = localizedText(
                title,
                "کپی شد",
                "Copied",
                "تم النسخ",
            )

            // The icon and text are centred together as one group across the full width.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Icon(
                    imageVector = Icons.Filled.Check,
                    contentDescription = null,
                    modifier = Modifier.size(12.dp),
                    tint = Color.White.copy(alpha = 0.95f),
                )
                // A fixed 5 dp gap separates the 12 dp icon from the label.
                Spacer(Modifier.width(5.dp))
                Text(
                    text = text,
                    textAlign = TextAlign.Center,
                    maxLines = 1,
                    style = TextStyle(
                        color = Color.White.copy(alpha = 0.95f),
                        fontSize = 10.5.sp,
                        fontFamily = Typography.fontFamily,
                        lineHeight = 16.sp,
                    ),
                )
            }

            // Returning here ends the confirmation branch, so the hint below is not drawn as well.
            return
        }

        val text = localizedText(
            title,
            if (body == null) {
                "کد دعوت در دسترس نیست"
            } else {
                "برای کپی، روی کد بزنید"
            },
            if (body == null) {
                "Invite code unavailable"
            } else {
                "Tap the code to copy"
            },
            if (body == null) {
                "رمز الدعوة غير متاح"
            } else {
                "اضغط على الرمز للنسخ"
            },
        )

        // The hint is dimmer than the confirmation: white at alpha 0.65 instead of 0.95.
        Text(
            text = text,
            modifier = Modifier.fillMaxWidth(),
            textAlign = TextAlign.Center,
            maxLines = 1,
            style = TextStyle(
                color = Color.White.copy(alpha = 0.65f),
                fontSize = 10.5.sp,
                fontFamily = Typography.fontFamily,
                lineHeight = 16.sp,
            ),
        )
    }
}
