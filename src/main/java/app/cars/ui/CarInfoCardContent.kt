/*
 * Draws a centered card body into whatever layout node the caller has open: a round badge with a
 * refresh icon, a bold title, a subtitle, a rounded detail box, then a row of two equal-width
 * buttons. The whole body is emitted directly through the Composer. Each layout node is opened
 * with startReusableNode, then set up through Updater with its measure policy, composition locals,
 * key hash and modifier. Its children follow, and endNode closes it, so opens and closes must stay
 * paired and nested in this order. The outlined left button shows label and calls onAction; the
 * filled right button shows footer and calls onRefresh. isActive changes only the badge's
 * background alpha.
 */
package app.cars.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScopeInstance
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.maybeCachedBoxMeasurePolicy
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.rowMeasurePolicy
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.materializeModifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.ParkColors
import app.theme.Typography
import ir.sarava.mynexpark.R
import kotlin.jvm.internal.Lambda

/**
 * Holds every input the card body reads. invoke runs as a ColumnScope content function with a
 * Composer and change bits, and it never uses the cardScope it receives.
 */
class CarInfoCardContent(
    val onAction: () -> Unit,
    val onRefresh: () -> Unit,
    val colors: ParkColors,
    val title: String,
    val subtitle: String,
    val detail: String,
    val label: String,
    val footer: String,
    val isActive: Boolean,
) : Lambda<Unit>(3), Function3<ColumnScope, Composer, Int, Unit> {

    /**
     * The early return needs two things: the masked change bits must equal 16, and the composer
     * must report skipping. For example, changed = 16 gives 16 and 0x51 = 16, so skipping is
     * possible. changed = 17 keeps bit 0 (17 and 0x51 = 17), so the body always runs.
     */
    override fun invoke(cardScope: ColumnScope, composer: Composer, changed: Int) {
        // Nothing to redraw when the inputs are unchanged.
        if ((changed and 0x51) == 16) {
            // skipToGroupEnd jumps over this group, so the nodes emitted on the previous pass stay
            // in place unchanged.
            if (composer.skipping) {
                composer.skipToGroupEnd()
                return
            }
        }
        // 18dp is used both as the column's horizontal and vertical padding and, further down, as
        // the gap above the button row.
        val outerPadding = 18.dp
        val fullWidth = Modifier.fillMaxWidth(1.0f)
        val columnModifier = fullWidth.padding(outerPadding, outerPadding)
        val colors = this.colors
        // primary is used at reduced alpha for the badge and at full strength as the filled
        // button's background.
        val primary = colors.primary

        // Column node
        val columnPolicy = columnMeasurePolicy(Arrangement.Top, Alignment.CenterHorizontally, composer, 48)
        // The key hash, locals and materialized modifier are read before the node is opened. The
        // badge, detail box, row and both buttons repeat this same sequence.
        val columnKeyHash = composer.compoundKeyHash
        val columnLocals = composer.currentCompositionLocalMap
        val columnMaterialized = materializeModifier(composer, columnModifier)
        val nodeFactory = ComposeUiNode.Constructor
        // Each startReusableNode here is matched by exactly one endNode. On first composition
        // (inserting) a new node is created from nodeFactory; otherwise the node already at this
        // position is reused.
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(nodeFactory)
        } else {
            composer.useNode()
        }
        val setMeasurePolicy = ComposeUiNode.SetMeasurePolicy
        // Updater.set applies a value only on insert or when it differs from the value remembered
        // for this node, so an unchanged policy or locals map causes no node update.
        Updater<ComposeUiNode>(composer).set(columnPolicy, setMeasurePolicy)
        val setLocals = ComposeUiNode.SetResolvedCompositionLocals
        Updater<ComposeUiNode>(composer).set(columnLocals, setLocals)
        val setKeyHash = ComposeUiNode.SetCompositeKeyHash
        // This is the same test Updater.set performs, written out for the key hash: apply it on
        // insert, or when the remembered hash differs from the current one.
        if (composer.inserting || composer.rememberedValue() != columnKeyHash) {
            composer.updateRememberedValue(columnKeyHash)
            composer.apply(columnKeyHash, setKeyHash)
        }
        val setModifier = ComposeUiNode.SetModifier
        Updater<ComposeUiNode>(composer).set(columnMaterialized, setModifier)

        // Round icon badge
        val circleClip = Modifier.size(54.dp).clip(CircleShape)
        // An active card gets a fainter badge: primary at alpha 0.16 when isActive is true, 0.35
        // otherwise.
        val circleColor = if (isActive) primary.copy(alpha = 0.16f) else primary.copy(alpha = 0.35f)
        val rectangle = RectangleShape
        // The background is painted with a rectangle shape, but the earlier clip to CircleShape
        // makes it appear as a 54dp circle.
        val circleModifier = circleClip.background(circleColor, rectangle)
        val center = Alignment.Center
        // Box policy that centers its children. The detail box and both buttons build the same
        // policy.
        val circlePolicy = maybeCachedBoxMeasurePolicy(center, false)
        val circleKeyHash = composer.compoundKeyHash
        val circleLocals = composer.currentCompositionLocalMap
        val circleMaterialized = materializeModifier(composer, circleModifier)
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(nodeFactory)
        } else {
            composer.useNode()
        }
        Updater<ComposeUiNode>(composer).set(circlePolicy, setMeasurePolicy)
        Updater<ComposeUiNode>(composer).set(circleLocals, setLocals)
        if (composer.inserting || composer.rememberedValue() != circleKeyHash) {
            composer.updateRememberedValue(circleKeyHash)
            composer.apply(circleKeyHash, setKeyHash)
        }
        Updater<ComposeUiNode>(composer).set(circleMaterialized, setModifier)
        val refreshPainter = painterResource(R.drawable.ic_refresh, composer, 0)
        val iconTint = colors.icon
        // The 25dp icon centered in the 54dp badge leaves 14.5dp on each side. A null content
        // description leaves the icon without an accessibility label.
        Icon(refreshPainter, null, Modifier.size(25.dp), iconTint, composer, 440, 0)
        // Closes the badge node; the column is still open for the following children.
        composer.endNode()

        val sectionGap = 14.dp
        // 14dp gap between badge and title. sectionGap is used again below the subtitle.
        Spacer(Modifier.height(sectionGap), composer, 6)
        val fontFamily = Typography.fontFamily
        val titleSize = 17.sp
        val titleLineHeight = 24.sp
        val bold = FontWeight.Bold
        val textPrimary = colors.textPrimary
        val titleStyle = TextStyle(
            color = textPrimary,
            fontSize = titleSize,
            fontWeight = bold,
            fontFamily = fontFamily,
            textAlign = TextAlign.Center,
            lineHeight = titleLineHeight,
        )
        // The title is centered by its style's TextAlign.Center, not by a modifier.
        Text(title, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, titleStyle, composer, 0, 0,
            65534)
        val smallGap = 8.dp
        Spacer(Modifier.height(smallGap), composer, 6)
        // 4dp of padding on each side makes the subtitle wrap slightly narrower than the title.
        val subtitleModifier = Modifier.padding(horizontal = 4.dp)
        val subtitleSize = 12.5.sp
        val subtitleLineHeight = 20.sp
        val medium = FontWeight.Medium
        val textSecondary = colors.textSecondary
        val subtitleStyle = TextStyle(
            color = textSecondary,
            fontSize = subtitleSize,
            fontWeight = medium,
            fontFamily = fontFamily,
            textAlign = TextAlign.Center,
            lineHeight = subtitleLineHeight,
        )
        Text(subtitle, subtitleModifier, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, subtitleStyle,
            composer, 48, 0, 65532)
        Spacer(Modifier.height(sectionGap), composer, 6)

        // Detail box
        val detailWidth = Modifier.fillMaxWidth(1.0f)
        val mediumSpace = 12.dp
        // Clipping before drawing the background keeps the surface color inside the 12dp rounded
        // corners. Padding comes after the background, so the colored area includes it: 12dp
        // horizontally and 10dp vertically.
        val detailBackground = detailWidth.clip(RoundedCornerShape(mediumSpace)).background(colors.surface, rectangle)
        val smallRadius = 10.dp
        val detailModifier = detailBackground.padding(mediumSpace, smallRadius)
        val detailPolicy = maybeCachedBoxMeasurePolicy(center, false)
        val detailKeyHash = composer.compoundKeyHash
        val detailLocals = composer.currentCompositionLocalMap
        val detailMaterialized = materializeModifier(composer, detailModifier)
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(nodeFactory)
        } else {
            composer.useNode()
        }
        Updater<ComposeUiNode>(composer).set(detailPolicy, setMeasurePolicy)
        Updater<ComposeUiNode>(composer).set(detailLocals, setLocals)
        if (composer.inserting || composer.rememberedValue() != detailKeyHash) {
            composer.updateRememberedValue(detailKeyHash)
            composer.apply(detailKeyHash, setKeyHash)
        }
        Updater<ComposeUiNode>(composer).set(detailMaterialized, setModifier)
        // Full width lets TextAlign.Center center the detail across the whole box rather than only
        // within the text's own width.
        val detailTextModifier = Modifier.fillMaxWidth(1.0f)
        val detailSize = 11.5.sp
        val detailLineHeight = 18.sp
        val detailColor = colors.textPrimary
        val detailStyle = TextStyle(
            color = detailColor,
            fontSize = detailSize,
            fontWeight = medium,
            fontFamily = fontFamily,
            textAlign = TextAlign.Center,
            lineHeight = detailLineHeight,
        )
        Text(detail, detailTextModifier, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, detailStyle,
            composer, 48, 0, 65532)
        // Closes the detail box. The spacer below reuses the 18dp outer padding as the gap before
        // the buttons.
        composer.endNode()
        Spacer(Modifier.height(outerPadding), composer, 6)

        // Button row
        val rowModifier = Modifier.fillMaxWidth(1.0f)
        // Children are spaced 8dp apart and centered vertically. With two weight-1 children each
        // gets half the remaining width. For example, a 360dp-wide card leaves 324dp after the two
        // 18dp paddings, so each button is (324 - 8) / 2 = 158dp wide.
        val rowPolicy = rowMeasurePolicy(Arrangement.spacedBy(smallGap), Alignment.CenterVertically, composer, 54)
        val rowKeyHash = composer.compoundKeyHash
        val rowLocals = composer.currentCompositionLocalMap
        val rowMaterialized = materializeModifier(composer, rowModifier)
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(nodeFactory)
        } else {
            composer.useNode()
        }
        Updater<ComposeUiNode>(composer).set(rowPolicy, setMeasurePolicy)
        Updater<ComposeUiNode>(composer).set(rowLocals, setLocals)
        if (composer.inserting || composer.rememberedValue() != rowKeyHash) {
            composer.updateRememberedValue(rowKeyHash)
            composer.apply(rowKeyHash, setKeyHash)
        }
        Updater<ComposeUiNode>(composer).set(rowMaterialized, setModifier)
        val rowScope = RowScopeInstance
        // Weight with fill = true makes the button take its full share even when its text is
        // narrower.
        val leftWeight = with(rowScope) { Modifier.weight(1.0f, true) }
        val buttonHeight = 44.dp
        // Clip and border use the same 10dp rounded shape, so the 1dp outline follows the clipped
        // corners.
        val leftButton = leftWeight.height(buttonHeight).clip(RoundedCornerShape(smallRadius))
            .border(1.dp, colors.border, RoundedCornerShape(smallRadius))

        // Remembered interaction source and click handler of the outlined button
        composer.startReplaceGroup(-362432669)
        // rememberedValue reads the next slot in order. Moving or dropping one of these reads
        // would give this code another slot's value and break the casts that follow. The replace
        // groups keep these slots at fixed positions.
        val rememberedLeftSource = composer.rememberedValue()
        val emptySlot = Composer.Empty
        // Composer.Empty marks a slot that has never been written. The source is created on first
        // composition and reused on every later pass.
        val leftSource = (if (rememberedLeftSource == emptySlot) {
            MutableInteractionSource().also { composer.updateRememberedValue(it) }
        } else {
            rememberedLeftSource
        }) as MutableInteractionSource
        val onAction = this.onAction
        composer.endReplaceGroup()
        composer.startReplaceGroup(-362427901)
        // The handler is rebuilt only when onAction differs from the previous composition or the
        // slot is empty. An unchanged callback therefore keeps the same handler instance, and the
        // clickable modifier sees no change.
        val actionChanged = composer.changed(onAction)
        var rememberedLeftClick = composer.rememberedValue()
        if (actionChanged || rememberedLeftClick == emptySlot) {
            rememberedLeftClick = ActionLambda(onAction, 12)
            composer.updateRememberedValue(rememberedLeftClick)
        }
        @Suppress("UNCHECKED_CAST")
        val leftClick = rememberedLeftClick as () -> Unit
        composer.endReplaceGroup()
        // indication = null draws no ripple or press highlight. The remembered source only records
        // interactions.
        val leftModifier = leftButton.clickable(interactionSource = leftSource, indication = null, onClick = leftClick)
        val leftPolicy = maybeCachedBoxMeasurePolicy(center, false)
        val leftKeyHash = composer.compoundKeyHash
        val leftLocals = composer.currentCompositionLocalMap
        val leftMaterialized = materializeModifier(composer, leftModifier)
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(nodeFactory)
        } else {
            composer.useNode()
        }
        Updater<ComposeUiNode>(composer).set(leftPolicy, setMeasurePolicy)
        Updater<ComposeUiNode>(composer).set(leftLocals, setLocals)
        if (composer.inserting || composer.rememberedValue() != leftKeyHash) {
            composer.updateRememberedValue(leftKeyHash)
            composer.apply(leftKeyHash, setKeyHash)
        }
        Updater<ComposeUiNode>(composer).set(leftMaterialized, setModifier)
        val buttonTextSize = 13.sp
        // The label uses the secondary text color on the outlined button, in contrast to the white
        // footer text on the filled one.
        val labelColor = colors.textSecondary
        val labelStyle = TextStyle(
            color = labelColor,
            fontSize = buttonTextSize,
            fontWeight = medium,
            fontFamily = fontFamily,
        )
        Text(label, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, labelStyle, composer, 0, 0,
            65534)
        // Closes the outlined button; the row stays open for the filled button.
        composer.endNode()

        // Same weight, 44dp height and 10dp corners as the outlined button, but filled with
        // primary instead of bordered.
        val rightModifierBase = with(rowScope) { Modifier.weight(1.0f, true) }
            .height(buttonHeight)
            .clip(RoundedCornerShape(smallRadius))
            .background(primary, rectangle)

        // Remembered interaction source and click handler of the filled button
        composer.startReplaceGroup(-362392829)
        val rememberedRightSource = composer.rememberedValue()
        val rightSource = (if (rememberedRightSource == emptySlot) {
            MutableInteractionSource().also { composer.updateRememberedValue(it) }
        } else {
            rememberedRightSource
        }) as MutableInteractionSource
        val onRefresh = this.onRefresh
        composer.endReplaceGroup()
        composer.startReplaceGroup(-362388061)
        // Mirrors the left button: a new ActionLambda wraps onRefresh only when onRefresh changed
        // or the slot is empty.
        val refreshChanged = composer.changed(onRefresh)
        var rememberedRightClick = composer.rememberedValue()
        if (refreshChanged || rememberedRightClick == emptySlot) {
            rememberedRightClick = ActionLambda(onRefresh, 13)
            composer.updateRememberedValue(rememberedRightClick)
        }
        @Suppress("UNCHECKED_CAST")
        val rightClick = rememberedRightClick as () -> Unit
        composer.endReplaceGroup()
        val rightModifier = rightModifierBase.clickable(interactionSource = rightSource, indication = null, onClick = rightClick)
        val rightPolicy = maybeCachedBoxMeasurePolicy(center, false)
        val rightKeyHash = composer.compoundKeyHash
        val rightLocals = composer.currentCompositionLocalMap
        val rightMaterialized = materializeModifier(composer, rightModifier)
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(nodeFactory)
        } else {
            composer.useNode()
        }
        Updater<ComposeUiNode>(composer).set(rightPolicy, setMeasurePolicy)
        Updater<ComposeUiNode>(composer).set(rightLocals, setLocals)
        if (composer.inserting || composer.rememberedValue() != rightKeyHash) {
            composer.updateRememberedValue(rightKeyHash)
            composer.apply(rightKeyHash, setKeyHash)
        }
        Updater<ComposeUiNode>(composer).set(rightMaterialized, setModifier)
        val footerSize = 13.sp
        // White is fixed rather than taken from colors, so the footer text looks the same under
        // every palette.
        val footerColor = Color.White
        val footerStyle = TextStyle(
            color = footerColor,
            fontSize = footerSize,
            fontWeight = bold,
            fontFamily = fontFamily,
        )
        Text(footer, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, footerStyle, composer, 0, 0,
            65534)
        // Close the filled button, the row and the column.
        composer.endNode()
        composer.endNode()
        composer.endNode()
    }
}
