package app.charging.ui

/**
 * State handed to the vehicle charging cards. The screen shows fixed figures, so it holds nothing
 * yet.
 */
class ChargingUiState
