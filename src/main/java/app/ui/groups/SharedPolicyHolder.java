/*
 * Holds one static c_2 built from SpacerItem.SpacerItemInstance, false and a constant.
 */
package app.ui.groups;

import c3.c_2;

public abstract class SharedPolicyHolder {
    public static final c_2 sharedPolicy = new c_2(
            SpacerItem.SpacerItemInstance,
            false,
            -1656781760);
}
