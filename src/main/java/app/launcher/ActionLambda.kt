/*
 * Zero-argument callback whose behaviour is chosen by kind, with target cast to a different type
 * in each branch and flag read differently in each. Depending on kind, it sets a field and fires a
 * callback, runs or resets something only when flag is false, applies system bar styling to an
 * activity window, returns a Boolean test, or computes a point on a circle and passes it on. A
 * cast throws ClassCastException if target does not match the type its kind expects.
 */
package app.launcher

import android.os.Build

import androidx.compose.material3.TimePickerKt

import c.k0_2
import c.m0_2
import c.t_2
import c.u_2
import c.v_2
import c.y

import ir.ralbeto.app.MainActivity
import ir.ralbeto.app.ui.features.cars.setFloatValue

import kotlin.jvm.internal.Lambda
import kotlin.math.cos
import kotlin.math.sin

import app.core2.h1_2

import app.cars.ui.o6

import o3.e0_2
import o3.t1_2

import app.ui2.cn

import t2.i1_2

import u2.y0_2

class ActionLambda(
    @JvmField val target: Any?,
    @JvmField val flag: Boolean,
    @JvmField val kind: Int,
) : Lambda<Any?>(0), () -> Any? {
    /**
     * Takes flag before target and stores the same three fields as the primary constructor.
     */
    constructor(flag: Boolean, target: Any?, kind: Int) : this(target, flag, kind)

    /**
     * Kind 4 yields a Boolean, the last branch yields whatever b5.i_2 returns, and the remaining
     * branches yield Unit.
     */
    override fun invoke(): Any? = when (kind) {
        0 -> {
            val callback: y = target as d_2
            // The field is set before c runs, so anything c reads sees the new value; when c is
            // null only the field changes.
            callback.a = flag
            callback.c?.invoke()
            Unit
        }
        1 -> {
            if (!flag) (target as o6).e()
            Unit
        }
        2 -> {
            val activity = target as MainActivity
            // dark style when the flag is set, light style otherwise, both with a transparent scrim
            val style = if (flag) {
                m0_2(
                    t1_2.y(e0_2.i),
                    t1_2.y(e0_2.i),
                    2,
                    k0_2.d,
                )
            } else {
                m0_2(
                    t1_2.y(e0_2.i),
                    t1_2.y(e0_2.i),
                    1,
                    k0_2.g,
                )
            }
            val decorView = activity.window.decorView
            // Both values come from the same style.d call on the decor view's resources, so impl.a
            // receives equal previous and current values.
            val previousDarkMode = style.d.invoke(decorView.getResources())
            val currentDarkMode = style.d.invoke(decorView.getResources())
            // Picks the implementation by API level: 30 and up uses v_2, exactly 29 uses u_2, and
            // anything lower uses t_2.
            val impl = if (Build.VERSION.SDK_INT >= 30) {
                v_2()
            } else if (Build.VERSION.SDK_INT >= 29) {
                u_2()
            } else {
                t_2()
            }
            impl.a(style, style, activity.window, decorView, previousDarkMode, currentDarkMode)
            val window = activity.window
            // Runs after impl.a, on the same window.
            impl.b(window)
            Unit
        }
        3 -> {
            // Resets the value to 0f only when flag is false; a true flag leaves it unchanged.
            if (!flag) setFloatValue(target as y0_2, 0f)
            Unit
        }
        // Short-circuits, so d.f() is not read when flag is true; otherwise 0.6 gives true and
        // exactly 0.5 gives false.
        4 -> flag || (target as o2.g_2).d.f() > 0.5f
        else -> (target as cn).run {
            val hasIncoming = f.value as Boolean
            val pointI2 = k
            val r2 = i1_2.g / 2f
            // TimePickerKt.b is used only when flag is set, hasIncoming is true and e() returns 0;
            // every other case uses TimePickerKt.a.
            val outerRadius = if (flag && hasIncoming) {
                if (e() == 0) TimePickerKt.b else TimePickerKt.a
            } else {
                TimePickerKt.a
            }
            // Subtracting and re-adding half of i1_2.g leaves this equal to outerRadius, up to
            // float rounding.
            val effectiveRadius = outerRadius - r2 + r2
            // point on the circle at the current angle, shifted to the centre of the selector
            val pos = h1_2.a(
                cos((pointI2.e() as Number).toFloat()) * effectiveRadius + i1_2.b / 2f,
                effectiveRadius * sin((pointI2.e() as Number).toFloat()) + i1_2.b / 2f,
            )
            // The computed position is handed on, and this call's result becomes the lambda's
            // result.
            b5.i_2(pos)
        }
    }
}
