/*
 * Decoration content for the password field: it receives the inner text field composable and emits
 * three boxes directly on the composer. An outer box fills the field and holds a label text at the
 * top end, a 48-wide, full-height box at the centre start with a clickable visibility icon, and a
 * padded box hosting the inner text field. Label colour, size and offset are read from State
 * objects, so each recomposition picks up their current values. Each box goes through the same
 * node sequence, whose steps must stay in order.
 */
package app.privacy

import androidx.compose.foundation.FoundationModifiers
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.layout.BoxScopeInstance
import androidx.compose.foundation.layout.FillElement
import androidx.compose.foundation.layout.LayoutModifiers
import androidx.compose.foundation.layout.SizeModifiers
import androidx.compose.material3.IconKt
import androidx.compose.material3.TextKt
import androidx.compose.runtime.Applier
import androidx.compose.runtime.ComposablesKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.CompositionLocalMap
import androidx.compose.runtime.State
import androidx.compose.ui.BiasAlignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.res.PainterResources_androidKt
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import app.ui2.ClickHandler
import helpers.NodeKeyHash
import ir.sarava.mynexpark.R
import kotlin.jvm.internal.Lambda
import runtime.ComposerUtils
import app.core2.TextUnits
import support.InnerContent
import app.theme.Typography as Fonts
import app.theme.ParkColors
import ui.Alignments
import ui.ComposedModifiers

/**
 * Values are captured by PasswordTextFieldContent; interactionSource here is the icon's source
 * there, and onToggleVisibility is wired to the icon click.
 */
class PasswordInnerFieldContent(
    val colors: ParkColors,
    val text: String,
    val textColor: State<Color>,
    val fontSize: State<Float>,
    val padding: State<Dp>,
    val passwordVisible: Boolean,
    val interactionSource: MutableInteractionSource,
    val onToggleVisibility: () -> Unit
) : Lambda<Unit>(3), ((Composer, Int) -> Unit, Composer, Int) -> Unit {

    override fun invoke(
        innerTextField: (Composer, Int) -> Unit,
        composer: Composer,
        flags: Int
    ) {
        // Bits under mask 14 describe the innerTextField argument; when they are 0 (unknown), the
        // instance is compared with the previous one and 4 (changed) or 2 (same) is recorded.
        var dirty = flags
        if (dirty and 14 == 0) {
            dirty = dirty or if ((composer as ComposerImpl).changedInstance(innerTextField)) 4 else 2
        }
        // Skipping is allowed only when the masked flags equal exactly 18 and the composer reports
        // it is skipping; otherwise every node below is emitted again.
        if (dirty and 91 == 18) {
            val skippingComposer = composer as ComposerImpl
            if (skippingComposer.skipping) {
                skippingComposer.skipToGroupEnd()
                return
            }
        }

        // Outer box filling the whole field
        val modifier: Modifier.Companion = Modifier
        val fillMaxSize: FillElement = SizeModifiers.fillMaxSizeElement
        modifier.then(fillMaxSize)
        val outerPolicy: MeasurePolicy = BoxKt.maybeCachedBoxMeasurePolicy(Alignments.topStart, false)
        val currentCompositeKeyHash: Int = ComposablesKt.getCurrentCompositeKeyHash(composer, 0)
        val composerImpl = composer as ComposerImpl
        val localMap: CompositionLocalMap = composerImpl.currentCompositionLocalMap
        val outerModifier: Modifier = ComposedModifiers.materialize(composer, fillMaxSize)
        val nodeFactory = ComposeUiNode.Constructor
        val applier: Applier<*> = composerImpl.applier
        // Node sequence: start a reusable node, create a layout node while inserting or reuse the
        // existing one, then set measure policy, composition locals, key hash and modifier; the
        // icon and field boxes below repeat this sequence.
        composerImpl.startReusableNode()
        if (composerImpl.inserting) {
            composerImpl.createNode(nodeFactory)
        } else {
            composerImpl.useNode()
        }
        val setMeasurePolicy = ComposeUiNode.SetMeasurePolicy
        ComposerUtils.set(composer, outerPolicy, setMeasurePolicy)
        val setLocals = ComposeUiNode.SetResolvedCompositionLocals
        ComposerUtils.set(composer, localMap, setLocals)
        val setKeyHash = ComposeUiNode.SetCompositeKeyHash
        // The key hash is written only on first insertion or when the remembered hash differs from
        // the current one.
        if (composerImpl.inserting || composerImpl.rememberedValue() != currentCompositeKeyHash) NodeKeyHash.set(currentCompositeKeyHash, composerImpl, currentCompositeKeyHash, setKeyHash)
        val setModifier = ComposeUiNode.SetModifier
        ComposerUtils.set(composer, outerModifier, setModifier)

        // Floating label
        val labelColor: Color = textColor.value
        // Label size is rebuilt from the font-size state on every run, so a change to that state
        // shows at the next recomposition.
        val labelFontSize: TextUnit = TextUnits.pack(4294967296L, fontSize.value)
        val fontFamily: FontFamily = Fonts.fontFamily; val labelAlignment: BiasAlignment = Alignments.topEnd
        val boxScope: BoxScopeInstance = BoxScopeInstance
        val alignedLabel: Modifier = boxScope.align(modifier, labelAlignment); val endPadding: Float = 12f
        // The label is aligned to the top end, inset 12 from the end, spaced vertically by the
        // padding state, and drawn on the surface colour with 6 of horizontal spacing.
        val paddedLabel: Modifier = LayoutModifiers.spaceVertically(LayoutModifiers.padding(alignedLabel, 0.0f, 0.0f, endPadding, 0.0f, 11), 0.0f, padding.value.value, 1); val palette: ParkColors = colors
        val labelModifier: Modifier = LayoutModifiers.spaceHorizontally(FoundationModifiers.background(paddedLabel, palette.surface, RectangleShape), 6f, 0.0f, 2)
        TextKt.Text__4IGK_g(text, labelModifier, labelColor, labelFontSize, null, null, fontFamily, 0L, null, null, 0L, 0, false, 1, 0, null, null, composer, 1572864, 3072, 122800)

        // Visibility toggle icon
        val startAlignment: BiasAlignment = Alignments.centerStart
        val alignedIcon: Modifier = boxScope.align(modifier, startAlignment); val iconAreaWidth: Float = 48f
        // The icon box is 48 wide, fills the height and centres its content; the same 48 is reused
        // below as the text field's start padding, keeping the text clear of the icon area.
        val iconAreaModifier: Modifier = SizeModifiers.fillMaxHeight(SizeModifiers.width(alignedIcon, iconAreaWidth), 1.0f); val iconPolicy: MeasurePolicy = BoxKt.maybeCachedBoxMeasurePolicy(Alignments.center, false)
        val currentCompositeKeyHash1: Int = ComposablesKt.getCurrentCompositeKeyHash(composer, 0)
        val iconLocalMap: CompositionLocalMap = composerImpl.currentCompositionLocalMap
        val iconBoxModifier: Modifier = ComposedModifiers.materialize(composer, iconAreaModifier)
        composerImpl.startReusableNode()
        if (composerImpl.inserting) {
            composerImpl.createNode(nodeFactory)
        } else {
            composerImpl.useNode()
        }
        ComposerUtils.set(composer, iconPolicy, setMeasurePolicy)
        ComposerUtils.set(composer, iconLocalMap, setLocals)
        if (composerImpl.inserting || composerImpl.rememberedValue() != currentCompositeKeyHash1) NodeKeyHash.set(currentCompositeKeyHash1, composerImpl, currentCompositeKeyHash1, setKeyHash)
        ComposerUtils.set(composer, iconBoxModifier, setModifier)
        // The visibility-off drawable is used while the password is shown, the visibility drawable
        // while it is hidden.
        val painter: Painter = PainterResources_androidKt.painterResource(
            if (passwordVisible) R.drawable.ic_visibility_off else R.drawable.ic_visibility, composer, 0)
        val iconTint: Color = palette.icon.copy(alpha = 0.7f)
        // The click handler is remembered inside a replace group and rebuilt only when
        // onToggleVisibility changes or nothing is stored yet, so clickable gets the same handler
        // instance across recompositions.
        val iconModifier: Modifier = SizeModifiers.size(modifier, 24f); composerImpl.startReplaceGroup(840528000); val onToggle: () -> Unit = onToggleVisibility; val toggleChanged: Boolean = composerImpl.changed(onToggle); var remembered: Any? = composerImpl.rememberedValue()
        if (toggleChanged || remembered === Composer.Empty) {
            remembered = ClickHandler(onToggle, 19)
            composerImpl.updateRememberedValue(remembered)
        }; @Suppress("UNCHECKED_CAST") val onClick: () -> Unit = remembered as () -> Unit; composerImpl.endReplaceGroup()
        // The icon has no content description, and its clicks report through the icon interaction
        // source.
        IconKt.Icon_ww6aTOc_3(painter, null, FoundationModifiers.clickable(iconModifier, interactionSource, null, false, null, onClick, 28), iconTint, composer, 56, 0)
        // Closing the icon box here makes the field box below its sibling inside the outer box.
        composerImpl.endNode()

        // Inner text field area between the icon and the end padding
        val fieldModifier: Modifier = LayoutModifiers.padding(fillMaxSize, iconAreaWidth, 0.0f, endPadding, 0.0f, 10); val fieldPolicy: MeasurePolicy = BoxKt.maybeCachedBoxMeasurePolicy(startAlignment, false)
        val currentCompositeKeyHash2: Int = ComposablesKt.getCurrentCompositeKeyHash(composer, 0)
        val fieldLocalMap: CompositionLocalMap = composerImpl.currentCompositionLocalMap
        val fieldBoxModifier: Modifier = ComposedModifiers.materialize(composer, fieldModifier)
        composerImpl.startReusableNode()
        if (composerImpl.inserting) {
            composerImpl.createNode(nodeFactory)
        } else {
            composerImpl.useNode()
        }
        ComposerUtils.set(composer, fieldPolicy, setMeasurePolicy)
        ComposerUtils.set(composer, fieldLocalMap, setLocals)
        if (composerImpl.inserting || composerImpl.rememberedValue() != currentCompositeKeyHash2) NodeKeyHash.set(currentCompositeKeyHash2, composerImpl, currentCompositeKeyHash2, setKeyHash)
        ComposerUtils.set(composer, fieldBoxModifier, setModifier)
        // Only the innerTextField's own change bits (dirty and 14) are passed on with the
        // callback.
        InnerContent.invokeAndEndNode(dirty and 14, innerTextField, composer, composerImpl, true)
        // Every startReusableNode above needs a matching end before the lambda returns, or the
        // composer's node tree goes out of step.
        composerImpl.endNode()
    }
}
