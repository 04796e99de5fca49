/*
 * A composable callable that emits no UI and fills a content slot with nothing.
 */
package app.services

import androidx.compose.runtime.Composable

class DiscountPreviewLambda {

    @Composable
    operator fun invoke() {
        // Renders nothing.
    }

}
