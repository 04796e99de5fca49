/*
 * Reconciles the chosen car plate keys with the user's current cars and stores them in
 * resultState. It does nothing when the group requires a vehicle and enabled is true. Otherwise
 * the first run (selectedState false) seeds from selectedIds and flips selectedState to true,
 * while later runs re-filter resultState's own list. Either way, keys with no matching car are
 * dropped and the rest go through q_2.U with limit. A lone car may then be picked for a new
 * membership.
 */
package app.ui.groups;

import bh.Function2;
import ir.ralbeto.app.data.remote.dto.CarDto;
import ir.ralbeto.app.ui.features.groups.GroupMembershipRequestScreenKt;
import lh.CoroutineScope;
import app.support.b6_2;
import app.support.o6;
import ng.Unit;
import og.q_2;
import og.s_2;
import rg.Continuation;
import sg.CoroutineSingletons;
import app.coroutines2.SuspendLambda;
import u2.MutableState;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public final class GroupMembersFilterLambda extends SuspendLambda implements Function2 {
    public final JoinableGroupUiModel state;
    public final boolean enabled;
    public final List cars;
    public final Set selectedIds;
    public final int limit;
    public final MembershipRequestType requestType;
    public final MutableState selectedState;
    public final MutableState resultState;


    public GroupMembersFilterLambda(JoinableGroupUiModel joinableGroupUiModel, boolean z, List list, Set set, int i, MembershipRequestType membershipRequestType,
            MutableState mutableState, MutableState mutableState2, Continuation continuation) {
        super(2, continuation);
        this.state = joinableGroupUiModel;
        this.enabled = z;
        this.cars = list;
        this.selectedIds = set;
        this.limit = i;
        this.requestType = membershipRequestType;
        this.selectedState = mutableState;
        this.resultState = mutableState2;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Copies every captured value into a fresh instance bound to the new continuation; the
        // scope argument is not kept.
        return new GroupMembersFilterLambda(state, enabled, cars, selectedIds, limit, requestType, selectedState, resultState, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((GroupMembersFilterLambda) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        b6_2.b(obj);
        JoinableGroupUiModel joinableGroupUiModel = this.state;
        boolean requiresVehicle = joinableGroupUiModel.requiresVehicle();
        Unit unit = Unit.INSTANCE;
        // Skipping needs both conditions; requiresVehicle true with enabled false still runs,
        // which is the only way the auto-pick below can fire.
        if (!requiresVehicle || !this.enabled) {
            List list = this.cars;
            ArrayList arrayList = new ArrayList(s_2.n(list, 10));
            Iterator it = list.iterator();
            while (it.hasNext()) {
                arrayList.add(GroupMembershipRequestScreenKt.vehiclePlateKey((CarDto) it.next()));
            }
            // Plate keys of every car, used below only for contains checks that drop selections
            // whose car is gone.
            Set plateKeys = q_2.b0(arrayList);
            int i = GroupMembershipRequestScreenKt.defaultSelectionCount;
            MutableState mutableState = this.selectedState;
            boolean booleanValue = ((Boolean) mutableState.getValue()).booleanValue();
            int i2 = this.limit;
            MutableState mutableState2 = this.resultState;
            List filtered;
            // selectedState works as a run-once flag: it turns true before seeding, so later runs
            // start from resultState instead of selectedIds.
            if (!booleanValue) {
                mutableState.setValue(Boolean.TRUE);
                Iterable iterable = (Iterable) this.selectedIds;
                ArrayList arrayList2 = new ArrayList();
                for (Object obj2 : iterable) {
                    // Elements are cast to String, so a non-String id throws ClassCastException.
                    if (plateKeys.contains((String) obj2)) {
                        arrayList2.add(obj2);
                    }
                }
                filtered = q_2.U(arrayList2, i2);
            } else {
                Iterable iterable2 = (List) mutableState2.getValue();
                ArrayList arrayList3 = new ArrayList();
                for (Object obj3 : iterable2) {
                    if (plateKeys.contains((String) obj3)) {
                        arrayList3.add(obj3);
                    }
                }
                filtered = q_2.U(arrayList3, i2);
            }
            mutableState2.setValue(filtered);
            // Example: one car, limit 1, NEW_MEMBERSHIP and resultState now holding an empty list,
            // so the list is replaced with o6.c of that car's key; with two cars or limit 0
            // nothing is picked.
            if (this.requestType == MembershipRequestType.NEW_MEMBERSHIP && joinableGroupUiModel.requiresVehicle() && list.size() == 1 && i2 > 0 && ((List) mutableState2.getValue()).isEmpty()) {
                mutableState2.setValue(o6.c(GroupMembershipRequestScreenKt.vehiclePlateKey((CarDto) q_2.B(list))));
            }
        }
        return unit;
    }
}
