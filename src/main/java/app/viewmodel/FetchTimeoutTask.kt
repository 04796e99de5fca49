/*
 * Runs one remote request, chosen by the kind code, through the owning AuthViewModel's
 * collectWithTimeout with a 5000 ms limit, and returns whatever that call yields. Kinds 0 to 2
 * build flows over viewModel.repository. Kind 3 and every other value build flows over
 * walletRepository.
 */
package app.viewmodel

import app.car.requests.TokenFlowTask
import app.remote.ConfigFetchFlow
import app.remote.WalletTransactionsSuspendLambda
import kotlinx.coroutines.flow.flow

class FetchTimeoutTask(private val kind: Int, private val owner: AuthViewModel) {
    suspend fun run(): Any? {
        val viewModel = owner
        // Each call builds a new flow, so running the same task twice issues the request twice.
        return when (kind) {
            0 -> viewModel.collectWithTimeout(flow(ConfigFetchFlow(viewModel.repository, null, 0)), 5000L)
            1 -> {
                val repository = viewModel.repository
                viewModel.collectWithTimeout(flow(TokenFlowTask(repository, null, 6)), 5000L)
            }

            2 -> {
                val repository = viewModel.repository
                viewModel.collectWithTimeout(flow(TokenFlowTask(repository, null, 7)), 5000L)
            }

            3 -> {
                val walletRepository = viewModel.walletRepository
                viewModel.collectWithTimeout(flow(TokenFlowTask(walletRepository, null, 16)), 5000L)
            }

            else -> {
                // Any kind outside 0 to 3 reaches this branch, not only 4, so an unexpected code
                // still fetches wallet transactions.
                val walletRepository = viewModel.walletRepository
                viewModel.collectWithTimeout(
                    flow(
                        WalletTransactionsSuspendLambda(
                            1,
                            walletRepository,
                            null
                        )
                    ), 5000L
                )
            }
        }
    }
}
