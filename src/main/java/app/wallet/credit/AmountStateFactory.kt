/*
 * Each call returns a new MutableState<String> that starts as an empty string.
 */
package app.wallet.credit

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal object AmountStateFactory : Function0<MutableState<String>> {

    override fun invoke(): MutableState<String> = mutableStateOf("")
}
