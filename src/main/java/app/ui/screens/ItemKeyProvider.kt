package app.ui.screens

import app.parking.ui.ParkingListItemUiModel

/**
 * Key lookup for lazy list items; [caseIndex] selects which key a list uses.
 */
public class ItemKeyProvider(private val caseIndex: Int, private val items: List<Any?>) : (Int) -> Any? {
    public override fun invoke(index: Int): Any? {
        return when (caseIndex) {
            // Parking items are keyed by their id, so the key follows the item when the list
            // reorders.
            3 -> (items[index] as ParkingListItemUiModel).id
            // Index and value are combined, so item "abc" at index 2 gets the key "2-abc".
            5 -> "$index-${items[index] as String}"
            7 -> (items[index] as ParkingListItemUiModel).id
            else -> {
                // The lookup still throws for an index out of range, even though the key returned
                // is null.
                items[index]
                null
            }
        }
    }
}
