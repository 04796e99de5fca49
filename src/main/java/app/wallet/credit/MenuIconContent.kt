/*
 * Draws the filled Menu icon with the "Menu" content description and the same black tint that
 * BackIconContent uses.
 */
package app.wallet.credit

import androidx.compose.material.icons.filled.Menu

import androidx.compose.material.icons.Icons

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

object MenuIconContent {

    @Composable
    operator fun invoke() {
        Icon(
            imageVector = Icons.Filled.Menu,
            contentDescription = "Menu",
            tint = Color.Black
        )
    }
}
