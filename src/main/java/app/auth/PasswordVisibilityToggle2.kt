/*
 * Builds an icon button that flips the caller's passwordVisible flag and shows the icon matching
 * its current value.
 */
package app.auth

import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import ir.sarava.mynexpark.R

/**
 * The click handler is remembered, so the same lambda reaches IconButton on each recomposition; it
 * toggles state owned by the caller.
 */
fun PasswordVisibilityToggle2(passwordVisible: MutableState<Boolean>): @Composable () -> Unit = {
    val icon = if (passwordVisible.value) {
        ImageVector.vectorResource(R.drawable.ic_visibility)
    } else {
        ImageVector.vectorResource(R.drawable.ic_visibility_off)
    }
    val onClick = remember { { passwordVisible.value = !passwordVisible.value } }
    IconButton(
        onClick = onClick,
        content = VisibilityIconContent2(icon),
    )
}
