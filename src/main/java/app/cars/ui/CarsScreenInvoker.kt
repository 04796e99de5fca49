/*
 * Holds every argument for CarsScreenKt.CarListItem and passes them on together with the composer
 * given to invoke. The changed argument of invoke is never read.
 */
package app.cars.ui

import ir.ralbeto.app.ui.features.cars.CarsScreenKt

/** Calls the cars screen with the saved arguments. */
class CarsScreenInvoker(
    @JvmField val query: String,
    @JvmField val brand: String,
    @JvmField val isSelected: Boolean,
    @JvmField val iconRes: Int,
    @JvmField val isLoading: Boolean,
    @JvmField val isExpanded: Boolean,
    @JvmField val label: String,
    @JvmField val onRetry: () -> Unit,
    @JvmField val changedBits: Int,
    @JvmField val defaultBits: Int
) : (u2.n_2, Int) -> Unit {
    override fun invoke(composer: u2.n_2, changed: Int) {
        // The lowest bit is always set before u2.d_2.E gets the value, so changedBits 0 arrives as
        // 1 and 6 as 7. defaultBits is passed through unchanged.
        val bitsToIndex = u2.d_2.E(changedBits or 1)
        val bitsToIndex2 = defaultBits
        CarsScreenKt.CarListItem(query, brand, isSelected, iconRes, isLoading, isExpanded, label, onRetry, composer, bitsToIndex, bitsToIndex2)
    }
}
