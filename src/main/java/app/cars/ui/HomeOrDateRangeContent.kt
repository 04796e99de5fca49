/*
 * Chooses which composable to render based on the constructor that built it. Kind 0 calls
 * showCalendarGrid with the id, label, enabled flag and two Long callbacks. Kind 1 calls
 * HomeInfoRow with the label, two strings, the id and the enabled flag. The untyped left and right
 * fields hold either callbacks or strings according to kind, and invoke casts them back, so a
 * mismatch would fail with ClassCastException.
 */
package app.cars.ui

import androidx.compose.runtime.Composable
import ir.ralbeto.app.ui.features.cars.showCalendarGrid
import ir.ralbeto.app.ui.features.home.HomeInfoRow
import kotlin.jvm.internal.Lambda

class HomeOrDateRangeContent : Lambda<Unit>, @Composable () -> Unit {
    constructor(
        id: Long,
        label: String,
        enabled: Boolean,
        left: (Long) -> Unit,
        right: (Long) -> Unit,
        changed: Int,
    ) : super(2) {
        this.kind = 0
        this.id = id
        this.label = label
        this.enabled = enabled
        this.left = left
        this.right = right
    }

    constructor(
        label: String,
        left: String,
        id: Long,
        right: String,
        enabled: Boolean,
        changed: Int,
    ) : super(2) {
        this.kind = 1
        this.label = label
        this.left = left
        this.id = id
        this.right = right
        this.enabled = enabled
    }

    private val kind: Int
    private val id: Long
    private val label: String
    private val enabled: Boolean
    private val left: Any?
    private val right: Any?

    @Composable
    override fun invoke() {
        when (kind) {
            0 -> showCalendarGrid(id, label, enabled,
                left as (Long) -> Unit,
                right as (Long) -> Unit,
            )
            else -> HomeInfoRow(label, left as String, id, right as String, enabled)
        }
    }
}
