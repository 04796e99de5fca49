/*
 * Supplies the colour set and text styles that the operator form screens read through
 * MaterialTheme extensions. nexColors takes background, surface and onSurface from the current
 * Material colorScheme and uses fixed colours for the rest, so only those three follow the active
 * scheme. nexTypography is a plain property returning the singleton and reads nothing from
 * composition.
 */
package ir.ralbeto.app.ui.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import app.theme.BrandColors
import app.theme.Typography

/** The colours the operator screens' forms read from the theme. */
class NexColors(
    val primary: Color,
    val background: Color,
    val surface: Color,
    val onSurface: Color,
    val textSecondary: Color,
    val deselectedNavBottomSheetIcon: Color
)

/** The text styles of the operator screens' forms, in the app's font. */
object NexTypography {
    /**
     * Each call builds a new TextStyle. All four use the app font family and differ only in size
     * and weight.
     */
    fun buttonText() = TextStyle(fontFamily = Typography.fontFamily, fontWeight = FontWeight.Bold, fontSize = 14.sp)
    fun smallText() = TextStyle(fontFamily = Typography.fontFamily, fontSize = 12.sp)
    fun fieldLabel() = TextStyle(fontFamily = Typography.fontFamily, fontSize = 14.sp)
    fun subtitle() = TextStyle(fontFamily = Typography.fontFamily, fontWeight = FontWeight.Bold, fontSize = 16.sp)
}

/**
 * A new NexColors is built on every read. ReadOnlyComposable fits because the getter only reads
 * the theme and emits nothing.
 */
val MaterialTheme.nexColors: NexColors
    @Composable
    @ReadOnlyComposable
    get() = NexColors(
        primary = BrandColors.accentColor,
        background = colorScheme.background,
        surface = colorScheme.surface,
        onSurface = colorScheme.onSurface,
        textSecondary = Color.Gray,
        deselectedNavBottomSheetIcon = Color.White
    )

val MaterialTheme.nexTypography: NexTypography
    get() = NexTypography
