/*
 * A slot wrapper that never calls its content, so it draws nothing.
 */
package app.auth

import androidx.compose.runtime.Composable

val NoOpContentSlot: @Composable (@Composable () -> Unit) -> Unit = { }
