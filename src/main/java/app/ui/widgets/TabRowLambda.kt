/*
 * Renders one of four tab rows chosen by kind, passing the same index, modifier, colours, divider
 * and tabs to each. indicatorSpec is stored untyped and cast when the row is drawn, so it has to
 * fit the lambda type of the chosen row.
 */
package app.ui.widgets

import androidx.compose.material.TabPosition
import androidx.compose.material.TabRow
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.PrimaryTabRow
import androidx.compose.material3.SecondaryTabRow
import androidx.compose.material3.TabIndicatorScope
import androidx.compose.material3.TabRow as TabRow3
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

/**
 * A Composable lambda object, so the choice of row and all its arguments can be captured once and
 * invoked later inside composition.
 */
class TabRowLambda(
    private val selectedIndex: Int,
    private val modifier: Modifier,
    private val containerColor: Color,
    private val contentColor: Color,
    private val indicatorSpec: Any,
    private val divider: @Composable () -> Unit,
    private val tabsContent: @Composable () -> Unit,
    private val kind: Int,
) : @Composable () -> Unit {
    // The indicator's lambda type differs between the tab row variants.
    @OptIn(ExperimentalMaterial3Api::class)
    @Suppress("UNCHECKED_CAST")
    @Composable
    override fun invoke() {
        // Any kind other than 0, 1 or 2, negatives included, draws the Material3 TabRow. A
        // mismatched indicatorSpec throws ClassCastException during composition.
        when (kind) {
            // The Material TabRow has backgroundColor rather than containerColor. Its indicator
            // receives the positions of all tabs.
            0 -> TabRow(
                selectedTabIndex = selectedIndex,
                modifier = modifier,
                backgroundColor = containerColor,
                contentColor = contentColor,
                indicator = indicatorSpec as @Composable (List<TabPosition>) -> Unit,
                divider = divider,
                tabs = tabsContent,
            )
            // PrimaryTabRow and SecondaryTabRow both take an indicator with a TabIndicatorScope
            // receiver, so the same kind of spec works for kinds 1 and 2.
            1 -> PrimaryTabRow(
                selectedTabIndex = selectedIndex,
                modifier = modifier,
                containerColor = containerColor,
                contentColor = contentColor,
                indicator = indicatorSpec as @Composable TabIndicatorScope.() -> Unit,
                divider = divider,
                tabs = tabsContent,
            )
            // Only the row's style differs from kind 1; the arguments and the indicator cast are
            // the same.
            2 -> SecondaryTabRow(
                selectedTabIndex = selectedIndex,
                modifier = modifier,
                containerColor = containerColor,
                contentColor = contentColor,
                indicator = indicatorSpec as @Composable TabIndicatorScope.() -> Unit,
                divider = divider,
                tabs = tabsContent,
            )
            else -> TabRow3(
                selectedTabIndex = selectedIndex,
                modifier = modifier,
                containerColor = containerColor,
                contentColor = contentColor,
                indicator = indicatorSpec as @Composable (List<androidx.compose.material3.TabPosition>) -> Unit,
                divider = divider,
                tabs = tabsContent,
            )
        }
    }
}
