package navigation

import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavType

/**
 * Argument builders of the group rules route: the group's id, title and location may be left out
 * (empty), plate selection is required unless the route says otherwise, and the rules are
 * editable unless readOnly is given.
 */
object GroupRulesArgumentLambda {
    val GroupId: NavArgumentBuilder.() -> Unit = { type = NavType.StringType; defaultValue = "" }
    val GroupTitle: NavArgumentBuilder.() -> Unit = { type = NavType.StringType; defaultValue = "" }
    val GroupLocation: NavArgumentBuilder.() -> Unit = { type = NavType.StringType; defaultValue = "" }
    val RequiresPlateSelection: NavArgumentBuilder.() -> Unit = { type = NavType.BoolType; defaultValue = true }
    val ReadOnly: NavArgumentBuilder.() -> Unit = { type = NavType.BoolType; defaultValue = false }
}
