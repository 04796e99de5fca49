package app.wallet.credit

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * The label comes from CreditScreenSingletons, so every instance shows the same content. Only
 * onClick varies.
 */
class TextButtonContent(private val onClick: Function0<Unit>) {

    @Composable
    operator fun invoke() {
        TextButton(
            onClick = onClick,
            modifier = Modifier.fillMaxWidth(),
            content = CreditScreenSingletons.textButtonContent
        )
    }
}
