/*
 * Serializable request body carrying a list of path strings.
 */
package ir.ralbeto.app.data.repository

import kotlinx.serialization.Serializable

@Serializable
data class InitTrafficsRequest(val path: List<String>)
