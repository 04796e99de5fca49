/*
 * Draws a car traffic card inside a column. An outer padded column holds a header column with
 * title and subtitle, then a 14 dp gap, then a row of three equal-width metrics for traffic count,
 * time and price. Each layout node is emitted through the composer in the same order: start a
 * reusable node, create or reuse it, set its measure policy, locals, key hash and modifier, emit
 * its children, then end it. The endNode calls must match startReusableNode in nesting order. rtl
 * mirrors the header's padding, alignment and text alignment, and plate goes to every number, date
 * and price formatter.
 */
package app.cars.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScopeInstance
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.rowMeasurePolicy
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.materialize
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.ParkColors
import app.theme.Typography
import ir.ralbeto.app.ui.features.cars.formatDate
import ir.ralbeto.app.ui.features.cars.formatPrice
import ir.ralbeto.app.ui.features.cars.showSummaryMetric
import kotlin.jvm.internal.Lambda
import nodes.KeyHashUpdater
import numbers.DigitLocalizer

class CarTrafficCardLambda(
    val rtl: Boolean,
    val model: ParkColors,
    val title: String,
    val item: CarDetailsState,
    val count: Int,
    val plate: String,
    val active: Boolean,
    val timestamp: Long?,
    val price: Int
) : Lambda<Unit>(3), Function3<ColumnScope, Composer, Int, Unit> {

    override fun invoke(scope: ColumnScope, composer: Composer, changed: Int) {
        // The card is skipped only when the changed flags mark its input as unchanged and the
        // composer allows skipping. The earlier output then stays in place.
        if ((changed and 0x51) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        val companion = Modifier
        val fullWidth = companion.fillMaxWidth(1.0f)
        // 16 dp pads start, end and bottom, while the top gets 14 dp. topPadding is reused later
        // as the gap under the header.
        val horizontalPadding = 16
        val topPadding = 14
        val cardModifier = fullWidth.padding(
            start = horizontalPadding.dp,
            top = topPadding.dp,
            end = horizontalPadding.dp,
            bottom = horizontalPadding.dp
        )
        val top = Arrangement.Top
        val start = Alignment.Start
        // The outer card column stacks its children from the top, aligned to the start edge.
        val cardPolicy = columnMeasurePolicy(top, start, composer, 0)
        val cardKeyHash = composer.compoundKeyHash
        val cardLocals = composer.currentCompositionLocalMap
        val cardMaterialized = composer.materialize(cardModifier)
        val factory = ComposeUiNode.Constructor
        composer.startReusableNode()
        // On first composition a node is built from ComposeUiNode.Constructor. On recomposition
        // the node already in this slot is reused, and only its properties are updated below.
        if (composer.inserting) {
            composer.createNode(factory)
        } else {
            composer.useNode()
        }
        val setMeasurePolicy = ComposeUiNode.SetMeasurePolicy
        Updater<ComposeUiNode>(composer).set(cardPolicy, setMeasurePolicy)
        val setLocals = ComposeUiNode.SetResolvedCompositionLocals
        Updater<ComposeUiNode>(composer).set(cardLocals, setLocals)
        val setKeyHash = ComposeUiNode.SetCompositeKeyHash
        // The key hash is written only on insert or when the remembered value differs, so an
        // unchanged node skips that write.
        if (composer.inserting || composer.rememberedValue() != cardKeyHash) {
            KeyHashUpdater.update(cardKeyHash, composer, cardKeyHash, setKeyHash)
        }
        val setModifier = ComposeUiNode.SetModifier
        Updater<ComposeUiNode>(composer).set(cardMaterialized, setModifier)

        // Header: title and subtitle, kept clear of the side opposite the reading direction
        val headerModifier = companion.fillMaxWidth(1.0f).heightIn(min = 54.dp)
        // With rtl true the header gets 168 dp at the start and none at the end. With rtl false
        // the 168 dp moves to the end.
        val headerPadded = headerModifier.padding(
            start = if (rtl) 168.dp else 0.dp,
            end = if (rtl) 0.dp else 168.dp
        )
        // Header content aligns to the end edge under rtl and to the start edge otherwise,
        // matching the text alignment of both texts.
        val headerPolicy = columnMeasurePolicy(top, if (rtl) Alignment.End else start, composer, 6)
        val headerKeyHash = composer.compoundKeyHash
        val headerLocals = composer.currentCompositionLocalMap
        val headerMaterialized = composer.materialize(headerPadded)
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(factory)
        } else {
            composer.useNode()
        }
        Updater<ComposeUiNode>(composer).set(headerPolicy, setMeasurePolicy)
        Updater<ComposeUiNode>(composer).set(headerLocals, setLocals)
        if (composer.inserting || composer.rememberedValue() != headerKeyHash) {
            KeyHashUpdater.update(headerKeyHash, composer, headerKeyHash, setKeyHash)
        }
        Updater<ComposeUiNode>(composer).set(headerMaterialized, setModifier)

        val titleModifier = companion.fillMaxWidth(1.0f)
        val fontFamily = Typography.fontFamily
        val titleSize = 19.sp
        val titleLineHeight = 23.sp
        val fontWeight = u4.b0_2.U
        // The title uses 19 sp text on 23 sp lines in the theme's title color.
        val titleStyle = TextStyle(
            color = model.titleColor,
            fontSize = titleSize,
            fontWeight = fontWeight,
            fontFamily = fontFamily,
            textAlign = if (rtl) TextAlign.End else TextAlign.Start,
            lineHeight = titleLineHeight
        )
        // The title stays on one line without soft wrap and ends in an ellipsis when it is too
        // long.
        Text(
            title, titleModifier, 0L, 0L, null, null, null, 0L, null, null, 0L, TextOverflow.Ellipsis, false, 1, 0,
            null, titleStyle, composer, 48, 3120, 55292
        )
        Spacer(companion.height(5.dp), composer, 6)
        val subtitle = item.subtitle
        val subtitleModifier = companion.fillMaxWidth(1.0f)
        val subtitleSize = 11.5.sp
        val subtitleLineHeight = 15.sp
        // The subtitle uses the body color at 72% opacity and 11.5 sp text on 15 sp lines, with
        // the title's weight, family and one-line ellipsis.
        val subtitleColor = model.bodyColor.copy(alpha = 0.72f)
        Text(
            subtitle, subtitleModifier, 0L, 0L, null, null, null, 0L, null, null, 0L, TextOverflow.Ellipsis, false, 1,
            0, null,
            TextStyle(
                color = subtitleColor,
                fontSize = subtitleSize,
                fontWeight = fontWeight,
                fontFamily = fontFamily,
                textAlign = if (rtl) TextAlign.End else TextAlign.Start,
                lineHeight = subtitleLineHeight
            ),
            composer, 48, 3120, 55292
        )
        // Closes the header column, so what follows goes back into the outer card column.
        composer.endNode()
        Spacer(companion.height(topPadding.dp), composer, 6)

        // Summary row: traffic count, time and price
        val rowModifier = companion.fillMaxWidth(1.0f)
        // The summary row places its metrics 9 dp apart, aligned to the top.
        val rowPolicy = rowMeasurePolicy(Arrangement.spacedBy(9.dp), Alignment.Top, composer, 6)
        val rowKeyHash = composer.compoundKeyHash
        val rowLocals = composer.currentCompositionLocalMap
        val rowMaterialized = composer.materialize(rowModifier)
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(factory)
        } else {
            composer.useNode()
        }
        Updater<ComposeUiNode>(composer).set(rowPolicy, setMeasurePolicy)
        Updater<ComposeUiNode>(composer).set(rowLocals, setLocals)
        if (composer.inserting || composer.rememberedValue() != rowKeyHash) {
            KeyHashUpdater.update(rowKeyHash, composer, rowKeyHash, setKeyHash)
        }
        Updater<ComposeUiNode>(composer).set(rowMaterialized, setModifier)

        // count is turned into text first, and then its digits are localized with plate.
        val trafficCount = DigitLocalizer.localizeDigits(count.toString(), plate)
        val trafficLabel = item.trafficLabel
        val rowScope = RowScopeInstance
        // Each metric has weight 1 with fill, so the three split what remains after two 9 dp gaps.
        // For example, a 300 dp row gives each metric 94 dp.
        val trafficModifier = with(rowScope) { companion.weight(1.0f, true) }
        showSummaryMetric(trafficCount, trafficLabel, SummaryIcon.Traffic, active, trafficModifier, composer, 6, 0)
        // A null timestamp falls back to item's preformatted time. Otherwise the timestamp is
        // formatted as hours and minutes using plate.
        val time = if (timestamp != null) formatDate(timestamp, plate, "HH:mm") else item.time
        showSummaryMetric(
            time, item.clockLabel, SummaryIcon.Clock, active, with(rowScope) { companion.weight(1.0f, true) },
            composer, 6, 0
        )
        showSummaryMetric(
            formatPrice(price, plate), item.cashLabel, SummaryIcon.Cash, active,
            with(rowScope) { companion.weight(1.0f, true) }, composer, 6, 0
        )
        // The first endNode closes the summary row and the second closes the outer card column.
        // Dropping either leaves the node tree unbalanced.
        composer.endNode()
        composer.endNode()
    }
}
