/*
 * Composes the pager-driven part of the bottom bar: a scrollable container tied to pagerState and
 * a fling behaviour for that same state, a Box styled with colors.a, and a rounded card whose
 * content is NavItemsContentLambda over items. Two callbacks sit in the composer's slots and are
 * rebuilt only when their inputs change: an h_2 built from density and both handlers, and a
 * BottomBarMeasureLambda with id 0 that stores the card's height into itemsState.
 */
package ir.ralbeto.app.ui.navigation.components

import app.car.requests.h_2

import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.pager.PagerDefaults
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CardKt
import androidx.compose.runtime.ComposablesKt
import androidx.compose.runtime.internal.ComposableLambdaKt
import androidx.compose.ui.platform.CompositionLocalsKt

import b5.r_2

import h3.s_2

import h5.l_2

import app.theme.b_2

import kotlin.jvm.internal.Lambda

import ng.j0_2

import o3.t1_2

import p1.x0_2

import u2.b1_2
import u2.q_2
import u2.u2_2

import x1.d0_2

class GlobalBottomNavPagerLambda(
    val pagerState: d0_2,
    val modifier: s_2,
    val enabled: Boolean,
    val pageChangeHandler: u2_2,
    val density: b5.c_2,
    val scrollHandler: u2_2,
    val itemSpacing: Float,
    val colors: b_2,
    val bottomPadding: Float,
    val itemsState: b1_2,
    val items: List<GlobalBottomNavItem>,
) : Lambda<Any?>(2), bh.e_2 {
    /**
     * Generic entry point that casts the composer, converts the change mask to Int and delegates
     * to the typed overload, then returns j0_2.a.
     */
    override fun invoke(composer: Any?, changed: Any?): Any? {
        invoke(composer as u2.n_2, (changed as Number).toInt())
        return j0_2.a
    }

    fun invoke(composer: u2.n_2, changed: Int) {
        // Skipping needs the bits under mask 0xb to equal 2 and D() to be true; changed = 2
        // qualifies, while changed = 3 or 10 always composes.
        if ((changed and 0xb) == 2) {
            val skippingComposer = composer as q_2
            if (skippingComposer.D()) {
                skippingComposer.Q()
                return
            }
        }
        val localLayoutDirection = CompositionLocalsKt.l
        val composerImpl = composer as q_2
        val layoutDirection = composerImpl.l(localLayoutDirection) as r_2
        val orientation = x0_2.Horizontal
        // Because orientation is fixed to Horizontal, this reduces to layoutDirection != Rtl, so
        // Ltr gives true and Rtl gives false.
        val reverseDirection = layoutDirection != r_2.Rtl || orientation == x0_2.Vertical
        val pagerDefaults = PagerDefaults.a
        val state = pagerState
        // Built from the same state passed to the scrollable modifier below, so scrolling and
        // flinging act on one pager.
        val flingBehavior = pagerDefaults.flingBehavior(state, null, null, null, 0.0f, composerImpl, 0, 30)
        val scrollableModifier = androidx.compose.foundation.gestures.a_2.c(androidx.compose.foundation.layout.d_2.d(modifier, 1.0f), state, orientation,
                enabled, reverseDirection, flingBehavior, null, 32)
        composerImpl.X(-1856243311)
        // Uses non-short-circuit or, so all three g checks run on every pass, and any true forces
        // the callback to be rebuilt.
        val layerInvalid = composerImpl.g(pageChangeHandler) or composerImpl.g(density) or composerImpl.g(scrollHandler)
        var layerBlock: Any? = composerImpl.M()
        val empty = u2.m_2.b
        // On first composition the slot holds the sentinel u2.m_2.b, so an h_2 is created and
        // stored with h0; later passes reuse it until an input changes.
        if (layerInvalid || layerBlock == empty) {
            layerBlock = h_2(density, pageChangeHandler, scrollHandler, 17)
            composerImpl.h0(layerBlock)
        }
        val layerCallback = layerBlock as bh.c_2
        composerImpl.s(false)
        val layeredModifier = androidx.compose.ui.graphics.a_2.a(scrollableModifier, layerCallback)
        val alignment = h3.b_2.i
        val boxMeasurePolicy = BoxKt.d(alignment, false)
        val compositeKeyHash = ComposablesKt.getCurrentCompositeKeyHash(composerImpl, 0)
        val localMap = composerImpl.n()
        val materializedModifier = h3.a_2.c(composerImpl, layeredModifier)
        val nodeFactory = g4.j.b
        composerImpl.b0()
        if (composerImpl.O) {
            composerImpl.m(nodeFactory)
        } else {
            composerImpl.k0()
        }
        u2.d_2.B(composerImpl, boxMeasurePolicy, g4.j.g)
        u2.d_2.B(composerImpl, localMap, g4.j.f)
        val setCompositeKeyHash = g4.j.i
        // The key hash is written only on the O path or when the value read by M differs from it.
        if (composerImpl.O || composerImpl.M() != compositeKeyHash) {
            l_2.t(compositeKeyHash, composerImpl, compositeKeyHash, setCompositeKeyHash)
        }
        u2.d_2.B(composerImpl, materializedModifier, g4.j.d)
        val modifierCompanion = s_2.Companion
        val backgroundModifier = androidx.compose.foundation.layout.d_2.e(androidx.compose.foundation.layout.d_2.d(
                androidx.compose.foundation.layout.b_2.a.align(modifierCompanion, alignment), 1.0f), itemSpacing)
        BoxKt.Box(androidx.compose.foundation.a_2.b(backgroundModifier, colors.a, t1_2.a), composerImpl, 0)
        val cardModifier = androidx.compose.foundation.layout.a_2.q(s1.h_2.g(androidx.compose.foundation.layout.d_2.d(
                h3.a_2.d(modifierCompanion, 2.0f), 0.88f)), 0.0f, 0.0f, 0.0f, bottomPadding, 7)
        composerImpl.X(545694154)
        val densityChanged = composerImpl.g(density)
        var sizeCallback: Any? = composerImpl.M()
        // The cache is keyed on density alone, so a different itemsState with the same density
        // keeps the instance that writes to the old state.
        if (densityChanged || sizeCallback == empty) {
            sizeCallback = BottomBarMeasureLambda(density, itemsState, 0)
            composerImpl.h0(sizeCallback)
        }
        val onPositioned = sizeCallback as bh.c_2
        composerImpl.s(false)
        val measuredModifier = androidx.compose.ui.layout.a_2.d(cardModifier, onPositioned)
        val cardShape = a2.h_2.b(28)
        val containerColor = colors.r
        val cardDefaults = CardDefaults.a
        // The card's content lambda is remembered under a fixed key and lays out one view per
        // item.
        CardKt.Card(measuredModifier, cardShape, cardDefaults.cardColors_ro_MJ88(containerColor, 0L, 0L, 0L, composerImpl, 0, 14),
                cardDefaults.cardElevation_aqJV_2Y(0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, composerImpl, 6, 62), null,
                ComposableLambdaKt.rememberComposableLambda(-1369472261, true, NavItemsContentLambda(items), composerImpl, 54), composerImpl, 196608, 16)
        // s(true) pairs with the b0 call above, whereas each s(false) pairs with an X call.
        composerImpl.s(true)
    }
}
