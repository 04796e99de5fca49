package app.ui.groups;

import app.core.platform.ErrorState;
import app.core.platform.LoadingState;
import app.core.platform.SuccessState;
import app.core.platform.UiState;
import ng.Unit;
import oh.FlowCollector;
import oh.g1_2;
import rg.Continuation;
import sg.CoroutineSingletons;

import java.util.List;

/**
 * Writes each UiState into owner.membersState. When active is false, every state goes through h
 * unchanged.
 */
public final class GroupEventCollector implements FlowCollector {

    public final boolean active;
    public final GroupViewModel owner;
    public final boolean forwardEvents;
    public final List pendingEvents;

    public GroupEventCollector(boolean z, GroupViewModel groupViewModel, boolean z2, List list) {
        this.active = z;
        this.owner = groupViewModel;
        this.forwardEvents = z2;
        this.pendingEvents = list;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        UiState uiState = (UiState) obj;
        GroupViewModel groupViewModel = this.owner;
        g1_2 mutableStateFlow = groupViewModel.membersState;
        Unit unit = Unit.INSTANCE;
        if (!this.active) {
            mutableStateFlow.h(uiState);
        } else {
            // While active, a LoadingState is written only if forwardEvents is false. UiState
            // types other than these three are dropped.
            boolean z = uiState instanceof LoadingState;
            boolean z2 = this.forwardEvents;
            if (z) {
                if (!z2) {
                    mutableStateFlow.i(null, uiState);
                }
            } else if (uiState instanceof SuccessState) {
                mutableStateFlow.i(null, uiState);
            } else if (uiState instanceof ErrorState) {
                // With forwardEvents set, an error is shown as a success holding pendingEvents.
                // The error goes out on eventChannel as a MembershipRequestSentEffect.
                if (z2) {
                    SuccessState success = new SuccessState(this.pendingEvents, null, null, 6);
                    mutableStateFlow.i(null, success);
                    Object emit = groupViewModel.eventChannel.emit(new MembershipRequestSentEffect(((ErrorState) uiState).error), continuation);
                    // Returns the suspended marker when the send suspends, so the caller waits for
                    // it.
                    return emit == CoroutineSingletons.COROUTINE_SUSPENDED ? emit : unit;
                } else {
                    mutableStateFlow.i(null, uiState);
                }
            }
        }
        return unit;
    }
}
