/*
 * Holds three untyped arguments, a flags value and an integer selector, and on each call casts the
 * arguments to the types the selected composable expects and calls it with the given composer.
 * There are thirty possible targets: kinds 0 to 28 plus a fallback. The fields are immutable and
 * there is no other state, so one instance can be invoked any number of times with the same
 * captured values. The secondary constructor serves only the password screen, whose parameter
 * order differs from the stored order.
 */
package app.car.requests

import android.view.View

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.text.TextLinkScope
import androidx.compose.foundation.text.selection.HandlePopup
import androidx.compose.material.AlertDialogBaselineLayout
import androidx.compose.runtime.saveable.SaveableStateHolder
import androidx.compose.ui.platform.ProvideCommonCompositionLocals
import androidx.navigation.compose.LocalOwnersProvider

import ir.ralbeto.app.data.remote.dto.CarCatalogDto
import ir.ralbeto.app.data.remote.dto.CarDto
import ir.ralbeto.app.data.remote.dto.ConfigResponse
import ir.ralbeto.app.data.remote.dto.NotificationDto
import ir.ralbeto.app.data.remote.dto.WalletTransactionItem
import ir.ralbeto.app.screens.fee.PayFeeDetailsContent
import ir.ralbeto.app.screens.home.MenuGrid
import ir.ralbeto.app.screens.search.PlateSearchTopBar
import ir.ralbeto.app.ui.components.LanguageSwitchBlockingOverlay
import ir.ralbeto.app.ui.components.UpdateDialog
import ir.ralbeto.app.ui.features.auth.login.setPasswordScreen
import ir.ralbeto.app.ui.features.auth.screens.nationalCodeScreen
import ir.ralbeto.app.ui.features.cars.showInvoiceDetailsSheet
import ir.ralbeto.app.ui.features.cars.showDetailSheet
import ir.ralbeto.app.ui.features.cars.showSortSheet
import ir.ralbeto.app.ui.features.cars.CarsDateRangeSheet
import ir.ralbeto.app.ui.features.cars.showDetailsSheet
import ir.ralbeto.app.ui.features.cars.VehicleDetailsSheet
import ir.ralbeto.app.ui.features.groups.myGroupCard
import ir.ralbeto.app.ui.features.groups.showGroupSearchResultRow
import ir.ralbeto.app.ui.features.home.walletTransactionRow
import ir.ralbeto.app.ui.features.notifications.notificationRow

import app.viewmodel.AuthViewModel

import app.cars.ui.CarInvoiceUiModel
import app.cars.ui.SortOrder
import app.cars.ui.CarsListMarker
import app.cars.ui.CarTrafficRecord
import app.cars.ui.CarViolationUiModel

import app.fee.payment.PayFeeViewModel
import app.fee.payment.FeeCalculated

import app.ui.groups.MyGroupUiModel
import app.ui.groups.JoinableGroupUiModel

import kotlin.jvm.internal.Lambda

/**
 * Restart lambda shared by several composables: [kind] selects which composable is
 * invoked again with the three captured arguments and the updated [changedFlags].
 */
class ScreenContentLambda(
    val firstArg: Any?,
    val secondArg: Any?,
    val thirdArg: Any?,
    val changedFlags: Int,
    val kind: Int,
) : Lambda<Unit>(2), Function2<u2.n_2, Int, Unit> {

    /**
     * Builds a kind 10 instance and stores secondText as secondArg and onTextChange as thirdArg,
     * so the callback and the second string swap places relative to the parameter list. For
     * example, ("a", cb, "b", 0) stores firstArg="a", secondArg="b", thirdArg=cb and
     * changedFlags=0.
     */
    constructor(
        firstText: String,
        onTextChange: Function1<String, Unit>,
        secondText: String,
        changedFlags: Int,
    ) : this(firstText, secondText, onTextChange, changedFlags, 10)

    /**
     * Casts to generic function and collection types are unchecked, so a lambda of the wrong shape
     * is only caught when the callee uses it. A wrongly typed non-generic argument, or a null
     * where a non-null type is cast, throws here before the callee runs.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(
        composer: u2.n_2,
        changed: Int,
    ) {
        // Kinds 0 through 28 each select exactly one branch. Any other value, including negative
        // numbers, falls through to PlateSearchTopBar in the else branch.
        when (kind) {
            // Every branch except 6 sets bit 0 of changedFlags before passing the result to
            // u2.d_2.E. For example, flags 6 become 7, while flags that are already odd, such as
            // 7, stay 7.
            0 -> androidx.lifecycle.compose.a(
                firstArg as androidx.lifecycle.z_2,
                secondArg as StartStopEffectScope,
                thirdArg as (Any?) -> Unit,
                composer,
                u2.d_2.E(changedFlags or 1),
            )

            1 -> androidx.lifecycle.compose.b(
                firstArg as androidx.lifecycle.z_2,
                secondArg as ResumePauseEffectScope,
                thirdArg as (Any?) -> Unit,
                composer,
                u2.d_2.E(changedFlags or 1),
            )

            // Branches 2 and 3 both take the AuthViewModel as the second argument and a
            // no-argument callback as the third; only the type of the first argument differs.
            2 -> LanguageSwitchBlockingOverlay(
                firstArg as String,
                secondArg as AuthViewModel,
                thirdArg as () -> Unit,
                composer,
                u2.d_2.E(changedFlags or 1),
            )

            3 -> UpdateDialog(
                firstArg as ConfigResponse,
                secondArg as AuthViewModel,
                thirdArg as () -> Unit,
                composer,
                u2.d_2.E(changedFlags or 1),
            )

            4 -> androidx.compose.foundation.text.a(
                firstArg as h3.s_2,
                secondArg as i2.v1_2,
                thirdArg as (u2.n_2, Int) -> Unit,
                composer,
                u2.d_2.E(changedFlags or 1),
            )

            // The callee receives a copy of the keys array made by copyOf, not the instance held
            // in secondArg, so anything it does to the array never changes the captured one across
            // repeated invocations.
            5 -> {
                val linkScope = firstArg as TextLinkScope
                val keys = secondArg as Array<Any?>
                TextLinkScope.a(
                    linkScope,
                    keys.copyOf(),
                    thirdArg as (Any?) -> Unit,
                    composer,
                    u2.d_2.E(changedFlags or 1),
                )
            }

            // Here the flags are updated first and the bit is set afterwards.
            6 -> (firstArg as c3.c_2).g(
                secondArg,
                thirdArg,
                composer,
                u2.d_2.E(changedFlags) or 1,
            )

            // Here firstArg is the receiver rather than a parameter, so a null or wrongly typed
            // firstArg fails before SaveableStateProvider is reached.
            7 -> (firstArg as e3.g_2).SaveableStateProvider(
                secondArg,
                thirdArg as (u2.n_2, Int) -> Unit,
                composer,
                u2.d_2.E(changedFlags or 1),
            )

            8 -> LocalOwnersProvider(
                firstArg as f7.n_2,
                secondArg as SaveableStateHolder,
                thirdArg as (u2.n_2, Int) -> Unit,
                composer,
                u2.d_2.E(changedFlags or 1),
            )

            9 -> ProvideCommonCompositionLocals(
                firstArg as g4.x1_2,
                secondArg as h4.t3_2,
                thirdArg as (u2.n_2, Int) -> Unit,
                composer,
                u2.d_2.E(changedFlags or 1),
            )

            // The arguments are read in the order first, third, second to undo the reordering done
            // by the secondary constructor: firstText, then onTextChange from thirdArg, then
            // secondText from secondArg.
            10 -> setPasswordScreen(
                firstArg as String,
                thirdArg as (String) -> Unit,
                secondArg as String,
                composer,
                u2.d_2.E(changedFlags or 1),
            )

            11 -> HandlePopup(
                firstArg as i2.t_2,
                secondArg as h3.e_2,
                thirdArg as (u2.n_2, Int) -> Unit,
                composer,
                u2.d_2.E(changedFlags or 1),
            )

            // Branches 12 and 13 take two composable content lambdas, in secondArg and thirdArg,
            // after a first argument of a different type.
            12 -> AlertDialogBaselineLayout(
                firstArg as s1.x_2,
                secondArg as (u2.n_2, Int) -> Unit,
                thirdArg as (u2.n_2, Int) -> Unit,
                composer,
                u2.d_2.E(changedFlags or 1),
            )

            13 -> androidx.compose.material.a(
                firstArg as j2.q1_2,
                secondArg as (u2.n_2, Int) -> Unit,
                thirdArg as (u2.n_2, Int) -> Unit,
                composer,
                u2.d_2.E(changedFlags or 1),
            )

            14 -> nationalCodeScreen(
                firstArg as t3.c_2,
                secondArg as String,
                thirdArg as String,
                composer,
                u2.d_2.E(changedFlags or 1),
            )

            15 -> Canvas(
                firstArg as h3.s_2,
                secondArg as String,
                thirdArg as (Any?) -> Unit,
                composer,
                u2.d_2.E(changedFlags or 1),
            )

            // Branches 16 through 20 pass a model object, a String and a callback. In 18 and 19
            // the callback receives a value of the same type as the first argument; in 16, 17 and
            // 20 it takes no argument.
            16 -> showInvoiceDetailsSheet(
                firstArg as CarInvoiceUiModel,
                secondArg as String,
                thirdArg as () -> Unit,
                composer,
                u2.d_2.E(changedFlags or 1),
            )

            17 -> showDetailSheet(
                firstArg as CarTrafficRecord,
                secondArg as String,
                thirdArg as () -> Unit,
                composer,
                u2.d_2.E(changedFlags or 1),
            )

            18 -> showSortSheet(
                firstArg as SortOrder,
                secondArg as String,
                thirdArg as (SortOrder) -> Unit,
                composer,
                u2.d_2.E(changedFlags or 1),
            )

            19 -> CarsDateRangeSheet(
                firstArg as CarsListMarker,
                secondArg as String,
                thirdArg as (CarsListMarker) -> Unit,
                composer,
                u2.d_2.E(changedFlags or 1),
            )

            20 -> showDetailsSheet(
                firstArg as CarViolationUiModel,
                secondArg as String,
                thirdArg as () -> Unit,
                composer,
                u2.d_2.E(changedFlags or 1),
            )

            21 -> VehicleDetailsSheet(
                firstArg as CarDto,
                secondArg as CarCatalogDto,
                thirdArg as String,
                composer,
                u2.d_2.E(changedFlags or 1),
            )

            // The third argument here is a PayFeeViewModel rather than a callback, unlike the
            // neighbouring sheet and row branches.
            22 -> PayFeeDetailsContent(
                firstArg as f7.v_2,
                secondArg as FeeCalculated,
                thirdArg as PayFeeViewModel,
                composer,
                u2.d_2.E(changedFlags or 1),
            )

            23 -> myGroupCard(
                firstArg as MyGroupUiModel,
                secondArg as String,
                thirdArg as () -> Unit,
                composer,
                u2.d_2.E(changedFlags or 1),
            )

            24 -> showGroupSearchResultRow(
                firstArg as JoinableGroupUiModel,
                secondArg as String,
                thirdArg as () -> Unit,
                composer,
                u2.d_2.E(changedFlags or 1),
            )

            25 -> androidx.compose.material3.a(
                firstArg as View,
                secondArg as b5.c_2,
                thirdArg as () -> Unit,
                composer,
                u2.d_2.E(changedFlags or 1),
            )

            // Because of type erasure, the List<Nothing> and Map<String, Int> casts check only
            // that the values are a List and a Map; element types are not verified at this point.
            26 -> MenuGrid(
                firstArg as List<Nothing>,
                secondArg as Map<String, Int>,
                thirdArg as (Any?) -> Unit,
                composer,
                u2.d_2.E(changedFlags or 1),
            )

            27 -> walletTransactionRow(
                firstArg as WalletTransactionItem,
                secondArg as String,
                thirdArg as () -> Unit,
                composer,
                u2.d_2.E(changedFlags or 1),
            )

            // Kinds 23, 24, 27 and 28 share one shape: a model item, a String and a no-argument
            // callback.
            28 -> notificationRow(
                firstArg as NotificationDto,
                secondArg as String,
                thirdArg as () -> Unit,
                composer,
                u2.d_2.E(changedFlags or 1),
            )

            else -> PlateSearchTopBar(
                firstArg as f7.v_2,
                secondArg as Map<String, androidx.compose.ui.graphics.Color>,
                thirdArg as () -> Unit,
                composer,
                u2.d_2.E(changedFlags or 1),
            )
        }
    }
}
