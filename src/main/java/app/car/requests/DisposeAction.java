/*
 * Undoes one earlier registration when dispose is called, with $kind choosing which: $target is
 * the object the registration was made on and $argument is the registered item, and each case
 * casts both to the types its kind expects. Many cases remove an observer, listener or callback;
 * others cancel a pending press, finish transitions, or release one use of a shared view holder. A
 * kind must be paired with a matching target and argument, or the casts throw ClassCastException.
 */
package app.car.requests;

import android.content.Context;
import android.view.View;

import androidx.compose.animation.core.InfiniteTransition;
import androidx.compose.animation.core.Transition;
import androidx.compose.foundation.text.TextLinkScope;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.j0_2;

import app.callbacks.GroupJoinRoute;
import app.callbacks.GroupRoute;
import app.data.DataObserver;
import app.functions.Callback;
import app.interaction.CancelInteraction;
import app.interaction.InteractionSource;
import app.interaction.MutableInteractionSource;
import app.interaction.PressInteraction;
import app.navigation.BackStackEntry;
import app.navigators.EntryNavigator;
import app.navigators.EntryObserver;
import app.observers.LifecycleHandler;
import app.receivers.EventReceiver;
import app.runtime.DisposableHandle;
import app.runtime.EffectScope;
import app.runtime.MutableState;
import app.runtime.State;
import kotlin.ResultKt;
import app.tracking.ParkingRoute;
import app.transition.ParkingDetailRoute;
import app.transition.ParkingSearchRoute;
import app.transition.ProfileRoute;
import app.transition.WalletItemHolder;
import app.ui.hierarchy.Marker2;
import app.ui.hierarchy.ViewApiHelper;
import app.views.ViewAttachHolder;

import java.util.List;
import java.util.WeakHashMap;

/**
 * Disposable handle whose clean-up work is selected by {@code $kind}.
 */
public final class DisposeAction implements DisposableHandle {
  public final int $kind;
  public final Object $target;
  public final Object $argument;

  /**
   * Kind picks the dispose branch; values 0 to 16 have their own case, and any other value falls
   * through to the receiver unregistration in default.
   */
  public DisposeAction(Object target, int kind, Object argument) {
    this.$kind = kind;
    this.$target = target;
    this.$argument = argument;
  }

  @Override
  public final void dispose() {
    switch ($kind) {
      case 0:
        ((LifecycleOwner) $target).getLifecycle().removeObserver((LifecycleEffectObserver) $argument);
        return;
      case 1:
        {
          // When the state holds a pending press, a CancelInteraction for it is emitted to the
          // source, skipped if the source is null, and the state is cleared; with no pending press
          // nothing happens.
          MutableState state = (MutableState) $target;
          PressInteraction value = (PressInteraction) state.getValue();
          if (value != null) {
            CancelInteraction cancel = new CancelInteraction(value);
            InteractionSource source = (InteractionSource) $argument;
            if (source != null) {
              ((MutableInteractionSource) source).tryEmit(cancel);
            }
            state.setValue(null);
          }
          return;
        }
      case 2:
        ((TextLinkScope) $target).d.remove((Callback) $argument);
        return;
      case 3:
        ((LifecycleOwner) $target).getLifecycle().removeObserver((LifecycleHandler) $argument);
        return;
      case 4:
        ((j0_2) $target).i((DataObserver) $argument);
        return;
      case 5:
        ((BackStackEntry) $target).lifecycle.removeObserver((EntryObserver) $argument);
        return;
      case 6:
        // Every entry in the state's current list is marked as having finished its transition on
        // the navigator's state.
        for (BackStackEntry backStackEntry : (List<BackStackEntry>) ((State) $target).getValue()) {
          ((EntryNavigator) $argument).getState().markTransitionComplete(backStackEntry);
        }
        return;
      case 7:
        ((Context) $target).getApplicationContext().unregisterComponentCallbacks((GroupRoute) $argument);
        return;
      case 8:
        ((Context) $target).getApplicationContext().unregisterComponentCallbacks((GroupJoinRoute) $argument);
        return;
      case 9:
        {
          InfiniteTransition transition = (InfiniteTransition) $target;
          WalletItemHolder holder = (WalletItemHolder) $argument;
          transition.a.o(holder);
          return;
        }
      case 10:
        {
          Transition transition = (Transition) $target;
          Transition child = (Transition) $argument;
          transition.j_2.remove(child);
          return;
        }
      case 11:
        {
          Transition transition = (Transition) $target;
          ParkingSearchRoute searchRoute = (ParkingSearchRoute) $argument;
          // Only the detail value current at dispose time matters; if it is null there is no
          // profile route to remove.
          ParkingDetailRoute value = (ParkingDetailRoute) searchRoute.detailState.getValue();
          if (value != null) {
            ProfileRoute profileRoute = value.profileRoute;
            transition.i.remove(profileRoute);
          }
          return;
        }
      case 12:
        {
          Transition transition = (Transition) $target;
          ProfileRoute profileRoute = (ProfileRoute) $argument;
          transition.i.remove(profileRoute);
          return;
        }
      case 13:
        ((LifecycleOwner) $target).getLifecycle().removeObserver((LifecycleObserver) $argument);
        return;
      case 14:
        {
          ViewAttachHolder holder = (ViewAttachHolder) $target;
          View view = (View) $argument;
          // Listeners are only removed once the last user has released the view
          if (--holder.accessCount == 0) {
            WeakHashMap viewMap = Marker2.viewMap;
            ViewApiHelper.setListener(view, null);
            Marker2.setCallback(view, null);
            view.removeOnAttachStateChangeListener(holder.attachListener);
          }
          return;
        }
      case 15:
        ((ParkingRoute) $target).pendingItems.add($argument);
        return;
      case 16:
        ((LifecycleOwner) $target).getLifecycle().removeObserver((LifecycleObserver) $argument);
        return;
      default:
        // Exceptions from unregisterReceiver, such as for a receiver that is not registered, are
        // caught so dispose does not throw from this branch.
        try {
          ((Context) $target).unregisterReceiver((EventReceiver) $argument);
        } catch (Throwable e) {
          ResultKt.createFailure(e);
        }
        return;
    }
  }

  /**
   * Fixes kind at 17, which has no case of its own and so unregisters the receiver from target in
   * default; scope is not stored.
   */
  public DisposeAction(EffectScope scope, Context target, EventReceiver argument) {
    this.$kind = 17;
    this.$target = target;
    this.$argument = argument;
  }
}
