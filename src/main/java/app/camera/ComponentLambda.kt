/*
 * Packs the arguments of one composable call into five generic slots and an int selector, then
 * replays that call when invoked as a (Composer, Int) function. Each public constructor places its
 * parameters into arg1 to arg5 in a fixed order and either sets kind itself or takes it as kindArg
 * when several calls share one parameter layout. invoke reads kind, casts each slot back to the
 * type that call needs and passes on the captured change flags. The same slot holds different
 * things per kind, so a constructor and its branch must be edited together.
 */
package app.camera

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.material.IconButton
import androidx.compose.material3.DismissibleNavigationDrawer
import androidx.compose.material3.DrawerState
import androidx.compose.material3.Label
import androidx.compose.material3.RangeSliderState
import androidx.compose.material3.SliderColors
import androidx.compose.material3.SliderDefaults
import androidx.compose.material3.SliderState
import androidx.compose.material3.TooltipScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import app.profile.ui.ProfileViewModel
import androidx.navigation.NavController
import home.HomeViewModel
import ir.ralbeto.app.data.remote.dto.CarCatalogDto
import ir.ralbeto.app.data.remote.dto.CarDto
import ir.ralbeto.app.screens.camera.StaticScannerOverlay
import ir.ralbeto.app.screens.profile.ProfileScreen
import ir.ralbeto.app.ui.components.qr.RalbeToQrScannerOverlay
import ir.ralbeto.app.ui.components.qr.qrCameraPreview
import ir.ralbeto.app.ui.features.cars.components.remoteVehicleImage
import ir.ralbeto.app.ui.features.cars.components.vehicleMeta
import ir.ralbeto.app.ui.features.parkings.showFirstSheetParkingImage
import ir.ralbeto.app.ui.features.parkings.showParkingImagePreviewOverlay
import kotlin.jvm.internal.Lambda
import n3.g_2

/** Re-invokes one of several composables with its captured arguments; [kind] selects which. */
class ComponentLambda private constructor(
    val arg1: Any?,
    val arg2: Any?,
    val arg3: Any?,
    val arg4: Any?,
    val arg5: Boolean,
    val changed1: Int,
    val changed2: Int,
    val kind: Int,
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    /**
     * Used for kinds 8 and 9. state must be a SliderState for kind 8 and a RangeSliderState for
     * kind 9, or the cast in invoke throws ClassCastException.
     */
    constructor(
        defaults: SliderDefaults,
        state: Any?,
        modifier: Modifier,
        colors: SliderColors,
        enabled: Boolean,
        changed1: Int,
        changed2: Int,
        kindArg: Int,
    ) : this(
        arg1 = defaults,
        arg2 = state,
        arg3 = modifier,
        arg4 = colors,
        arg5 = enabled,
        changed1 = changed1,
        changed2 = changed2,
        kind = kindArg,
    )

    @Suppress("UNCHECKED_CAST")
    override fun invoke(
        composer: Composer,
        changed: Int,
    ) {
        // Every branch ends with the change flags captured at construction: changed1 with its
        // lowest bit set, passed through updateChangedFlags, and changed2 as given. Any kind above
        // 11, such as the 12 set by the two-action constructor, falls through to the last branch.
        when (kind) {
            // Filled by the Function1 constructor with kindArg 0, where first is the String,
            // second the () -> Unit and third the Modifier.
            0 -> qrCameraPreview(
                arg1 as String,
                arg5,
                arg2 as (String) -> Unit,
                arg4 as () -> Unit,
                arg3 as Modifier,
                composer,
                updateChangedFlags(changed1 or 1),
                changed2,
            )

            // Here arg3 carries the onManual callback rather than a Modifier, and arg4 is onBack,
            // as placed by the last constructor.
            1 -> RalbeToQrScannerOverlay(
                arg5,
                arg1 as String,
                arg4 as () -> Unit,
                arg2 as (String) -> Unit,
                arg3 as () -> Unit,
                composer,
                updateChangedFlags(changed1 or 1),
                changed2,
            )

            // arg1 is the optional MutableInteractionSource and arg2 the content slot, both placed
            // by the onClick constructor.
            2 -> IconButton(
                arg4 as () -> Unit,
                arg3 as Modifier,
                arg5,
                arg1 as MutableInteractionSource?,
                arg2 as (Composer, Int) -> Unit,
                composer,
                updateChangedFlags(changed1 or 1),
                changed2,
            )

            // arg2 holds the g_2 value and arg1 the text, matching the frame constructor.
            3 -> StaticScannerOverlay(
                arg2 as g_2,
                arg5,
                arg1 as String,
                arg3 as Modifier,
                arg4 as () -> Unit,
                composer,
                updateChangedFlags(changed1 or 1),
                changed2,
            )

            // Shares the text and car slots with kind 5, but arg4 holds the click callback where
            // kind 5 keeps the catalog.
            4 -> remoteVehicleImage(
                arg2 as CarDto,
                arg1 as String,
                arg5,
                arg3 as Modifier,
                arg4 as () -> Unit,
                composer,
                updateChangedFlags(changed1 or 1),
                changed2,
            )

            5 -> vehicleMeta(
                arg2 as CarDto,
                arg4 as CarCatalogDto,
                arg1 as String,
                arg5,
                arg3 as Modifier,
                composer,
                updateChangedFlags(changed1 or 1),
                changed2,
            )

            // From the slot constructor with kindArg 6: slot is the tooltip-scoped content and
            // state is the optional MutableInteractionSource.
            6 -> Label(
                arg1 as Function3<TooltipScope, Composer, Int, Unit>,
                arg3 as Modifier,
                arg2 as MutableInteractionSource?,
                arg5,
                arg4 as (Composer, Int) -> Unit,
                composer,
                updateChangedFlags(changed1 or 1),
                changed2,
            )

            // From the same constructor with kindArg 7: slot is the drawer content and state must
            // be a DrawerState.
            7 -> DismissibleNavigationDrawer(
                arg1 as (Composer, Int) -> Unit,
                arg3 as Modifier,
                arg2 as DrawerState,
                arg5,
                arg4 as (Composer, Int) -> Unit,
                composer,
                updateChangedFlags(changed1 or 1),
                changed2,
            )

            // Kinds 8 and 9 differ only in the state type that is cast for Track.
            8 -> (arg1 as SliderDefaults).Track(
                arg2 as SliderState,
                arg3 as Modifier,
                arg4 as SliderColors,
                arg5,
                composer,
                updateChangedFlags(changed1 or 1),
                changed2,
            )

            9 -> (arg1 as SliderDefaults).Track(
                arg2 as RangeSliderState,
                arg3 as Modifier,
                arg4 as SliderColors,
                arg5,
                composer,
                updateChangedFlags(changed1 or 1),
                changed2,
            )

            // Built by the Function1 constructor: first must be a NavController, second a HomeViewModel and
            // third a ProfileViewModel.
            10 -> ProfileScreen(
                arg1 as NavController,
                arg5,
                arg2 as (String) -> Unit,
                arg4 as HomeViewModel,
                arg3 as ProfileViewModel,
                composer,
                updateChangedFlags(changed1 or 1),
                changed2,
            )

            // All three strings come from the constructor that fixes kind 11, with the third in
            // arg4 and the Modifier in arg3.
            11 -> showFirstSheetParkingImage(
                arg1 as String,
                arg2 as String,
                arg5,
                arg4 as String,
                arg3 as Modifier,
                composer,
                updateChangedFlags(changed1 or 1),
                changed2,
            )

            else -> showParkingImagePreviewOverlay(
                arg1 as String,
                arg5,
                arg4 as () -> Unit,
                arg2 as () -> Unit,
                arg3 as Modifier,
                composer,
                updateChangedFlags(changed1 or 1),
                changed2,
            )
        }
    }

    /**
     * Fixes kind 2, with onClick in arg4 and interactionSource in arg1.
     */
    constructor(
        onClick: () -> Unit,
        modifier: Modifier,
        enabled: Boolean,
        interactionSource: MutableInteractionSource?,
        content: (Composer, Int) -> Unit,
        changed1: Int,
        changed2: Int,
    ) : this(
        arg1 = interactionSource,
        arg2 = content,
        arg3 = modifier,
        arg4 = onClick,
        arg5 = enabled,
        changed1 = changed1,
        changed2 = changed2,
        kind = 2,
    )

    /**
     * Fixes kind 5, and catalog goes to arg4, where other layouts keep a callback.
     */
    constructor(
        car: CarDto,
        catalog: CarCatalogDto,
        title: String,
        flag: Boolean,
        modifier: Modifier,
        changed1: Int,
        changed2: Int,
    ) : this(
        arg1 = title,
        arg2 = car,
        arg3 = modifier,
        arg4 = catalog,
        arg5 = flag,
        changed1 = changed1,
        changed2 = changed2,
        kind = 5,
    )

    /**
     * Fixes kind 4, using the same slot order as the kind 5 constructor except that arg4 holds
     * onClick.
     */
    constructor(
        car: CarDto,
        text: String,
        flag: Boolean,
        modifier: Modifier,
        onClick: () -> Unit,
        changed1: Int,
        changed2: Int,
    ) : this(
        arg1 = text,
        arg2 = car,
        arg3 = modifier,
        arg4 = onClick,
        arg5 = flag,
        changed1 = changed1,
        changed2 = changed2,
        kind = 4,
    )

    /**
     * Serves kinds 0 and 10 through kindArg. The callback is stored in arg2, second goes to arg4
     * and third goes to arg3, so this reversed order must be kept in mind when adding a kind.
     */
    constructor(
        first: Any?,
        flag: Boolean,
        callback: Function1<*, *>,
        second: Any?,
        third: Any?,
        changed1: Int,
        changed2: Int,
        kindArg: Int,
    ) : this(
        arg1 = first,
        arg2 = callback,
        arg3 = third,
        arg4 = second,
        arg5 = flag,
        changed1 = changed1,
        changed2 = changed2,
        kind = kindArg,
    )

    /**
     * Fixes kind 11 for three strings and a Modifier.
     */
    constructor(
        first: String,
        second: String,
        flag: Boolean,
        third: String,
        modifier: Modifier,
        changed1: Int,
        changed2: Int,
    ) : this(
        arg1 = first,
        arg2 = second,
        arg3 = modifier,
        arg4 = third,
        arg5 = flag,
        changed1 = changed1,
        changed2 = changed2,
        kind = 11,
    )

    /**
     * Sets kind 12, which has no branch of its own and so runs the final else branch. firstAction
     * is stored in arg4 and secondAction in arg2.
     */
    constructor(
        text: String,
        flag: Boolean,
        firstAction: () -> Unit,
        secondAction: () -> Unit,
        modifier: Modifier,
        changed1: Int,
        changed2: Int,
    ) : this(
        arg1 = text,
        arg2 = secondAction,
        arg3 = modifier,
        arg4 = firstAction,
        arg5 = flag,
        changed1 = changed1,
        changed2 = changed2,
        kind = 12,
    )

    /**
     * Fixes kind 3, with frame in arg2 and text in arg1.
     */
    constructor(
        frame: g_2,
        flag: Boolean,
        text: String,
        modifier: Modifier,
        onClick: () -> Unit,
        changed1: Int,
        changed2: Int,
    ) : this(
        arg1 = text,
        arg2 = frame,
        arg3 = modifier,
        arg4 = onClick,
        arg5 = flag,
        changed1 = changed1,
        changed2 = changed2,
        kind = 3,
    )

    /**
     * Serves kinds 6 and 7 through kindArg. slot and state stay untyped here and are cast only in
     * invoke.
     */
    constructor(
        slot: Function<*>,
        modifier: Modifier,
        state: Any?,
        flag: Boolean,
        content: (Composer, Int) -> Unit,
        changed1: Int,
        changed2: Int,
        kindArg: Int,
    ) : this(
        arg1 = slot,
        arg2 = state,
        arg3 = modifier,
        arg4 = content,
        arg5 = flag,
        changed1 = changed1,
        changed2 = changed2,
        kind = kindArg,
    )

    /**
     * Fixes kind 1 and stores all three callbacks, putting onManual in arg3, where most layouts
     * keep a Modifier.
     */
    constructor(
        flag: Boolean,
        text: String,
        onBack: () -> Unit,
        onTokenDetected: Function1<*, *>,
        onManual: () -> Unit,
        changed1: Int,
        changed2: Int,
    ) : this(
        arg1 = text,
        arg2 = onTokenDetected,
        arg3 = onManual,
        arg4 = onBack,
        arg5 = flag,
        changed1 = changed1,
        changed2 = changed2,
        kind = 1,
    )
}
