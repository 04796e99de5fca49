/*
 * Flips a shared boolean on each press. It shows the visibility icon while the boolean is true and
 * the visibility-off icon otherwise, drawn through the shared icon composable.
 */
package app.auth

import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import ir.sarava.mynexpark.R

@Composable
private fun PasswordVisibilityToggle(visibleState: MutableState<Boolean>) {
  val icon =
          if (visibleState.value) ImageVector.vectorResource(R.drawable.ic_visibility)
          else ImageVector.vectorResource(R.drawable.ic_visibility_off)

  IconButton(onClick = { visibleState.value = !visibleState.value }) {
    VisibilityIconContent(icon = icon)
  }
}
