/*
 * Wraps six display values and two callbacks in an object whose invoke, when composed, passes them
 * by name unchanged to WalletSectionLayout.
 */
package app.home

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

class WalletSection(
    private val backgroundColor: Color,
    private val title: String,
    private val subtitle: String,
    private val onPrimaryAction: () -> Unit,
    private val onSecondaryAction: () -> Unit,
    private val cornerRadius: Float,
) {
    /**
     * An operator invoke lets an instance be called like a function inside composition.
     */
    @Composable
    operator fun invoke() { ir.ralbeto.app.ui.features.home.WalletSectionLayout(backgroundColor = backgroundColor, title = title, subtitle = subtitle, onPrimaryAction = onPrimaryAction, onSecondaryAction = onSecondaryAction, cornerRadius = cornerRadius) }
}
