package app.ui.groups

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp
import androidx.compose.ui.Alignment
import ir.ralbeto.app.ui.features.groups.pickByLanguage
import app.theme.ParkColors
import app.theme.Typography as ParkFonts

/** Decoration box of the group id field: shows a hint while the entered value is blank. */
fun groupIdFieldDecorator(
    textAlign: TextAlign,
    colors: ParkColors,
    value: String,
    language: String
): @Composable (@Composable () -> Unit) -> Unit = { innerTextField ->
    Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.CenterStart) {
        // isBlank also treats whitespace-only input as empty, so the hint stays visible over typed
        // spaces.
        if (value.isBlank()) {
            // pickByLanguage picks one of the three strings by language. The hint is limited to one
            // line and ellipsized when too long.
            Text(
                text = pickByLanguage(
                    language,
                    "\u0634\u0646\u0627\u0633\u0647 \u06af\u0631\u0648\u0647 \u0631\u0627 \u0648\u0627\u0631\u062f \u06a9\u0646\u06cc\u062f",
                    "Enter group ID",
                    "\u0623\u062f\u062e\u0644 \u0645\u0639\u0631\u0641 \u0627\u0644\u0645\u062c\u0645\u0648\u0639\u0629"
                ),
                modifier = Modifier.fillMaxWidth(),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = TextStyle(
                    color = colors.textSecondary,
                    fontSize = 14.sp,
                    fontFamily = ParkFonts.fontFamily,
                    textAlign = textAlign
                )
            )
        }
        // Drawn after the hint, the inner field sits above it in the Box. Without this call there
        // would be no editable field.
        innerTextField()
    }
}
