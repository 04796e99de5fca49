/*
 * Packs the arguments of one of several calls into a single Function2 object and replays that call
 * when it is invoked. Each constructor stores its values in three untyped slots, an enabled flag
 * and two ints, and sets the lambdaId that invoke switches on. The branch for an id casts the
 * slots back in the order its constructor filled them. For composable ids the two ints are the
 * changed and default flags, and the first invoke argument is the Composer, so the object acts as
 * a restart lambda that re-runs the same call. Id 10 instead reads both invoke arguments as
 * numbers and drives a window insets animation.
 */
package app.ui.composables

import android.graphics.Insets
import android.view.WindowInsetsAnimationController
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.material3.DatePickerKt
import androidx.compose.material3.SegmentedButtonDefaults
import androidx.compose.material3.SliderDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import ir.ralbeto.app.data.network.dto.CarInformationData
import ir.ralbeto.app.data.remote.dto.CarDto
import ir.ralbeto.app.data.remote.dto.WalletTransactionItem
import ir.ralbeto.app.screens.search.SelectableCarPlateCard
import ir.ralbeto.app.ui.features.auth.screens.NationalCodeScreen
import ir.ralbeto.app.ui.features.cars.MultiSelectSheetOverlay
import ir.ralbeto.app.ui.features.cars.components.CarsGarageCard
import ir.ralbeto.app.ui.features.home.WalletTransactionRow
import ir.ralbeto.app.ui.features.parkings.ParkingSheetDetailContent
import kotlin.jvm.internal.Ref

/**
 * Shared two-argument lambda; [lambdaId] selects what it does. Most ids restart a composable
 * with the composer and changed flags; id 10 follows a window insets animation.
 */
class ComposeLambdaDispatcher : Function2<Any?, Any?, Any?> {
    /**
     * Selects the branch in invoke. Ids 0 to 11 each have their own branch, and any other value
     * falls through to the ParkingSheetDetailContent call.
     */
    val lambdaId: Int
    /**
     * In composable branches this value is ORed with 1 and passed through updateChangedFlags. For
     * id 10 it is instead the lower bound of the accepted value, compared as a float.
     */
    val changedFlags: Int
    /**
     * In composable branches this value is passed on unchanged as the default flags. For id 10 it
     * is the upper bound of the accepted value.
     */
    val defaultFlags: Int
    /**
     * What the three slots mean depends on lambdaId. If a slot is read by the wrong branch, its
     * cast fails with ClassCastException.
     */
    val firstArg: Any?
    val secondArg: Any?
    val thirdArg: Any?
    val enabled: Boolean

    /**
     * Sets up id 10. The slots hold the connection, the float ref that receives the final value
     * and the controller to finish. The two ints serve as bounds, and enabled becomes the argument
     * to finish.
     */
    constructor(
        changedFlags: Int,
        defaultFlags: Int,
        connection: s1.s3_2,
        resultRef: Ref.FloatRef,
        controller: WindowInsetsAnimationController,
        enabled: Boolean,
    ) {
        lambdaId = 10
        this.changedFlags = changedFlags
        this.defaultFlags = defaultFlags
        firstArg = connection
        secondArg = resultRef
        thirdArg = controller
        this.enabled = enabled
    }

    /**
     * For id 7 the defaults go into secondArg and the modifier into firstArg, which matches the
     * casts in the slider track branch.
     */
    constructor(
        defaults: SliderDefaults,
        modifier: Modifier,
        content: q2.vg_2,
        enabled: Boolean,
        changedFlags: Int,
        defaultFlags: Int,
    ) {
        lambdaId = 7
        secondArg = defaults
        firstArg = modifier
        thirdArg = content
        this.enabled = enabled
        this.changedFlags = changedFlags
        this.defaultFlags = defaultFlags
    }

    /**
     * Serves callers that pass their own id and fits the tooltip branches 1 and 4. There, content
     * lands in secondArg and is cast to each branch's own type, and selected lands in thirdArg.
     */
    constructor(
        enabled: Boolean,
        content: Any?,
        modifier: Modifier,
        selected: @Composable () -> Unit,
        changedFlags: Int,
        defaultFlags: Int,
        lambdaId: Int,
    ) {
        this.lambdaId = lambdaId
        this.enabled = enabled
        secondArg = content
        firstArg = modifier
        thirdArg = selected
        this.changedFlags = changedFlags
        this.defaultFlags = defaultFlags
    }

    /**
     * For id 5 the click lambda goes into secondArg and the content into thirdArg, in the order
     * DatePickerKt.h takes them.
     */
    constructor(
        onClick: () -> Unit,
        enabled: Boolean,
        modifier: Modifier,
        content: @Composable () -> Unit,
        changedFlags: Int,
        defaultFlags: Int,
    ) {
        lambdaId = 5
        secondArg = onClick
        this.enabled = enabled
        firstArg = modifier
        thirdArg = content
        this.changedFlags = changedFlags
        this.defaultFlags = defaultFlags
    }

    constructor(
        modifier: Modifier,
        contentAlignment: Alignment,
        enabled: Boolean,
        content: @Composable BoxWithConstraintsScope.() -> Unit,
        changedFlags: Int,
        defaultFlags: Int,
    ) {
        lambdaId = 9
        firstArg = modifier
        secondArg = contentAlignment
        this.enabled = enabled
        thirdArg = content
        this.changedFlags = changedFlags
        this.defaultFlags = defaultFlags
    }

    /**
     * Id 11 stores the car data in thirdArg and the click lambda in secondArg, unlike the
     * item-and-text constructor, which puts the item in secondArg.
     */
    constructor(
        data: CarInformationData,
        enabled: Boolean,
        onClick: () -> Unit,
        modifier: Modifier,
        changedFlags: Int,
        defaultFlags: Int,
    ) {
        lambdaId = 11
        thirdArg = data
        this.enabled = enabled
        secondArg = onClick
        firstArg = modifier
        this.changedFlags = changedFlags
        this.defaultFlags = defaultFlags
    }

    /**
     * Serves caller-chosen ids whose branch takes an item and a string, which fits id 3, id 8 and
     * the fallback branch. The fallback casts secondArg to String, so the item must be a String
     * for any id that reaches it.
     */
    constructor(
        item: Any?,
        text: String,
        enabled: Boolean,
        modifier: Modifier,
        changedFlags: Int,
        defaultFlags: Int,
        lambdaId: Int,
    ) {
        this.lambdaId = lambdaId
        secondArg = item
        thirdArg = text
        this.enabled = enabled
        firstArg = modifier
        this.changedFlags = changedFlags
        this.defaultFlags = defaultFlags
    }

    /**
     * Serves caller-chosen ids with two function slots. This fits id 0, with the modifier as
     * receiver and two click lambdas, and id 6, with the segmented button defaults as receiver and
     * two composable lambdas.
     */
    constructor(
        receiver: Any?,
        enabled: Boolean,
        first: Function<*>,
        second: Function<*>,
        changedFlags: Int,
        defaultFlags: Int,
        lambdaId: Int,
    ) {
        this.lambdaId = lambdaId
        firstArg = receiver
        this.enabled = enabled
        secondArg = first
        thirdArg = second
        this.changedFlags = changedFlags
        this.defaultFlags = defaultFlags
    }

    constructor(
        text: String,
        enabled: Boolean,
        onChange: Function1<*, *>,
        modifier: Modifier,
        changedFlags: Int,
        defaultFlags: Int,
    ) {
        lambdaId = 2
        secondArg = text
        this.enabled = enabled
        thirdArg = onChange
        firstArg = modifier
        this.changedFlags = changedFlags
        this.defaultFlags = defaultFlags
    }

    /**
     * Runs the stored call for lambdaId, and every branch returns Unit. For composable ids obj
     * must be the Composer and obj2 is not read.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(obj: Any?, obj2: Any?): Any? {
        when (lambdaId) {
            0 -> {
                // ORing 1 sets the lowest changed bit before updateChangedFlags, so stored flags
                // of 6 become 7. Every composable branch below repeats this step.
                NationalCodeScreen(
                    firstArg as Modifier,
                    enabled,
                    secondArg as () -> Unit,
                    thirdArg as () -> Unit,
                    obj as Composer,
                    updateChangedFlags(changedFlags or 1),
                    defaultFlags,
                )
                return Unit
            }

            1 -> {
                androidx.compose.foundation.BasicTooltip_androidKt.b(
                    enabled,
                    secondArg as l1.r_2,
                    firstArg as Modifier,
                    thirdArg as @Composable () -> Unit,
                    obj as Composer,
                    updateChangedFlags(changedFlags or 1),
                    defaultFlags,
                )
                return Unit
            }

            2 -> {
                MultiSelectSheetOverlay(
                    secondArg as String,
                    enabled,
                    thirdArg as (Boolean) -> Unit,
                    firstArg as Modifier,
                    obj as Composer,
                    updateChangedFlags(changedFlags or 1),
                    defaultFlags,
                )
                return Unit
            }

            3 -> {
                CarsGarageCard(
                    secondArg as CarDto,
                    thirdArg as String,
                    enabled,
                    firstArg as Modifier,
                    obj as Composer,
                    updateChangedFlags(changedFlags or 1),
                    defaultFlags,
                )
                return Unit
            }

            4 -> {
                androidx.compose.material3.BasicTooltip_androidKt.b(
                    enabled,
                    secondArg as q2.y0_2,
                    firstArg as Modifier,
                    thirdArg as @Composable () -> Unit,
                    obj as Composer,
                    updateChangedFlags(changedFlags or 1),
                    defaultFlags,
                )
                return Unit
            }

            5 -> {
                DatePickerKt.h(
                    secondArg as () -> Unit,
                    enabled,
                    firstArg as Modifier,
                    thirdArg as @Composable () -> Unit,
                    obj as Composer,
                    updateChangedFlags(changedFlags or 1),
                    defaultFlags,
                )
                return Unit
            }

            6 -> {
                val segmentedButtonDefaults = firstArg as SegmentedButtonDefaults
                segmentedButtonDefaults.Icon(
                    enabled,
                    secondArg as @Composable () -> Unit,
                    thirdArg as @Composable () -> Unit,
                    obj as Composer,
                    updateChangedFlags(changedFlags or 1),
                    defaultFlags,
                )
                return Unit
            }

            7 -> {
                val sliderDefaults = secondArg as SliderDefaults
                val modifier = firstArg as Modifier
                val color = thirdArg as q2.vg_2
                // Track receives null as its first argument, followed by the modifier, the value
                // from thirdArg and enabled.
                sliderDefaults.Track(
                    null as q2.wh_2?,
                    modifier,
                    color,
                    enabled,
                    obj as Composer,
                    updateChangedFlags(changedFlags or 1),
                    defaultFlags,
                )
                return Unit
            }

            8 -> {
                WalletTransactionRow(
                    secondArg as WalletTransactionItem,
                    thirdArg as String,
                    enabled,
                    firstArg as Modifier,
                    obj as Composer,
                    updateChangedFlags(changedFlags or 1),
                    defaultFlags,
                )
                return Unit
            }

            9 -> {
                BoxWithConstraints(
                    firstArg as Modifier,
                    secondArg as Alignment,
                    enabled,
                    thirdArg as @Composable BoxWithConstraintsScope.() -> Unit,
                    obj as Composer,
                    updateChangedFlags(changedFlags or 1),
                    defaultFlags,
                )
                return Unit
            }

            10 -> {
                // Here both invoke arguments are numbers rather than a Composer. The first is
                // checked against the bounds, and the second is the value stored when the
                // animation finishes.
                val floatVelocity = (obj as Number).toFloat()
                val floatRawOffset = (obj2 as Number).toFloat()
                val content = firstArg as s1.s3_2
                // The accepted range runs from changedFlags to defaultFlags inclusive. With bounds
                // 0 and 300, a value of 120.6 is applied, while 350 or -5 takes the else path.
                val targetVal = changedFlags.toFloat()
                // Within the bounds the insets follow the value, otherwise the animation is finished.
                if (floatVelocity <= defaultFlags && targetVal <= floatVelocity) {
                    // The insets are updated only while the connection's x is set.
                    val controller = content.x
                    if (controller != null) {
                        val insets: Insets = controller.currentInsets
                        // The value is rounded to an int before it is passed with the current
                        // insets to content.g.f, so 120.6 becomes 121. The result then goes,
                        // together with the controller, to e6.s1_2.o.
                        e6.s1_2.o(controller, content.g.f(insets, Math.round(floatVelocity)))
                    }
                } else {
                    (secondArg as Ref.FloatRef).element = floatRawOffset
                    // The float ref receives the raw second argument, not the rounded first one.
                    // Enabled is then passed to finish on the controller from thirdArg.
                    val targetVal2 = enabled
                    (thirdArg as WindowInsetsAnimationController).finish(targetVal2)
                    // Clearing x makes later in-range calls skip the insets update.
                    content.x = null
                    // When U is set, r is called on it with a4.b0_2(4). When U is null this step
                    // is skipped.
                    val job = content.U
                    if (job != null) {
                        job.r(a4.b0_2(4))
                    }
                }
                return Unit
            }

            11 -> {
                SelectableCarPlateCard(
                    thirdArg as CarInformationData,
                    enabled,
                    secondArg as () -> Unit,
                    firstArg as Modifier,
                    obj as Composer,
                    updateChangedFlags(changedFlags or 1),
                    defaultFlags,
                )
                return Unit
            }

            else -> {
                // Any id without its own branch ends here, and both secondArg and thirdArg are
                // cast to String.
                ParkingSheetDetailContent(
                    secondArg as String,
                    thirdArg as String,
                    enabled,
                    firstArg as Modifier,
                    obj as Composer,
                    updateChangedFlags(changedFlags or 1),
                    defaultFlags,
                )
                return Unit
            }
        }
    }
}
