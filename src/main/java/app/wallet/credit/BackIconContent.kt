package app.wallet.credit

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import app.core2.ie_2
import o3.e0_2

object BackIconContent {

    @Composable
    operator fun invoke() {
        // Uses the same e0_2.b tint as the menu icon and the title text.
        Icon(
            imageVector = ie_2.a(),
            contentDescription = "Back",
            tint = e0_2.b
        )
    }
}
