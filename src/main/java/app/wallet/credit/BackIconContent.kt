package app.wallet.credit

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import app.core2.ie_2
import androidx.compose.ui.graphics.Color

object BackIconContent {

    @Composable
    operator fun invoke() {
        // Uses the same Color.Black tint as the menu icon and the title text.
        Icon(
            imageVector = ie_2.a(),
            contentDescription = "Back",
            tint = Color.Black
        )
    }
}
