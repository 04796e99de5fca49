/*
 * Compares two items of the one type chosen by kind. Kinds 0, 1, 2 and 8 order TileMenu by
 * position, 3 orders UserMenuItem by section, and 4 and 5 order UserMenuItem by position. Kind 6
 * orders SocialItem, 7 orders Feature, and every other kind orders DeviceDto.
 */
package app.carsearch.ui

import ir.ralbeto.app.data.network.dto.TileMenu
import ir.ralbeto.app.data.remote.dto.DeviceDto
import ir.ralbeto.app.data.remote.dto.SocialItem
import ir.ralbeto.app.data.remote.dto.UserMenuItem

// kind selects the item type and the key it is ordered by.
class MenuItemComparator(private val kind: Int) : Comparator<Any> {
    /**
     * Both arguments are cast to the type for kind, so items of any other type throw
     * ClassCastException.
     */
    override fun compare(a: Any, b: Any): Int = when (kind) {
        0 -> compareValues(
            (a as TileMenu).position,
            (b as TileMenu).position
        )

        1 -> compareValues(
            (a as TileMenu).position,
            (b as TileMenu).position
        )

        2 -> compareValues(
            (a as TileMenu).position,
            (b as TileMenu).position
        )

        // A null section counts as 0, so it ties with section 0.
        3 -> compareValues(
            (a as UserMenuItem).section ?: 0,
            (b as UserMenuItem).section ?: 0
        )

        // A null position becomes Int.MAX_VALUE and sorts after positioned items. For example,
        // null against 3 compares MAX_VALUE with 3, so the null one comes second.
        4 -> compareValues(
            (a as UserMenuItem).position ?: Int.MAX_VALUE,
            (b as UserMenuItem).position ?: Int.MAX_VALUE
        )

        5 -> compareValues(
            (a as UserMenuItem).position ?: Int.MAX_VALUE,
            (b as UserMenuItem).position ?: Int.MAX_VALUE
        )

        6 -> compareValues(
            (a as SocialItem).position ?: Int.MAX_VALUE,
            (b as SocialItem).position ?: Int.MAX_VALUE
        )

        7 -> {
            // Ordered by name, with ties broken by version.
            val sb = b as com.google.android.gms.common.Feature
            val sa = a as com.google.android.gms.common.Feature
            if (sa.name != sb.name) {
                sa.name.compareTo(sb.name)
            } else {
                sa.version.compareTo(sb.version)
            }
        }
        8 -> compareValues(
            (a as TileMenu).position,
            (b as TileMenu).position
        )

        // Current device first.
        else -> {
            // The arguments are swapped so that true sorts first. If a is current and b is not,
            // this gives compareValues(false, true), a negative result, so a comes first.
            compareValues(
                (b as DeviceDto).isCurrent == true,
                ((a as DeviceDto).isCurrent == true)
            )
        }
    }

    companion object {
        val DEFAULT_ORDER = MenuItemComparator(7)
    }
}
