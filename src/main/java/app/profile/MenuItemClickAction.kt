/*
 * Click handler for a profile menu row. Enabled rows pass their item to onItemClick and disabled
 * rows pass it to onDisabledClick. The index does not affect routing.
 */
package app.profile

import ir.ralbeto.app.data.remote.dto.UserMenuItem

class MenuItemClickAction(
    private val enabled: Boolean,
    private val onItemClick: Function1<UserMenuItem, Unit>,
    private val item: UserMenuItem,
    private val onDisabledClick: Function1<UserMenuItem, Unit>,
    private val index: Int
) : () -> Unit {
    override fun invoke() {
        if (enabled) {
            onItemClick.invoke(item)
        } else {
            onDisabledClick.invoke(item)
        }
        return
    }
}
