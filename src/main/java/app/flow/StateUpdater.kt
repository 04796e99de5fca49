/*
 * Pointer-input handlers, one per kind, each casting owner to the type its branch needs. Kinds 0
 * and 1 report the negated g1_2.t result for every Initial-pass event. Kinds 2, 3 and the default
 * wait on f2_2 or g6_2 calls, then fire an action. Kind 4 follows one pointer until no change has
 * its d flag set.
 */
package app.flow

import app.compose.pointer.p0_2
import navigation.i0_2
import app.ui.sheets.g1_2
import app.support.g6_2
import p1.f2_2

internal class StateUpdater(private val owner: Any, private val kind: Int) : suspend (p0_2) -> Unit {
    override suspend fun invoke(scope: p0_2) {
        when (kind) {
            // The loop has no break, so it ends only when scope.b throws.
            0 -> while (true) {
                val event = scope.b(a4.k_2.Initial)
                (owner as ViewModel).pointerState.value = !g1_2.t(event)
            }
            1 -> while (true) {
                val event = scope.b(a4.k_2.Initial)
                (owner as (Boolean) -> Unit)(!g1_2.t(event))
            }
            2 -> {
                // d runs only when f2_2.f returns a non-null result.
                f2_2.f(scope, a4.k_2.Main)?.let { ((owner as i0_2).d as i2.d0_2).invoke() }
            }
            3 -> {
                f2_2.c(scope, a4.k_2.Initial, 1)
                f2_2.f(scope, a4.k_2.Initial)?.let { (owner as () -> Unit)() }
            }
            4 -> {
                val target = owner as l1.f_2
                // The f2_2.c result seeds the tracked id S and the position a before any later
                // event is read.
                val down = f2_2.c(scope, null, 2)
                target.S = a4.w_2(down.a)
                target.a = n3.e_2(down.c)
                while (true) {
                    val changes = scope.b(a4.k_2.Main).a
                    val doneItems = ArrayList<a4.x_2>(changes.size)
                    for (index in 0 until changes.size) {
                        val change = changes[index]
                        if (change.d) {
                            doneItems.add(change)
                        }
                    }
                    // Keep following the tracked pointer while it is still pressed, else fall back to another one
                    var current: a4.x_2? = null
                    // For example, when id 5 is tracked and d-flagged changes exist for ids 3 and
                    // 5, id 5 is picked; if only id 3 remains, og.q_2.D chooses among the
                    // remaining changes.
                    for (index in 0 until doneItems.size) {
                        val change = doneItems[index]
                        val trackedId = target.S
                        if (trackedId != null && change.a == trackedId.a) {
                            current = change
                            break
                        }
                    }
                    if (current == null) {
                        current = og.q_2.D(doneItems)
                    }
                    if (current != null) {
                        target.S = a4.w_2(current.a)
                        target.a = n3.e_2(current.c)
                    }
                    // An event with no d-flagged change clears S and ends tracking, and a keeps
                    // the last stored position.
                    if (doneItems.isEmpty()) {
                        target.S = null
                        break
                    }
                }
            }
            else -> {
                // down.a() runs and down.c is published to holder.a before the wait on f2_2.f for
                // the Main pass; that result's a() runs only when it is non-null.
                val down = g6_2.a(scope)
                down.a()
                val holder = (owner as i0_2).d as o1.k_2
                holder.a.value = o1.i_2(down.c)
                f2_2.f(scope, a4.k_2.Main)?.a()
            }
        }
    }
}
