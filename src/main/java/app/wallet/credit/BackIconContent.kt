package app.wallet.credit

import androidx.compose.material.icons.automirrored.filled.ArrowBack

import androidx.compose.material.icons.Icons

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

object BackIconContent {

    @Composable
    operator fun invoke() {
        // Uses the same Color.Black tint as the menu icon and the title text.
        Icon(
            imageVector = Icons.AutoMirrored.Filled.ArrowBack,
            contentDescription = "Back",
            tint = Color.Black
        )
    }
}
