/*
 * A suspend block that, when run, reports an error state as a notification. If tokenFlow holds an
 * ErrorState, it writes an ERROR NotificationMessage into resultState. The text is that state's
 * own message, or userFlow's value when the message is null. Both variants run the same steps, and
 * create keeps the variant without reading its CoroutineScope argument. It reads the current
 * values once and does not observe later changes.
 */
package app.navigation;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;

import app.core.platform.ErrorState;
import app.core.platform.UiState;
import app.ui.lambdas.NotificationMessage;
import app.ui.lambdas.StatusType;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import app.support.b6_2;

public final class ErrorPropagator extends SuspendLambda implements Function2 {
    /**
     * Written only when tokenFlow holds an ErrorState; otherwise its value stays as it was.
     */
    public final MutableState resultState;
    public final State tokenFlow;
    /**
     * Supplies the fallback text; its value must be a String, or the cast throws
     * ClassCastException.
     */
    public final State userFlow;
    public final int variant;

    public ErrorPropagator(State state, State state2, MutableState mutableState, Continuation continuation, int i) {
        super(2, continuation);
        this.variant = i;
        this.tokenFlow = state;
        this.userFlow = state2;
        this.resultState = mutableState;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        switch (this.variant) {
            case 0:
                MutableState mutableState = this.resultState;
                return new ErrorPropagator(this.tokenFlow, this.userFlow, mutableState, continuation, 0);
            default:
                MutableState mutableState2 = this.resultState;
                return new ErrorPropagator(this.tokenFlow, this.userFlow, mutableState2, continuation, 1);
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                // A new instance is built for each call, so no data carries between runs beyond
                // the three captured states.
                return ((ErrorPropagator) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
            default:
                return ((ErrorPropagator) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        switch (this.variant) {
            case 0:
                CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                b6_2.b(obj);
                UiState uiState = (UiState) this.tokenFlow.getValue();
                // Any other state, including null, leaves resultState untouched.
                if (uiState instanceof ErrorState) {
                    UiState uiState2 = (UiState) this.tokenFlow.getValue();
                    String message = uiState2 != null ? uiState2.getMessage() : null;
                    if (message == null) {
                        // Example: an ErrorState whose getMessage returns null gives a
                        // notification with userFlow's value, which may itself be null.
                        message = (String) this.userFlow.getValue();
                    }
                    this.resultState.setValue(new NotificationMessage(message, StatusType.ERROR));
                }
                return Unit.INSTANCE;
            default:
                CoroutineSingletons coroutineSingletons2 = CoroutineSingletons.COROUTINE_SUSPENDED;
                b6_2.b(obj);
                UiState uiState3 = (UiState) this.tokenFlow.getValue();
                if (uiState3 instanceof ErrorState) {
                    UiState uiState4 = (UiState) this.tokenFlow.getValue();
                    String message2 = uiState4 != null ? uiState4.getMessage() : null;
                    if (message2 == null) {
                        message2 = (String) this.userFlow.getValue();
                    }
                    this.resultState.setValue(new NotificationMessage(message2, StatusType.ERROR));
                }
                return Unit.INSTANCE;
        }
    }
}
