/*
 * Builds one font family from three font resources, each paired with a b0_2 constant by w8_2.a,
 * and fifteen w0_2 text styles that all use that family, handed to vn as a single object.
 */
package app.theme;

import ir.sarava.mynexpark.R;

import app.core2.m1_2;

import app.support.w8_2;

import og.p_2;

import p4.w0_2;

import app.ui2.vn;

import u4.b0_2;
import u4.i_2;
import u4.o_2;

public abstract class Typography {

    public static final o_2 fontFamily = new o_2(
            p_2.b(new i_2[] {
                    w8_2.a(R.font.sarava_light, b0_2.x),
                    w8_2.a(R.font.sarava, b0_2.y),
                    w8_2.a(R.font.sarava_bold, b0_2.U)
            })
    );

    /**
     * vn takes the styles positionally, so order matters: seven sizes from 57 down to 22 plus 16
     * and 14 use b0_2.U, then 16, 14 and 12 use b0_2.y, then 14, 12 and 11 use b0_2.S. Every style
     * repeats the same 0L, null and trailing int; only the second, third, fifth and eighth
     * arguments differ.
     */
    public static final vn textStyles = new vn(
            new w0_2(0L, m1_2.b(57), b0_2.U, fontFamily, m1_2.a(-0.25), 0, 0, m1_2.b(64), null, 16645977),
            new w0_2(0L, m1_2.b(45), b0_2.U, fontFamily, m1_2.b(0), 0, 0, m1_2.b(52), null, 16645977),
            new w0_2(0L, m1_2.b(36), b0_2.U, fontFamily, m1_2.b(0), 0, 0, m1_2.b(44), null, 16645977),
            new w0_2(0L, m1_2.b(32), b0_2.U, fontFamily, m1_2.b(0), 0, 0, m1_2.b(40), null, 16645977),
            new w0_2(0L, m1_2.b(28), b0_2.U, fontFamily, m1_2.b(0), 0, 0, m1_2.b(36), null, 16645977),
            new w0_2(0L, m1_2.b(24), b0_2.U, fontFamily, m1_2.b(0), 0, 0, m1_2.b(32), null, 16645977),
            new w0_2(0L, m1_2.b(22), b0_2.U, fontFamily, m1_2.b(0), 0, 0, m1_2.b(28), null, 16645977),
            new w0_2(0L, m1_2.b(16), b0_2.U, fontFamily, m1_2.a(0.15), 0, 0, m1_2.b(24), null, 16645977),
            new w0_2(0L, m1_2.b(14), b0_2.U, fontFamily, m1_2.a(0.1), 0, 0, m1_2.b(20), null, 16645977),
            new w0_2(0L, m1_2.b(16), b0_2.y, fontFamily, m1_2.a(0.5), 0, 0, m1_2.b(24), null, 16645977),
            new w0_2(0L, m1_2.b(14), b0_2.y, fontFamily, m1_2.a(0.25), 0, 0, m1_2.b(20), null, 16645977),
            new w0_2(0L, m1_2.b(12), b0_2.y, fontFamily, m1_2.a(0.4), 0, 0, m1_2.b(16), null, 16645977),
            new w0_2(0L, m1_2.b(14), b0_2.S, fontFamily, m1_2.a(0.1), 0, 0, m1_2.b(20), null, 16645977),
            new w0_2(0L, m1_2.b(12), b0_2.S, fontFamily, m1_2.a(0.5), 0, 0, m1_2.b(16), null, 16645977),
            new w0_2(0L, m1_2.b(11), b0_2.S, fontFamily, m1_2.a(0.5), 0, 0, m1_2.b(16), null, 16645977)
    );
}
