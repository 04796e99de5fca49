/*
 * Composes the two action buttons of a parking sheet, either stacked in a full-width column or
 * side by side in a full-width row. Both branches emit a layout node by hand: they build a measure
 * policy and create or reuse the node. They then set its policy, composition locals, key hash and
 * modifier, draw the buttons and close the node. The first button is always passed as enabled,
 * shows the badge count and calls onReserve. The second is enabled only while isReserved is true,
 * calls onCancel and takes its colors from the same flag.
 */
package app.parking.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.RowScopeInstance
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.foundation.layout.d_2
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.rowMeasurePolicy
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.materializeModifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.unit.Dp
import app.shapes.ActionButtonShape
import ir.ralbeto.app.ui.features.parkings.ParkingActionButton
import ir.ralbeto.app.ui.features.parkings.getPrimaryYellow
import ir.ralbeto.app.ui.features.parkings.getTextPrimary
import ir.ralbeto.app.ui.features.parkings.getTextSecondary
import kotlin.jvm.internal.Lambda

class ParkingSheetContentLambda(
    val stacked: Boolean,
    val arrangement: Float,
    val padding: Float,
    val badgeCount: Int,
    val onReserve: () -> Unit,
    val isReserved: Boolean,
    val onCancel: () -> Unit
) : Lambda<Unit>(2), (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        // Skips composition when Compose reports no change for this call and the composer can
        // skip.
        if ((changed and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        // Only the stacked branch uses this radius for its rounded shapes; the row branch uses
        // ActionButtonShape variants instead.
        val cornerRadius: Float = 14f
        if (stacked) {
            // Each branch has its own replace group key, so switching stacked on or off replaces
            // the whole group instead of reusing the other branch's slots.
            composer.startReplaceGroup(-561295820)
            val columnModifier = Modifier.fillMaxWidth(1.0f)
            // Buttons are separated vertically by arrangement dp and aligned to the start edge.
            val measurePolicy = columnMeasurePolicy(Arrangement.spacedBy(Dp(arrangement)), Alignment.Start, composer, 0)
            val compositeKeyHash = composer.compoundKeyHash
            val localMap = composer.currentCompositionLocalMap
            val materializedModifier = composer.materializeModifier(columnModifier)
            val factory = ComposeUiNode.Constructor
            // Inside a reusable node group, a node is created only on first insertion and reused
            // on later recompositions. The node opened here must be matched by the endNode call
            // after the buttons.
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(factory)
            } else {
                composer.useNode()
            }
            Updater<ComposeUiNode>(composer).set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
            Updater<ComposeUiNode>(composer).set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
            val setCompositeKeyHash = ComposeUiNode.SetCompositeKeyHash
            // The key hash is written to the node only when the node is new or the remembered hash
            // differs, which avoids a redundant apply on each recomposition.
            if (composer.inserting || composer.rememberedValue() != compositeKeyHash) {
                composer.updateRememberedValue(compositeKeyHash)
                composer.apply(compositeKeyHash, setCompositeKeyHash)
            }
            Updater<ComposeUiNode>(composer).set(materializedModifier, ComposeUiNode.SetModifier)
            val routeModifier = d_2.g(Modifier.fillMaxWidth(1.0f), padding, 0.0f, 2)
            val primaryYellow = getPrimaryYellow(composer, 0)
            val textPrimary = getTextPrimary(composer, 0)
            // Full-width button in primary yellow with the primary text color. It is passed as
            // enabled and is the only one of the two that shows the badge count.
            ParkingActionButton(
                routeModifier,
                "\u0645\u0633\u06cc\u0631\u06cc\u0627\u0628\u06cc",
                badgeCount,
                primaryYellow,
                textPrimary,
                RoundedCornerShape(Dp(cornerRadius)),
                true,
                onReserve,
                composer,
                1572912,
                0
            )
            val reserveModifier = d_2.g(Modifier.fillMaxWidth(1.0f), padding, 0.0f, 2)
            // A reserved sheet gets the lighter gray background and the primary text color;
            // otherwise it gets the darker gray with the secondary text color.
            val reserveBackground = if (isReserved) Color(0xFFF1F1F1) else Color(0xFFE6E6E6)
            val reserveContent: Color
            if (isReserved) {
                // Each color branch reads a composable getter inside its own replace group, so the
                // two reads keep separate slot positions.
                composer.startReplaceGroup(-973790776)
                reserveContent = getTextPrimary(composer, 0)
                composer.endReplaceGroup()
            } else {
                composer.startReplaceGroup(-973718298)
                reserveContent = getTextSecondary(composer, 0)
                composer.endReplaceGroup()
            }
            // The second button shows no badge and is passed isReserved as its enabled flag.
            ParkingActionButton(
                reserveModifier,
                "\u0631\u0632\u0631\u0648 \u067e\u0627\u0631\u06a9\u06cc\u0646\u06af",
                null,
                reserveBackground,
                reserveContent,
                RoundedCornerShape(Dp(cornerRadius)),
                isReserved,
                onCancel,
                composer,
                432,
                0
            )
            // Closes the column node and its group; the return keeps the row branch from also
            // being emitted in the same pass.
            composer.endNode()
            composer.endReplaceGroup()
            return
        }
        composer.startReplaceGroup(-559647178)
        val rowModifier = Modifier.fillMaxWidth(1.0f)
        // Horizontal spacing is arrangement dp, and children are centered vertically.
        val measurePolicy = rowMeasurePolicy(Arrangement.spacedBy(Dp(arrangement)), Alignment.CenterVertically, composer, 48)
        val compositeKeyHash = composer.compoundKeyHash
        val localMap = composer.currentCompositionLocalMap
        val materializedModifier = composer.materializeModifier(rowModifier)
        val factory = ComposeUiNode.Constructor
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(factory)
        } else {
            composer.useNode()
        }
        Updater<ComposeUiNode>(composer).set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
        Updater<ComposeUiNode>(composer).set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
        val setCompositeKeyHash = ComposeUiNode.SetCompositeKeyHash
        if (composer.inserting || composer.rememberedValue() != compositeKeyHash) {
            composer.updateRememberedValue(compositeKeyHash)
            composer.apply(compositeKeyHash, setCompositeKeyHash)
        }
        Updater<ComposeUiNode>(composer).set(materializedModifier, ComposeUiNode.SetModifier)
        val rowScope = RowScopeInstance
        // Weights 1.08 and 0.92 split the free width about 54 to 46: with 200dp left after
        // spacing, the first button gets 108dp and the second 92dp.
        ParkingActionButton(
            d_2.g(with(rowScope) { Modifier.weight(1.08f, true) }, padding, 0.0f, 2),
            "\u0645\u0633\u06cc\u0631\u06cc\u0627\u0628\u06cc",
            badgeCount,
            getPrimaryYellow(composer, 0),
            getTextPrimary(composer, 0),
            ActionButtonShape(1),
            true,
            onReserve,
            composer,
            1572912,
            0
        )
        val reserveModifier = d_2.g(with(rowScope) { Modifier.weight(0.92f, true) }, padding, 0.0f, 2)
        // The background and content colors follow the same rule as in the stacked branch.
        val reserveBackground = if (isReserved) Color(0xFFF1F1F1) else Color(0xFFE6E6E6)
        val reserveContent: Color
        if (isReserved) {
            composer.startReplaceGroup(-972081560)
            reserveContent = getTextPrimary(composer, 0)
            composer.endReplaceGroup()
        } else {
            composer.startReplaceGroup(-972009082)
            reserveContent = getTextSecondary(composer, 0)
            composer.endReplaceGroup()
        }
        // The two row buttons get different ActionButtonShape variants, 1 and 2, instead of the
        // stacked branch's shared rounded shape.
        ParkingActionButton(
            reserveModifier,
            "\u0631\u0632\u0631\u0648 \u067e\u0627\u0631\u06a9\u06cc\u0646\u06af",
            null,
            reserveBackground,
            reserveContent,
            ActionButtonShape(2),
            isReserved,
            onCancel,
            composer,
            432,
            0
        )
        // Closes the row node and its replace group, matching startReusableNode and
        // startReplaceGroup above.
        composer.endNode()
        composer.endReplaceGroup()
    }
}
