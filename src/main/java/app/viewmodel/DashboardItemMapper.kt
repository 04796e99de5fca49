/*
 * Filters remote tile and slide objects and converts them into dashboard UI models. The filter
 * lambdas decide which objects are kept. The mappers then trim every text field, turn blank
 * optional strings into null, and default missing positions and flags.
 */
package app.viewmodel

import ir.ralbeto.app.data.remote.dto.DashboardSlideItem
import ir.ralbeto.app.data.remote.dto.TileMenuItem

/**
 * A null visibility counts as visible, so only an explicit false hides the tile.
 */
internal val tileVisibleFilter: (TileMenuItem) -> Boolean = { it.visible != false }

/**
 * Keeps a tile whose target is null or blank, or equals dashboard in any letter case, such as
 * "Dashboard".
 */
internal val tileDashboardFilter: (TileMenuItem) -> Boolean = { item ->
    item.tile.isNullOrBlank() || item.tile.equals("dashboard", ignoreCase = true)
}

internal val tileMapper: (TileMenuItem) -> DashboardItem = { item ->
    DashboardItem(
        id = item.name.trim(),
        title = item.title.trim(),
        imageUrl = item.image?.trim()?.takeIf { it.isNotBlank() } ?: item.icon?.trim()
            ?.takeIf { it.isNotBlank() },
        destination = item.destination?.trim()?.takeIf { it.isNotBlank() },
        position = item.position ?: Int.MAX_VALUE,
        disabled = item.disabled == true,
        description = item.description?.trim()?.takeIf { it.isNotBlank() },
        tooltip = item.tooltip?.trim()?.takeIf { it.isNotBlank() },
        badgeTitle = item.badge?.title?.trim()?.takeIf { it.isNotBlank() },
        badgeColor = item.badge?.color?.trim()?.takeIf { it.isNotBlank() },
        foregroundColor = item.color?.fg?.trim()?.takeIf { it.isNotBlank() },
        backgroundColor = item.color?.bg?.trim()?.takeIf { it.isNotBlank() },
        borderColor = item.color?.border?.trim()?.takeIf { it.isNotBlank() },
        animation = item.animation?.trim()?.takeIf { it.isNotBlank() }
    )
}

internal val slideVisibleFilter: (DashboardSlideItem) -> Boolean = { it.visible != false }

internal val slideDashboardFilter: (DashboardSlideItem) -> Boolean = { item ->
    item.slide.isNullOrBlank() || item.slide.equals("dashboard", ignoreCase = true)
}

internal val slideMapper: (DashboardSlideItem) -> DashboardSlide = { item ->
    DashboardSlide(
        id = item.name.trim(),
        title = item.title?.trim().orEmpty(),
        description = item.description?.trim()?.takeIf { it.isNotBlank() },
        imageUrl = item.image?.trim()?.takeIf { it.isNotBlank() } ?: item.icon?.trim()
            ?.takeIf { it.isNotBlank() },
        destination = item.destination?.trim()?.takeIf { it.isNotBlank() },
        position = item.position ?: Int.MAX_VALUE,
        foregroundColor = item.color?.fg?.trim()?.takeIf { it.isNotBlank() },
        backgroundColor = item.color?.bg?.trim()?.takeIf { it.isNotBlank() },
        borderColor = item.color?.border?.trim()?.takeIf { it.isNotBlank() },
        animation = item.animation?.trim()?.takeIf { it.isNotBlank() },
        disabled = item.disabled == true
    )
}
