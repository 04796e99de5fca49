package app.icons

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowLeft
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.ui.graphics.vector.ImageVector

/** The arrow drawn before a pill's text: a chevron to the start side, mirrored right to left. */
fun leadingArrowIcon(): ImageVector = Icons.AutoMirrored.Filled.KeyboardArrowLeft

/** The arrow drawn after a pill's text: a chevron to the end side, mirrored right to left. */
fun trailingArrowIcon(): ImageVector = Icons.AutoMirrored.Filled.KeyboardArrowRight
