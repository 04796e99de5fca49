/*
 * Builds the content of an animated-visibility block that shows the parking list sheet. Each call
 * derives a height from areaLabel and minWidth and reads the current value of the parkingList
 * animatable. It keeps three SheetStateToggle callbacks over provider across recompositions and
 * builds a new DispatchLambda over filter and parkingList. It also wraps the header and content
 * blocks as remembered composable lambdas, then hands everything to ParkingListSheet in one call.
 * There is no skip check, so every invocation emits the sheet again.
 */
package app.parking.ui

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.ComposableLambdaKt
import androidx.compose.ui.Modifier
import app.parking.list.WalletItemCollector
import app.theme.ParkColors as AppColors
import ir.ralbeto.app.ui.features.parkings.ParkingListSheetKt
import app.ui2.DispatchLambda
import app.carsearch.ui.SheetStateToggle
import kotlinx.coroutines.CoroutineScope
import kotlin.jvm.internal.Lambda

class ParkingListSheetContent(
    val areaLabel: b5.c_2,
    val parkingList: Animatable<Float, AnimationVector1D>,
    val minWidth: Float,
    val provider: MutableState<Any?>,
    val filter: CoroutineScope,
    val items: Float,
    val listState: Float,
    val searchQuery: AppColors,
    val currentFilter: s2.l_2,
    val messageHost: List<Any?>,
    val minHeight: t1.w_2,
    val milestoneError: Float,
    val startId: String,
    val context: WalletItemCollector,
) : Lambda<Unit>(3), Function3<AnimatedVisibilityScope, Composer, Int, Unit> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(
        animatedVisibilityScope: AnimatedVisibilityScope,
        composer: Composer,
        changed: Int,
    ) {
        val modifier = Modifier.fillMaxWidth(1.0f)
        // maxHeight is whatever areaLabel.N returns for minWidth, and it is recomputed on every
        // invocation.
        val maxHeight = areaLabel.N(minWidth)
        // Only the animatable's current value is passed on here, not the animatable itself.
        val sheetOffset = parkingList.value
        // Each replace group with its own fixed key holds one remembered slot. Composer.Empty
        // marks a slot never written, so the toggle is built once and the same instance is
        // returned on later recompositions.
        composer.startReplaceGroup(-1146049853)
        var remembered = composer.rememberedValue()
        val state = provider
        if (remembered === Composer.Empty) {
            remembered = SheetStateToggle(state, 2)
            // The remember has no keys, so the stored toggle keeps the provider seen on first
            // composition even if a different one arrives later.
            composer.updateRememberedValue(remembered)
        }
        val toggleState2 = remembered as Function0<Unit>
        composer.endReplaceGroup()
        // This one is not remembered: a new DispatchLambda with mode 20 is built on every
        // invocation.
        val dispatchScroll = DispatchLambda(filter, parkingList, 20)
        composer.startReplaceGroup(-1146032320)
        var remembered3 = composer.rememberedValue()
        if (remembered3 === Composer.Empty) {
            // Same pattern with mode 3, and mode 4 below. The three group keys must stay distinct
            // so the slots are not mixed up.
            remembered3 = SheetStateToggle(state, 3)
            composer.updateRememberedValue(remembered3)
        }
        val toggleState3 = remembered3 as Function0<Unit>
        composer.endReplaceGroup()
        composer.startReplaceGroup(-1146028260)
        var remembered4 = composer.rememberedValue()
        if (remembered4 === Composer.Empty) {
            remembered4 = SheetStateToggle(state, 4)
            composer.updateRememberedValue(remembered4)
        }
        val toggleState4 = remembered4 as Function0<Unit>
        composer.endReplaceGroup()
        // rememberComposableLambda keeps one lambda instance per key at this call site and updates
        // the block it wraps, so the header can pick up new captured values without a new lambda
        // identity.
        val header =
            ComposableLambdaKt.rememberComposableLambda(
                -1505926230,
                true,
                DraggableBoxLambda(
                    filter,
                    parkingList,
                    items,
                    listState,
                    state,
                    searchQuery,
                ),
                composer,
                54,
            )
        // The content lambda follows the same scheme under its own key and captures the
        // list-related fields.
        val content =
            ComposableLambdaKt.rememberComposableLambda(
                835137033,
                true,
                NestedScrollBoxLambda(
                    currentFilter,
                    messageHost,
                    minHeight,
                    milestoneError,
                    startId,
                    context,
                ),
                composer,
                54,
            )
        // Argument order matters: the three toggles and the scroll dispatcher sit in fixed
        // positions between sheetOffset and the two slot lambdas.
        ParkingListSheetKt.ParkingListSheet_iWtaglI(
            modifier,
            maxHeight,
            sheetOffset,
            toggleState2,
            dispatchScroll,
            toggleState3,
            toggleState4,
            header,
            content,
            composer,
            115018758,
            0,
        )
    }
}
