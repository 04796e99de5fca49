/*
 * A no-argument action that cancels a load on the group view model and then pops the back stack.
 * Mode 0 cancels the detail load, and any other mode cancels the group load.
 */
package navigation

import androidx.navigation.NavHostController
import app.ui.groups.GroupViewModel
import kotlin.jvm.internal.Lambda

class DismissAndPopAction(
    private val groupViewModel: GroupViewModel,
    private val navController: NavHostController,
    private val mode: Int
    ) : Lambda<Unit>(0), Function0<Unit>{
    override fun invoke() {
        when (mode) {
            0 -> {
                groupViewModel.cancelDetailLoad()
                navController.popBackStack()
            }

            else ->{
                groupViewModel.cancelGroupLoad()
                navController.popBackStack()
            }
        }

    }


}
