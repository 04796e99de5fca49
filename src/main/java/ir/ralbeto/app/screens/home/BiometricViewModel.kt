package ir.ralbeto.app.screens.home

import androidx.lifecycle.ViewModel

/**
 * The view model the graph registers for the biometric unlock; it takes no dependencies and holds
 * no state, the prompt itself being driven from the screen.
 */
class BiometricViewModel : ViewModel()
