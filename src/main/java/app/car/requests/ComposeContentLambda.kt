/*
 * Re-runs one of many composables from a stored set of arguments, in the shape Compose uses for a
 * restart block: a two-argument function whose first argument is the Composer. An instance holds
 * three captured arguments, a changed mask and a defaults mask, and kind picks which composable
 * invoke calls. invoke casts each slot back to that composable's parameter type and returns Unit.
 * The secondary constructors take arguments in a call's own order and move them into the slots, so
 * each constructor's mapping and invoke's reading order must change together.
 */
package app.car.requests

import androidx.compose.foundation.contextmenu.ContextMenuColors
import androidx.compose.foundation.contextmenu.ContextMenuColumn
import androidx.compose.foundation.lazy.layout.LazyLayoutItemProvider
import androidx.compose.foundation.lazy.layout.LazyLayoutPinnableItem
import androidx.compose.foundation.lazy.layout.LazyLayoutPinnedItemList
import androidx.compose.material.SnackbarHost
import androidx.compose.material3.PermanentNavigationDrawer
import androidx.compose.material3.TimeInput
import androidx.compose.material3.TimePickerColors
import androidx.compose.material3.TimePickerState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MultiMeasureLayout
import androidx.compose.ui.layout.SubcomposeLayout
import androidx.compose.ui.layout.SubcomposeLayoutState
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.compose.LifecycleEventEffect
import androidx.navigation.NavGraph
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import app.cars.ui.CarEventType
import app.ui.screens.NotificationsViewModel
import app.viewmodel.AuthViewModel
import app.viewmodel.DashboardItem
import ir.ralbeto.app.ui.components.brand.RalbeToWordmark
import ir.ralbeto.app.ui.features.auth.login.DeviceVerificationScreen
import ir.ralbeto.app.ui.features.auth.screens.NationalCodeScreen
import ir.ralbeto.app.ui.features.cars.DocumentsInfoLine
import ir.ralbeto.app.ui.features.cars.components.CarsSkeleton
import ir.ralbeto.app.ui.features.dashboard.DashboardItemCard
import ir.ralbeto.app.ui.features.notifications.NotificationsScreen
import ir.ralbeto.app.ui.features.profile.showSocialLinksRow
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function2
import kotlin.jvm.functions.Function3
import kotlin.jvm.internal.Lambda
import o3.a2_2
import o3.e0_2
import o3.w_2

/**
 * captured0 to captured2 are untyped, so a slot holding the wrong type for its kind fails only
 * when invoke casts it, with a ClassCastException. For most kinds changedBits is the changed mask
 * and flags is the defaults mask. Kinds 20 and 21 instead keep an item index in changedBits and
 * the changed mask in flags.
 */
class ComposeContentLambda(
    val captured0: Any?,
    val captured1: Any?,
    val captured2: Any?,
    val changedBits: Int,
    val flags: Int,
    val kind: Int,
) : Lambda<Any?>(2),
    Function2<Any?, Any?, Any?> {

    /**
     * Each case passes the stored changed mask through updateChangedFlags with its lowest bit set,
     * which is the bit Compose uses to force the call to run instead of being skipped; the
     * defaults mask is passed as stored.
     */
    override fun invoke(
        p1: Any?,
        p2: Any?,
    ): Any? {
        val composer = p1 as Composer
        // kind selects the composable that this restart lambda calls again.
        when (kind) {
            0 -> LifecycleEventEffect(captured0 as Lifecycle.Event, captured1 as LifecycleOwner, captured2 as Function0<Unit>, (composer), updateChangedFlags(changedBits or 1), flags)
            1 -> RalbeToWordmark(captured0 as String, captured1 as Modifier, captured2 as e0_2, (composer), updateChangedFlags(changedBits or 1), flags)
            2 -> MultiMeasureLayout(captured0 as Modifier, captured1 as Function2<Any?, Any?, Any?>, captured2 as MeasurePolicy, (composer), updateChangedFlags(changedBits or 1), flags)
            3 -> SubcomposeLayout(captured0 as SubcomposeLayoutState, captured1 as Modifier, captured2 as Function2<Any?, Any?, Any?>, (composer), updateChangedFlags(changedBits or 1), flags)
            4 -> AndroidView(captured0 as Function1<Any?, Any?>, captured1 as Modifier, captured2 as Function1<Any?, Any?>, (composer), updateChangedFlags(changedBits or 1), flags)
            // Dialog's slots are out of parameter order: the dismiss callback sits in captured2
            // because the constructor that takes onDismissRequest first moves it there.
            5 -> Dialog(captured2 as Function0<Unit>, captured0 as DialogProperties, captured1 as Function2<Any?, Any?, Any?>, (composer), updateChangedFlags(changedBits or 1), flags)
            6 -> NavHost(captured0 as NavHostController, captured1 as NavGraph, captured2 as Modifier, (composer), updateChangedFlags(changedBits or 1), flags)
            // Kinds 7, 10 and 19 read their callback from captured2 and pass captured1 last,
            // undoing the swap made by the constructor that takes a Function0 as its second
            // argument.
            7 -> DeviceVerificationScreen(captured0 as AuthViewModel, captured2 as Function0<Unit>, captured1 as Modifier, (composer), updateChangedFlags(changedBits or 1), flags)
            8 -> androidx.compose.material.a(captured0 as List<Any?>, captured1 as Modifier, captured2 as Function2<Any?, Any?, Any?>, (composer), updateChangedFlags(changedBits or 1), flags)
            9 -> SnackbarHost(captured0 as androidx.compose.material.SnackbarHostState, captured1 as Modifier, captured2 as Function3<Any?, Any?, Any?, Any?>, (composer), updateChangedFlags(changedBits or 1), flags)
            10 -> NationalCodeScreen(captured0 as AuthViewModel, captured2 as Function0<Unit>, captured1 as Function1<Any?, Any?>, (composer), updateChangedFlags(changedBits or 1), flags)
            11 -> DocumentsInfoLine(
                captured0 as CarEventType,
                (captured1 as String),
                (captured2 as Modifier),
                (composer),
                updateChangedFlags(changedBits or 1),
                (flags),
            )

            12 -> CarsSkeleton(captured0 as w_2, captured1 as a2_2, captured2 as Modifier, (composer), updateChangedFlags(changedBits or 1), flags)
            13 -> DashboardItemCard(captured0 as DashboardItem, captured1 as Modifier, captured2 as Function0<Unit>, (composer), updateChangedFlags(changedBits or 1), flags)
            14 -> ContextMenuColumn(captured0 as ContextMenuColors, captured1 as Modifier, captured2 as Function3<Any?, Any?, Any?, Any?>, (composer), updateChangedFlags(changedBits or 1), flags)
            15 -> PermanentNavigationDrawer(captured0 as Function2<Any?, Any?, Any?>, captured1 as Modifier, captured2 as Function2<Any?, Any?, Any?>, (composer), updateChangedFlags(changedBits or 1), flags)
            16 -> androidx.compose.material3.SnackbarHost(captured0 as androidx.compose.material3.SnackbarHostState, captured1 as Modifier, captured2 as Function3<Any?, Any?, Any?, Any?>, (composer), updateChangedFlags(changedBits or 1), flags)
            17 -> TimeInput(captured0 as TimePickerState, captured1 as Modifier, captured2 as TimePickerColors, (composer), updateChangedFlags(changedBits or 1), flags)
            18 -> androidx.compose.material3.a(captured0 as Lifecycle, captured1 as Function1<Any?, Any?>, captured2 as Function0<Unit>, (composer), updateChangedFlags(changedBits or 1), flags)
            19 -> NotificationsScreen(captured0 as String, captured2 as Function0<Unit>, captured1 as NotificationsViewModel, (composer), updateChangedFlags(changedBits or 1), flags)
            // The int fields swap roles here: changedBits is the item index, and only flags, the
            // changed mask, gets the force bit; no defaults mask is passed. Example: built with
            // index 3 and changed 0b100, the call gets index 3 and updateChangedFlags(0b101).
            20 -> androidx.compose.foundation.lazy.layout.a(captured0 as LazyLayoutItemProvider, captured1, changedBits, captured2, (composer), updateChangedFlags(flags or 1))
            // Same swap as kind 20: the key is captured0, the index comes from changedBits, and
            // flags is the changed mask.
            21 -> LazyLayoutPinnableItem(captured0, changedBits, (captured1 as LazyLayoutPinnedItemList), (captured2 as Function2<Any?, Any?, Any?>), (composer), updateChangedFlags(flags or 1))
            else -> showSocialLinksRow(captured0 as List<Any?>, captured1 as Function1<Any?, Any?>, captured2 as Modifier, (composer), updateChangedFlags(changedBits or 1), flags)
        }
        return kotlin.Unit
    }

    /**
     * Builds a kind 20 instance: provider, key and contentType fill the slots, index goes into
     * changedBits and changed into flags, matching how kind 20 reads them back.
     */
    constructor(
        provider: LazyLayoutItemProvider,
        key: Any?,
        index: Int,
        contentType: Any?,
        changed: Int,
    ) : this(provider, key, contentType, index, changed, 20)

    /**
     * Builds a kind 5 instance, moving onDismissRequest to captured2 so the slots hold properties,
     * content and then the callback.
     */
    constructor(
        onDismissRequest: Function0<Unit>,
        properties: DialogProperties,
        content: Function2<Any?, Any?, Any?>,
        changed: Int,
        defaults: Int,
    ) : this(properties, content, onDismissRequest, changed, defaults, 5)

    /**
     * Builds a kind 21 instance: key, pinnedItemList and content fill the slots, index goes into
     * changedBits and changed into flags.
     */
    constructor(
        key: Any?,
        index: Int,
        pinnedItemList: LazyLayoutPinnedItemList,
        content: Function2<Any?, Any?, Any?>,
        changed: Int,
    ) : this(key, pinnedItemList, content, index, changed, 21)

    /**
     * Stores the callback in captured2 and the third argument in captured1, swapping their
     * positions.
     */
    constructor(
        captured0: Any?,
        callback: Function0<Unit>,
        captured1: Any?,
        changedBits: Int,
        flags: Int,
        kind: Int,
    ) : this(captured0, captured1, callback, changedBits, flags, kind)
}
