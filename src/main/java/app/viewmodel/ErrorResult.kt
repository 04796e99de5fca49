/*
 * An AuthState that carries an error message; equality, hash and text form depend only on that
 * message.
 */
package app.viewmodel

import app.auth.AuthState

class ErrorResult(val message: String) : AuthState() {

    @Override
    override operator fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other is ErrorResult && message == other.message
    }

    @Override
    override fun hashCode(): Int = message.hashCode()

    @Override
    override fun toString(): String = "Error(message=" + message + ")"
}
