/*
 * Stores the arguments for one of four skeleton or count composables and replays that call when
 * Compose invokes it. kind selects the target. Kinds 0 to 2 expect a Modifier in value and draw
 * car violations, wallet history or notifications placeholders. Any other kind expects a String
 * and draws a membership selection count. Each constructor sets value's type to match the kinds it
 * builds.
 */
package app.cars.ui2

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import ir.ralbeto.app.ui.features.cars.components.CarViolationsSkeletonContent
import ir.ralbeto.app.ui.features.groups.drawMembershipSelectionCount
import ir.ralbeto.app.ui.features.home.WalletHistorySkeletonList
import ir.ralbeto.app.ui.features.notifications.notificationsSkeletonList
import kotlin.jvm.internal.Lambda

class ScreenSkeletonLambda : Lambda<Unit>, Function2<Composer, Int, Unit> {
    @JvmField
    val kind: Int

    @JvmField
    val first: Int

    @JvmField
    val second: Int

    @JvmField
    val value: Any

    @JvmField
    val changedFlags: Int

    /**
     * Always builds kind 3, the String branch, so the cast in invoke holds.
     */
    constructor(
        first: Int,
        second: Int,
        changedFlags: Int,
        value: String,
    ) : super(2) {
        this.kind = 3
        this.first = first
        this.second = second
        this.value = value
        this.changedFlags = changedFlags
    }

    /**
     * kind comes from the caller and must be 0, 1 or 2 here, since every other kind casts value to
     * String.
     */
    constructor(
        value: Modifier,
        first: Int,
        second: Int,
        changedFlags: Int,
        kind: Int,
    ) : super(2) {
        this.kind = kind
        this.value = value
        this.first = first
        this.second = second
        this.changedFlags = changedFlags
    }

    override fun invoke(composer: Composer, changed: Int) {
        when (kind) {
            0 -> {
                val modifier = value as Modifier
                // For kinds 0 to 2, second is the changed mask, with bit 0 set before
                // updateChangedFlags, and changedFlags is passed on as flags.
                val mask = updateChangedFlags(second or 1)
                CarViolationsSkeletonContent(
                    modifier = modifier,
                    columnCount = first,
                    composer = composer,
                    mask = mask,
                    flags = changedFlags,
                )
            }
            1 -> {
                val modifier = value as Modifier
                val mask = updateChangedFlags(second or 1)
                WalletHistorySkeletonList(
                    modifier = modifier,
                    columnCount = first,
                    composer = composer,
                    mask = mask,
                    flags = changedFlags,
                )
            }
            2 -> {
                val modifier = value as Modifier
                val mask = updateChangedFlags(second or 1)
                notificationsSkeletonList(
                    modifier = modifier,
                    i = first,
                    composer = composer,
                    mask = mask,
                    flags = changedFlags,
                )
            }
            else -> {
                val text = value as String
                // Here the roles swap: changedFlags becomes the mask and second is passed as data.
                val mask = updateChangedFlags(changedFlags or 1)
                drawMembershipSelectionCount(
                    i = first,
                    second = second,
                    text = text,
                    composer = composer,
                    mask = mask,
                )
            }
        }
    }
}
