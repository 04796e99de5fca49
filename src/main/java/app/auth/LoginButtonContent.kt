/*
 * Chooses the button's inside from the boolean that readBooleanState returns for authScope, and
 * nothing else. When it is true, a 20 dp progress indicator is shown. When it is false, a fixed
 * label is shown at size 16, using the app's font family.
 */
package app.auth

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.core2.TextUnits
import ir.ralbeto.app.screens.auth.readBooleanState
import app.theme.Typography.fontFamily as saravaFontFamily

/** Content of the login confirm button: a progress indicator while loading, otherwise the label. */
class LoginButtonContent(
    private val authScope: u2.u2_2,
) {
    @Composable
    operator fun RowScope.invoke() {
        // The value is read during composition, so each recomposition picks the branch again from
        // the current value.
        if (readBooleanState(authScope)) {
            CircularProgressIndicator(
                modifier = androidx.compose.foundation.layout.d_2.n(Modifier, 20.dp),
                color = o3.e0_2.b,
            )
        } else {
            Text(
                text = "\u062a\u0627\u06cc\u06cc\u062f \u0631\u0645\u0632",
                fontSize = TextUnits.fontSize(16),
                fontWeight = u4.b0_2.U,
                fontFamily = saravaFontFamily,
            )
        }
    }
}
