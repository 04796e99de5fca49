/*
 * Runs one of many small callback bodies behind a single one-argument function type, choosing the
 * body by an integer kind fixed at construction. Each instance holds two captured values; invoke
 * casts the incoming argument and both captures to the types its branch expects, then runs that
 * branch. Kinds 0 to 28 each have their own branch, and any other kind falls through to the last
 * placement branch. The branches cover text context menus, layout placement, sheet and drawer
 * semantics actions, transition bookkeeping, digit input filtering, drawing, and failing queued
 * update requests.
 */
package app.ui.sheets

import android.content.Context
import android.view.SurfaceView
import androidx.compose.animation.AnimatedContentTransitionScopeImpl
import androidx.compose.animation.core.InfiniteTransition
import androidx.compose.animation.core.Transition
import androidx.compose.foundation.contextmenu.ContextMenuScope
import androidx.compose.foundation.text.`ContextMenu_androidKt$TextItem$1`
import androidx.compose.foundation.text.TextContextMenuItems
import androidx.compose.material.DrawerKt
import app.cars.ui2.ManualVehicleDraft
import ir.ralbeto.app.data.remote.dto.CarDto
import ir.ralbeto.app.ui.features.cars.components.CarsAddVehicleSheetKt
import java.util.ArrayList
import java.util.concurrent.CancellationException
import kotlin.jvm.internal.Lambda

/**
 * One-argument lambda whose body is picked by [kind]; [primary] and [secondary] are the values it captured.
 */
class LambdaDispatcher(
    @JvmField val primary: Any?,
    @JvmField val kind: Int,
    @JvmField val secondary: Any?,
) : Lambda<Any?>(1), Function1<Any?, Any?> {
    /**
     * The kind must match the types of primary, secondary and p, because each branch casts them
     * without checks and a mismatch throws ClassCastException.
     */
    override fun invoke(p: Any?): Any? = when (kind) {
        // Adds Cut, Copy, Paste and SelectAll in that order. Each item gets an i2.y1_2 built from
        // the same menuState and manager plus its own index from 0 to 3.
        0 -> {
            val scope = p as ContextMenuScope
            val manager = primary as i2.v1_2
            val transformation = manager.f
            val editable = manager.k
            val blocksCopy = transformation is v4.a0_2
            val noSelection = p4.u0_2.c(manager.j().b)
            val menuState = secondary as o1.k_2
            // Cut is enabled only when there is a selection, editable holds true and
            // transformation is not a v4.a0_2. Copy drops the editable requirement.
            ContextMenuScope.a(
                scope,
                `ContextMenu_androidKt$TextItem$1`(TextContextMenuItems.Cut),
                !noSelection && (editable.value as Boolean) && !blocksCopy,
                i2.y1_2(menuState, manager, 0),
            )
            ContextMenuScope.a(
                scope,
                `ContextMenu_androidKt$TextItem$1`(TextContextMenuItems.Copy),
                !noSelection && !blocksCopy,
                i2.y1_2(menuState, manager, 1),
            )
            run {
                val clipboard = manager.g
                // Paste needs editable to be true and a non-null clipboard whose b() returns true.
                // A null clipboard disables it without calling anything.
                val canPaste = (editable.value as Boolean) && clipboard != null && (clipboard as h4.p_2).b()
                ContextMenuScope.a(
                    scope,
                    `ContextMenu_androidKt$TextItem$1`(TextContextMenuItems.Paste),
                    canPaste,
                    i2.y1_2(menuState, manager, 2),
                )
            }
            // SelectAll is enabled unless the value from p4.u0_2.d already equals the full text
            // length. For example, with 12 characters of text and 12 returned, it is disabled.
            ContextMenuScope.a(
                scope,
                `ContextMenu_androidKt$TextItem$1`(TextContextMenuItems.SelectAll),
                p4.u0_2.d(manager.j().b) != manager.j().a.a.length,
                i2.y1_2(menuState, manager, 3),
            )
            Unit
        }
        1 -> {
            (p as e4.l1_2).e(primary as e4.m1_2, 0, 0, (secondary as j1.d0_2).c.f())
            Unit
        }
        2 -> {
            val segment = p as k1.j1_2

            val sizes = (primary as AnimatedContentTransitionScopeImpl).e
            // If a segment has no entry in sizes, 0L is used as its size, so a missing size still
            // yields a spec.
            val initialSize = (sizes.e(segment.a()) as u2.u2_2?)?.let { (it.value as b5.q_2).a } ?: 0L
            val targetSize = (sizes.e(segment.c()) as u2.u2_2?)?.let { (it.value as b5.q_2).a } ?: 0L
            // If there is no transform, or its b returns null, the branch returns k1.e_2.o(0f, 0f,
            // null, 7) instead.
            val transform = (secondary as j1.q_2).d.value as j1.w1_2?
            (transform?.b?.invoke(
                b5.q_2(initialSize),
                b5.q_2(targetSize),
            ) as k1.f0_2?) ?: k1.e_2.o(0.0f, 0.0f, null, 7)
        }
        3 -> {
            val semantics = p as n4.y
            val scope = secondary as qh.c_2
            val state = primary as j2.p1_2
            // The branch registers only one action: key s with j2.c1_2 index 0 when the state is
            // Concealed, otherwise key r with index 1.
            if (state.c.value == j2.q1_2.Concealed) {
                (semantics as n4.n_2).h(
                    n4.m_2.s,
                    n4.a_2(
                        null,
                        j2.c1_2(state, scope, 0),
                    ),
                )
            } else {
                (semantics as n4.n_2).h(
                    n4.m_2.r,
                    n4.a_2(
                        null,
                        j2.c1_2(state, scope, 1),
                    ),
                )
            }
            Unit
        }
        4 -> {
            val drawerState = p as j2.z1_2
            val density = primary as b5.c_2
            val onChange = secondary as (Any?) -> Any?
            DrawerKt.a
            // The new j2.y1_2 gets density assigned after construction and is returned as the
            // branch result.
            j2.y1_2(drawerState, onChange).also { it.c = density }
        }
        5 -> {
            val size = (p as b5.q_2).a
            val anchorsFor = primary as (Any?) -> Any?
            val anchors = anchorsFor(b5.q_2(size)) as j2.e8_2
            val sheetState = (secondary as j2.l3_2).a
            val value = sheetState.h.value as j2.m3_2
            sheetState.l(
                anchors,
                when (value) {
                    j2.m3_2.Collapsed -> j2.m3_2.Collapsed
                    // Expanded is kept only if the new anchors still contain it, and otherwise
                    // becomes Collapsed. Any value other than Collapsed or Expanded throws a6.i_2.
                    j2.m3_2.Expanded -> if (anchors.a.containsKey(j2.m3_2.Expanded)) {
                        j2.m3_2.Expanded
                    } else {
                        j2.m3_2.Collapsed
                    }
                    else -> throw a6.i_2()
                },
            )
            Unit
        }
        6 -> {
            val semantics = p as n4.y
            val scope = secondary as qh.c_2
            val holder = primary as j2.l3_2
            val sheetState = holder.a
            // With one anchor or none, no action is added. With more, a Collapsed value registers
            // key r with j2.p2_2 index 0, and any other value registers key s with index 1.
            if (sheetState.e().a.size > 1) {
                if (sheetState.g.value == j2.m3_2.Collapsed) {
                    (semantics as n4.n_2).h(
                        n4.m_2.r,
                        n4.a_2(
                            null,
                            j2.p2_2(
                                holder,
                                scope,
                                0,
                            ),
                        ),
                    )
                } else {
                    (semantics as n4.n_2).h(
                        n4.m_2.s,
                        n4.a_2(
                            null,
                            j2.p2_2(
                                holder,
                                scope,
                                1,
                            ),
                        ),
                    )
                }
            }
            Unit
        }
        7 -> {
            val placementScope = p as e4.l1_2
            val placeables = primary as ArrayList<*>
            val offsets = secondary as Array<Int>
            var index = 0
            val size = placeables.size
            while (index < size) {
                e4.l1_2.h(
                    placementScope,
                    placeables[index] as e4.m1_2,
                    0,
                    offsets[index],
                )
                index = index + 1
            }
            Unit
        }
        8 -> {
            val semantics = p as n4.y
            val scope = secondary as qh.c_2
            val sheet = primary as j2.b9_2
            val state = sheet.b
            // state and stateForExpand both read sheet.b and refer to the same object.
            val stateForExpand = sheet.b
            // A Hidden sheet gets no actions at all. Otherwise the j2.u8_2 index 1 action is
            // always added through n4.w_2.f before the HalfExpanded checks.
            if (state.g.value == j2.c9_2.Hidden) {
                Unit
            } else {
                n4.w_2.f(
                    semantics,
                    j2.u8_2(
                        sheet,
                        scope,
                        1,
                    ),
                )
                val value = stateForExpand.g.value
                val halfExpanded = j2.c9_2.HalfExpanded
                // HalfExpanded registers key r with index 2. Any other visible value registers key
                // s with index 3, but only when the anchors contain HalfExpanded.
                if (value == halfExpanded) {
                    (semantics as n4.n_2).h(
                        n4.m_2.r,
                        n4.a_2(
                            null,
                            j2.u8_2(
                                sheet,
                                scope,
                                2,
                            ),
                        ),
                    )
                } else {
                    if (stateForExpand.e().a.containsKey(halfExpanded)) {
                        (semantics as n4.n_2).h(
                            n4.m_2.s,
                            n4.a_2(
                                null,
                                j2.u8_2(
                                    sheet,
                                    scope,
                                    3,
                                ),
                            ),
                        )
                    }
                    Unit
                }
                Unit
            }
            Unit
        }
        9 -> {
            val incoming = p as s1.k3_2
            val holder = primary as j2.d9_2
            val stored = secondary as s1.k3_2
            // The pair puts the captured value first and the incoming value second, and it
            // replaces whatever holder.a held before.
            val pair = s1.u0_2(stored, incoming)
            holder.a.value = pair
            Unit
        }
        10 -> {
            j2.ae_2(
                p,
                primary as k1.j,
                secondary as (Any?) -> Any?,
            )
        }
        11 -> {
            val text = p as String
            // Text longer than 10 characters is dropped without calling the callback.
            if (text.length <= 10) {
                var i = 0
                while (true) {
                    // The text reaches the callback only after every character has passed
                    // Character.isDigit. "12345" is forwarded, "12a" is dropped, and the empty
                    // string is forwarded because the loop ends at once.
                    if (i >= text.length) {
                        (primary as (Any?) -> Any?).invoke(text)
                        // Only a complete 10-digit entry calls a() on the keyboard, and only when
                        // one was captured.
                        if (text.length == 10) {
                            val keyboard = secondary as h4.p3_2?
                            if (keyboard != null) {
                                (keyboard as h4.e2_2).a()
                            }
                            Unit
                        }
                        break
                    } else if (!Character.isDigit(text[i])) {
                        break
                    } else {
                        i = i + 1
                    }
                }
                Unit
            } else {
                Unit
            }
        }
        12 -> {
            val transition = primary as InfiniteTransition
            val animationState = secondary as k1.l0_2
            // The animation state is handed to transition.a before the flag in transition.b is set
            // to true. The branch returns the result of a7.g_2.
            transition.a.b(animationState)
            transition.b.value = true
            a7.g_2(transition, 9, animationState)
        }
        13 -> {
            // The coroutine is started with the UNDISPATCHED start mode on the captured scope.
            lh.f0_2.v(
                primary as qh.c_2,
                null,
                lh.e0_2.UNDISPATCHED,
                e2.a1_2(secondary as Transition<*>, null),
                1,
            )
            d.m_2(3)
        }
        14 -> {
            val transition = primary as Transition<*>
            val child = secondary as Transition<*>
            // The child is added to transition.j_2 before a7.g_2 is called with it. Kinds 15 and
            // 16 follow the same pattern with their own tag numbers and list.
            transition.j_2.add(child)
            a7.g_2(transition, 10, child)
        }
        15 -> {
            val transition = primary as Transition<*>
            val animation = secondary as k1.i1_2
            a7.g_2(transition, 11, animation)
        }
        16 -> {
            val transition = primary as Transition<*>
            val animation = secondary as k1.l1_2
            transition.i.add(animation)
            a7.g_2(transition, 12, animation)
        }
        17 -> {
            val event = p as k3.b_2
            // Returns the captured secondary when the predicate accepts the event, and null
            // otherwise.
            if ((primary as a4.r0_2).invoke(event) as Boolean) {
                secondary as e2.l1_2
            } else {
                null
            }
        }
        18 -> {
            val context = p as Context
            val view = SurfaceView(context)
            val onCreate = primary as (Any?) -> Any?
            val callback = secondary as l1.h_2
            // The callback is passed to primary before it is registered on the view's holder. The
            // new SurfaceView is the branch result.
            onCreate.invoke(callback)
            view.holder.addCallback(callback)
            view
        }
        19 -> {
            val drawScope = p as g4.k0_2
            // Kinds 19 and 20 differ only in their first argument to q3.f_2.w: kind 19 passes the
            // a field of the captured o3.z0_2, and kind 20 passes the captured o3.k_2 itself.
            drawScope.b()
            q3.f_2.w(drawScope, (primary as o3.z0_2).a, secondary as o3.w_2, 0.0f, null, 60)
            Unit
        }
        20 -> {
            val drawScope = p as g4.k0_2
            drawScope.b()
            q3.f_2.w(drawScope, primary as o3.k_2, secondary as o3.w_2, 0.0f, null, 60)
            Unit
        }
        21 -> {
            val registry = primary as r1.m_2
            val entry = secondary as r1.k_2
            (registry as r1.n_2).c(entry)
            Unit
        }
        22 -> {
            val placementScope = p as e4.l1_2
            val placeable = primary as e4.m1_2
            val offsetSource = secondary as l1.r1_2
            // The x position is D0() multiplied by the negated V value and then passed through
            // dh.a_2.d. For example, D0 of 100 and V of 0.5 give -50 before that call, and y stays
            // 0.
            val factor = -(offsetSource.V.e() as Number).toFloat()
            e4.l1_2.m(placementScope, placeable, dh.a_2.d(offsetSource.D0() * factor), 0, null, 12)
            Unit
        }
        23 -> {
            // A null keyboard is skipped, but m3.l_2.a on secondary still runs.
            val keyboard = primary as h4.p3_2?
            if (keyboard != null) {
                (keyboard as h4.e2_2).a()
            }
            m3.l_2.a(secondary as m3.l_2)
            Unit
        }
        // The captured CarDto is the first argument and the incoming ManualVehicleDraft the
        // second, and the predicate's Boolean is returned.
        24 -> (primary as (CarDto, ManualVehicleDraft) -> Boolean).invoke(
            secondary as CarDto,
            p as ManualVehicleDraft,
        ) as Boolean
        25 -> {
            val value = p as Boolean
            val state = secondary as u2.b1_2
            CarsAddVehicleSheetKt.colorOptions
            // The state always takes the new value, and m3.l_2.a on primary runs only when that
            // value is true.
            state.value = value
            if (value) {
                m3.l_2.a(primary as m3.l_2)
            }
            Unit
        }
        26 -> {
            val node = primary as n2.m_2
            // b0 is assigned before h() is called. The branch returns a new n2.c_2.
            node.b0 = secondary as f5.d0_2
            node.h()
            n2.c_2()
        }
        27 -> {
            val cause = p as Throwable?
            (primary as hg.i0_2).invoke(cause)
            val queue = (secondary as ac.c0_2).g as nh.e_2
            queue.k(cause, false)
            // Fail every message still queued so its waiter is released.
            do {
                val drained = nh.m_2.a(queue.f())?.let { message ->
                    val ack = (message as n6.m0_2).b
                    val error = cause
                        ?: CancellationException("DataStore scope was cancelled before updateData could complete")
                    ack.Q(lh.u_2(error, false))
                    Unit
                }
            } while (drained != null)
            Unit
        }
        28 -> {
            // Places primary at the origin using the a field of the captured o3.t_2.
            e4.l1_2.m(p as e4.l1_2, primary as e4.m1_2, 0, 0, (secondary as o3.t_2).a, 4)
            Unit
        }
        else -> {
            // Handles any kind not matched above, placing primary at the origin with the Z field
            // of the captured o3.b2_2.
            e4.l1_2.m(p as e4.l1_2, primary as e4.m1_2, 0, 0, (secondary as o3.b2_2).Z, 4)
            Unit
        }
    }
}
