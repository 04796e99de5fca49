/*
 * One serializable slide whose title, text and image each default to null when absent.
 */
package ir.ralbeto.app.data.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class OnboardingSlide(
    val title: String? = null,
    val text: String? = null,
    val image: String? = null
)
