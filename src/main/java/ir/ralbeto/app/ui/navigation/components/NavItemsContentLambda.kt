/*
 * Lays out the bottom-bar items in a single row: after the optional skip, it emits a row node with
 * a padded modifier and a row measure policy, then calls GlobalBottomNavItemView once per item in
 * list order.
 */
package ir.ralbeto.app.ui.navigation.components

import androidx.compose.foundation.layout.RowKt
import androidx.compose.runtime.ComposablesKt

import g4.j

import h3.s_2

import h5.l_2

import kotlin.jvm.internal.Lambda

import ng.j0_2

import s1.x_2

import u2.q_2

class NavItemsContentLambda(
    val items: List<GlobalBottomNavItem>,
) : Lambda<Any?>(3), bh.f_2 {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        // Casts the three generic arguments, turns p3 into an Int mask and delegates to the typed
        // overload.
        invoke(p1 as x_2, p2 as u2.n_2, (p3 as Number).toInt())
        return j0_2.a
    }

    fun invoke(cardScope: x_2, composer: u2.n_2, changed: Int) {
        // Skipping needs the bits under mask 0x51 to equal 16 and D() to be true; changed = 16
        // qualifies, while changed = 17 does not.
        if ((changed and 0x51) == 16) {
            val skippingComposer = composer as q_2
            if (skippingComposer.D()) {
                skippingComposer.Q()
                return
            }
        }
        val fillWidth = androidx.compose.foundation.layout.d_2.d(s_2.Companion, 1.0f)
        val padding = 10f
        // The same 10f is passed for both values to a_2.n.
        val paddedModifier = androidx.compose.foundation.layout.a_2.n(fillWidth, padding, padding)
        val arrangement = s1.n_2.f
        val measurePolicy = RowKt.rowMeasurePolicy(arrangement, h3.b_2.l, composer, 54)
        val compositeKeyHash = ComposablesKt.getCurrentCompositeKeyHash(composer, 0)
        val composerImpl = composer as q_2
        val localMap = composerImpl.n()
        val materializedModifier = h3.a_2.c(composer, paddedModifier)
        val nodeFactory = j.b
        composerImpl.b0()
        if (composerImpl.O) {
            composerImpl.m(nodeFactory)
        } else {
            composerImpl.k0()
        }
        u2.d_2.B(composer, measurePolicy, j.g)
        u2.d_2.B(composer, localMap, j.f)
        val setCompositeKeyHash = j.i
        if (composerImpl.O || composerImpl.M() != compositeKeyHash) {
            l_2.t(compositeKeyHash, composerImpl, compositeKeyHash, setCompositeKeyHash)
        }
        u2.d_2.B(composer, materializedModifier, j.d)
        composerImpl.X(-519731702)
        val iterator = items.iterator()
        // An empty list still emits the row node, just with no children.
        while (iterator.hasNext()) {
            GlobalBottomNavItemView(iterator.next(), composer, 0)
        }
        composerImpl.s(false)
        composerImpl.s(true)
    }
}
