/*
 * Serializable pair of a path id string and its fa string.
 */
package ir.ralbeto.app.data.repository

import kotlinx.serialization.Serializable

@Serializable
data class PathInfo(val id: String, val fa: String)
