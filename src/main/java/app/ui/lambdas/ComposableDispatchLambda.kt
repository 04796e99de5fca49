/*
 * A single restartable-content object stands in for many different composable calls. The selector
 * picks which call runs, and first and second hold its two arguments as untyped values that are
 * cast back only when invoked. Every branch forwards the Composer it receives and rebuilds flags
 * from the stored changedFlags, so a restart reuses the flags captured when the object was made.
 * The Int passed to invoke is ignored.
 */
package app.ui.lambdas

import androidx.compose.animation.core.Transition
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.contextmenu.ContextMenuColors
import androidx.compose.foundation.contextmenu.ContextMenuScope
import androidx.compose.foundation.text.ContextMenuArea
import androidx.compose.foundation.text.InlineChildren
import androidx.compose.material3.DatePickerColors
import androidx.compose.material3.WeekDays
import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocalContext
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ProvidedValue
import androidx.compose.runtime.saveable.SaveableStateHolder
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.platform.AndroidComposeView
import androidx.compose.ui.platform.ProvideAndroidCompositionLocals
import androidx.compose.ui.text.AnnotatedString
import androidx.constraintlayout.compose.MotionMeasurer
import androidx.navigation.compose.PopulateVisibleList
import androidx.navigation.compose.SaveableStateProvider
import app.auth.AuthMode
import app.carsearch.ui.QueryMode
import app.home.WalletHistoryItem
import app.referral.ui.ReferralRewardUi
import app.ui.groups.GroupMembershipPlateUiModel
import app.ui.groups.VehicleScope
import app.ui.shell.PlateRecord
import faq.FaqLanguage
import home.HomeViewModel
import ir.ralbeto.app.data.repository.ActiveTraffic
import ir.ralbeto.app.screens.auth.LoginSegmentedControl
import ir.ralbeto.app.screens.error.ErrorScreen
import ir.ralbeto.app.screens.home.ActiveTrafficCard
import ir.ralbeto.app.screens.menu.MenuScreen
import ir.ralbeto.app.screens.profile.ShowLogoutButton
import ir.ralbeto.app.screens.search.CarTrafficItem
import ir.ralbeto.app.screens.search.SegmentedControl
import ir.ralbeto.app.ui.components.AppNotificationBar
import ir.ralbeto.app.ui.features.groups.drawAllVehiclesMembershipCard
import ir.ralbeto.app.ui.features.groups.showGroupSearchSkeletonBox
import ir.ralbeto.app.ui.features.groups.showPlateCard
import ir.ralbeto.app.ui.features.help.FaqLanguageOption
import ir.ralbeto.app.ui.features.home.WalletHistoryRow
import ir.ralbeto.app.ui.features.referral.referralRewardHistoryRow
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda

/**
 * Whoever creates this object must pair the selector with arguments of the matching types. A
 * mismatch is not caught at construction; it throws ClassCastException only when the content is
 * invoked.
 */
class ComposableDispatchLambda(
    val first: Any?,
    val second: Any?,
    val changedFlags: Int,
    val selector: Int
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {

    override fun invoke(p0: Composer, p1: Int) {
        // Selectors 0 through 28 each map to one call. Any other value, including negatives, falls
        // through to SegmentedControl.
        when (selector) {
            // The lowest bit is set on the stored flags before updateChangedFlags re-encodes them
            // for the restarted call. Every branch follows this pattern except 6 and 10.
            0 -> AppNotificationBar(first as NotificationMessage, second as () -> Unit, p0, updateChangedFlags(changedFlags or 1))
            1 -> referralRewardHistoryRow(first as String, second as ReferralRewardUi, p0, updateChangedFlags(changedFlags or 1))
            2 -> InlineChildren(first as AnnotatedString, second as List<*>, p0, updateChangedFlags(changedFlags or 1))
            3 -> {
                val renderSecond = second as (Composer, Int) -> Unit
                // The second argument is not called directly here; it is handed to the
                // decoration's Decoration method, which receives it as the content to render.
                val decoration = first as b2.a0_2
                decoration.Decoration(renderSecond, p0, updateChangedFlags(changedFlags or 1))
            }
            // Selectors 4 and 5 both reach ContextMenuArea, and the cast type of first alone
            // decides which overload runs.
            4 -> ContextMenuArea(first as i2.v1_2, second as (Composer, Int) -> Unit, p0, updateChangedFlags(changedFlags or 1))
            5 -> ContextMenuArea(first as i2.e1_2, second as (Composer, Int) -> Unit, p0, updateChangedFlags(changedFlags or 1))
            // Unlike the other branches, this one applies the low bit after updateChangedFlags,
            // and it passes second uncast.
            6 -> (first as c3.c_2).h(second, p0, updateChangedFlags(changedFlags) or 1)
            7 -> PopulateVisibleList(first as List<*>, second as Collection<*>, p0, updateChangedFlags(changedFlags or 1))
            8 -> (first as SaveableStateHolder).SaveableStateProvider(
                second as (Composer, Int) -> Unit,
                p0,
                updateChangedFlags(changedFlags or 1)
            )
            9 -> ProvideAndroidCompositionLocals(
                first as AndroidComposeView,
                second as (Composer, Int) -> Unit,
                p0,
                updateChangedFlags(changedFlags or 1)
            )
            10 -> {
                val state = second as s1.t_2
                val measurer = first as MotionMeasurer
                // This branch hands changedFlags with the low bit set straight to drawDebug,
                // without updateChangedFlags.
                measurer.drawDebug(state, p0, changedFlags or 1)
            }
            // The second argument goes through uncast as Any?, so its type is checked only by the
            // transition's own handling.
            11 -> (first as Transition<Any?>).animateTo(second, p0, updateChangedFlags(changedFlags or 1))
            12 -> Canvas(first as Modifier, second as (DrawScope) -> Unit, p0, updateChangedFlags(changedFlags or 1))
            13 -> LoginSegmentedControl(first as AuthMode, second as (AuthMode) -> Unit, p0, updateChangedFlags(changedFlags or 1))
            14 -> ErrorScreen(first as f7.v_2, second as () -> Unit, p0, updateChangedFlags(changedFlags or 1))
            15 -> (first as ContextMenuScope).Content(second as ContextMenuColors, p0, updateChangedFlags(changedFlags or 1))
            16 -> showPlateCard(first as GroupMembershipPlateUiModel, second as String, p0, updateChangedFlags(changedFlags or 1))
            17 -> drawAllVehiclesMembershipCard(first as VehicleScope, second as String, p0, updateChangedFlags(changedFlags or 1))
            18 -> showGroupSearchSkeletonBox(first as Modifier, second as o3.a2_2, p0, updateChangedFlags(changedFlags or 1))
            19 -> WeekDays(first as DatePickerColors, second as q2.m2, p0, updateChangedFlags(changedFlags or 1))
            20 -> ActiveTrafficCard(first as ActiveTraffic, second as () -> Unit, p0, updateChangedFlags(changedFlags or 1))
            21 -> FaqLanguageOption(first as FaqLanguage, second as () -> Unit, p0, updateChangedFlags(changedFlags or 1))
            22 -> MenuScreen(first as f7.v_2, second as HomeViewModel, p0, updateChangedFlags(changedFlags or 1))
            23 -> WalletHistoryRow(first as WalletHistoryItem, second as () -> Unit, p0, updateChangedFlags(changedFlags or 1))
            24 -> ShowLogoutButton(first as Map<*, *>, second as () -> Unit, p0, updateChangedFlags(changedFlags or 1))
            // The stored array is spread into the vararg overload, so first must be an Array of
            // ProvidedValue and not a List.
            25 -> CompositionLocalProvider(
                *(first as Array<ProvidedValue<*>>),
                second as (Composer, Int) -> Unit,
                p0,
                updateChangedFlags(changedFlags or 1)
            )
            // Selectors 25, 26 and 27 each reach a different CompositionLocalProvider overload: 25
            // takes an array of values, 26 a single value and 27 a whole CompositionLocalContext.
            26 -> CompositionLocalProvider(
                first as ProvidedValue<*>,
                second as (Composer, Int) -> Unit,
                p0,
                updateChangedFlags(changedFlags or 1)
            )
            27 -> CompositionLocalProvider(
                first as CompositionLocalContext,
                second as (Composer, Int) -> Unit,
                p0,
                updateChangedFlags(changedFlags or 1)
            )
            // Here second is a plain String passed beside the record, not a callback as in the
            // neighbouring branches.
            28 -> CarTrafficItem(first as PlateRecord, second as String, p0, updateChangedFlags(changedFlags or 1))
            else -> SegmentedControl(first as QueryMode, second as (QueryMode) -> Unit, p0, updateChangedFlags(changedFlags or 1))
        }
    }
}
