package app.ui.screens

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import java.util.Locale
import app.theme.Typography as AppTypography

class NewBadgeContent(
    private val color: Color,
    private val languageCode: String,
) {
    @Composable
    public operator fun invoke(animatedScope: AnimatedVisibilityScope) {
        // Uses a fixed label for "en", another for "ar", and a third for every other code,
        // including an empty one.
        val label =
                when {
                    // Lowercasing with Locale.ROOT lets "EN" or "En" match "en" whatever the
                    // device locale is.
                    languageCode.lowercase(Locale.ROOT).equals("en") -> "New"
                    languageCode.lowercase(Locale.ROOT).equals("ar") -> "جديد"
                    else -> "جدید"
                }
        Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start,
        ) {
            Spacer(modifier = Modifier.width(8.dp))
            Text(
                    text = label,
                    maxLines = 1,
                    style =
                            TextStyle(
                                    color = color,
                                    fontSize = 10.sp,
                                    fontWeight = FontWeight.Medium,
                                    fontFamily = AppTypography.fontFamily,
                                    lineHeight = 10.sp,
                                    platformStyle = PlatformTextStyle(includeFontPadding = false),
                            ),
            )
        }
    }
}
