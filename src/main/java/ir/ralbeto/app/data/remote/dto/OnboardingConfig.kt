/*
 * Serializable onboarding settings: a nullable flag defaulting to false, and slides defaulting to
 * null.
 */
package ir.ralbeto.app.data.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class OnboardingConfig(
    val enabled: Boolean? = false,
    val slides: List<OnboardingSlide>? = null
)
