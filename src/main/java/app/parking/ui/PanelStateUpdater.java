/*
 * Reconciles the bottom panel's sheet value with the error, loading and result states, as a
 * single-pass coroutine body. Compose runs it, and it never suspends. It acts only when there is
 * no error and loading has finished. Four shared flags record progress across reruns: expanded,
 * peek, at-top and expansion-done. They let an expandable panel open at Peek once, move to
 * Expanded once results exist, and then stay put. A non-expandable panel resolves once from the
 * results list and resets all four flags.
 */
package app.parking.ui;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import java.util.List;

public final class PanelStateUpdater extends SuspendLambda implements Function2<Object, Object, Object> {
   public final State $errorMessage;
   public final MutableState $isLoading;
   public final boolean $isExpandable;
   public final MutableState $panelStateHolder;
   public final State $resultCount;
   public final State $results;
   public final MutableState $expandedFlag;
   public final MutableState $peekFlag;
   public final MutableState $atTopFlag;
   public final MutableState $expansionDone;

   public PanelStateUpdater(boolean isExpandable, State errorMessage, MutableState isLoading, State resultCount, State results, MutableState expandedFlag, MutableState peekFlag, MutableState atTopFlag, MutableState expansionDone, MutableState panelStateHolder, Continuation completion) {
      // The arity of 2 matches Function2 (scope plus continuation).
      super(2, completion);
      this.$isExpandable = isExpandable;
      this.$errorMessage = errorMessage;
      this.$isLoading = isLoading;
      this.$resultCount = resultCount;
      this.$results = results;
      this.$expandedFlag = expandedFlag;
      this.$peekFlag = peekFlag;
      this.$atTopFlag = atTopFlag;
      this.$expansionDone = expansionDone;
      this.$panelStateHolder = panelStateHolder;
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      return new PanelStateUpdater(this.$isExpandable, this.$errorMessage, this.$isLoading, this.$resultCount, this.$results, this.$expandedFlag, this.$peekFlag, this.$atTopFlag, this.$expansionDone, this.$panelStateHolder, completion);
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      // Each call builds a fresh instance and runs it to the end at once, so no state carries over
      // between runs except through the captured MutableStates.
      return ((PanelStateUpdater)this.create((CoroutineScope)scope, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      ResultKt.throwOnFailure(result);
      String errorMessage = (String)this.$errorMessage.getValue();
      Unit unit = Unit.INSTANCE;
      // An error or an active load leaves every flag and the sheet value untouched until a later
      // run.
      if (errorMessage == null && !((Boolean)this.$isLoading.getValue()).booleanValue()) {
         boolean hasResults = ((Number)this.$resultCount.getValue()).intValue() > 0;
         boolean resultsEmpty = ((List)this.$results.getValue()).isEmpty();
         // This is the first run after the panel became expandable. It arms the peek, records
         // whether the list is empty and starts at Peek.
         if (this.$isExpandable && !((Boolean)this.$expandedFlag.getValue()).booleanValue()) {
            this.$expandedFlag.setValue(Boolean.TRUE);
            this.$peekFlag.setValue(Boolean.TRUE);
            MutableState atTopFlag = this.$atTopFlag;
            boolean atTop;
            // For example, a count of 0 gives atTop true and a count of 4 gives false.
            if (((Number)this.$resultCount.getValue()).intValue() == 0) {
               atTop = true;
            } else {
               atTop = false;
            }

            atTopFlag.setValue(atTop);
            this.$expansionDone.setValue(Boolean.FALSE);
            this.$panelStateHolder.setValue(SheetValue.Peek);
         } else {
            if (this.$isExpandable) {
               // An empty count forces at-top, so a later run with results can pass the expansion
               // check below.
               if (((Number)this.$resultCount.getValue()).intValue() == 0) {
                  this.$atTopFlag.setValue(Boolean.TRUE);
               }

               // All four conditions are needed. For example, peek true, at-top true, count 3 and
               // done false leads to Expanded, and then done true blocks any further automatic
               // change.
               if (((Boolean)this.$peekFlag.getValue()).booleanValue() && ((Boolean)this.$atTopFlag.getValue()).booleanValue() && hasResults && !((Boolean)this.$expansionDone.getValue()).booleanValue()) {
                  this.$panelStateHolder.setValue(SheetValue.Expanded);
                  this.$peekFlag.setValue(Boolean.FALSE);
                  this.$expansionDone.setValue(Boolean.TRUE);
                  return unit;
               }

               // Until expansion is done, the sheet is held at Peek on every run.
               if (!((Boolean)this.$expansionDone.getValue()).booleanValue()) {
                  this.$panelStateHolder.setValue(SheetValue.Peek);
               }
            } else if (((Boolean)this.$expandedFlag.getValue()).booleanValue()) {
               if (!((Boolean)this.$expansionDone.getValue()).booleanValue()) {
                  MutableState panelState = this.$panelStateHolder;
                  SheetValue nextValue;
                  // The choice rests on the results list being empty, not on the count state, so
                  // the two can disagree.
                  if (!resultsEmpty) {
                     nextValue = SheetValue.Expanded;
                  } else {
                     nextValue = SheetValue.Peek;
                  }

                  panelState.setValue(nextValue);
               }

               // All four flags are cleared, so the next expandable phase starts again from the
               // first-run branch.
               this.$expandedFlag.setValue(Boolean.FALSE);
               this.$peekFlag.setValue(Boolean.FALSE);
               this.$atTopFlag.setValue(Boolean.FALSE);
               this.$expansionDone.setValue(Boolean.FALSE);
            }
         }
      }

      return unit;
   }
}
