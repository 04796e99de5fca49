/*
 * Describes one bottom navigation entry read from JSON; every field is nullable and takes its
 * declared default when missing.
 */
package ir.ralbeto.app.data.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class BottomNavigationItem(
    val title: String? = null,
    val showTitle: Boolean? = false,
    val icon: String? = null,
    val position: Int? = 0,
    val disabled: Boolean? = false,
    val visible: Boolean? = true,
    val destination: String? = null
)
