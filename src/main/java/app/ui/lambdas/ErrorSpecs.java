/*
 * Holds one shared c_2 value, built once at class initialization from ButtonLabelLambda.INSTANCE,
 * false and a fixed number.
 */
package app.ui.lambdas;

import c3.c_2;

public abstract class ErrorSpecs {

    public static final c_2 spec;

    static {

        spec = new c_2(
                ButtonLabelLambda.INSTANCE,
                false,
                465058660
        );

    }

}
