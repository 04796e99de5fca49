package sorting

import ir.ralbeto.app.data.network.dto.TileMenu

/** Orders menu tiles by their position; [site] only tells the places that sort apart. */
class TileMenuComparator(private val site: Int) : Comparator<TileMenu> {
    override fun compare(a: TileMenu, b: TileMenu): Int = a.position.compareTo(b.position)
}
