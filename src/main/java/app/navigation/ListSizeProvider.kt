/*
 * Kinds 0 and 1 return the list size; any other kind casts the element at index 2 to Int, which
 * needs at least three items.
 */
package app.navigation

private class ListSizeProvider(
    private val kind: Int,
    private val items: List<*>
) : () -> Any {
    override fun invoke(): Any {
        return when (kind) {
            0 -> items.size
            1 -> items.size
            else -> items[2] as Int
        }
    }
}
