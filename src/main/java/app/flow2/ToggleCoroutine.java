/*
 * Suspend lambda that sets a MutableTransitionState's target to the captured checked flag, so the
 * transition moves toward that state. classId picks one of two branches, and in create, invoke and
 * invokeSuspend both branches do the same thing. invoke makes a fresh copy through create bound to
 * the new continuation and runs it with Unit.INSTANCE.
 */
package app.flow2;

import androidx.compose.animation.core.MutableTransitionState;
import kotlinx.coroutines.CoroutineScope;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class ToggleCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final boolean $checked;
    public final int classId;
    public final MutableTransitionState $this_mutableSelection;

    public ToggleCoroutine(MutableTransitionState mutableSelection, boolean checked, Continuation continuation, int i) {
        // Arity 2 is a CoroutineScope and a continuation.
        super(2, continuation);
        this.classId = i;
        this.$this_mutableSelection = mutableSelection;
        this.$checked = checked;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        int classId = this.classId;
        boolean checked = this.$checked;
        MutableTransitionState content = this.$this_mutableSelection;
        // Any classId other than 0 is copied as 1, so a copy lands in the same branch as its
        // source.
        switch (classId) {
            case 0:
                return new ToggleCoroutine(content, checked, continuation, 0);
            default:
                return new ToggleCoroutine(content, checked, continuation, 1);
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int classId = this.classId;
        Continuation continuation = (Continuation) obj2;
        switch (classId) {
            case 0:
                return ((ToggleCoroutine) create((CoroutineScope) obj, continuation)).invokeSuspend(Unit.INSTANCE);
            default:
                return ((ToggleCoroutine) create((CoroutineScope) obj, continuation)).invokeSuspend(Unit.INSTANCE);
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        int classId = this.classId;
        Unit unit = Unit.INSTANCE;
        boolean checked = this.$checked;
        MutableTransitionState content = this.$this_mutableSelection;
        switch (classId) {
            case 0:
                // throwOnFailure rethrows if the resumed value is a failed Result, before any
                // state changes.
                ResultKt.throwOnFailure(obj);
                content.setTargetState(checked);
                return unit;
            default:
                ResultKt.throwOnFailure(obj);
                content.setTargetState(checked);
                return unit;
        }
    }
}
