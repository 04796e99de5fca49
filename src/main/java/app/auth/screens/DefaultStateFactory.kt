/*
 * Shared defaults: factories for String and Boolean state, plus three no-op lambdas.
 */
package app.auth.screens

import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.structuralEqualityPolicy

internal object DefaultStateFactory {

    /**
     * Each call creates a new state; structural equality means writing an equal value does not
     * trigger recomposition.
     */
    val EMPTY_STRING_STATE: () -> androidx.compose.runtime.MutableState<String> = 
        { mutableStateOf("", policy = structuralEqualityPolicy()) }

    val FALSE_STATE: () -> androidx.compose.runtime.MutableState<Boolean> = 
        { mutableStateOf(false, policy = structuralEqualityPolicy()) }

    val UNIT_LAMBDA_A: () -> Unit = {}
    val UNIT_LAMBDA_B: () -> Unit = {}
    val UNIT_LAMBDA_C: () -> Unit = {}
}
