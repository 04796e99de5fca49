/*
 * Adds three lazy list items in a fixed order, and each composes a documents row. All three share
 * options, title and the createTicketState callback, but each gets its own text.
 */
package app.cars.ui

import androidx.compose.foundation.lazy.LazyListScope

fun LazyListScope.FilterRowSections(
    selected: String,
    options: Int,
    title: Boolean,
    createTicketState: (Int) -> Unit,
    title1: String,
    title2: String,
) {
    item {
        CarDocumentsItem(selected, options, title, createTicketState)
    }
    item {
        CarDocumentsMiddleItem(title1, options, title, createTicketState)
    }
    item {
        CarDocumentStatusItem(title2, options, title, createTicketState)
    }
}
