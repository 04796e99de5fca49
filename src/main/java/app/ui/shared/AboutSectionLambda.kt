/*
 * Picks which about-screen section to draw from a numeric index, and passes every branch the same
 * icon map.
 */
package app.ui.shared

import androidx.compose.runtime.Composable
import ir.ralbeto.app.screens.about.AboutSection
import ir.ralbeto.app.screens.about.ContactSection
import ir.ralbeto.app.screens.about.SocialMediaSection
import ir.ralbeto.app.screens.about.StorySection
import ir.ralbeto.app.screens.auth.LoginHeader

class AboutSectionLambda(val changed: Int, val sectionIndex: Int, val iconMap: Map<String, Any>) {
    @Composable 
    operator fun invoke() {
        // Indexes 0 to 3 each choose a section; any other value, such as 4 or -1, draws
        // LoginHeader.
        when (sectionIndex) {
            0 -> AboutSection(iconMap)
            1 -> ContactSection(iconMap)
            2 -> SocialMediaSection(iconMap)
            3 -> StorySection(iconMap)
            else -> LoginHeader(iconMap)
        }
    }
}
