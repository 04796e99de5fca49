/*
 * Emits one layout node, whose measure policy comes from BoxKt, that fills the card column with 8
 * dp of horizontal padding and holds a single auto-fitting one-line text built from id and state.
 * The node is emitted by hand through the composer: open a reusable node, create or reuse it,
 * write the measure policy, composition locals, key hash and modifier, then emit the child and
 * close it with endNode.
 */
package app.parking.ui

import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.ComposablesKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater
import androidx.compose.ui.Modifier
import androidx.compose.ui.materializeModifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import ir.ralbeto.app.ui.features.parkings.autoFitOneLineText
import kotlin.jvm.internal.Lambda

class ParkingDetailCardContent(
    val state: Long,
    val id: String,
    val role: Boolean,
) : Lambda<Unit>(3), Function3<ColumnScope, Composer, Int, Unit> {
    override fun invoke(
        card: ColumnScope,
        composer: Composer,
        changed: Int,
    ) {
        // The change bits show whether any argument may have changed; when they show none and the
        // composer allows skipping, the previous output is kept and nothing below runs.
        if ((changed and 81) == 16) {
            if (composer.skipping) {
                composer.skipToGroupEnd()
                return
            }
        }
        val boxModifier = Modifier.fillMaxSize().padding(horizontal = 8.dp)
        val measurePolicy = BoxKt.d(h3.b_2.f, false)
        val compositeKeyHash = ComposablesKt.getCurrentCompositeKeyHash(composer, 0)
        val localMap = composer.currentCompositionLocalMap
        val materialized = composer.materializeModifier(boxModifier)
        val nodeFactory = ComposeUiNode.Constructor
        composer.startReusableNode()
        // On first composition the node must be created; on recomposition the node already in this
        // slot is reused, and the setters below only update it.
        if (composer.inserting) {
            composer.createNode(nodeFactory)
        } else {
            composer.useNode()
        }
        Updater<ComposeUiNode>(composer).set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
        Updater<ComposeUiNode>(composer).set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
        val setCompositeKeyHash = ComposeUiNode.SetCompositeKeyHash
        // The key hash is written only on insertion or when it differs from the remembered one, so
        // an unchanged hash causes no node write.
        if (composer.inserting || composer.rememberedValue() != compositeKeyHash) {
            composer.updateRememberedValue(compositeKeyHash)
            composer.apply(compositeKeyHash, setCompositeKeyHash)
        }
        Updater<ComposeUiNode>(composer).set(materialized, ComposeUiNode.SetModifier)
        // The fourth argument is 15 when role is true and 16 otherwise; every other argument is
        // fixed.
        autoFitOneLineText(
            id,
            Modifier.fillMaxWidth(1.0f),
            state,
            if (role) 15 else 16,
            11,
            FontWeight.S,
            19,
            TextAlign.Center,
            false,
            composer,
            1794096,
            256,
        )
        // Closes the node opened by startReusableNode; the two calls must stay paired or the
        // composer's node structure goes out of step.
        composer.endNode()
    }
}
