/*
 * A no-argument action on the group view model. Mode 0 refreshes members only while loadingState
 * is false, mode 1 requests a non-refreshing load, and any other mode cancels the group load.
 */
package navigation

import app.ui.groups.GroupViewModel
import kotlin.jvm.internal.Lambda

class SheetStateAction(
    private val groupViewModel: GroupViewModel,
    private val mode: Int
) : Lambda<Unit>(0), Function0<Unit>{
    override fun invoke() {
        when (mode) {
            0 -> {
                if (!groupViewModel.loadingState.value) {
                    groupViewModel.loadMembers(refresh = true)
                }
            }

            1 -> {
                groupViewModel.loadMembers(refresh = false)
            }

            else ->{
                groupViewModel.cancelGroupLoad()
            }
        }
    }


}
