/*
 * Draws the closing FAQ card, which holds a headset icon, a bold question line, a smaller hint
 * line and a full-width button row that calls onClick when tapped. Each text passes the strings
 * object to faqItems along with Persian, English and Arabic variants. The selected flag only swaps
 * the button between two styles: selectedBackground with black content, or walletCardBackground
 * with white content.
 */
package faq

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowForward
import androidx.compose.material.icons.filled.HeadsetMic
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ir.ralbeto.app.ui.features.help.faqItems
import app.theme.ParkColors
import app.theme.Typography

@Composable
fun NoAnswerSection(
    colors: ParkColors,
    selected: Boolean,
    selectedBackground: Color,
    onClick: () -> Unit,
    strings: FaqLanguage
) {
    // Modifier order matters here. The top padding comes before background, so the 22dp gap lies
    // outside the rounded card, while the later 22dp padding lies inside it.
    Column(
        modifier = Modifier.fillMaxWidth().padding(top = 22.dp)
            .background(colors.cardBackground, RoundedCornerShape(24.dp))
            .padding(22.dp),
        verticalArrangement = Arrangement.spacedBy(14.dp), horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The size is set before the inner padding, so the tile stays 46dp and the glyph gets 46 −
        // 2×11 = 24dp.
        Icon(imageVector = Icons.Filled.HeadsetMic, contentDescription = null, modifier = Modifier.size(46.dp)
            .background(colors.background, RoundedCornerShape(16.dp))
            .padding(11.dp),
            tint = colors.accent)
        // The question line is bold 17sp in textPrimary, while the hint below it is 13sp in
        // textSecondary with a 19sp line height.
        Text(text = faqItems(
            strings,
            "پاسخ موردنظر خود را پیدا نکردید؟",
            "Didn't find your answer?",
            "لم تجد إجابتك؟",
        ), textAlign = TextAlign.Center, style = TextStyle(color = colors.textPrimary, fontSize = 17.sp,
            fontWeight = FontWeight.Bold, fontFamily = Typography.fontFamily))
        Text(text = faqItems(
            strings,
            "از بخش پشتیبانی با ما در ارتباط باشید.",
            "Contact us through support.",
            "تواصل معنا عبر الدعم.",
        ), textAlign = TextAlign.Center, style = TextStyle(color = colors.textSecondary, fontSize = 13.sp,
            fontFamily = Typography.fontFamily, lineHeight = 19.sp))
        // clickable is applied to the whole 48dp row, so a tap anywhere on the button runs
        // onClick, not only a tap on the label. The row centers the arrow and the label both
        // horizontally and vertically.
        Row(modifier = Modifier.fillMaxWidth().height(48.dp)
            .background(if (selected) selectedBackground else colors.walletCardBackground, RoundedCornerShape(15.dp))
            .clickable { onClick() }, horizontalArrangement = Arrangement.Center, verticalAlignment = Alignment.CenterVertically){
            // The arrow tint and the label color follow the same selected test as the row
            // background, so the content stays readable on either fill.
            Icon(imageVector = Icons.Filled.ArrowForward, contentDescription = null, modifier = Modifier.size(16.dp),
                tint = if (selected) Color.Black else Color.White)
            Spacer(modifier = Modifier.width(10.dp))
            Text(text = faqItems(
                strings,
                "بازگشت به راهنما",
                "Back to help",
                "العودة إلى المساعدة",
            ), style = TextStyle(color = if (selected) Color.Black else Color.White, fontSize = 14.sp,
                fontWeight = FontWeight.Bold, fontFamily = Typography.fontFamily))
        }
    }
}
