/*
 * Holds a configuration payload decoded with kotlinx.serialization, where every field is nullable
 * and most carry fallback values for keys the input omits.
 */
package ir.ralbeto.app.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The generated serializer uses a property's default only when its key is absent, so a missing
 * defaultLanguage becomes "fa". Under default Json settings an explicit null stays null. The
 * hyphenated keys maps-light and maps-dark are mapped through SerialName.
 */
@Serializable
data class ConfigResponse(
    val version: String? = null,
    val supportedLanguage: List<String>? = null,
    val defaultLanguage: String? = "fa",
    val update: Boolean? = false,
    val forceUpdate: Boolean? = false,
    val updateUrl: String? = "",
    val updateChecksum: String? = "",
    val deprecated: Boolean? = false,
    val outageMode: Boolean? = false,
    val maps: ApplicationMapsConfig? = null,
    @SerialName("maps-light")
    val mapsLight: ApplicationMapsConfig? = null,
    @SerialName("maps-dark")
    val mapsDark: ApplicationMapsConfig? = null,
    val authType: List<String>? = null,
    val defaultAuthType: String? = "otpSms",
    val rootAfterLogin: String? = "/dashboard",
    val supportNumber: String? = null,
    val logging: Boolean? = false,
    val logUrl: String? = "",
    val wallet: ApplicationWalletConfig? = null,
    val onboarding: OnboardingConfig? = null,
    val smsAllowedSenders: List<String>? = emptyList(),
    val bottomNavigationBar: List<BottomNavigationItem>? = emptyList(),
    val social: List<SocialItem>? = emptyList(),
)
