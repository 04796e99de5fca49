/*
 * Auth state carrying the token response of a successful sign-in.
 */
package app.auth

import ir.ralbeto.app.data.network.dto.TokenResponse

data class Success(val tokenResponse: TokenResponse) : AuthState()
