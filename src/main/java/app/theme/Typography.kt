/*
 * Defines the app's one font family, three resource fonts each paired with its weight, and a
 * Material 3 type scale in which every style uses that family. Only the sizes, weights, letter
 * spacing and line heights vary, with bold for the display, headline and title styles, normal for
 * body and medium for label.
 */
package app.theme

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import ir.sarava.mynexpark.R

object Typography {

    /**
     * Three font resources, each paired with its own weight. All textStyles below share this
     * family.
     */
    @JvmField
    val fontFamily: FontFamily = FontFamily(
        Font(R.font.sarava_light, FontWeight.Light),
        Font(R.font.sarava, FontWeight.Normal),
        Font(R.font.sarava_bold, FontWeight.Bold)
    )

    /**
     * Fifteen styles, passed by position: display, headline, title, body and label, each large,
     * medium and small. Only the size, weight, letter spacing and line height differ.
     */
    val textStyles = androidx.compose.material3.Typography(
        TextStyle(fontSize = 57.sp, fontWeight = FontWeight.Bold, fontFamily = fontFamily, letterSpacing = (-0.25).sp, lineHeight = 64.sp),
        TextStyle(fontSize = 45.sp, fontWeight = FontWeight.Bold, fontFamily = fontFamily, letterSpacing = 0.sp, lineHeight = 52.sp),
        TextStyle(fontSize = 36.sp, fontWeight = FontWeight.Bold, fontFamily = fontFamily, letterSpacing = 0.sp, lineHeight = 44.sp),
        TextStyle(fontSize = 32.sp, fontWeight = FontWeight.Bold, fontFamily = fontFamily, letterSpacing = 0.sp, lineHeight = 40.sp),
        TextStyle(fontSize = 28.sp, fontWeight = FontWeight.Bold, fontFamily = fontFamily, letterSpacing = 0.sp, lineHeight = 36.sp),
        TextStyle(fontSize = 24.sp, fontWeight = FontWeight.Bold, fontFamily = fontFamily, letterSpacing = 0.sp, lineHeight = 32.sp),
        TextStyle(fontSize = 22.sp, fontWeight = FontWeight.Bold, fontFamily = fontFamily, letterSpacing = 0.sp, lineHeight = 28.sp),
        TextStyle(fontSize = 16.sp, fontWeight = FontWeight.Bold, fontFamily = fontFamily, letterSpacing = 0.15.sp, lineHeight = 24.sp),
        TextStyle(fontSize = 14.sp, fontWeight = FontWeight.Bold, fontFamily = fontFamily, letterSpacing = 0.1.sp, lineHeight = 20.sp),
        TextStyle(fontSize = 16.sp, fontWeight = FontWeight.Normal, fontFamily = fontFamily, letterSpacing = 0.5.sp, lineHeight = 24.sp),
        TextStyle(fontSize = 14.sp, fontWeight = FontWeight.Normal, fontFamily = fontFamily, letterSpacing = 0.25.sp, lineHeight = 20.sp),
        TextStyle(fontSize = 12.sp, fontWeight = FontWeight.Normal, fontFamily = fontFamily, letterSpacing = 0.4.sp, lineHeight = 16.sp),
        TextStyle(fontSize = 14.sp, fontWeight = FontWeight.Medium, fontFamily = fontFamily, letterSpacing = 0.1.sp, lineHeight = 20.sp),
        TextStyle(fontSize = 12.sp, fontWeight = FontWeight.Medium, fontFamily = fontFamily, letterSpacing = 0.5.sp, lineHeight = 16.sp),
        TextStyle(fontSize = 11.sp, fontWeight = FontWeight.Medium, fontFamily = fontFamily, letterSpacing = 0.5.sp, lineHeight = 16.sp)
    )
}
