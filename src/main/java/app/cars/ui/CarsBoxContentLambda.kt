/*
 * Lays out the cars screen body inside a BoxWithConstraints: a column whose top spacing, card size
 * and closing spacer are derived from the available width and height, followed by a bottom action
 * placed in the box. The column swaps its content with AnimatedContent keyed on loading. The
 * action is shown when visibility is above zero or expanded is true.
 */
package app.cars.ui

import androidx.compose.animation.AnimatedContentKt
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.SpacerKt
import androidx.compose.runtime.ComposablesKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.State
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.ComposableLambdaKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.materialize
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import ir.ralbeto.app.data.remote.dto.CarCatalogDto
import ir.ralbeto.app.data.remote.dto.CarDto
import ir.ralbeto.app.ui.features.cars.CarsBottomAction
import kotlin.jvm.internal.Lambda

class CarsBoxContentLambda(
    val ic: Float,
    val expanded: Boolean,
    val offset: Float,
    val scrollFraction: MutableFloatState,
    val loading: Boolean,
    val items: List<Any>,
    val count: Int,
    val catalog: CarCatalogDto,
    val title: String,
    val expandState: MutableFloatState,
    val onFirst: androidx.compose.runtime.MutableState<Boolean>,
    val onSecond: androidx.compose.runtime.MutableState<Boolean>,
    val onThird: androidx.compose.runtime.MutableState<Boolean>,
    val onDismiss: () -> Unit,
    val enabled: Boolean,
    val onSelect: (Any) -> Unit,
    val car: CarDto,
    val onRetry: androidx.compose.runtime.MutableState<Boolean>,
    val visibility: MutableFloatState,
    val animationValue: State<Float>,
) : Lambda<Unit>(3), Function3<BoxWithConstraintsScope, Composer, Int, Unit> {
    /**
     * Lays out the content column sized to the available constraints
     * and the action drawn on top of it.
     */
    override fun invoke(
        `$this$BoxWithConstraints`: BoxWithConstraintsScope,
        composer: Composer,
        `$changed`: Int,
    ) {
        var dirty = `$changed`
        // When the caller did not report the scope's state, the composer is asked whether the
        // scope changed, and the result is folded into dirty before the skip check.
        if ((dirty and 0xe) == 0) {
            dirty = dirty or if (composer.changed(`$this$BoxWithConstraints`)) 4 else 2
        }
        if ((dirty and 0x5b) == 18 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        // Heights under 690dp take the smaller values below: map 22 instead of 28, focusRequester
        // 8 instead of 10, density 56 instead of 60.
        val isShort = `$this$BoxWithConstraints`.maxHeight < 690.dp
        // Side margin: 10 under 350dp width, 12 under 390dp, otherwise 16.
        val next = if (`$this$BoxWithConstraints`.maxWidth < 350.dp) {
            10f
        } else if (`$this$BoxWithConstraints`.maxWidth < 390.dp) {
            12f
        } else {
            16f
        }
        val map = if (isShort) {
            22f
        } else {
            28f
        }
        val focusRequester = if (isShort) {
            8f
        } else {
            10f
        }
        val alpha = 18f
        val density = if (isShort) {
            56f
        } else {
            60f
        }
        val boxScope = 8f
        // Bottom reserve of ic plus 8; it is also passed to the spacer that closes the column.
        val curve = ic + boxScope
        // Width minus both side margins, e.g. 400dp wide gives 400 - 2 * 16 = 368.
        val previewHelper = `$this$BoxWithConstraints`.maxWidth.value - next * 2
        // Height left after map, alpha, focusRequester, density and curve; for 800dp tall with ic
        // 20 that is 800 - (28 + 18 + 10 + 60 + 28) = 656.
        val easeInEaseOutCurve =
            `$this$BoxWithConstraints`.maxHeight.value - (map + alpha + focusRequester + density + curve)
        // Card keeps a 1.22 aspect ratio and fits both the width and the remaining height
        val heightLimit = Dp(easeInEaseOutCurve).coerceAtLeast(Dp(200f))
        // With 368 wide and 656 left, 368 / 1.22 ≈ 301.6 is below the limit, so cardHeight ≈ 301.6
        // and cardWidth stays 368.
        val cardHeight = Dp(previewHelper / 1.22f).coerceAtMost(Dp(heightLimit.value)).value
        // The width shrinks only when the height limit cut cardHeight: at 400dp tall, 400 - 132 =
        // 268 caps cardHeight at 268, and cardWidth becomes 1.22 * 268 ≈ 327.
        val cardWidth = Dp(previewHelper).coerceAtMost(Dp(1.22f * cardHeight))
        // A scroll fraction of 0.25 gives 0.75; values above 1 give 0.
        val monotoneApproximator = (1.0f - scrollFraction.floatValue).coerceIn(0.0f, 1.0f)
        val fillModifier = androidx.compose.foundation.layout.d_2.c
        val columnModifier = androidx.compose.foundation.layout.a_2.q(fillModifier, 0.0f, map, 0.0f, 0.0f, 13)
        val measurePolicy = ColumnKt.columnMeasurePolicy(Arrangement.Top, h3.b_2.o, composer, 48)
        val currentCompositeKeyHash = ComposablesKt.getCurrentCompositeKeyHash(composer, 0)
        val localMap = composer.currentCompositionLocalMap
        val materialized = composer.materialize(columnModifier)
        val nodeFactory = ComposeUiNode.Constructor
        // Emits the column node, creating it on first composition and reusing it afterwards. Its
        // measure policy, composition locals, key hash and modifier are then set on it.
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(nodeFactory)
        } else {
            composer.useNode()
        }
        Updater<ComposeUiNode>(composer).set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
        Updater<ComposeUiNode>(composer).set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
        val setCompositeKeyHash = ComposeUiNode.SetCompositeKeyHash
        // The key hash is applied only on insert or when it differs from the stored one.
        if (composer.inserting || composer.rememberedValue() != currentCompositeKeyHash) {
            composer.updateRememberedValue(currentCompositeKeyHash)
            composer.apply(currentCompositeKeyHash, setCompositeKeyHash)
        }
        Updater<ComposeUiNode>(composer).set(materialized, ComposeUiNode.SetModifier)
        // CarsInitialContentLambda receives the computed card size, the spacing values, the
        // clamped scroll value and all list, catalog and state holders.
        AnimatedContentKt.AnimatedContent(
            loading,
            androidx.compose.foundation.layout.d_2.d(Modifier, 1.0f),
            CarsTransitions.initialContent,
            null,
            "cars_initial_content",
            null,
            ComposableLambdaKt.rememberComposableLambda(
                294068619,
                true,
                CarsInitialContentLambda(
                    cardWidth.value, cardHeight, alpha, focusRequester, density, items, count, catalog, title,
                    expandState, monotoneApproximator, onFirst, onSecond, onThird, scrollFraction, onDismiss,
                    enabled, onSelect, car, onRetry,
                ),
                composer,
                54,
            ),
            composer,
            1597872,
            40,
        )
        SpacerKt.Spacer(androidx.compose.foundation.layout.d_2.e(Modifier, curve), composer, 0)
        composer.endNode()
        val showAction = visibility.floatValue > 0.0f || expanded
        val floatValue = animationValue.value
        val actionAlignment = h3.b_2.c
        val actionModifier = h3.a_2.d(
            androidx.compose.foundation.layout.a_2.k(
                with(`$this$BoxWithConstraints`) { Modifier.align(actionAlignment) },
                0.0f,
                boxScope,
                1,
            ),
            10.0f,
        )
        CarsBottomAction(showAction, expanded, offset, floatValue, actionModifier, composer, 0, 0)
    }
}
