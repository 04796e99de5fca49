/*
 * Wraps one callback in a one-argument function whose behaviour is fixed by the kind chosen at
 * construction. Each invoke switches on kind: some kinds ignore the argument and return a new
 * DisposeCallback built from a kind-specific index, some cast the argument and forward it or a
 * derived value to the callback, and some turn the callback's numeric result into an IntOffset. An
 * argument of the wrong type for the kind throws ClassCastException.
 */
package app.ui.lambdas

import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import e4.f1_2
import f3.h_2
import f3.o_2
import f3.r_2
import gh.f_2
import h4.q2_2
import app.ui.widgets.v6_2
import app.ui.widgets.w6_2
import app.ui.widgets.x5_2
import app.ui.widgets.y5_2
import app.ui2.o9
import app.ui2.p9_2
import app.ui2.yh_2

class ActionLambda(private val kind: Int, private val callback: (Any?) -> Any?) :
    (Any?) -> Any? {
    override fun invoke(p0: Any?): Any? {
        return when(kind) {
            // Kinds 0, 2, 5, 6, 7, 17, 20, 22 and 26 map in that order to DisposeCallback indices
            // 0 through 8.
            0 -> DisposeCallback(0, callback)
            1 -> {
                callback(f1_2(5))
                Unit
            }
            2 -> DisposeCallback(1, callback)
            3 -> {
                // The counter is read and advanced under the r_2.b lock, so concurrent calls get
                // distinct ids; post-increment returns the old value, so d = 4 yields id 4 and
                // leaves 5.
                val newId = synchronized(r_2.b) {
                    r_2.d++
                }
                h_2(newId, p0 as o_2, callback)
            }
            4 -> callback(p0)
            5 -> DisposeCallback(2, callback)
            6 -> DisposeCallback(3, callback)
            7 -> DisposeCallback(4, callback)
            8 -> {
                // The callback gets the width and must return a Number, truncated to the x offset
                // with y fixed at 0; a result of -300.7 gives IntOffset(-300, 0).
                val size = p0 as IntSize
                IntOffset(
                    (callback(size.width) as Number).toInt(),
                    0
                )
            }
            9 -> {
                val size = p0 as IntSize
                IntOffset(
                    0,
                    (callback(size.height) as Number).toInt()
                )
            }
            10 -> {
                val size = p0 as IntSize
                IntOffset(
                    (callback(size.width) as Number).toInt(),
                    0
                )
            }
            11 -> {
                val size = p0 as IntSize
                IntOffset(
                    0,
                    (callback(size.height) as Number).toInt()
                )
            }
            12 -> {
                x5_2(p0 as y5_2, callback)
            }
            13 -> {
                v6_2(p0 as w6_2, callback)
            }
            14, 15, 16 -> {
                val b = p0 as Boolean
                callback(b)
                Unit
            }
            17 -> DisposeCallback(5, callback)
            18 -> {
                // Unlike the forwarding kinds, this one returns the callback's result, which must
                // be a Boolean.
                val b = callback(p0) as Boolean
                b
            }
            19 -> {
                val s = p0 as String
                // Only strings of at most two characters reach the callback, so "12" is forwarded
                // and "123" is dropped.
                if (s.length <= 2) {
                    callback(s)
                }
                Unit
            }
            20 -> DisposeCallback(6, callback)
            21 -> {
                val s = p0 as String
                callback(s)
                Unit
            }
            22 -> DisposeCallback(7, callback)
            23 -> {
                val p9 = p0
                o9(p9 as p9_2, callback)
            }
            24 -> {
                val state = p0
                // The callback fires with true only when b() returns true; otherwise nothing
                // happens.
                if ((state as m3.y).b()) {
                    callback(true)
                }
                Unit
            }
            25 -> {
                val range = p0 as yh_2
                val packed = range.a
                val first = yh_2.b(packed)
                val second = yh_2.a(packed)
                callback(f_2(first, second))
                Unit
            }
            26 -> DisposeCallback(8, callback)
            27 -> {
                val info = p0 as q2_2
                info.a = "offset"
                info.c.b(callback, "offset")
                Unit
            }
            else -> {
                // Any other kind behaves like kind 19.
                val s = p0 as String
                if (s.length <= 2) {
                    callback(s)
                }
                Unit
            }
        }
    }
}
