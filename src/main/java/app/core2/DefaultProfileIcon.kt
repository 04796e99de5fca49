package app.core2

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AccountCircle
import androidx.compose.ui.graphics.vector.ImageVector

/**
 * The avatar shown in the user top bar when the user has no profile image.
 */
fun defaultProfileIcon(): ImageVector = Icons.Filled.AccountCircle
