/*
 * Each invocation creates a new Compose mutable state holding an empty string, usable as a
 * no-argument factory.
 */
package recharge

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import kotlin.jvm.internal.Lambda

object EmptyStringStateLambda : Lambda<MutableState<String>>(0), () -> MutableState<String> {

    override fun invoke(): MutableState<String> = mutableStateOf("")
}
