/*
 * Single-argument lambda that, by kind, either walks items and passes each one as an e4.m1_2, with
 * two zero arguments, to a static e4.l1_2 method, or reads the item at an Int index and returns a
 * key for it or null. Kinds 0, 2, 3, 6 and 11 call h, kind 1 calls j, kinds 4 and 5 call f, and
 * kinds 7, 9 and 12 return keys.
 */
package app.ui.effects

import app.privacy.ActiveDeviceUiModel
import app.ui.groups.GroupMembershipPlateUiModel
import kotlin.jvm.internal.Lambda
import app.ui.shell.PlateRecord
import app.compose.runtime.TaskHelpers

class ItemListAction(
    @JvmField val kind: Int,
    @JvmField val items: ArrayList<Any?>
) : Lambda<Any?>(1), Function1<Any?, Any?> {

    @Suppress("IMPLICIT_CAST_TO_ANY")
    override fun invoke(input: Any?): Any? {
        return when (kind) {
            0 -> {
                val l = input as e4.l1_2
                for (p in 0 until items.size) {
                    e4.l1_2.h(l, items[p] as e4.m1_2, 0, 0)
                }
                Unit
            }
            1 -> {
                val l = input as e4.l1_2
                for (p in 0 until items.size) {
                    e4.l1_2.j(l, items[p] as e4.m1_2, 0, 0)
                }
                Unit
            }
            2 -> {
                val l = input as e4.l1_2
                for (p in 0 until items.size) {
                    e4.l1_2.h(l, items[p] as e4.m1_2, 0, 0)
                }
                Unit
            }
            3 -> {
                val l = input as e4.l1_2
                // Kinds 3, 6 and 11 iterate from index 0 up to and including og.r_2.g(items), and
                // skip the loop entirely when that value is negative.
                val p = og.r_2.g(items)
                if (p >= 0) {
                    var q = 0
                    while (true) {
                        e4.l1_2.h(l, items[q] as e4.m1_2, 0, 0)
                        if (q == p) break
                        q++
                    }
                }
                Unit
            }
            4 -> {
                val l = input as e4.l1_2
                for (p in 0 until items.size) {
                    e4.l1_2.f(l, items[p] as e4.m1_2, 0, 0)
                }
                Unit
            }
            5 -> {
                val l = input as e4.l1_2
                for (p in 0 until items.size) {
                    e4.l1_2.f(l, items[p] as e4.m1_2, 0, 0)
                }
                Unit
            }
            6 -> {
                val l = input as e4.l1_2
                val p = og.r_2.g(items)
                if (p >= 0) {
                    var q = 0
                    while (true) {
                        e4.l1_2.h(l, items[q] as e4.m1_2, 0, 0)
                        if (q == p) break
                        q++
                    }
                }
                Unit
            }
            // The Int input indexes items directly, so an index outside the list throws
            // IndexOutOfBoundsException.
            7 -> (items[input as Int] as GroupMembershipPlateUiModel).vehicleKey
            8 -> {
                // Kinds 8, 10 and any unlisted kind still index the list, so a bad index throws,
                // but they always return null.
                items[input as Int]
                null
            }
            9 -> (items[input as Int] as PlateRecord).key
            10 -> {
                items[input as Int]
                null
            }
            11 -> {
                val l = input as e4.l1_2
                val p = og.r_2.g(items)
                if (p >= 0) {
                    var q = 0
                    while (true) {
                        e4.l1_2.h(l, items[q] as e4.m1_2, 0, 0)
                        if (q == p) break
                        q++
                    }
                }
                Unit
            }
            12 -> {
                val a = items[input as Int] as ActiveDeviceUiModel
                // A null id falls back to a key from TaskHelpers.concatThree over title, "_" and
                // signedInAt.
                a.id ?: TaskHelpers.concatThree(a.title, "_", a.signedInAt)
            }
            else -> {
                items[input as Int]
                null
            }
        }
    }
}
