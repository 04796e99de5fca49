/*
 * Runs one of two single-pass query effects, chosen by the label. Label 0 reports a boolean to the
 * callback: true when the watched state holds a PermissionGateReason or loading is on. Any other
 * label hands a pending query string to the callback once loading has stopped. The same
 * MutableState is read as a PermissionGateReason under label 0 and as a String under label 1.
 * Callers must pair each label with a state of the matching type.
 */
package app.parking.ui;

import androidx.compose.runtime.MutableState;
import app.ui.cards.PermissionGateReason;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class SearchQueryEffect extends SuspendLambda implements Function2<Object, Object, Object> {
   // Selects which of the two effects sharing this class runs.
   public final int $label;
   public final Function1 $onResult;
   public final MutableState $queryText;
   public final MutableState $isLoading;

   public SearchQueryEffect(Function1 onResult, MutableState queryText, MutableState isLoading, Continuation completion, int label) {
      super(2, completion);
      this.$label = label;
      this.$onResult = onResult;
      this.$queryText = queryText;
      this.$isLoading = isLoading;
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      switch(this.$label) {
      case 0:
         // Labels other than 0 are rebuilt as 1, so every non-zero label behaves the same.
         return new SearchQueryEffect(this.$onResult, this.$queryText, this.$isLoading, completion, 0);
      default:
         return new SearchQueryEffect(this.$onResult, this.$queryText, this.$isLoading, completion, 1);
      }
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      switch(this.$label) {
      case 0:
         return ((SearchQueryEffect)this.create((CoroutineScope)scope, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
      default:
         return ((SearchQueryEffect)this.create((CoroutineScope)scope, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
      }
   }

   @Override
   public final Object invokeSuspend(Object result) {
      boolean active;
      String query;
      Unit unit;
      CoroutineSingletons suspended;
      switch(this.$label) {
      case 0:
         suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
         ResultKt.throwOnFailure(result);
         Function1 onResult = this.$onResult;
         // For example, a null reason with loading false reports false, and either one being set
         // reports true.
         if ((PermissionGateReason)this.$queryText.getValue() != null || ((Boolean)this.$isLoading.getValue()).booleanValue()) {
            active = true;
         } else {
            active = false;
         }

         onResult.invoke(active);
         return Unit.INSTANCE;
      default:
         suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
         ResultKt.throwOnFailure(result);
         query = (String)this.$queryText.getValue();
         unit = Unit.INSTANCE;
         // A query waits while loading is on. For example, with a query "a" and loading true
         // nothing happens, and a later run with loading false delivers it.
         if (!((Boolean)this.$isLoading.getValue()).booleanValue() && query != null) {
            // The state is cleared before the callback runs, so each query is delivered once. A
            // value the callback stores into the state again is kept for a later run.
            this.$queryText.setValue((Object)null);
            this.$onResult.invoke(query);
            return unit;
         }

         return unit;
      }
   }
}
