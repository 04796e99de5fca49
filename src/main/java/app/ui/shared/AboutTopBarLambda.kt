/*
 * Draws the about-us top bar and hands it the navigation controller this class holds.
 */
package app.ui.shared

import androidx.compose.runtime.Composable
import androidx.navigation.NavController
import ir.ralbeto.app.screens.about.AboutUsTopBar

class AboutTopBarLambda(val topBarData: NavController) {
    @Composable 
    operator fun invoke() {
        AboutUsTopBar(topBarData)
    }
}
