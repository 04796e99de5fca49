/*
 * Replays one of thirteen composable calls from four untyped slots and two ints. idx chooses the
 * target, and each branch casts the slots back to that target's parameter types. Secondary
 * constructors take typed arguments and shuffle them into the slots each branch reads. Every
 * branch also gets the composer and one flags value built from switchKey.
 */
package app.ui.lambdas

import androidx.compose.material.BackdropScaffoldKt
import androidx.compose.material3.ModalBottomSheet_androidKt
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.viewmodel.AuthViewModel
import devices.ActiveDevicesState
import ir.ralbeto.app.data.remote.dto.ConfigResponse
import ir.ralbeto.app.screens.profile.ShowProfileOption
import ir.ralbeto.app.ui.components.CompactLicensePlate
import ir.ralbeto.app.ui.features.auth.login.AuthHeader
import ir.ralbeto.app.ui.features.auth.login.OtpInputFields
import ir.ralbeto.app.ui.features.cars.CarsAddMethodDialog
import ir.ralbeto.app.ui.features.cars.carTrafficContent
import ir.ralbeto.app.ui.features.cars.carViolationCard
import ir.ralbeto.app.ui.features.groups.membershipDetailsContent
import ir.ralbeto.app.ui.features.profile.privacy.ActiveDevicesScreen
import ir.ralbeto.app.ui.features.profile.profileSection
import ir.ralbeto.app.ui.features.splash.UpdateDialogWithInternalLogic
import kotlin.jvm.internal.Lambda
import membership.GroupMembershipDetails
import otp.OtpInputState
import app.ui2.hc_2
import s1.k3_2
import app.cars.ui.CarViolationUiModel

/**
 * The slots have no fixed type, so a non-null value of the wrong class fails with
 * ClassCastException in invoke, not here. Casts to function or generic types check only the raw
 * interface.
 */
class ScreenRenderLambda(
    val arg1: Any?, val root: Any?, val rnd: Any?, val arg4: Any?, val switchKey: Int, val idx: Int
) : Lambda<Unit>(2), (Composer, Int) -> Unit {
    /**
     * Swaps the first two arguments: the String p2 goes to arg1 and p1 to root, where branches 1,
     * 6 and 8 read their config, violation or membership object.
     */
    constructor(
        p1: Any?, p2: String?, p3: Any?, p4: (() -> Unit)?, p5: Int, p6: Int
    ) : this(p2, p1, p3, p4, p5, p6)

    /**
     * Sends p2 to arg1, p3 to root and p1 to rnd. This matches branch 5 and the default branch,
     * where rnd holds the list or the devices state.
     */
    constructor(
        p1: Any?, p2: String?, p3: String?, p4: Function<*>?, p5: Int, p6: Int
    ) : this(p2, p3, p1, p4, p5, p6)

    /**
     * Fixes idx at 2 and stores (p1, p4, p2, p3); branch 2 reads arg1, rnd, arg4, root, which
     * gives back p1, p2, p3, p4 in order.
     */
    constructor(
        p1: String?, p2: Function1<String, Unit>?, p3: OtpInputState?, p4: String?, p5: Int
    ) : this(p1, p4, p2, p3, p5, 2)

    override fun invoke(p1: Composer, p2: Int) {
        // Built once for all branches: bit 0 of switchKey is forced on before u2.d_2.E, so 2
        // becomes 3.
        val flags = u2.d_2.E(switchKey or 1)
        // idx 0 to 11 each pick one branch; 12 and any other value, negative included, fall to
        // ActiveDevicesScreen.
        when (idx) {
            0 -> {
                CompactLicensePlate(
                    arg1 as String?,
                    root as String?,
                    rnd as String?,
                    arg4 as String?,
                    p1,
                    flags
                )
            }

            1 -> {
                UpdateDialogWithInternalLogic(
                    root as ConfigResponse?,
                    arg1 as String?,
                    rnd as AuthViewModel?,
                    arg4 as (() -> Unit)?,
                    p1, flags
                )
            }

            2 -> {
                OtpInputFields(
                    arg1 as String?,
                    rnd as Function1<String, Unit>?,
                    arg4 as OtpInputState?,
                    root as String?,
                    p1, flags
                )
            }

            3 -> {
                AuthHeader(
                    arg1 as String?,
                    root as Function1<Boolean, Unit>?,
                    rnd as (() -> Unit)?,
                    arg4 as (() -> Unit)?,
                    p1, flags
                )
            }

            4 -> {
                // arg1 must be a Modifier and root a (Composer, Int) content function, with the
                // int callback in rnd and a bh.g_2 in arg4.
                BackdropScaffoldKt.b(
                    arg1 as Modifier?,
                    root as Function2<Composer, Int, Unit>?,
                    rnd as Function1<Int, Unit>?,
                    arg4 as bh.g_2?,
                    p1, flags
                )
            }

            5 -> {
                // The list sits in rnd but comes first in the call; the second secondary
                // constructor sets this up by taking the list as p1.
                carTrafficContent(
                    rnd as List<*>?,
                    arg1 as String?,
                    root as String?,
                    arg4 as ((String) -> Unit)?,
                    p1, flags
                )
            }

            6 -> {
                carViolationCard(
                    root as CarViolationUiModel?,
                    arg1 as String?,
                    rnd as (() -> Unit)?,
                    arg4 as (() -> Unit)?,
                    p1, flags
                )
            }

            7 -> {
                CarsAddMethodDialog(
                    arg1 as String?,
                    root as (() -> Unit)?,
                    rnd as (() -> Unit)?,
                    arg4 as (() -> Unit)?,
                    p1, flags
                )
            }

            8 -> {
                membershipDetailsContent(
                    root as GroupMembershipDetails?,
                    arg1 as String?,
                    rnd as (() -> Unit)?,
                    arg4 as (() -> Unit)?,
                    p1, flags
                )
            }

            9 -> {
                // arg1 must be an hc_2 and rnd a k3_2, and the composable content goes in arg4
                // here, not in root.
                ModalBottomSheet_androidKt.ModalBottomSheetPopup(
                    arg1 as hc_2?,
                    root as (() -> Unit)?,
                    rnd as k3_2?,
                    arg4 as Function2<Composer, Int, Unit>?,
                    p1, flags
                )
            }

            10 -> {
                ShowProfileOption(
                    arg1 as String?,
                    root as String?,
                    rnd as Map<String?, String?>?,
                    arg4 as (() -> Unit)?,
                    p1, flags
                )
            }

            11 -> {
                profileSection(
                    arg1 as String?,
                    root as (() -> Unit)?,
                    rnd as Function1<String, Unit>?,
                    arg4 as Function1<String, Unit>?,
                    p1, flags
                )
            }

            else -> {
                // Uses the same slot layout as branch 5: rnd holds the devices state, and arg1 and
                // root hold the two strings.
                ActiveDevicesScreen(
                    rnd as ActiveDevicesState?,
                    arg1 as String?,
                    root as String?,
                    arg4 as (() -> Unit)?,
                    p1, flags
                )
            }
        }
    }

}
