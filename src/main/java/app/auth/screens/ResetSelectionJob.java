/*
 * Coroutine body that runs in one pass without suspending and clears a Compose boolean state, but
 * only when that state is true and all three captured flags are true. invoke builds a fresh
 * instance through create and then runs invokeSuspend with Unit. The captured flags and the state
 * object are carried unchanged into that copy.
 */
package app.auth.screens;

import androidx.compose.runtime.MutableState;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class ResetSelectionJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final boolean $enteredMobile;
    public final boolean $enteredUsername;
    public final boolean $enteredPassword;
    public final MutableState $enteredMobile$delegate;

    public ResetSelectionJob(boolean enteredMobile, boolean enteredUsername, boolean enteredPassword, MutableState enteredMobileState, Continuation continuation) {
        // Arity 2 matches Function2: the receiver scope plus the continuation.
        super(2, continuation);
        this.$enteredMobile = enteredMobile;
        this.$enteredUsername = enteredUsername;
        this.$enteredPassword = enteredPassword;
        this.$enteredMobile$delegate = enteredMobileState;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        boolean enteredPassword = this.$enteredPassword;
        MutableState enteredMobileState = this.$enteredMobile$delegate;
        return new ResetSelectionJob(this.$enteredMobile, this.$enteredUsername, enteredPassword, enteredMobileState, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ResetSelectionJob) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspendMarker = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the resumed value carries a failure, before any state is read.
        ResultKt.throwOnFailure(obj);
        MutableState enteredMobileState = this.$enteredMobile$delegate;
        // Example: a true state with flags true, true and true is set to false; a single false
        // flag, or a state that is already false, leaves it unchanged.
        if (((Boolean) enteredMobileState.getValue()).booleanValue() && this.$enteredMobile && this.$enteredUsername && this.$enteredPassword) {
            enteredMobileState.setValue(Boolean.FALSE);
        }
        return Unit.INSTANCE;
    }
}
