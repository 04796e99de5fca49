/*
 * Binds a callback to one parking list item, so calling the runner later runs action(target)
 * whatever value kind holds.
 */
package app.parking.ui

private class ParkingActionRunner(private val kind: Int, private val action: (ParkingListItemUiModel) -> Unit, private val target: ParkingListItemUiModel) {
    operator fun invoke() {
        when (kind) {
            0 -> { action(target); Unit }
            else -> { action(target); Unit }
        }
    }
}
