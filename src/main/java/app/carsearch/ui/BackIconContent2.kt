/*
 * Holds a reusable composable lambda that draws a black 24 dp back arrow with the accessibility
 * label "Back".
 */
package app.carsearch.ui

import androidx.compose.material.icons.automirrored.filled.ArrowBack

import androidx.compose.material.icons.Icons

import androidx.compose.ui.graphics.Color

import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

object BackIconContent2 {
    /**
     * The auto-mirrored arrow flips horizontally in right-to-left layouts.
     */
    val Instance: @Composable () -> Unit = {
        androidx.compose.material3.Icon(imageVector = Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back", modifier = Modifier.size(24.dp), tint = Color.Black)
    }
}
