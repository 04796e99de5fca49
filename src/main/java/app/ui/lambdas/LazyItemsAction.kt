/*
 * Builds one-argument callbacks for lazy list screens from a mode number and a shared item list.
 * Most modes treat the argument as an index into items and return a field of that element, a fixed
 * string or null. Mode 0 passes the argument to every element as a callback. Mode 21 forwards a
 * screen state together with the items. Mode 28 registers the whole list in a lazy list scope,
 * building a second instance over the same list for the per-index function.
 */
package app.ui.lambdas

import bh.Function1
import c3.AnimationHost
import ir.ralbeto.app.data.remote.dto.NotificationDto
import ir.ralbeto.app.data.repository.ActiveTraffic
import ir.ralbeto.app.screens.notifications.NotificationItems
import kotlin.jvm.internal.Lambda
import app.cars.ui.CarInvoiceUiModel
import app.cars.ui.CarTrafficRecord
import app.cars.ui.CarViolationUiModel
import app.cars.ui.TrafficWheelOption
import n4.ScreenActions
import n4.ScreenState
import app.ui.groups.JoinableGroupUiModel
import app.ui.groups.MyGroupUiModel
import app.home.WalletHistoryItem
import app.home.WalletHistoryTransforms
import t1.LazyListScope

/**
 * Shared single-argument lambda for list screens; [mode] selects which key,
 * content type or action is produced for the given [items].
 */
class LazyItemsAction(
    @JvmField val mode: Int,
    @JvmField val items: List<Any?>
) : Lambda<Any?>(1), Function1<Any?, Any?> {

    /**
     * Every mode except 0, 21 and 28 casts value to Number and truncates it with toInt. So 2.7
     * reads items[2], a non-number throws ClassCastException, and an index outside 0 until
     * items.size throws IndexOutOfBoundsException.
     */
    override fun invoke(value: Any?): Any? {
        return when (mode) {
            0 -> {
                // Each element must be a Function1. Elements run in list order, so one that fails
                // the cast throws only after the earlier ones have already run.
                for (item in items) {
                    (item as Function1<Any?, Unit>).invoke(value)
                }
                // Mode 0 returns Unit, so it can only be used for its side effects.
                Unit
            }

            1 -> items[(value as Number).toInt()]

            // This and the other modes that read an element and then return null discard the
            // element, but the index is still bounds-checked.
            2 -> {
                items[(value as Number).toInt()]
                null
            }

            3 -> {
                // The call throws ClassCastException if the element at the index is not a
                // CarInvoiceUiModel.
                val i = (items[(value as Number).toInt()] as CarInvoiceUiModel).id
                i
            }

            4 -> {
                items[(value as Number).toInt()]
                null
            }

            5 -> {
                items[(value as Number).toInt()]
                null
            }

            6 -> {
                items[(value as Number).toInt()]
                null
            }

            7 -> {
                items[(value as Number).toInt()]
                null
            }

            8 -> {
                (items[(value as Number).toInt()] as CarTrafficRecord).id
            }

            9 -> {
                items[(value as Number).toInt()]
                null
            }

            10 -> {
                val s = (items[(value as Number).toInt()] as TrafficWheelOption).value
                s
            }

            11 -> {
                items[(value as Number).toInt()]
                null
            }

            12 -> {
                (items[(value as Number).toInt()] as CarViolationUiModel).violationId
            }

            13 -> {
                items[(value as Number).toInt()]
                null
            }

            14 -> {
                items[(value as Number).toInt()]
                null
            }

            15 -> {
                items[(value as Number).toInt()]
                null
            }

            16 -> {
                items[(value as Number).toInt()]
                null
            }

            17 -> {
                (items[(value as Number).toInt()] as MyGroupUiModel).membershipId
            }

            18 -> {
                items[(value as Number).toInt()]
                null
            }

            19 -> {
                (items[(value as Number).toInt()] as JoinableGroupUiModel).groupId
            }

            20 -> {
                items[(value as Number).toInt()]
                null
            }

            21 -> {
                // value must be a ScreenState. The item list is passed through unchanged.
                ScreenActions.actionSet.runWith(value as ScreenState, items)
                Unit
            }

            22 -> {
                (items[(value as Number).toInt()] as ActiveTraffic).id
            }

            23 -> {
                items[(value as Number).toInt()]
                null
            }

            24 -> {
                items[(value as Number).toInt()]
                null
            }

            // The result is whatever itemToText produces for the element at the given index.
            25 -> WalletHistoryTransforms.itemToText.invoke(items[(value as Number).toInt()])

            // Every WalletHistoryItem yields the same constant string, while an element of any
            // other type throws.
            26 -> {
                items[(value as Number).toInt()] as WalletHistoryItem
                "wallet_transaction"
            }

            27 -> {
                items[(value as Number).toInt()]
                null
            }

            28 -> {
                (value as LazyListScope).items(
                    items.size,
                    null,
                    LazyItemsAction(27, items),
                    AnimationHost(
                        NotificationItems(items),
                        true,
                        -632812321
                    )
                )
                // The scope receives items.size entries. Its per-index function is a mode-27
                // instance over the same list, which returns null for every valid index.
                Unit
            }

            else -> {
                // Any mode outside 0 to 28 lands here, so it needs the element to be a
                // NotificationDto and returns its id.
                val n = (items[(value as Number).toInt()] as NotificationDto).id
                n
            }
        }
    }
}
