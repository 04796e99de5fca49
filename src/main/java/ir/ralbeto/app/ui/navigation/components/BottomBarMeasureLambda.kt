/*
 * Stores density-converted measurements into the shared sizeState, with switchId picking the
 * variant: ids 0, 1 and 3 write a value, while id 2 and every other id build a modifier whose
 * callback is a new instance with id 1 or 3 over the same density and sizeState.
 */
package ir.ralbeto.app.ui.navigation.components

import b5.g_2
import b5.k_2
import b5.q_2

import e4.z_2

import h3.s_2

import app.ui.sheets.i1_2

import kotlin.jvm.internal.Lambda

import l1.c2_2
import l1.m1_2

import app.core2.l1_2

import ng.j0_2

import u2.b1_2

class BottomBarMeasureLambda(
    val density: b5.c_2,
    val sizeState: b1_2,
    val switchId: Int,
) : Lambda<Any?>(1), bh.c_2 {
    override fun invoke(o: Any?): Any? {
        when (switchId) {
            0 -> {
                // Id 0 stores only the height, converted by density.M and wrapped in g_2.
                val coordinates = o as z_2
                // Lower 32 bits of the packed size hold the height
                val height = (coordinates.D() and 0xffffffffL).toInt()
                val heightDp = density.M(height)
                sizeState.setValue(g_2(heightDp))
                return j0_2.a
            }
            1 -> {
                val packedSize = (o as k_2).a
                val width = k_2.b(packedSize)
                // Width is read with k_2.b and height with k_2.a from one packed value; each goes
                // through density.m0 before l1_2.a joins them.
                val dpSize = l1_2.a(density.m0(width), density.m0(k_2.a(packedSize)))
                sizeState.setValue(q_2(dpSize))
                return j0_2.a
            }
            2 -> {
                val sourceCenter = o as bh.a_2
                return m1_2.a(s_2.Companion, i1_2(sourceCenter, 0), BottomBarMeasureLambda(density, sizeState, 1), c2_2.a())
            }
            3 -> {
                val packedSize = (o as k_2).a
                val width = k_2.b(packedSize)
                val dpSize = l1_2.a(density.m0(width), density.m0(k_2.a(packedSize)))
                sizeState.setValue(q_2(dpSize))
                return j0_2.a
            }
            else -> {
                val sourceCenter = o as bh.a_2
                return m1_2.a(s_2.Companion, i1_2(sourceCenter, 1), BottomBarMeasureLambda(density, sizeState, 3), c2_2.a())
            }
        }
    }
}
