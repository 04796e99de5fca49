/*
 * Single-argument lambda: kind 0 returns v_2(1, owner), and any other kind expects an n3.e_2,
 * calls owner.q() and returns Unit.
 */
package app.ui.effects

import app.ui.sheets.v1_2
import kotlin.jvm.internal.Lambda

class PopupLambda(
    val owner: v1_2,
    val kind: Int,
) : Lambda<Any?>(1), (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                val holder = p1 as u2.h0_2
                return v_2(1, owner)
            }
            else -> {
                val offset = (p1 as n3.e_2).a
                owner.q()
                return Unit
            }
        }
    }
}
