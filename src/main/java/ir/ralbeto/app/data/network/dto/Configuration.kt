/*
 * Serializable app settings: decoding fails if lang, dir or darkMode is missing, and omitted
 * optional fields become null.
 */
package ir.ralbeto.app.data.network.dto

import kotlinx.serialization.Serializable

@Serializable
data class Configuration(
    val lang: String,
    val dir: String,
    val darkMode: Boolean,
    val ralbetoTypography: String? = null,
    val wallet: WalletConfig? = null,
    val carSpecs: String? = null,
    val api: ApiConfig? = null
)
