/*
 * Holds the arguments of one composable call so that invoke can repeat it, with kind choosing
 * among nine targets plus a fallback. Five constructors place the values in firstArg, secondArg,
 * flag, firstInt and secondInt; three fix kind at 5, 6 or 7 and two take kind as a parameter. The
 * meaning of the two Int fields depends on the constructor, and invoke reads them to match. The
 * second argument of invoke is never read, and each stored object is cast only when invoke runs.
 */
package app.ui.lambdas

import androidx.compose.material.ExposedDropdownMenuDefaults
import androidx.compose.material3.TimePickerKt
import app.permissions.AppPermission
import app.privacy.ActiveDeviceUiModel
import ir.ralbeto.app.data.model.ParkingTriggerEvent
import ir.ralbeto.app.ui.components.ConnectivityComponentsKt
import ir.ralbeto.app.ui.components.LoadingDialogKt
import ir.ralbeto.app.ui.components.permission.AppPermissionGateDialogKt
import ir.ralbeto.app.ui.features.groups.MyGroupsScreenKt
import ir.ralbeto.app.ui.features.parkings.location.ParkingGeofenceDebugScreenKt
import ir.ralbeto.app.ui.features.profile.privacy.ActiveDevicesScreenKt
import ir.ralbeto.app.ui.features.profile.privacy.ActiveDevicesSkeletonKt
import kotlin.jvm.internal.Lambda
import app.ui2.cn

// Restart lambda shared by several composables; kind selects which one is composed again.
class ScreenContentLambda3 : Lambda<Unit>, (Any?, Any?) -> Unit {
    /**
     * Values 0 to 8 select a branch in invoke; any other value shows ActiveDeviceSkeletonItem.
     */
    val kind: Int
    /**
     * Holds changed for the two constructors that take kind, but an ordinary argument (index or
     * value) for kinds 5, 6 and 7.
     */
    val firstInt: Int
    val firstArg: Any?
    val flag: Boolean
    val secondArg: Any?
    val secondInt: Int

    constructor(index: Int, event: ParkingTriggerEvent?, flag: Boolean, onClick: Function0<*>?, changed: Int) : super(2) {
        kind = 7
        firstInt = index
        firstArg = event
        this.flag = flag
        secondArg = onClick
        secondInt = changed
    }

    constructor(modifier: h3.s_2?, state: cn?, value: Int, flag: Boolean, changed: Int) : super(2) {
        kind = 5
        secondArg = modifier
        firstArg = state
        firstInt = value
        this.flag = flag
        secondInt = changed
    }

    /**
     * The two constructors that take kind differ only in whether firstArg or flag comes first; the
     * kind given should be one whose branch reads firstInt as changed, that is anything but 5, 6
     * or 7, since those read secondInt instead.
     */
    constructor(firstArg: Any?, flag: Boolean, secondArg: Any?, changed: Int, defaults: Int, kind: Int) : super(2) {
        this.kind = kind
        this.firstArg = firstArg
        this.flag = flag
        this.secondArg = secondArg
        firstInt = changed
        secondInt = defaults
    }

    constructor(flag: Boolean, firstArg: Any?, secondArg: Any?, changed: Int, defaults: Int, kind: Int) : super(2) {
        this.kind = kind
        this.flag = flag
        this.firstArg = firstArg
        this.secondArg = secondArg
        firstInt = changed
        secondInt = defaults
    }

    constructor(flag: Boolean, label: String?, value: Int, time: Long?, changed: Int) : super(2) {
        kind = 6
        this.flag = flag
        firstArg = label
        firstInt = value
        secondArg = time
        secondInt = changed
    }

    override fun invoke(composerArg: Any?, changedArg: Any?) {
        when (kind) {
            0 -> {
                // Kinds 0 to 4, 8 and the fallback pass firstInt with its lowest bit set through
                // u2.d_2.E and forward secondInt as defaults, so a stored 4 goes in as 5.
                val composer = composerArg as u2.n_2?
                ConnectivityComponentsKt.ConnectivityStatusOverlay(
                    flag, firstArg as String?, secondArg as h3.s_2?, composer, u2.d_2.E(firstInt or 1), secondInt,
                )
            }
            1 -> {
                val composer = composerArg as u2.n_2?
                LoadingDialogKt.LoadingDialog(
                    flag, firstArg as String?, secondArg as Function0<*>?, composer, u2.d_2.E(firstInt or 1), secondInt,
                )
            }
            2 -> {
                val composer = composerArg as u2.n_2?
                AppPermissionGateDialogKt.PermissionGateItem(
                    firstArg as AppPermission?, flag, secondArg as h3.s_2?, composer, u2.d_2.E(firstInt or 1), secondInt,
                )
            }
            3 -> {
                // firstArg is the receiver here and must be a non-null
                // ExposedDropdownMenuDefaults.
                val composer = composerArg as u2.n_2?
                (firstArg as ExposedDropdownMenuDefaults).TrailingIcon(
                    flag, secondArg as Function0<*>?, composer, u2.d_2.E(firstInt or 1), secondInt,
                )
            }
            4 -> {
                val composer = composerArg as u2.n_2?
                MyGroupsScreenKt.GroupsRefreshIndicator(
                    flag, firstArg as s2.f_2?, secondArg as h3.s_2?, composer, u2.d_2.E(firstInt or 1), secondInt,
                )
            }
            5 -> {
                // Kinds 5, 6 and 7 pass secondInt with its lowest bit set and no defaults value;
                // firstInt is an ordinary argument here.
                val composer = composerArg as u2.n_2?
                TimePickerKt.c(secondArg as h3.s_2?, firstArg as cn?, firstInt, flag, composer, u2.d_2.E(secondInt or 1))
            }
            6 -> {
                val composer = composerArg as u2.n_2?
                ParkingGeofenceDebugScreenKt.GeofenceStatusRow(
                    flag, firstArg as String?, firstInt, secondArg as Long?, composer, u2.d_2.E(secondInt or 1),
                )
            }
            7 -> {
                val composer = composerArg as u2.n_2?
                ParkingGeofenceDebugScreenKt.TriggerEventItem(
                    firstInt, firstArg as ParkingTriggerEvent?, flag, secondArg as Function0<*>?, composer,
                    u2.d_2.E(secondInt or 1),
                )
            }
            8 -> {
                val composer = composerArg as u2.n_2?
                ActiveDevicesScreenKt.ActiveDeviceItem(
                    firstArg as ActiveDeviceUiModel?, flag, secondArg as h3.s_2?, composer, u2.d_2.E(firstInt or 1),
                    secondInt,
                )
            }
            else -> {
                val composer = composerArg as u2.n_2?
                ActiveDevicesSkeletonKt.ActiveDeviceSkeletonItem(
                    firstArg as o3.w_2?, flag, secondArg as h3.s_2?, composer, u2.d_2.E(firstInt or 1), secondInt,
                )
            }
        }
    }
}
