package app.wallet.credit

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import app.core2.zf_2
import o3.e0_2

object MenuIconContent {

    @Composable
    operator fun invoke() {
        // The "Menu" description is what accessibility services announce.
        Icon(
            imageVector = zf_2.a(),
            contentDescription = "Menu",
            tint = e0_2.b
        )
    }
}
