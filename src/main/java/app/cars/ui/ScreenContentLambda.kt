/*
 * Composable lambda that draws one of three action buttons, chosen by kind. All three get the same
 * title, flags, modifier and click handler.
 */
package app.cars.ui

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import ir.ralbeto.app.ui.features.cars.dateRangeActionButton
import ir.ralbeto.app.ui.features.cars.trafficActionButton
import ir.ralbeto.app.ui.features.parkings.detailFilledButton

internal class ScreenContentLambda(
    title: String,
    isEnabled: Boolean,
    isExpanded: Boolean,
    modifier: Modifier,
    onClick: () -> Unit,
    kind: Int,
) : Function2<Composer?, Int, Unit> {

    // Selects which screen's composable is rendered.
    private val kind: Int = kind
    private val isEnabled: Boolean = isEnabled
    private val isExpanded: Boolean = isExpanded
    private val modifier: Modifier = modifier
    private val onClick: () -> Unit = onClick
    private val title: String = title

    override fun invoke(p1: Composer?, p2: Int) {
        // Kind 0 draws the traffic button, 1 the date range button, and any other value the filled
        // detail button. In every branch isEnabled feeds isTextExpanded and isExpanded feeds
        // isIconCodeExpanded.
        when (this.kind) {
            0 -> trafficActionButton(
                modifier = modifier,
                text = title,
                isTextExpanded = isEnabled,
                isIconCodeExpanded = isExpanded,
                onClick = onClick
            )

            1 -> dateRangeActionButton(
                modifier = modifier,
                text = title,
                isTextExpanded = isEnabled,
                isIconCodeExpanded = isExpanded,
                onClick = onClick
            )

            else -> detailFilledButton(
                modifier = modifier,
                text = title,
                isTextExpanded = isEnabled,
                isIconCodeExpanded = isExpanded,
                onClick = onClick
            )
        }
    }

    /**
     * This constructor takes modifier first and reorders the arguments for the primary
     * constructor. It fixes kind at 2, so it always reaches the else branch and draws
     * detailFilledButton.
     */
    constructor(
        modifier: Modifier,
        title: String,
        isEnabled: Boolean,
        isExpanded: Boolean,
        onClick: () -> Unit
    ) : this(title, isEnabled, isExpanded, modifier, onClick, 2)
}
