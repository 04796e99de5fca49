/*
 * Writes one string into a DataStore MutablePreferences. The carSpecKey value goes under the
 * store's carSpecDataKey for variant 0, or under carSpecUrlKey for any other variant. Each call to
 * invoke builds a fresh instance bound to the given preferences through create, then runs its body
 * once. The body never suspends, so it always finishes with Unit.
 */
package app.remote;

import androidx.datastore.preferences.core.MutablePreferences;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.Unit;

import kotlin.ResultKt;

public final class FetchSuspendLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object receiver;
    // 0 stores the value under the data key, any other value under the URL key.
    public final int variant;
    public final CarSpecStore store;
    public final String carSpecKey;

    public FetchSuspendLambda(CarSpecStore store, String carSpecKey, Continuation continuation, int variant) {
        // Arity 2 matches Function2: the preferences receiver and the continuation.
        super(2, continuation);
        this.variant = variant;
        this.store = store;
        this.carSpecKey = carSpecKey;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                // create returns a new instance that holds the preferences as its receiver, so
                // this instance's own receiver is left untouched by invoke.
                FetchSuspendLambda fetchSuspendLambda = (FetchSuspendLambda) create((MutablePreferences) obj, (Continuation) obj2);
                Unit unit = Unit.INSTANCE;
                fetchSuspendLambda.invokeSuspend(unit);
                return unit;
            default:
                FetchSuspendLambda fetchSuspendLambda2 = (FetchSuspendLambda) create((MutablePreferences) obj, (Continuation) obj2);
                Unit unit2 = Unit.INSTANCE;
                fetchSuspendLambda2.invokeSuspend(unit2);
                return unit2;
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        switch (this.variant) {
            case 0:
                CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                // throwOnFailure rethrows if the lambda is resumed with a failed Result, before
                // any key is written.
                ResultKt.throwOnFailure(obj);
                ((MutablePreferences) this.receiver).set(this.store.carSpecDataKey, this.carSpecKey);
                return Unit.INSTANCE;
            default:
                CoroutineSingletons coroutineSingletons2 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(obj);
                ((MutablePreferences) this.receiver).set(this.store.carSpecUrlKey, this.carSpecKey);
                return Unit.INSTANCE;
        }
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        switch (this.variant) {
            case 0:
                FetchSuspendLambda fetchSuspendLambda = new FetchSuspendLambda(this.store, this.carSpecKey, continuation, 0);
                fetchSuspendLambda.receiver = obj;
                return fetchSuspendLambda;
            default:
                FetchSuspendLambda fetchSuspendLambda2 = new FetchSuspendLambda(this.store, this.carSpecKey, continuation, 1);
                fetchSuspendLambda2.receiver = obj;
                return fetchSuspendLambda2;
        }
    }
}
