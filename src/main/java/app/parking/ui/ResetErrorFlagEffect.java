/*
 * Runs one of two small state-reset effects, chosen by the label. Label 0 clears the loading flag
 * to false once the watched string state is null. Any other label sets the target state to null
 * when the watched state holds an ErrorState. Both run to the end in one pass without suspending.
 * The same fields hold different value types per label: a String in the first and a UiState in the
 * second.
 */
package app.parking.ui;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import app.core.platform.ErrorState;
import app.core.platform.UiState;
import kotlin.ResultKt;
import ir.ralbeto.app.ui.features.profile.privacy.ChangePasswordScreenKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class ResetErrorFlagEffect extends SuspendLambda implements Function2<Object, Object, Object> {
   // Selects which of the two effects sharing this class runs.
   public final int $label;
   public final State $errorMessage;
   public final MutableState $loadingFlag;

   public ResetErrorFlagEffect(State errorMessage, MutableState loadingFlag, Continuation completion, int label) {
      super(2, completion);
      this.$label = label;
      this.$errorMessage = errorMessage;
      this.$loadingFlag = loadingFlag;
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      switch(this.$label) {
      case 0:
         // Any label other than 0 is rebuilt as 1, so the default branch in each method behaves
         // the same for every non-zero label.
         return (Continuation)(new ResetErrorFlagEffect(this.$errorMessage, this.$loadingFlag, completion, 0));
      default:
         return (Continuation)(new ResetErrorFlagEffect(this.$errorMessage, this.$loadingFlag, completion, 1));
      }
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      switch(this.$label) {
      case 0:
         return ((ResetErrorFlagEffect)this.create(scope, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
      default:
         return ((ResetErrorFlagEffect)this.create(scope, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
      }
   }

   @Override
   public final Object invokeSuspend(Object result) {
      switch(this.$label) {
      case 0:
         CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
         ResultKt.throwOnFailure(result);
         // A non-null string leaves the flag as it is. For example, an error of "x" keeps loading
         // true, while null turns it false.
         if ((String)this.$errorMessage.getValue() == null) {
            this.$loadingFlag.setValue(Boolean.FALSE);
         }

         return Unit.INSTANCE;
      default:
         suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
         ResultKt.throwOnFailure(result);
         int index = ChangePasswordScreenKt.defaultIndex;
         // Here the watched state must hold a UiState, or the cast fails. Only an ErrorState
         // clears the target, and it is cleared to null rather than false.
         if ((UiState)this.$errorMessage.getValue() instanceof ErrorState) {
            this.$loadingFlag.setValue((Object)null);
         }

         return Unit.INSTANCE;
      }
   }
}
