/*
 * Shows a fixed, bold, centred 18sp title string across the full width, using the font family from
 * the app typography.
 */
package app.fee.payment

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import app.theme.Typography.fontFamily as homeFontFamily
import kotlin.jvm.internal.Lambda

/**
 * The arity of 2 passed to Lambda matches invoke's composer and change-flag parameters.
 */
class SystemNoticeText : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    @Composable
    override fun invoke(p1: Composer, p2: Int) {
        Text(
            text = "اطلاعیه سیستم",
            modifier = Modifier.fillMaxWidth(),
            fontFamily = homeFontFamily,
            fontSize = 18.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center
        )
    }

    companion object {
        /**
         * One shared instance is enough because the class captures no state.
         */
        val INSTANCE = SystemNoticeText()
    }
}
