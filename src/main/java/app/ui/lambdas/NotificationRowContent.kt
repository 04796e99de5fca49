/*
 * Lays out one notification: an outer box holding a row, then a thin bar whose length argument
 * comes from progress. The row holds a box with a status icon chosen from notification.type, a
 * spacer, the trimmed message, a second spacer and an IconButton whose click action is a
 * DismissClickLambda over visibleState. Nodes opened with b0 are closed with s(true) in nested
 * order, so the outer box closes last. iconColor goes to the icon and the bar, iconBackgroundColor
 * to the icon box, and style to the text and close-icon content.
 */
package app.ui.lambdas

import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.foundation.layout.RowKt
import androidx.compose.foundation.layout.SpacerKt
import androidx.compose.material3.IconButtonKt
import androidx.compose.material3.IconKt
import androidx.compose.runtime.ComposablesKt
import androidx.compose.runtime.internal.ComposableLambdaKt
import app.theme.ParkColors
import ir.ralbeto.app.ui.components.NotificationBarKt
import kotlin.jvm.internal.Lambda
import app.core2.hg_2
import app.core2.i2_2
import app.core2.kg_2
import app.core2.lc_2
import app.core2.lf_2
import app.core2.tf_2
import o3.s1_2
import o3.t1_2
import u2.p1_2

// Content of the notification surface: icon, message, close button and a progress bar at the bottom.
class NotificationRowContent(
    val progress: k1.d_2,
    val iconColor: Long,
    val iconBackgroundColor: Long,
    val notification: NotificationMessage,
    val style: ParkColors,
    val visibleState: u2.b1_2,
) : Lambda<Unit>(2), (u2.n_2, Int) -> Unit {
    override fun invoke(composer: u2.n_2, changed: Int) {
        // When changed masked with 0xb equals 2 and D() is true, Q() is called and nothing is
        // emitted on this pass.
        if ((changed and 0xb) == 2) {
            val composerImpl = composer as u2.q_2
            if (composerImpl.D()) {
                composerImpl.Q()
                return
            }
        }
        val modifierCompanion: h3.p_2 = h3.s_2.Companion
        val boxModifier = androidx.compose.foundation.layout.d_2.d(modifierCompanion, 1.0f)
        val boxMeasurePolicy: e4.y0_2 = BoxKt.d(h3.b_2.b, false)
        // Node sequence: read key hash and locals, materialize the modifier, open with b0, create
        // through m when O is true or call k0 otherwise, then write measure policy, locals, key
        // hash and modifier; the row and icon box below repeat it with the setters read here.
        val boxKeyHash = ComposablesKt.getCurrentCompositeKeyHash(composer, 0)
        val composerImpl = composer as u2.q_2
        val boxLocals: p1_2 = composerImpl.n()
        val boxMaterialized: h3.s_2 = h3.a_2.c(composer, boxModifier)
        val nodeFactory: g4.i_2 = g4.j.b
        composerImpl.b0()
        if (composerImpl.O) {
            composerImpl.m(nodeFactory)
        } else {
            composerImpl.k0()
        }
        val setMeasurePolicy: g4.h_2 = g4.j.g
        u2.d_2.B(composer, boxMeasurePolicy, setMeasurePolicy)
        val setLocals: g4.h_2 = g4.j.f
        u2.d_2.B(composer, boxLocals, setLocals)
        val setKeyHash: g4.h_2 = g4.j.i
        // The key hash is written only when O is true or M() differs from the current hash.
        if (composerImpl.O || composerImpl.M() != boxKeyHash) {
            h5.l_2.t(boxKeyHash, composerImpl, boxKeyHash, setKeyHash)
        }
        val setModifier: g4.h_2 = g4.j.d
        u2.d_2.B(composer, boxMaterialized, setModifier)

        val rowWidth = androidx.compose.foundation.layout.d_2.d(modifierCompanion, 1.0f)
        // The same 8 goes into the row modifier and into the first spacer's modifier.
        val spacerWidth = 8f
        val rowModifier = androidx.compose.foundation.layout.a_2.p(rowWidth, 10f, spacerWidth, 5f, 9f)
        val rowMeasurePolicy: e4.y0_2 = RowKt.rowMeasurePolicy(s1.n_2.a, h3.b_2.l, composer, 48)
        val rowKeyHash = ComposablesKt.getCurrentCompositeKeyHash(composer, 0)
        val rowLocals: p1_2 = composerImpl.n()
        val rowMaterialized: h3.s_2 = h3.a_2.c(composer, rowModifier)
        composerImpl.b0()
        if (composerImpl.O) {
            composerImpl.m(nodeFactory)
        } else {
            composerImpl.k0()
        }
        u2.d_2.B(composer, rowMeasurePolicy, setMeasurePolicy)
        u2.d_2.B(composer, rowLocals, setLocals)
        if (composerImpl.O || composerImpl.M() != rowKeyHash) {
            h5.l_2.t(rowKeyHash, composerImpl, rowKeyHash, setKeyHash)
        }
        u2.d_2.B(composer, rowMaterialized, setModifier)

        // buttonSize 30 is passed to d_2.n for both the icon box and the close IconButton, so
        // changing it changes both ends of the row.
        val buttonSize = 30f
        val circleModifier = kg_2.a(androidx.compose.foundation.layout.d_2.n(modifierCompanion, buttonSize), a2.h_2.a)
        val backgroundShape: s1_2 = t1_2.a
        val iconBoxModifier = androidx.compose.foundation.a_2.b(circleModifier, iconBackgroundColor, backgroundShape)
        val iconBoxMeasurePolicy: e4.y0_2 = BoxKt.d(h3.b_2.f, false)
        val iconBoxKeyHash = ComposablesKt.getCurrentCompositeKeyHash(composer, 0)
        val iconBoxLocals: p1_2 = composerImpl.n()
        val iconBoxMaterialized: h3.s_2 = h3.a_2.c(composer, iconBoxModifier)
        composerImpl.b0()
        if (composerImpl.O) {
            composerImpl.m(nodeFactory)
        } else {
            composerImpl.k0()
        }
        u2.d_2.B(composer, iconBoxMeasurePolicy, setMeasurePolicy)
        u2.d_2.B(composer, iconBoxLocals, setLocals)
        if (composerImpl.O || composerImpl.M() != iconBoxKeyHash) {
            h5.l_2.t(iconBoxKeyHash, composerImpl, iconBoxKeyHash, setKeyHash)
        }
        u2.d_2.B(composer, iconBoxMaterialized, setModifier)
        // ERROR and WARNING share the same hg_2 icon. Because the when is an expression without
        // else, a new StatusType value will not compile until it gets a branch here.
        val icon: u3.g_2 = when (notification.type) {
            StatusType.SUCCESS -> lf_2.a()
            StatusType.ERROR -> hg_2.a()
            StatusType.WARNING -> hg_2.a()
            StatusType.INFO -> tf_2.a()
        }
        val iconModifier = androidx.compose.foundation.layout.d_2.n(modifierCompanion, 17f)
        // The icon has no content description, so accessibility services do not announce it;
        // iconColor is its tint.
        IconKt.Icon_ww6aTOc(icon, null, iconModifier, iconColor, composer, 432, 0)
        // Closes the icon box; each of the three nodes opened with b0 gets one s(true): here,
        // after the close button for the row, and at the end for the outer box.
        composerImpl.s(true)

        SpacerKt.Spacer(androidx.compose.foundation.layout.d_2.r(modifierCompanion, spacerWidth), composer, 6)
        // trim drops leading and trailing whitespace, so a message of only spaces shows nothing.
        val message = notification.message.trim()
        if (!(1.0f > 0.0)) {
            val error = i2_2.m("invalid weight ", 1.0f, "; must be greater than zero")
            throw IllegalArgumentException(error.toString())
        }
        // The weight expression yields 1.0, and LayoutWeightElement with fill true lets the
        // message take the row width left after the icon box, spacers and button.
        NotificationBarKt.NotificationMessageText(
            message, style.textPrimary,
            LayoutWeightElement(if (!(1.0f > Float.MAX_VALUE)) 1.0f else Float.MAX_VALUE, true), composer,
            0, 0,
        )
        val thinSize = 2f
        SpacerKt.Spacer(androidx.compose.foundation.layout.d_2.r(modifierCompanion, thinSize), composer, 6)
        // X(99359738) pairs with the s(false) below around the lookup of the close action; a
        // DismissClickLambda over visibleState is built only when M() returns u2.m_2.b and is then
        // handed to h0, otherwise the value M() returns is used.
        composerImpl.X(99359738)
        var remembered = composerImpl.M()
        if (remembered == u2.m_2.b) {
            remembered = DismissClickLambda(visibleState, 0)
            composerImpl.h0(remembered)
        }
        val onCloseClick = remembered as Function0<*>
        composerImpl.s(false)
        IconButtonKt.IconButton(
            onCloseClick, androidx.compose.foundation.layout.d_2.n(modifierCompanion, buttonSize), false, null, null,
            ComposableLambdaKt.rememberComposableLambda(-1711108805, true, CloseIconContent(style), composer, 54), composer,
            196662, 28,
        )
        composerImpl.s(true)

        val barAlignment: h3.j = h3.b_2.h
        // Emitted after the row closes but still inside the outer box; progress.e() goes through
        // lc_2.e with bounds 0 and 1 for the length argument, thinSize is reused for the other
        // size and the corner, and the color is iconColor with 0.72.
        BoxKt.Box(
            androidx.compose.foundation.a_2.b(
                androidx.compose.foundation.layout.d_2.e(
                    androidx.compose.foundation.layout.d_2.d(
                        androidx.compose.foundation.layout.b_2.a.align(modifierCompanion, barAlignment),
                        lc_2.e((progress.e() as Number).toFloat(), 0.0f, 1.0f),
                    ),
                    thinSize,
                ),
                o3.e0_2.b(iconColor, 0.72f), a2.h_2.b(thinSize),
            ),
            composer, 0,
        )
        composerImpl.s(true)
    }
}
