/*
 * Draws the dashboard body inside a box whose size limits it reads. While the state is loading it
 * shows only a skeleton. Otherwise it shows a vertically scrolling column with a header, optional
 * quick links, and then either the error text or a grid of section cards. The caller runs the
 * class as a three-argument function and passes the box scope, whose max height becomes the
 * column's minimum height. The two MutableState values go only to the header's logout action,
 * which is remembered without keys, so the first pair stays bound. Section cards report clicks
 * through onSectionItemClick, while quick links use onItemClick.
 */
package app.dashboard

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.actions.BoundAction
import app.auth.screens.ClickAction
import app.theme.ParkColors
import app.theme.Typography
import app.viewmodel.DashboardItem
import app.viewmodel.DashboardUiState
import ir.ralbeto.app.ui.features.dashboard.DashboardHeader
import ir.ralbeto.app.ui.features.dashboard.DashboardItemCard
import ir.ralbeto.app.ui.features.dashboard.DashboardQuickLinks
import ir.ralbeto.app.ui.features.dashboard.DashboardSkeleton

internal class DashboardBoxContent(
    private val state: DashboardUiState,
    private val title: String,
    private val items: List<DashboardItem>,
    private val onItemClick: (DashboardItem) -> Unit,
    private val showSubtitle: Boolean,
    private val subtitle: String,
    private val theme: ParkColors,
    private val selectedState: MutableState<Int>,
    private val expandedState: MutableState<Int>,
    private val sections: List<List<DashboardItem>>,
    private val onSectionItemClick: (DashboardItem) -> Unit,
) : Function3<BoxWithConstraintsScope, Composer?, Int, Unit> {
    @Composable
    override fun invoke(
        p0: BoxWithConstraintsScope,
        p1: Composer?,
        p2: Int,
    ) {
        // This gap sits between neighbouring slots, so a full row of four slots has three gaps.
        val horizontalGap = 6.dp
        // This is the fixed grid width, and every row is padded up to this many slots. For
        // example, a row of 3 items gets 1 trailing spacer, so each card takes a quarter of the
        // width left after the gaps.
        val columns = 4

        // The scroll state is remembered before the loading check, so it stays in the composition
        // while the skeleton is shown and is reused when content returns.
        val verticalScrollState: ScrollState = rememberScrollState()

        // While loading, nothing below is composed: no header, quick links, error text or
        // sections.
        if (state.isLoading) {
            DashboardSkeleton()
            return
        }

        // The minimum height comes before verticalScroll, so short content still fills the visible
        // area and longer content scrolls. The padding is inside the scroll, so it moves with the
        // content and has no bottom inset.
        Column(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .heightIn(min = p0.maxHeight)
                    .verticalScroll(verticalScrollState)
                    .padding(
                        start = 16.dp,
                        top = 14.dp,
                        end = 16.dp,
                    ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Header
            DashboardHeader(title = title, onLogoutClick = remember { ClickAction(selectedState, expandedState, 4) })

            Spacer(modifier = Modifier.height(10.dp))

            // Quick links
            if (items.isNotEmpty()) {
                // Quick links and their 20 dp spacer appear only when items is non-empty. An empty
                // list puts the next block straight after the header spacer.
                DashboardQuickLinks(items = items, onItemClick = onItemClick)
                Spacer(modifier = Modifier.height(20.dp))
            }

            // The error text replaces the sections only when showSubtitle is also true. With an
            // error and showSubtitle false, the section grid is drawn as usual.
            if (state.error != null && showSubtitle) {
                Text(
                    text = state.error ?: subtitle,
                    modifier = Modifier.fillMaxWidth(),
                    textAlign = TextAlign.Center,
                    style =
                        TextStyle(
                            color = theme.error,
                            fontSize = 12.sp,
                            fontWeight = FontWeight.SemiBold,
                            fontFamily = Typography.textStyles,
                        ),
                )
            } else {
                // Each inner list of sections becomes one row, in list order, and rows are 14 dp
                // apart. An empty sections list draws nothing here.
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.spacedBy(14.dp),
                    horizontalAlignment = Alignment.Start,
                ) {
                    for (row in sections) {
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.spacedBy(horizontalGap),
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            // Every card has weight 1, so the cards and padding spacers in a row
                            // share the width left after the gaps equally.
                            row.forEach { item ->
                                DashboardItemCard(
                                    item = item,
                                    modifier = Modifier.weight(1f),
                                    onClick =
                                        remember(onSectionItemClick, item) {
                                            // This is keyed on the callback and the item, so the
                                            // bound action is rebuilt when either changes and
                                            // reused otherwise.
                                            BoundAction(onSectionItemClick, 26, item)
                                        },
                                )
                            }
                            // Pad short rows so every card keeps the same width.
                            repeat(columns - row.size) {
                                // repeat runs zero times for a zero or negative count. A row with
                                // four or more items therefore gets no padding, and its cards
                                // split the row among themselves.
                                Spacer(modifier = Modifier.weight(1f))
                            }
                        }
                    }
                }
            }

            // The trailing 120 dp adds to the scrollable height, so the last row can scroll up
            // past the bottom edge of the box.
            Spacer(modifier = Modifier.height(120.dp))
        }
    }
}
