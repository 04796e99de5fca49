/*
 * Builds an inquiry card as one column that holds a badge box showing "+", a title, a subtitle,
 * two InquiryActionRow entries for refresh and edit, and a bordered footer box that runs onSubmit
 * when clicked. Every layout node is emitted by hand in the same sequence: gather the measure
 * policy, key hash, locals and materialized modifier, call b0(), then write the policy, locals,
 * key hash and modifier in that order. All colors come from the one ParkColors instance, and every
 * text uses Typography.fontFamily. The nested opens are paired with closing calls in reverse
 * order, so the call order must be kept.
 */
package app.cars.ui

import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.SpacerKt
import androidx.compose.material3.TextKt
import androidx.compose.runtime.ComposablesKt
import ir.ralbeto.app.ui.features.cars.CarsInquiryDialogsKt
import ir.sarava.mynexpark.R
import app.theme.ParkColors
import app.theme.Typography

/** Inquiry card with refresh and edit actions. */
class InquiryCardContent(
    @JvmField val onRefresh: () -> Unit,
    @JvmField val onEdit: () -> Unit,
    @JvmField val onSubmit: () -> Unit,
    @JvmField val colors: ParkColors,
    @JvmField val title: String,
    @JvmField val subtitle: String,
    @JvmField val refreshTitle: String,
    @JvmField val refreshDescription: String,
    @JvmField val editTitle: String,
    @JvmField val editDescription: String,
    @JvmField val footer: String,
    @JvmField val highlighted: Boolean
) : (s1.x_2, u2.n_2, Int) -> Unit {
    override fun invoke(cardScope: s1.x_2, composer: u2.n_2, changed: Int) {
        // The body is skipped only when changed masked with 0x51 equals 16 and D() returns true.
        // In that case Q() is called and nothing below runs.
        if ((changed and 0x51) == 16) {
            val skipCheck = composer as u2.q_2
            if (skipCheck.D()) {
                skipCheck.Q()
                return
            }
        }
        val companion = h3.s_2.Companion
        val fullWidth = androidx.compose.foundation.layout.d_2.d(companion, 1.0f)
        // 18 is passed twice to a_2.n with the width modifier. It is also reused as the spacer
        // height before the first action row.
        val outerPadding = 18f
        val padded = androidx.compose.foundation.layout.a_2.n(fullWidth, outerPadding, outerPadding)
        val colors = this.colors
        val primary = colors.primary
        val columnMeasurePolicy = ColumnKt.columnMeasurePolicy(s1.n_2.c, h3.b_2.o, composer, 48)
        val columnKeyHash = ComposablesKt.getCurrentCompositeKeyHash(composer, 0)
        val impl = composer as u2.q_2
        val columnLocals = impl.n()
        // All four values the node needs are read before b0(). The writes after the branch then
        // store them in this order.
        val columnMaterialized = h3.a_2.c(composer, padded)
        val nodeFactory = g4.j.b
        impl.b0()
        // impl.O chooses between m(nodeFactory) and k0(). The writes that follow run in both
        // cases.
        if (impl.O) {
            impl.m(nodeFactory)
        } else {
            impl.k0()
        }
        val setMeasurePolicy = g4.j.g
        u2.d_2.B(composer, columnMeasurePolicy, setMeasurePolicy)
        val setLocals = g4.j.f
        u2.d_2.B(composer, columnLocals, setLocals)
        val setKeyHash = g4.j.i
        // The key hash is written through h5.l_2.t when impl.O is set or when M() differs from the
        // hash just read. Otherwise this write is skipped.
        if (impl.O || impl.M() != columnKeyHash) {
            h5.l_2.t(columnKeyHash, impl, columnKeyHash, setKeyHash)
        }
        val setModifier = g4.j.d
        u2.d_2.B(composer, columnMaterialized, setModifier)
        // The badge fill is o3.e0_2.b of primary with 0.16f when highlighted and 0.35f otherwise.
        // It is applied over a 54f modifier shaped with a2.h_2.a.
        val iconModifier = androidx.compose.foundation.a_2.b(
            la.kg_2.a(androidx.compose.foundation.layout.d_2.n(companion, 54f), a2.h_2.a),
            if (highlighted) o3.e0_2.b(primary, 0.16f) else o3.e0_2.b(primary, 0.35f),
            o3.t1_2.a
        )
        val center = h3.b_2.f
        val iconMeasurePolicy = BoxKt.d(center, false)
        val iconKeyHash = ComposablesKt.getCurrentCompositeKeyHash(composer, 0)
        val iconLocals = impl.n()
        val iconMaterialized = h3.a_2.c(composer, iconModifier)
        impl.b0()
        if (impl.O) {
            impl.m(nodeFactory)
        } else {
            impl.k0()
        }
        u2.d_2.B(composer, iconMeasurePolicy, setMeasurePolicy)
        u2.d_2.B(composer, iconLocals, setLocals)
        if (impl.O || impl.M() != iconKeyHash) {
            h5.l_2.t(iconKeyHash, impl, iconKeyHash, setKeyHash)
        }
        u2.d_2.B(composer, iconMaterialized, setModifier)
        val fontFamily = Typography.fontFamily
        val plusSize = la.m1_2.b(30)
        val plusLineHeight = la.m1_2.b(30)
        val plusWeight = u4.b0_2.S
        val plusColor = colors.onPrimary
        // plusWeight is reused by the subtitle and footer styles, so changing it changes all three
        // texts.
        val plusStyle = p4.w0_2(plusColor, plusSize, plusWeight, fontFamily, 0L, 3, 0, plusLineHeight, null, 16613336)
        // Only the "+" gets an extra modifier, from a_2.q with 3f in its fourth position. The
        // title and subtitle pass null there.
        TextKt.Text__4IGK_g("+", androidx.compose.foundation.layout.a_2.q(companion, 0.0f, 0.0f, 0.0f, 3f, 7), 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, plusStyle, composer, 54, 0, 65532)
        // This close is paired with the b0() of the badge box. The column's own node stays open
        // until the end.
        impl.s(true)
        val smallGap = 14f
        SpacerKt.Spacer(androidx.compose.foundation.layout.d_2.e(companion, smallGap), composer, 6)
        val titleSize = la.m1_2.b(17)
        val titleLineHeight = la.m1_2.b(24)
        val titleWeight = u4.b0_2.U
        val titleColor = colors.textPrimary
        val titleStyle = p4.w0_2(titleColor, titleSize, titleWeight, fontFamily, 0L, 3, 0, titleLineHeight, null, 16613336)
        TextKt.Text__4IGK_g(title, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, titleStyle, composer, 0, 0, 65534)
        SpacerKt.Spacer(androidx.compose.foundation.layout.d_2.e(companion, 6f), composer, 6)
        // The subtitle passes the fractional 12.5 to la.m1_2.a, while every other text passes a
        // whole number to la.m1_2.b.
        val subtitleSize = la.m1_2.a(12.5)
        val subtitleLineHeight = la.m1_2.b(20)
        val subtitleColor = colors.textSecondary
        val subtitleStyle = p4.w0_2(subtitleColor, subtitleSize, plusWeight, fontFamily, 0L, 3, 0, subtitleLineHeight, null, 16613336)
        TextKt.Text__4IGK_g(subtitle, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, subtitleStyle, composer, 0, 0, 65534)
        SpacerKt.Spacer(androidx.compose.foundation.layout.d_2.e(companion, outerPadding), composer, 6)
        // The two action rows differ only in their strings, callback and drawable, and both pass 0
        // last.
        CarsInquiryDialogsKt.InquiryActionRow(refreshTitle, onRefresh, refreshDescription, composer, R.drawable.ic_refresh, 0)
        val cornerRadius = 10f
        SpacerKt.Spacer(androidx.compose.foundation.layout.d_2.e(companion, cornerRadius), composer, 6)
        CarsInquiryDialogsKt.InquiryActionRow(editTitle, onEdit, editDescription, composer, R.drawable.ic_car_edit, 0)
        SpacerKt.Spacer(androidx.compose.foundation.layout.d_2.e(companion, smallGap), composer, 6)
        // The footer box is built from the width modifier and a height of 44f, shaped with
        // a2.h_2.b(10f). la.cf_2.a then gives it a 1f stroke in colors.accent with the same shape.
        val buttonModifier = la.cf_2.a(
            la.kg_2.a(
                androidx.compose.foundation.layout.d_2.e(androidx.compose.foundation.layout.d_2.d(companion, 1.0f), 44f),
                a2.h_2.b(cornerRadius)
            ),
            1f,
            colors.accent,
            a2.h_2.b(cornerRadius)
        )
        // Inside this group a new interaction source from h5.l_2.o is made only when M() returns
        // the u2.m_2.b marker. Otherwise the stored object is cast and reused.
        impl.X(-223795169)
        val remembered: Any? = impl.M()
        val empty = u2.m_2.b
        val interactionSource = (if (remembered === empty) h5.l_2.o(impl) else remembered) as r1.m_2
        val submit = onSubmit
        // A new FooterCallback(submit, 6) is built and stored with h0 only when a0.c0_2.A returns
        // true or nothing was stored yet. In every other case the stored handler is reused.
        val submitChanged = a0.c0_2.A(impl, false, -223790153, submit)
        var clickHandler: Any? = impl.M()
        if (submitChanged || clickHandler === empty) {
            clickHandler = FooterCallback(submit, 6)
            impl.h0(clickHandler)
        }
        @Suppress("UNCHECKED_CAST")
        val onClick = clickHandler as () -> Unit
        impl.s(false)
        // The clickable modifier wraps the bordered buttonModifier with the remembered
        // interactionSource and onClick.
        val clickable = androidx.compose.foundation.a_2.e(buttonModifier, interactionSource, null, false, null, onClick, 28)
        val buttonMeasurePolicy = BoxKt.d(center, false)
        val buttonKeyHash = ComposablesKt.getCurrentCompositeKeyHash(composer, 0)
        val buttonLocals = impl.n()
        val buttonMaterialized = h3.a_2.c(composer, clickable)
        impl.b0()
        if (impl.O) {
            impl.m(nodeFactory)
        } else {
            impl.k0()
        }
        u2.d_2.B(composer, buttonMeasurePolicy, setMeasurePolicy)
        u2.d_2.B(composer, buttonLocals, setLocals)
        if (impl.O || impl.M() != buttonKeyHash) {
            h5.l_2.t(buttonKeyHash, impl, buttonKeyHash, setKeyHash)
        }
        u2.d_2.B(composer, buttonMaterialized, setModifier)
        val footerSize = la.m1_2.b(13)
        val footerColor = colors.textSecondary
        // The footer style passes 0 and 0L where the other styles pass 3 and a line height, and it
        // ends with 16777176 instead of 16613336.
        val footerStyle = p4.w0_2(footerColor, footerSize, plusWeight, fontFamily, 0L, 0, 0, 0L, null, 16777176)
        TextKt.Text__4IGK_g(footer, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, footerStyle, composer, 0, 0, 65534)
        // These two closes are paired in reverse with the b0() of the footer box and then with the
        // column's b0().
        impl.s(true)
        impl.s(true)
    }
}
