package app.auth.screens

import androidx.compose.runtime.MutableState

// Shared callback body; `variant` selects how the state is updated before the action runs
private class StateResetAction2(
	val `$onAction`: () -> Unit,
	val `$state`: MutableState<Any?>,
	val variant: Int
) : () -> Unit {
	override fun invoke() {
		// Every variant except 8 writes the state before calling the action, so the action already
		// sees the new value.
		when (variant) {
			0 -> {
				`$state`.value = ""
				`$onAction`()
			}
			1 -> {
				`$state`.value = ""
				`$onAction`()
			}
			2 -> {
				`$state`.value = null
				`$onAction`()
			}
			3 -> {
				`$state`.value = false
				`$onAction`()
			}
			4 -> {
				`$state`.value = null
				`$onAction`()
			}
			5 -> {
				`$state`.value = true
				`$onAction`()
			}
			6 -> {
				`$state`.value = false
				`$onAction`()
			}
			7 -> {
				`$state`.value = true
				`$onAction`()
			}
			// Requires the state to hold a Boolean; a null or other type throws on the cast.
			8 -> {
				// Runs the action only while the flag is off
				if (!(`$state`.value as Boolean)) {
					`$onAction`()
				}
			}
			9 -> {
				`$state`.value = null
				`$onAction`()
			}
			else -> {
				`$state`.value = true
				`$onAction`()
			}
		}
	}
}
