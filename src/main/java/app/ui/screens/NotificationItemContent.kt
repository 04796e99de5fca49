/*
 * Renders a skeleton placeholder row for a lazy list slot, passing true only for indexes 1 and 4.
 */
package app.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import ir.ralbeto.app.ui.features.notifications.NotificationSkeletonRow

object NotificationItemContent {
    @Composable
    public operator fun invoke(
        items: LazyItemScope,
        index: Int,
    ) {
        NotificationSkeletonRow(index == 1 || index == 4)
    }
}
