/*
 * Starts the first parking load in a single pass, once conditions allow. If the connectivity check
 * c() fails, it does nothing. If nothing is loading, searching, selected, overlaid, reporting a
 * message or showing in the panel, it marks a load as started, resets the results flags, requests
 * a scroll reset and asks the screen to refresh the selected parking. In any other state it calls
 * b() on the connectivity object instead. All of its state comes from MutableStates captured from
 * the composable, so reruns see the flags set by earlier runs.
 */
package app.parking.ui;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import app.ui.cards.PermissionGateReason;
import app.parking.ParkingGeofenceViewModel;
import kotlin.ResultKt;
import ir.ralbeto.app.ui.features.parkings.ParkingsScreenKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import s2.l_2;

public final class ParkingsLoadEffect extends SuspendLambda implements Function2 {
   /**
    * This field is read by both branches: c() gates the whole effect and b() runs when a load
    * can't start.
    */
   public final l_2 $connectivity;
   public final MutableState $loadStarted;
   public final State $searchActive;
   public final MutableState $selectedParking;
   public final MutableState $showGeofenceOverlay;
   public final State $ui;
   public final MutableState $waitingForResults;
   public final MutableState $previousResults;
   public final MutableState $hadResults;
   public final MutableState $resetScroll;
   public final CoroutineScope $scope;
   public final ParkingGeofenceViewModel $viewModel;
   public final MutableState $refreshKey;

   public ParkingsLoadEffect(l_2 connectivity, MutableState loadStarted, State searchActive, MutableState selectedParking, MutableState showGeofenceOverlay, State ui, MutableState waitingForResults, MutableState previousResults, MutableState hadResults, MutableState resetScroll, ParkingGeofenceViewModel viewModel, CoroutineScope scope, MutableState refreshKey, Continuation completion) {
      super(2, completion);
      this.$connectivity = connectivity;
      this.$loadStarted = loadStarted;
      this.$searchActive = searchActive;
      this.$selectedParking = selectedParking;
      this.$showGeofenceOverlay = showGeofenceOverlay;
      this.$ui = ui;
      this.$waitingForResults = waitingForResults;
      this.$previousResults = previousResults;
      this.$hadResults = hadResults;
      this.$resetScroll = resetScroll;
      this.$viewModel = viewModel;
      this.$scope = scope;
      this.$refreshKey = refreshKey;
   }

   @Override
   public final Continuation<Unit> create(Object value, Continuation<?> completion) {
      return (Continuation<Unit>)(new ParkingsLoadEffect(this.$connectivity, this.$loadStarted, this.$searchActive, this.$selectedParking, this.$showGeofenceOverlay, this.$ui, this.$waitingForResults, this.$previousResults, this.$hadResults, this.$resetScroll, this.$viewModel, this.$scope, this.$refreshKey, completion));
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      // The instance is rebuilt per call from the captured states. The body never suspends and
      // returns Unit.
      return ((ParkingsLoadEffect)this.create((CoroutineScope)scope, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      ResultKt.throwOnFailure(result);
      // Without connectivity, neither branch runs, and b() is not called either.
      if (!this.$connectivity.c()) {
         return Unit.INSTANCE;
      } else if (!((Boolean)this.$loadStarted.getValue()).booleanValue() && !((Boolean)this.$searchActive.getValue()).booleanValue() && (PermissionGateReason)this.$selectedParking.getValue() == null && !((Boolean)this.$showGeofenceOverlay.getValue()).booleanValue() && (String)this.$ui.getValue() == null && !ParkingsScreenKt.access$isPanelVisible(this.$waitingForResults)) {
         // The started flag is set before the refresh, and it is the first guard above, so a rerun
         // while this load is pending takes the else branch instead of starting a second load.
         this.$loadStarted.setValue(Boolean.TRUE);
         this.$previousResults.setValue(Boolean.TRUE);
         this.$hadResults.setValue(Boolean.FALSE);
         this.$resetScroll.setValue(Boolean.TRUE);
         ParkingGeofenceViewModel viewModel = this.$viewModel;
         CoroutineScope scope = this.$scope;
         MutableState selectedParking = this.$selectedParking;
         MutableState refreshKey = this.$refreshKey;
         // The started flag and refresh key are passed on, so the refresh can update them itself.
         ParkingsScreenKt.access$refreshSelectedParking(viewModel, scope, selectedParking, this.$searchActive, this.$loadStarted, refreshKey);
         return Unit.INSTANCE;
      } else {
         this.$connectivity.b();
         return Unit.INSTANCE;
      }
   }
}
