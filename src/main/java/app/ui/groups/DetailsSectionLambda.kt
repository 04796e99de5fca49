/*
 * Keeps a label, a list and changed flags so that a list composable can be called again with them
 * when Compose restarts its scope. The variant chosen at construction decides which list
 * composable is called.
 */
package app.ui.groups

import androidx.compose.runtime.Composer
import ir.ralbeto.app.screens.search.CarInformationSectionKt
import ir.ralbeto.app.ui.features.groups.GroupMembershipDetailsScreenKt

/**
 * Recompose-scope lambda; [variant] 0 and 1 re-invoke the membership details list,
 * any other value the car information list.
 */
class DetailsSectionLambda : (Composer, Int) -> Unit {
    private val variant: Int
    private val label: String
    private val items: List<*>
    private val changed: Int

    /**
     * The three-argument constructor fixes variant 2, which selects the car information list.
     */
    constructor(changed: Int, label: String, items: List<*>) {
        variant = 2
        this.label = label
        this.items = items
        this.changed = changed
    }

    /**
     * Each branch passes the stored label and items plus the stored `changed` with its lowest bit
     * set. Branches 0 and 1 make the same call.
     */
    override fun invoke(composer: Composer, changedFlags: Int) {
        when (variant) {
            0 -> GroupMembershipDetailsScreenKt.GroupMembershipDetailsList(
                label, items, composer, u2.d_2.E(changed or 1)
            )
            1 -> GroupMembershipDetailsScreenKt.GroupMembershipDetailsList(
                label, items, composer, u2.d_2.E(changed or 1)
            )
            else -> CarInformationSectionKt.CarInformationList(
                label, items, composer, u2.d_2.E(changed or 1)
            )
        }
    }

    /**
     * The four-argument constructor lets the caller choose the variant.
     */
    constructor(items: List<*>, label: String, changed: Int, variant: Int) {
        this.variant = variant
        this.items = items
        this.label = label
        this.changed = changed
    }
}
