/*
 * Holds two shared c_2 values built once at class initialization: one from
 * ButtonContentLambda.INSTANCE and one from TextButtonLabelLambda.INSTANCE, each with false and
 * its own fixed number.
 */
package app.ui.lambdas;

import c3.c_2;

public abstract class ScreenSpecs {

    public static final c_2 firstSpec;

    public static final c_2 secondSpec;

    static {

        firstSpec = new c_2(
                ButtonContentLambda.INSTANCE,
                false,
                -1911091568
        );

        secondSpec = new c_2(
                TextButtonLabelLambda.INSTANCE,
                false,
                -848612360
        );

    }

}
