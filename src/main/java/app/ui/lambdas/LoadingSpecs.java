/*
 * Holds one shared c_2 value, built once at class initialization from RetryButtonContent.INSTANCE,
 * false and a fixed number.
 */
package app.ui.lambdas;

import c3.c_2;

public abstract class LoadingSpecs {

    public static final c_2 spec;

    static {

        spec = new c_2(
                RetryButtonContent.INSTANCE,
                false,
                1760916377
        );

    }

}
