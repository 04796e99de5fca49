/*
 * Bundles twelve function objects that read and write group navigation state: six Function0
 * suppliers and six Function1 setters returning Unit. Five suppliers pair with a setter for the
 * same subject. normalizedRoute has only a supplier, and the sheet-open flag has only a setter.
 * The class stores these objects and adds value equality, hashing and a readable string. All three
 * walk the fields in constructor order rather than declaration order.
 */
package navigation;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.functions.Function1;

public final class GroupsNavigationBindings {

    /**
     * Read-only: no setter for the route is held here.
     */
    public final Function0<?> normalizedRoute;

    public final Function0<?> pendingGroupMembershipDetails;

    public final Function0<?> pendingVehicleEditDetails;

    public final Function0<?> selectedGroupMembershipDetails;

    public final Function0<?> selectedJoinableGroup;

    /**
     * Write-only: no matching supplier is stored, so the current sheet state cannot be read back
     * through this object.
     */
    public final Function1<Object, Unit> setGroupMembershipDetailsSheetOpen;

    public final Function0<?> groupRequestMode;

    public final Function1<Object, Unit> setGroupRequestMode;

    public final Function1<Object, Unit> setPendingGroupMembershipDetails;

    public final Function1<Object, Unit> setPendingVehicleEditDetails;

    public final Function1<Object, Unit> setSelectedGroupMembershipDetails;

    public final Function1<Object, Unit> setSelectedJoinableGroup;

    /**
     * Parameters alternate supplier then setter for each pair. Callers must keep that order,
     * because every slot shares a type with the others of its kind, so a swap would still compile.
     */
    public GroupsNavigationBindings(Function0<?> normalizedRoute, Function0<?> selectedGroupMembershipDetails, Function1<Object, Unit> setSelectedGroupMembershipDetails, Function0<?> pendingGroupMembershipDetails, Function1<Object, Unit> setPendingGroupMembershipDetails, Function0<?> selectedJoinableGroup, Function1<Object, Unit> setSelectedJoinableGroup, Function0<?> groupRequestMode, Function1<Object, Unit> setGroupRequestMode, Function0<?> pendingVehicleEditDetails, Function1<Object, Unit> setPendingVehicleEditDetails, Function1<Object, Unit> setGroupMembershipDetailsSheetOpen) {
        this.normalizedRoute = normalizedRoute;
        this.selectedGroupMembershipDetails = selectedGroupMembershipDetails;
        this.setSelectedGroupMembershipDetails = setSelectedGroupMembershipDetails;
        this.pendingGroupMembershipDetails = pendingGroupMembershipDetails;
        this.setPendingGroupMembershipDetails = setPendingGroupMembershipDetails;
        this.selectedJoinableGroup = selectedJoinableGroup;
        this.setSelectedJoinableGroup = setSelectedJoinableGroup;
        this.groupRequestMode = groupRequestMode;
        this.setGroupRequestMode = setGroupRequestMode;
        this.pendingVehicleEditDetails = pendingVehicleEditDetails;
        this.setPendingVehicleEditDetails = setPendingVehicleEditDetails;
        this.setGroupMembershipDetailsSheetOpen = setGroupMembershipDetailsSheetOpen;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof GroupsNavigationBindings)) {
            return false;
        }
        GroupsNavigationBindings groupsNavigationBindings = (GroupsNavigationBindings) obj;
        // Each slot is compared with its own equals. Function objects that do not override it
        // match only when they are the same instance, so two bindings built from fresh lambdas are
        // unequal. Every field must be non-null here and in hashCode.
        return this.normalizedRoute.equals(groupsNavigationBindings.normalizedRoute) && this.selectedGroupMembershipDetails.equals(groupsNavigationBindings.selectedGroupMembershipDetails) && this.setSelectedGroupMembershipDetails.equals(groupsNavigationBindings.setSelectedGroupMembershipDetails) && this.pendingGroupMembershipDetails.equals(groupsNavigationBindings.pendingGroupMembershipDetails) && this.setPendingGroupMembershipDetails.equals(groupsNavigationBindings.setPendingGroupMembershipDetails) && this.selectedJoinableGroup.equals(groupsNavigationBindings.selectedJoinableGroup) && this.setSelectedJoinableGroup.equals(groupsNavigationBindings.setSelectedJoinableGroup) && this.groupRequestMode.equals(groupsNavigationBindings.groupRequestMode) && this.setGroupRequestMode.equals(groupsNavigationBindings.setGroupRequestMode) && this.pendingVehicleEditDetails.equals(groupsNavigationBindings.pendingVehicleEditDetails) && this.setPendingVehicleEditDetails.equals(groupsNavigationBindings.setPendingVehicleEditDetails) && this.setGroupMembershipDetailsSheetOpen.equals(groupsNavigationBindings.setGroupMembershipDetailsSheetOpen);
    }

    @Override
    public final int hashCode() {
        // Folds the twelve hash codes as h = h*31 + next, starting from normalizedRoute. Example:
        // if normalizedRoute hashes to 2 and all the others to 0, the first step gives 62. Each of
        // the ten further layers multiplies by 31 again, wrapping on int overflow.
        return this.setGroupMembershipDetailsSheetOpen.hashCode() + ((this.setPendingVehicleEditDetails.hashCode() + ((this.pendingVehicleEditDetails.hashCode() + ((this.setGroupRequestMode.hashCode() + ((this.groupRequestMode.hashCode() + ((this.setSelectedJoinableGroup.hashCode() + ((this.selectedJoinableGroup.hashCode() + ((this.setPendingGroupMembershipDetails.hashCode() + ((this.pendingGroupMembershipDetails.hashCode() + ((this.setSelectedGroupMembershipDetails.hashCode() + ((this.selectedGroupMembershipDetails.hashCode() + (this.normalizedRoute.hashCode() * 31)) * 31)) * 31)) * 31)) * 31)) * 31)) * 31)) * 31)) * 31)) * 31)) * 31);
    }

    @Override
    public final String toString() {
        return "GroupsNavigationBindings(normalizedRoute=" + this.normalizedRoute + ", selectedGroupMembershipDetails=" + this.selectedGroupMembershipDetails + ", setSelectedGroupMembershipDetails=" + this.setSelectedGroupMembershipDetails + ", pendingGroupMembershipDetails=" + this.pendingGroupMembershipDetails + ", setPendingGroupMembershipDetails=" + this.setPendingGroupMembershipDetails + ", selectedJoinableGroup=" + this.selectedJoinableGroup + ", setSelectedJoinableGroup=" + this.setSelectedJoinableGroup + ", groupRequestMode=" + this.groupRequestMode + ", setGroupRequestMode=" + this.setGroupRequestMode + ", pendingVehicleEditDetails=" + this.pendingVehicleEditDetails + ", setPendingVehicleEditDetails=" + this.setPendingVehicleEditDetails + ", setGroupMembershipDetailsSheetOpen=" + this.setGroupMembershipDetailsSheetOpen + ")";
    }
}
