/*
 * Emits a horizontal row that fills the available space and pushes its content to the end: an
 * optional bold label with a 10dp gap, then a 25dp traffic icon. The row node is opened and
 * configured through the Composer in the usual order and closed by the final endNode. When
 * showLabel is true, the label and its gap each get a graphics layer from LayerLambda built from
 * weight. These layer lambdas are remembered and rebuilt only when weight changes. The icon is
 * emitted whether or not the label is shown.
 */
package app.cars.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScopeInstance
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.rowMeasurePolicy
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.materializeModifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.graphics.LayerLambda
import app.theme.Typography
import ir.sarava.mynexpark.R
import kotlin.jvm.internal.Lambda

/**
 * textColor and weight are read only when showLabel is true; iconTint is read on every pass.
 */
class TrafficRowContent(
    val showLabel: Boolean,
    val textColor: Color,
    val weight: Float,
    val label: String,
    val iconTint: Color,
) : Lambda<Unit>(3), Function3<ColumnScope, Composer, Int, Unit> {

    /**
     * The early return needs (changed and 0x51) to equal 16 and the composer to be skipping. For
     * example, changed = 16 qualifies, but changed = 17 does not, because bit 0 survives the mask.
     */
    override fun invoke(cardScope: ColumnScope, composer: Composer, changed: Int) {
        // Nothing to redraw when the inputs are unchanged.
        if ((changed and 0x51) == 16) {
            if (composer.skipping) {
                composer.skipToGroupEnd()
                return
            }
        }
        // fillMaxSize takes the caller's full height, so CenterVertically centers the label and
        // icon within it. The 16dp padding applies to the left and right only.
        val rowModifier = Modifier.fillMaxSize().padding(horizontal = 16.dp)

        // Row node
        val rowPolicy = rowMeasurePolicy(Arrangement.Start, Alignment.CenterVertically, composer, 54)
        val rowKeyHash = composer.compoundKeyHash
        val rowLocals = composer.currentCompositionLocalMap
        val rowMaterialized = materializeModifier(composer, rowModifier)
        val nodeFactory = ComposeUiNode.Constructor
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(nodeFactory)
        } else {
            composer.useNode()
        }
        Updater<ComposeUiNode>(composer).set(rowPolicy, ComposeUiNode.SetMeasurePolicy)
        Updater<ComposeUiNode>(composer).set(rowLocals, ComposeUiNode.SetResolvedCompositionLocals)
        val setKeyHash = ComposeUiNode.SetCompositeKeyHash
        // The key hash is applied to the node only on insert or when it differs from the
        // remembered one.
        if (composer.inserting || composer.rememberedValue() != rowKeyHash) {
            composer.updateRememberedValue(rowKeyHash)
            composer.apply(rowKeyHash, setKeyHash)
        }
        Updater<ComposeUiNode>(composer).set(rowMaterialized, ComposeUiNode.SetModifier)

        // Pushes the label and the icon to the end of the row.
        Spacer(with(RowScopeInstance) { Modifier.weight(1.0f, true) }, composer, 0)
        // Wrapping the optional label in its own group keeps the slots read inside it apart from
        // those after it. Flipping showLabel then adds or removes the group's contents without
        // shifting later slots.
        composer.startReplaceGroup(1599318423)
        if (showLabel) {
            val fontFamily = Typography.fontFamily
            val labelSize = 13.sp
            val labelLineHeight = 17.sp
            val bold = FontWeight.Bold
            // TextAlign.End keeps the label flush toward the icon side of the row.
            val labelStyle = TextStyle(
                color = textColor,
                fontSize = labelSize,
                fontWeight = bold,
                fontFamily = fontFamily,
                textAlign = TextAlign.End,
                lineHeight = labelLineHeight,
            )
            composer.startReplaceGroup(1599340704)
            val layerValue = weight
            // composer.changed compares weight with the value stored on the previous pass. The
            // layer lambda is rebuilt only when weight differs or the slot is still empty.
            val layerChanged = composer.changed(layerValue)
            var rememberedLabelLayer = composer.rememberedValue()
            val emptySlot = Composer.Empty
            if (layerChanged || rememberedLabelLayer == emptySlot) {
                rememberedLabelLayer = LayerLambda(7, layerValue)
                composer.updateRememberedValue(rememberedLabelLayer)
            }
            @Suppress("UNCHECKED_CAST")
            val labelLayer = rememberedLabelLayer as GraphicsLayerScope.() -> Unit
            composer.endReplaceGroup()
            val labelModifier = Modifier.graphicsLayer(labelLayer)
            Text(label, labelModifier, 0L, 0L, null, null, null, 0L, null, null, 0L, 1, false, 1, 0, null, labelStyle,
                composer, 0, 3504, 51196)
            val spacerModifier = Modifier.width(10.dp)
            composer.startReplaceGroup(1599350312)
            // A second remembered lambda, for the gap, keyed on the same weight so the label and
            // gap update together.
            val spacerLayerChanged = composer.changed(layerValue)
            var rememberedSpacerLayer = composer.rememberedValue()
            if (spacerLayerChanged || rememberedSpacerLayer == emptySlot) {
                rememberedSpacerLayer = LayerLambda(8, layerValue)
                composer.updateRememberedValue(rememberedSpacerLayer)
            }
            @Suppress("UNCHECKED_CAST")
            val spacerLayer = rememberedSpacerLayer as GraphicsLayerScope.() -> Unit
            composer.endReplaceGroup()
            Spacer(spacerModifier.graphicsLayer(spacerLayer), composer, 0)
        }
        // Ends the label group on both paths. The group is opened before the if, so the open and
        // close stay balanced when showLabel is false.
        composer.endReplaceGroup()
        // The icon sits outside the group, so it is drawn on every pass, at 25dp and tinted with
        // iconTint.
        Icon(painterResource(R.drawable.ic_car_traffic, composer, 0), null,
            Modifier.size(25.dp), iconTint, composer, 440, 0)
        // Closes the row node opened above.
        composer.endNode()
    }
}
