package app.wallet.credit

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import app.core2.zf_2
import androidx.compose.ui.graphics.Color

object MenuIconContent {

    @Composable
    operator fun invoke() {
        // The "Menu" description is what accessibility services announce.
        Icon(
            imageVector = zf_2.a(),
            contentDescription = "Menu",
            tint = Color.Black
        )
    }
}
