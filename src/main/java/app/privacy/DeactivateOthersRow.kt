/*
 * Renders one full-width, tappable row showing an unlink icon and a localized label, both in the
 * accent color, and forwards each tap to the caller's onClick. It keeps no state, and the caller
 * decides what a tap does.
 */
package app.privacy

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.Typography.fontFamily as ParkFontFamily
import ir.ralbeto.app.ui.features.profile.privacy.accentColor as AccentColor
import ir.ralbeto.app.ui.features.profile.privacy.localizedText
import ir.sarava.mynexpark.R

/**
 * language only selects which of the three label strings is shown.
 */
@Composable
fun DeactivateOthersRow(language: String, onClick: () -> Unit) {
    // Because clickable comes before padding, the 14 dp by 9 dp padding is part of the tap target.
    // indication null removes the ripple. The Center arrangement centers the icon and the label
    // together as one group.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = onClick
            )
            .padding(horizontal = 14.dp, vertical = 9.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The icon has no content description, so accessibility services rely on the label text
        // beside it.
        Icon(
            painter = painterResource(R.drawable.ic_unlink),
            contentDescription = null,
            tint = AccentColor,
            modifier = Modifier.size(17.dp)
        )
        // This spacer keeps a 7 dp gap between the 17 dp icon and the label.
        Spacer(modifier = Modifier.width(7.dp))
        // localizedText receives the language and three labels, with English second.
        // TextAlign.Center centers lines within the text's own width, which matters when a long
        // label wraps.
        Text(
            text = localizedText(
                language,
                "\u063a\u06cc\u0631\u0641\u0639\u0627\u0644 \u0633\u0627\u0632\u06cc \u0633\u0627\u06cc\u0631 \u062f\u0633\u062a\u06af\u0627\u0647 \u0647\u0627",
                "Deactivate other devices",
                "\u0625\u0644\u063a\u0627\u0621 \u062a\u0646\u0634\u064a\u0637 \u0627\u0644\u0623\u062c\u0647\u0632\u0629 \u0627\u0644\u0623\u062e\u0631\u0649"
            ),
            textAlign = TextAlign.Center,
            style = TextStyle(
                color = AccentColor,
                fontSize = 11.sp,
                fontWeight = FontWeight.SemiBold,
                fontFamily = ParkFontFamily,
                lineHeight = 16.sp
            )
        )
    }
}
