/*
 * Collects UiState values from a flow and writes them into the owner GroupViewModel's members
 * state, filtered by the active and forwardEvents flags. When inactive, every value is stored as
 * is. When active, loading states are stored only without forwardEvents, success states always,
 * and states of any other kind are dropped. With forwardEvents, an error is also sent on the
 * owner's event channel.
 */
package app.ui.groups;

import app.core.platform.ErrorState;
import app.core.platform.LoadingState;
import app.core.platform.SuccessState;
import app.core.platform.UiState;
import kotlin.Unit;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import java.util.List;

public final class GroupEventCollector implements FlowCollector {

    public final boolean active;
    public final GroupViewModel owner;
    public final boolean forwardEvents;
    /**
     * Data placed in the SuccessState that replaces an error when forwardEvents is set.
     */
    public final List pendingEvents;

    public GroupEventCollector(boolean z, GroupViewModel groupViewModel, boolean z2, List list) {
        this.active = z;
        this.owner = groupViewModel;
        this.forwardEvents = z2;
        this.pendingEvents = list;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        // A value that is not a UiState throws ClassCastException here.
        UiState uiState = (UiState) obj;
        GroupViewModel groupViewModel = this.owner;
        MutableStateFlow mutableStateFlow = groupViewModel.getMembersState();
        Unit unit = Unit.INSTANCE;
        if (!this.active) {
            mutableStateFlow.setValue(uiState);
        } else {
            boolean z = uiState instanceof LoadingState;
            boolean z2 = this.forwardEvents;
            if (z) {
                if (!z2) {
                    mutableStateFlow.setValue(uiState);
                }
            } else if (uiState instanceof SuccessState) {
                mutableStateFlow.setValue(uiState);
            } else if (uiState instanceof ErrorState) {
                // With forwardEvents set, an error is shown as a success holding pendingEvents.
                // The error goes out on eventChannel as a MembershipErrorState.
                if (z2) {
                    SuccessState success = new SuccessState(this.pendingEvents, null, null);
                    mutableStateFlow.setValue(success);
                    Object emit = groupViewModel.getEventChannel().emit(new MembershipErrorState(((ErrorState) uiState).getMessage()), continuation);
                    // If the channel emit suspends, its COROUTINE_SUSPENDED marker must be
                    // returned so the caller waits; otherwise Unit ends this emission.
                    return emit == CoroutineSingletons.COROUTINE_SUSPENDED ? emit : unit;
                } else {
                    mutableStateFlow.setValue(uiState);
                }
            }
        }
        return unit;
    }
}
