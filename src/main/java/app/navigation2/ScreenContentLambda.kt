/*
 * Holds three untyped values, a flag and a variant number, and on invoke renders one of ten
 * composables chosen by the variant, casting the stored values to that composable's parameter
 * types. The public constructors differ only in declared parameter types and order, and all of
 * them store into the private one by role. The five-argument constructor fixes the variant at 4. A
 * value of the wrong type for the chosen variant fails with an exception at composition, not at
 * construction.
 */
package app.navigation2

import androidx.compose.material.CheckboxColors
import androidx.compose.material.CheckboxImpl
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.state.ToggleableState
import androidx.navigation.NavHostController
import app.parking.ui.ParkingListItemUiModel
import app.privacy.ActiveDeviceUiModel
import app.ui.ButtonScope
import ir.ralbeto.app.screens.wallet.PaymentSharedViewModel
import ir.ralbeto.app.navController.NavGraph
import ir.ralbeto.app.screens.auth.LoginTab
import ir.ralbeto.app.screens.camera.CameraTopBar
import ir.ralbeto.app.ui.features.auth.screens.NationalCodeScreen
import ir.ralbeto.app.ui.features.cars.showBillingUtilitiesRow
import ir.ralbeto.app.ui.features.parkings.showParkingSearchRow
import ir.ralbeto.app.ui.features.profile.account.AccountClassicProfileHeader
import ir.ralbeto.app.ui.features.profile.privacy.displayCurrentDeviceCard

class ScreenContentLambda private constructor(
    private val variant: Int,
    private val first: Any?,
    private val flag: Boolean,
    private val flags: Int,
    private val second: Any?,
    private val third: Any?,
) {

    /**
     * Untyped form: the caller chooses the variant and must pass values whose runtime types match
     * that variant's casts.
     */
    constructor(first: Any?, second: Any?, flag: Boolean, third: Any?, flags: Int, variant: Int) : this(
        variant,
        first,
        flag,
        flags,
        second,
        third
    )

    /**
     * Suits variants 0, 2, 4 and 5, whose second value is cast to a lambda.
     */
    constructor(first: Any?, flag: Boolean, second: Function<*>?, third: Any?, flags: Int, variant: Int) : this(
        variant,
        first,
        flag,
        flags,
        second,
        third
    )

    /**
     * Always builds variant 4: first is the row's string argument, third the no-argument callback
     * and second the Boolean callback.
     */
    constructor(first: String?, flag: Boolean, third: Function0<*>?, second: Function1<*, *>?, flags: Int) : this(
        4,
        first,
        flag,
        flags,
        second,
        third
    )

    /**
     * Suits checkbox variants 1 and 6, where flag is enabled, first the toggle state and second
     * the modifier. third must be the colors type of the chosen variant's library.
     */
    constructor(flag: Boolean, first: ToggleableState?, second: Modifier?, third: Any?, flags: Int, variant: Int) : this(
        variant,
        first,
        flag,
        flags,
        second,
        third
    )

    @Composable
    operator fun invoke() {
        // Any variant outside 0..8 falls to the device card branch.
        when (variant) {
            0 -> {
                NavGraph(
                    navController = first as NavHostController,
                    shouldShowBankPicker = flag,
                    onBankPickerShown = second as ((Boolean) -> Unit),
                    creditState = third as PaymentSharedViewModel
                )
            }
            // Variants 1 and 6 call same-named checkboxes from Material and Material 3. third must
            // be the CheckboxColors class from the matching library, or its cast throws.
            1 -> {
                CheckboxImpl(
                    enabled = flag,
                    value = first as ToggleableState,
                    modifier = second as Modifier,
                    colors = third as CheckboxColors
                )
            }
            2 -> {
                NationalCodeScreen(
                    first as String,
                    second as ((String) -> Unit),
                    flag,
                    third as String
                )
            }
            3 -> {
                LoginTab(
                    first as ButtonScope,
                    second as String,
                    flag,
                    third as (() -> Unit)
                )
            }
            4 -> {
                showBillingUtilitiesRow(
                    first as String,
                    flag,
                    third as (() -> Unit),
                    second as ((Boolean) -> Unit)
                )
            }
            // The Map cast checks only that third is a Map, since generic type arguments are
            // erased at runtime.
            5 -> {
                CameraTopBar(
                    onBack = first as (() -> Unit),
                    torchEnabled = flag,
                    onToggleTorch = second as (() -> Unit),
                    controller = third as Map<*, *>
                )
            }
            6 -> {
                androidx.compose.material3.CheckboxImpl(
                    enabled = flag,
                    value = first as ToggleableState,
                    modifier = second as Modifier,
                    colors = third as androidx.compose.material3.CheckboxColors
                )
            }
            7 -> {
                showParkingSearchRow(
                    first as ParkingListItemUiModel,
                    second as String,
                    flag,
                    third as (() -> Unit)
                )
            }
            8 -> {
                AccountClassicProfileHeader(
                    first as String,
                    second as String,
                    flag,
                    third as String
                )
            }
            else -> {
                // actionLabel is the only nullable cast, so second may be null here. Every other
                // branch uses non-null casts, which throw on null.
                displayCurrentDeviceCard(
                    device = first as ActiveDeviceUiModel,
                    actionLabel = second as String?,
                    loading = flag,
                    onAction = third as (() -> Unit)
                )
            }
        }
    }
}
