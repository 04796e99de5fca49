/*
 * Implements a Compose dispose result that, when disposed, calls its stored callback with
 * Boolean.FALSE. index picks among nine branches, and all of them do the same thing.
 */
package app.ui.lambdas;

import androidx.compose.runtime.DisposableEffectResult;

import kotlin.jvm.functions.Function1;

public final class DisposeCallback implements DisposableEffectResult {

    // Selects which of the merged dispose bodies runs.
    public final int index;

    /**
     * Receives Boolean.FALSE once per dispose call; a null callback makes dispose throw
     * NullPointerException.
     */
    public final Function1 callback;


    public DisposeCallback(int i, Function1 lambda) {

        index = i;
        callback = lambda;

    }


    /**
     * Each branch, the default included, passes the same FALSE value, so the index has no effect
     * on the outcome. The callback's return value is discarded.
     */
    @Override
    public final void dispose() {

        final Boolean bool;

        switch (index) {

            default:

                bool = Boolean.FALSE;
                callback.invoke(bool);
                return;

            case 0:

                bool = Boolean.FALSE;
                callback.invoke(bool);
                return;

            case 1:

                bool = Boolean.FALSE;
                callback.invoke(bool);
                return;

            case 2:

                bool = Boolean.FALSE;
                callback.invoke(bool);
                return;


            case 3:

                bool = Boolean.FALSE;
                callback.invoke(bool);
                return;


            case 4:

                bool = Boolean.FALSE;
                callback.invoke(bool);
                return;

            case 5:

                bool = Boolean.FALSE;
                callback.invoke(bool);
                return;

            case 6:

                bool = Boolean.FALSE;
                callback.invoke(bool);
                return;

            case 7:

                bool = Boolean.FALSE;
                callback.invoke(bool);
                return;

        }

    }

}
