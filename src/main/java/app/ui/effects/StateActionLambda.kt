/*
 * Single-argument lambda that carries five untyped captured values and a caseIndex; invoke casts
 * the captures to whatever the selected case needs, so constructor arguments must follow that
 * case's order. Cases 0 through 10 draw a cursor line, set up popup state, slice a list, compute
 * animated transition depth, apply toggles and form updates, and assemble a plate, while any other
 * index runs the digit-only code handler. The two secondary constructors fix caseIndex to 9 and 2
 * and place their arguments where those cases read them.
 */
package app.ui.effects

import android.os.Bundle
import androidx.compose.animation.AnimatedContentKt
import androidx.compose.animation.AnimatedContentTransitionScopeImpl
import androidx.compose.material3.DatePickerKt
import androidx.compose.ui.platform.CompositionLocalsKt
import androidx.compose.ui.window.PopupLayout
import ir.ralbeto.app.data.network.dto.CarPlateDto
import ir.ralbeto.app.data.remote.dto.CarDto
import ir.ralbeto.app.data.remote.dto.CarSpecItemDto
import ir.ralbeto.app.ui.features.cars.CarsScreenKt
import ir.ralbeto.app.ui.features.cars.components.CarsAddVehicleSheetKt
import ir.ralbeto.app.ui.features.profile.privacy.ChangePasswordScreenKt
import app.core2.rd
import app.core2.zd_2
import app.support.a7_2
import kotlin.jvm.internal.Intrinsics
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

class StateActionLambda(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?,
    val fifth: Any?,
    val caseIndex: Int,
) : Lambda<Any?>(1), (Any?) -> Any? {

    /**
     * Stores the four text parts and the callback as first through fifth, in the order case 9
     * reads them.
     */
    constructor(
        viewModel: ue.b1_2,
        firstPart: String,
        letterText: String,
        middlePart: String,
        lastPart: String,
        callback: f7.s_2,
    ) : this(firstPart, letterText, middlePart, lastPart, callback, 9)

    /**
     * Reorders its arguments so owner, p and value land in first, second and third, where case 2
     * reads them.
     */
    constructor(
        value: v4.i0_2,
        owner: e2.c_2,
        p: v4.p_2,
        h: a7.h_2,
        callback: (Any?) -> Any?,
    ) : this(owner, p, value, h, callback, 2)

    override fun invoke(p1: Any?): Any? {
        when (caseIndex) {
            0 -> {
                val scope = p1 as g4.k0_2
                scope.b()
                val handleWidth = (first as e2.t_2).b.f()
                if (handleWidth != 0.0f) {
                    val density = second as v4.x_2
                    val offsetPacked = (third as v4.i0_2).b
                    // The upper 32 bits of the packed long are taken as an int, so a packed value
                    // of (5 shl 32) or 9 yields 5 before it is passed to density.K.
                    val offset = density.K((offsetPacked shr 32).toInt())
                    val textLayout = (fourth as p2_2).d()
                    // Without a text layout the line starts from a zero rectangle, so it ends up
                    // at the left clamp.
                    val rect = if (textLayout != null) textLayout.a.c(offset) else n3.g_2(0.0f, 0.0f, 0.0f, 0.0f)
                    val handleSize = scope.a0(e3_2.a)
                    val half = handleSize / 2
                    // keep the line inside the drawable width
                    var cursorX = rect.a + half
                    val maxX = n3.k_2.d(scope.a.e()) - half
                    // For example, with rect.a at 98 and a handleSize of 4, cursorX is 100, and a
                    // maxX of 98 pulls it back to 98. If maxX falls below half, the next check
                    // wins and the line sits at half.
                    if (cursorX > maxX) cursorX = maxX
                    if (cursorX < half) cursorX = half
                    val start = ma.h0_2.a(cursorX, rect.b)
                    val end = ma.h0_2.a(cursorX, rect.d)
                    q3.f_2.B(scope, fifth as o3.w_2, start, end, handleSize, handleWidth, 432)
                }
                return Unit
            }
            1 -> {
                val holder = p1 as u2.h0_2
                val popup = first as d.a_2
                val k = second as f.k_2
                val s = third as String
                val contract = fourth as g.a_2
                val state = fifth as u2.u2_2
                // An a0.j0_2 built from 17 and the captured state goes to k.d, and its result is
                // stored on popup before v_2(2, popup) is returned.
                popup.a = k.d(s, contract, a0.j0_2(17, state))
                return v_2(2, popup)
            }
            2 -> {
                val target = p1 as e2.j0_2
                val text = third as v4.i0_2
                val owner = (first as e2.c_2).a
                val p = second as v4.p_2
                val h = fourth as a7.h_2
                val callback = fifth as (Any?) -> Any?
                target.T = text
                target.U = p
                target.g = h
                target.r = callback
                // x, y and S all become null when the owner's a is null, replacing any earlier
                // values.
                target.x = owner?.d
                target.y = owner?.g
                target.S = if (owner != null) g4.f_2.i(owner, CompositionLocalsKt.q) as h4.y3_2 else null
                return Unit
            }
            3 -> {
                val holder = p1 as u2.h0_2
                val layout = first as PopupLayout
                // The layout is added to c0 with d0 before i receives the four captured values.
                layout.c0.addView(layout, layout.d0)
                layout.i(second as bh.a_2, third as f5.e0_2, fourth as String, fifth as b5.r_2)
                return v_2(7, layout)
            }
            4 -> {
                val entry = p1 as f7.n_2
                val counter = third as Ref.IntRef
                Intrinsics.checkNotNullParameter(entry, "entry")
                (first as Ref.BooleanRef).element = true
                val list = second as ArrayList<Any?>
                val index = list.indexOf(entry)
                val pushed: List<Any?>
                // Successive calls hand out consecutive slices. With counter at 0, an entry at
                // index 2 yields items 0 to 2 and moves counter to 3, and a later entry at index 4
                // yields items 3 and 4. An entry not in the list yields an empty list and leaves
                // counter unchanged.
                if (index != -1) {
                    val from = counter.element
                    val to = index + 1
                    pushed = list.subList(from, to)
                    counter.element = to
                } else {
                    pushed = emptyList()
                }
                (fourth as f7.v_2).a(entry.d, fifth as Bundle, entry, pushed)
                return Unit
            }
            5 -> {
                val impl = p1 as AnimatedContentTransitionScopeImpl
                val map = first as MutableMap<Any?, Float>
                var depth = 0.0f
                val result: j1.d0_2
                // A depth is computed only when impl.a() is in the list held by fifth; otherwise
                // the pair built from j1.w0_2.a and j1.z0_2.a is returned.
                if (((fifth as u2.u2_2).value as List<*>).contains(impl.a())) {
                    val stored = map[(impl.a() as f7.n_2).y]
                    if (stored != null) {
                        depth = stored
                    } else {
                        map[(impl.a() as f7.n_2).y] = 0.0f
                    }
                    if (!Intrinsics.areEqual((impl.c() as f7.n_2).y, (impl.a() as f7.n_2).y)) {
                        // For example, a stored depth of 2 under impl.a()'s key, with differing
                        // keys, becomes 1 when second's c holds true and 3 when it holds false,
                        // and it is saved under impl.c()'s key. Equal keys keep the depth as read,
                        // and an unseen key starts at 0.
                        if ((second as g7.j).c.value as Boolean) {
                            depth -= 1.0f
                        } else {
                            depth += 1.0f
                        }
                    }
                    val updated = depth
                    map[(impl.c() as f7.n_2).y] = updated
                    result = j1.d0_2(
                        (third as (Any?) -> Any?).invoke(impl) as j1.w0_2,
                        (fourth as (Any?) -> Any?).invoke(impl) as j1.z0_2,
                        depth, 8
                    )
                } else {
                    val enter = j1.w0_2.a
                    result = AnimatedContentKt.a(enter, j1.z0_2.a)
                }
                return result
            }
            6 -> {
                val checked = p1 as Boolean
                val flag = third as u2.b1_2
                val dto = first as CarDto?
                if (dto != null) {
                    CarsScreenKt.d
                    val previous = flag.value as Boolean
                    // flag takes the new value before handler.c runs and gets the previous value
                    // back if handler.c returns false; a null dto changes nothing.
                    flag.value = checked
                    val handler = second as bh.g_2
                    val extraFlag = (fourth as u2.b1_2).value as Boolean
                    val otherFlag = (fifth as u2.b1_2).value as Boolean
                    if (!(handler.c(dto, extraFlag, checked, otherFlag) as Boolean)) {
                        flag.value = previous
                    }
                }
                return Unit
            }
            7 -> {
                val nextModel = p1 as String
                Intrinsics.checkNotNullParameter(nextModel, "nextModel")
                val items = first as List<CarSpecItemDto>
                val lookupText = second as String
                // This picks the first item whose model, passed through rd.a with lookupText,
                // equals nextModel. With no match the stored id becomes null, while the model text
                // is still saved and fifth is still cleared.
                val dto = items.firstOrNull { rd.a(it.model, lookupText) == nextModel }
                val holder = third as u2.b1_2
                val specId = dto?.id
                CarsAddVehicleSheetKt.c
                holder.value = specId
                (fourth as u2.b1_2).value = nextModel
                (fifth as u2.b1_2).value = null
                return Unit
            }
            8 -> {
                val index = (p1 as Number).toInt()
                val flag = second as u2.b1_2
                DatePickerKt.a
                // The boolean in second is flipped before first and a ce.f1_2 built from third,
                // index, fourth and fifth are passed to lh.f0_2.v.
                flag.value = !(flag.value as Boolean)
                lh.f0_2.v(first as qh.c_2, null, null,
                    ce.f1_2(third as t1.w_2, index, fourth as gh.l_2, fifth as q2.p2_2, null, 5), 3)
                return Unit
            }
            9 -> {
                val dto = p1 as CarPlateDto
                val firstPart = first as String
                val letterText = second as String
                val middlePart = third as String
                val lastPart = fourth as String
                // Each numeric part goes through zd_2.a and then jh.r_2.p, and the letter goes
                // through a7_2.b; the plate is built in the order first, letter, middle, last.
                val firstNumber = jh.r_2.p(zd_2.a(firstPart))
                val middleNumber = jh.r_2.p(zd_2.a(middlePart))
                val lastNumber = jh.r_2.p(zd_2.a(lastPart))
                val letterCode = a7_2.b(letterText)
                val plate = CarPlateDto(firstNumber, Integer.valueOf(letterCode), middleNumber, lastNumber)
                (fifth as f7.s_2).invoke(plate)
                return Unit
            }
            10 -> {
                val item = p1 as ue.u1_2
                Intrinsics.checkNotNullParameter(item, "it")
                val viewModel = first as ue.b1_2
                val state = viewModel.n
                var value: Any?
                // retry until the state update is applied atomically
                do {
                    // Each retry rebuilds the copy from the value just read, with item in the
                    // second argument of ue.w0_2.a.
                    value = state.value
                } while (!state.g(value, ue.w0_2.a(value as ue.w0_2, null, item, null, null, null, null, null, null, null, null, null, 4093)))
                // After the state is replaced, h() runs, then three holders are reset to empty
                // strings and the fifth to a fixed default string.
                viewModel.h()
                (second as u2.b1_2).value = ""
                (third as u2.b1_2).value = ""
                (fourth as u2.b1_2).value = ""
                (fifth as u2.b1_2).value = "الف"
                return Unit
            }
            else -> {
                val value = p1 as String
                Intrinsics.checkNotNullParameter(value, "value")
                val builder = StringBuilder()
                val length = value.length
                for (i in 0 until length) {
                    val ch = value[i]
                    // Character.isDigit also accepts non-ASCII decimal digits, which are kept as
                    // they are; for example, "12-a 3" becomes "123".
                    if (Character.isDigit(ch)) {
                        builder.append(ch)
                    }
                }
                val digits = builder.toString()
                Intrinsics.checkNotNullExpressionValue(digits, "toString(...)")
                val code = jh.k_2.c0(5, digits)
                val flag = third as u2.b1_2
                ChangePasswordScreenKt.b
                flag.value = code
                // A code shorter than 5 characters clears the holder in fourth.
                if (code.length < 5) {
                    (fourth as u2.b1_2).value = null
                }
                // The result state in first's i0 is reset only when both it and fifth's value are
                // jg.r_2, and second receives the code afterwards in every case.
                if ((fifth as u2.u2_2).value is jg.r_2) {
                    val resultState = (first as kf.g1_2).i0
                    if (resultState.value is jg.r_2) {
                        resultState.h(null)
                    }
                }
                (second as n1_2).invoke(code)
                return Unit
            }
        }
    }
}
