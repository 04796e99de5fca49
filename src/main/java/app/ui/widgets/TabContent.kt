/*
 * Saves the arguments of a tab call and later recomposes either the Material tab or the Material 3
 * tab with them. The constructor used decides which: both take the same values, but the position
 * of the MutableInteractionSource among the colors tells them apart and sets kind. invoke then
 * forwards the fields in the order each Tab function expects.
 */
package app.ui.widgets

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.Tab
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import kotlin.jvm.internal.Lambda

/**
 * Re-invokes a tab with its saved arguments; [kind] 0 is the Material tab,
 * any other value the Material 3 tab.
 */
class TabContent : Lambda<Unit>, Function2<Composer, Int, Unit> {
    /**
     * 0 selects the Material tab and any other value the Material 3 tab; only the constructors set
     * it.
     */
    val kind: Int
    val selected: Boolean
    val onClick: () -> Unit
    val modifier: Modifier
    val enabled: Boolean
    val selectedColor: Color
    val unselectedColor: Color
    /**
     * Interaction source forwarded to whichever tab is chosen; its place among the arguments
     * differs by kind.
     */
    val tabStyle: MutableInteractionSource
    val text: @Composable ColumnScope.() -> Unit
    val changedFlags: Int
    val defaults: Int

    /**
     * Takes the colors before the interaction source, matching the Material 3 tab's order, and so
     * sets kind 1.
     */
    constructor(
        selected: Boolean,
        onClick: () -> Unit,
        modifier: Modifier,
        enabled: Boolean,
        selectedColor: Color,
        unselectedColor: Color,
        tabStyle: MutableInteractionSource,
        text: @Composable ColumnScope.() -> Unit,
        changedFlags: Int,
        defaults: Int,
    ) : super(2) {
        kind = 1
        this.selected = selected
        this.onClick = onClick
        this.modifier = modifier
        this.enabled = enabled
        this.selectedColor = selectedColor
        this.unselectedColor = unselectedColor
        this.tabStyle = tabStyle
        this.text = text
        this.changedFlags = changedFlags
        this.defaults = defaults
    }

    /**
     * Takes the interaction source before the colors, matching the Material tab's order, and so
     * sets kind 0.
     */
    constructor(
        selected: Boolean,
        onClick: () -> Unit,
        modifier: Modifier,
        enabled: Boolean,
        tabStyle: MutableInteractionSource,
        selectedColor: Color,
        unselectedColor: Color,
        text: @Composable ColumnScope.() -> Unit,
        changedFlags: Int,
        defaults: Int,
    ) : super(2) {
        kind = 0
        this.selected = selected
        this.onClick = onClick
        this.modifier = modifier
        this.enabled = enabled
        this.tabStyle = tabStyle
        this.selectedColor = selectedColor
        this.unselectedColor = unselectedColor
        this.text = text
        this.changedFlags = changedFlags
        this.defaults = defaults
    }

    /**
     * The changed argument is ignored; both branches pass the saved flags with the lowest bit set
     * through updateChangedFlags and pass defaults unchanged.
     */
    override fun invoke(composer: Composer, changed: Int) {
        when (kind) {
            0 -> Tab(
                selected,
                onClick,
                modifier,
                enabled,
                tabStyle,
                selectedColor,
                unselectedColor,
                text,
                composer,
                updateChangedFlags(changedFlags or 1),
                defaults,
            )
            else -> androidx.compose.material3.Tab(
                selected,
                onClick,
                modifier,
                enabled,
                selectedColor,
                unselectedColor,
                tabStyle,
                text,
                composer,
                updateChangedFlags(changedFlags or 1),
                defaults,
            )
        }
    }
}
