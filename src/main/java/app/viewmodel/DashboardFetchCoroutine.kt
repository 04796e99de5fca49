/*
 * Loads one batch of dashboard sections concurrently and waits until every section load finishes.
 */
package app.viewmodel

import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope

internal suspend fun AuthViewModel.fetchDashboard(batch: Int) = coroutineScope {
    // Batch 0 loads sections 8–11; any other value loads 14–17.
    val sectionIds = if (batch == 0) listOf(8, 9, 10, 11) else listOf(14, 15, 16, 17)
    sectionIds
        .map { sectionId -> async { loadSection(sectionId) } }
        .awaitAll()
}
