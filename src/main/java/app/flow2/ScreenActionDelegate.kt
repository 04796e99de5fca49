/*
 * Passes untyped arguments to one of three composables chosen by kind, casting each argument to
 * the parameter type that branch expects.
 */
package app.flow2

import androidx.compose.runtime.Composable

// Recomposes one of three screen sections, chosen by kind
@Composable
fun ScreenActionDelegate(kind: Int, target: Any, onAction: Any) {
    // Any kind other than 0 or 1, including negative values, reaches the device-card branch.
    when (kind) {
        0 -> ir.ralbeto.app.ui.features.onboarding.OnboardingLanguageSwitcher(target as String, onAction as (String) -> Unit)
        1 -> ir.ralbeto.app.ui.features.parkings.location.showGeofenceActionsSection(target as () -> Unit, onAction as () -> Unit)
        else -> ir.ralbeto.app.ui.features.profile.privacy.displayOtherDeviceCard(target as app.privacy.ActiveDeviceUiModel, onAction as () -> Unit)
    }
}
