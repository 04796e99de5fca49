/*
 * Packs the arguments for one of three composable calls into one object that can later run as a
 * plain (Composer, Int) function. The constructor used sets kind, and invoke switches on kind to
 * rebuild the matching call from the stored fields. All fields are fixed at construction, so each
 * run repeats the same call with the same values.
 */
package app.cars.ui2

import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.TabRowDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import ir.ralbeto.app.ui.features.cars.components.GarageCardLabel

// Re-invokes one of three composables with the captured arguments when its scope recomposes.
class DelegatingComposable: (Composer, Int) -> Unit {
    /**
     * Holds 0, 1 or 2, set by the constructor used; invoke treats any value other than 0 or 1 the
     * same as 2.
     */
    private val kind: Int
    private val target: Any
    private val modifier: Modifier
    private val width: Dp
    private val height: Dp
    /**
     * Holds a u4.b0_2 for kind 0 and a Shape for kinds 1 and 2. invoke casts it back by kind, so
     * the pairing between this field and kind must hold.
     */
    private val extra: Any
    private val color: Color
    /**
     * Passed on to the content as its changed flags, with the lowest bit set at call time.
     */
    private val changedFlags: Int

    constructor(
        text: String,
        version: Color,
        elevation: Dp,
        horizontalPadding: Dp,
        borderColor: u4.b0_2,
        modifier: Modifier,
        isEnabled: Int,
        markAsRead: Int
    )
    {
        // Parameters are stored by position, not by name: version becomes color, elevation becomes
        // width and horizontalPadding becomes height.
        kind = 0
        target = text
        color = version
        width = elevation
        height = horizontalPadding
        extra = borderColor
        this.modifier = modifier
        changedFlags = isEnabled
    }
    constructor(
        isEnabled: BottomSheetDefaults,
        modifier: Modifier,
        isHeaderScrollEnabled: Dp,
        backgroundColor: Dp,
        markAsRead: Shape,
        contentColor: Color,
        onReadComplete: Int,
        visibility: Int
    )
    {
        kind = 1
        target = isEnabled
        this.modifier = modifier
        width = isHeaderScrollEnabled
        height = backgroundColor
        extra = markAsRead
        color = contentColor
        changedFlags = onReadComplete
    }
    constructor(
        vehicles: TabRowDefaults,
        selectedVehicle: Modifier,
        isUnreadVehicle: Dp,
        isSelectedVehicle: Dp,
        horizontalPadding: Color,
        modifier: Shape,
        newArticles: Int,
        articles: Int
    )
    {
        // Here horizontalPadding is stored as color, and the parameter named modifier becomes the
        // Shape kept in extra.
        kind = 2
        target = vehicles
        this.modifier = selectedVehicle
        width = isUnreadVehicle
        height = isSelectedVehicle
        color = horizontalPadding
        extra = modifier
        changedFlags = newArticles
    }
    override fun invoke(p1: Composer, p2: Int) {
        // The lambda reads only fields, so each invoke builds a fresh wrapper that makes the same
        // call.
        val content: @Composable () -> Unit = {
            when (kind) {
                0 -> GarageCardLabel(target as String, color, width, height, extra as u4.b0_2, modifier)
                // DragHandle is called as a member of the stored BottomSheetDefaults instance.
                1 -> (target as BottomSheetDefaults).DragHandle(modifier, width, height, extra as Shape, color)
                else -> (target as TabRowDefaults).PrimaryIndicator(modifier, width, height, color, extra as Shape)
            }
        }
        // A composable lambda is a (Composer, Int) -> Unit at runtime.
        @Suppress("UNCHECKED_CAST", "CAST_NEVER_SUCCEEDS")
        (content as (Composer, Int) -> Unit).invoke(p1, changedFlags or 1)
    }
}
