/*
 * Draws one row of equal-weight cells, one cell per entry in ids. Each non-null entry is compared
 * with referenceTime and with the current clock through CarTrafficScreenKt.isSameDay in the given
 * unit. Its day number from toCalendarDate is shown in a clickable cell that hands the entry to
 * onSelect. A null entry still takes its weighted slot, but its box stays empty, so positions line
 * up. Nodes are emitted by hand, and every open has a matching close in reverse order: row, loop
 * group, per-cell box and group, and inner box.
 */
package app.cars.ui

import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.foundation.layout.RowKt
import androidx.compose.material3.TextKt
import androidx.compose.runtime.ComposablesKt
import handlers.TrafficRowsClick
import ir.ralbeto.app.ui.features.cars.CarTrafficScreenKt
import app.theme.ParkColors
import app.theme.Typography

/** Traffic rows for one list of optional timestamps. */
class TrafficRowsContent(
    @JvmField val ids: List<Long?>,
    @JvmField val referenceTime: Long,
    @JvmField val unit: String,
    @JvmField val selectedColor: Long,
    @JvmField val palette: ParkColors,
    @JvmField val onSelect: (Long) -> Unit,
    @JvmField val accentColor: Long
) : (u2.n_2, Int) -> Unit {
    override fun invoke(composer: u2.n_2, changed: Int) {
        // The row is skipped only when changed masked with 0xb equals 2 and D() returns true. In
        // that case Q() is called and no row is emitted.
        if ((changed and 0xb) == 2) {
            val skipCheck = composer as u2.q_2
            if (skipCheck.D()) {
                skipCheck.Q()
                return
            }
        }
        val rowModifier = androidx.compose.foundation.layout.d_2.d(h3.s_2.Companion, 1.0f)
        val arrangement = s1.n_2.a
        val rowMeasurePolicy = RowKt.rowMeasurePolicy(arrangement, h3.b_2.k, composer, 0)
        val rowKeyHash = ComposablesKt.getCurrentCompositeKeyHash(composer, 0)
        val impl = composer as u2.q_2
        val rowLocals = impl.n()
        val rowMaterialized = h3.a_2.c(composer, rowModifier)
        val rowFactory = g4.j.b
        impl.b0()
        if (impl.O) {
            impl.m(rowFactory)
        } else {
            impl.k0()
        }
        u2.d_2.B(composer, rowMeasurePolicy, g4.j.g)
        u2.d_2.B(composer, rowLocals, g4.j.f)
        val setRowKeyHash = g4.j.i
        if (impl.O || impl.M() != rowKeyHash) {
            h5.l_2.t(rowKeyHash, impl, rowKeyHash, setRowKeyHash)
        }
        u2.d_2.B(composer, rowMaterialized, g4.j.d)
        // This group surrounds the whole loop and is paired with the s(false) after it. The calls
        // inside repeat once per id, so an empty list emits only the row.
        impl.X(129254356)
        for (l in ids) {
            val cellBase = h3.s_2.Companion
            val weight = 1.0f
            // weight is the constant 1.0, so this check always passes and the clamp below keeps it
            // at 1.0.
            if (!(weight > 0.0)) {
                throw IllegalArgumentException("invalid weight $weight; must be greater than zero")
            }
            val weightElement = LayoutWeightElement(if (!(weight > Float.MAX_VALUE)) weight else Float.MAX_VALUE, true)
            cellBase.then(weightElement)
            val cellSize = 40f
            // The cell modifier comes from weightElement and 40f. The same 40f is later given to
            // d_2.n for the inner shape.
            val cellModifier = androidx.compose.foundation.layout.d_2.e(weightElement, cellSize)
            val center = h3.b_2.f
            val boxMeasurePolicy = BoxKt.d(center, false)
            val boxKeyHash = ComposablesKt.getCurrentCompositeKeyHash(composer, 0)
            val boxLocals = impl.n()
            val boxMaterialized = h3.a_2.c(composer, cellModifier)
            val boxFactory = g4.j.b
            impl.b0()
            if (impl.O) {
                impl.m(boxFactory)
            } else {
                impl.k0()
            }
            val setMeasurePolicy = g4.j.g
            u2.d_2.B(composer, boxMeasurePolicy, setMeasurePolicy)
            val setLocals = g4.j.f
            u2.d_2.B(composer, boxLocals, setLocals)
            val setKeyHash = g4.j.i
            if (impl.O || impl.M() != boxKeyHash) {
                h5.l_2.t(boxKeyHash, impl, boxKeyHash, setKeyHash)
            }
            val setModifier = g4.j.d
            u2.d_2.B(composer, boxMaterialized, setModifier)
            // This group is opened for every cell, null or not, and is paired with the s(false)
            // after the if.
            impl.X(-1484505950)
            if (l != null) {
                // isSameDay compares the entry with referenceTime. isSameDay2 compares it with
                // System.currentTimeMillis(), which is read again on every invocation.
                val isSameDay: Boolean = CarTrafficScreenKt.isSameDay(l, referenceTime, unit)
                val isSameDay2: Boolean = CarTrafficScreenKt.isSameDay(l, System.currentTimeMillis(), unit)
                val day = CarTrafficScreenKt.toCalendarDate(l, unit).day
                val sized = androidx.compose.foundation.layout.d_2.n(cellBase, cellSize)
                val circle = a2.h_2.a
                val clipped = la.kg_2.a(sized, circle)
                // There are three cases. The same day as referenceTime gives a selectedColor fill,
                // a 0f border and accentColor text. The same day as now but not as referenceTime
                // gives an o3.e0_2.i fill, a 1f palette.accent border and palette.textPrimary
                // text. Neither case gives an o3.e0_2.i fill, a 0f border and textPrimary text.
                val background = if (isSameDay) selectedColor else o3.e0_2.i
                val filled = androidx.compose.foundation.a_2.b(clipped, background, o3.t1_2.a)
                val borderWidth = if (isSameDay2 && !isSameDay) 1f else 0f
                val borderColor = if (isSameDay2 && !isSameDay) palette.accent else o3.e0_2.i
                val bordered = la.cf_2.a(filled, borderWidth, borderColor, circle)
                impl.X(-1484432004)
                // The interaction source is made once per cell, when M() returns the u2.m_2.b
                // marker, and is reused after that.
                var interactionSource: Any? = impl.M()
                val empty = u2.m_2.b
                if (interactionSource === empty) {
                    interactionSource = h5.l_2.o(impl)
                }
                val source = interactionSource as r1.m_2
                impl.s(false)
                impl.X(-1484425690)
                val select = onSelect
                // Both onSelect and l are passed to g. When either call returns true, or nothing
                // was stored yet, a new TrafficRowsClick(select, 17, l) is stored with h0;
                // otherwise the stored one is reused.
                val selectChanged = impl.g(select) or impl.g(l)
                var clickHandler: Any? = impl.M()
                if (selectChanged || clickHandler === empty) {
                    clickHandler = TrafficRowsClick(select, 17, l)
                    impl.h0(clickHandler)
                }
                @Suppress("UNCHECKED_CAST")
                val onClick = clickHandler as () -> Unit
                impl.s(false)
                val clickable = androidx.compose.foundation.a_2.e(bordered, source, null, false, null, onClick, 28)
                val innerMeasurePolicy = BoxKt.d(center, false)
                val innerKeyHash = ComposablesKt.getCurrentCompositeKeyHash(composer, 0)
                val innerLocals = impl.n()
                val innerMaterialized = h3.a_2.c(composer, clickable)
                impl.b0()
                if (impl.O) {
                    impl.m(boxFactory)
                } else {
                    impl.k0()
                }
                u2.d_2.B(composer, innerMeasurePolicy, setMeasurePolicy)
                u2.d_2.B(composer, innerLocals, setLocals)
                if (impl.O || impl.M() != innerKeyHash) {
                    h5.l_2.t(innerKeyHash, impl, innerKeyHash, setKeyHash)
                }
                u2.d_2.B(composer, innerMaterialized, setModifier)
                // The label is la.vd_2.b applied to the day number as a string and to the unit.
                val label = la.vd_2.b(day.toString(), unit)
                val fontFamily = Typography.fontFamily
                val fontSize = la.m1_2.b(13)
                val fontWeight = u4.b0_2.U
                val textColor = if (isSameDay) accentColor else palette.textPrimary
                TextKt.Text__4IGK_g(
                    label,
                    null,
                    0L,
                    0L,
                    null,
                    null,
                    null,
                    0L,
                    null,
                    null,
                    0L,
                    0,
                    false,
                    0,
                    0,
                    null,
                    p4.w0_2(textColor, fontSize, fontWeight, fontFamily, 0L, 3, 0, 0L, null, 16744408),
                    composer,
                    0,
                    0,
                    65534
                )
                // This close is paired with the inner box's b0(). It sits inside the if, so null
                // entries neither open nor close an inner box.
                impl.s(true)
            }
            // The per-cell closes come in reverse: first the X(-1484505950) group, then the
            // weighted box.
            impl.s(false)
            impl.s(true)
        }
        // After the loop, the loop group closes first and the row's node closes second.
        impl.s(false)
        impl.s(true)
    }
}
