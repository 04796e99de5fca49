/*
 * Four suspend helpers each select one deposit endpoint on the view model's apiService: ipg, pos,
 * cash and other. SubmitDepositAction picks one by payment key inside launchRequest and hands the
 * Retrofit Response to onDepositResult, so status handling happens there.
 */
package app.wallet.credit

import ir.ralbeto.app.data.network.dto.DepositRequest
import ir.ralbeto.app.data.network.dto.DepositResponse
import retrofit2.Response

/**
 * Each helper forwards to one apiService endpoint and returns its response.
 */
suspend fun submitDepositIpg(viewModel: WalletViewModel, request: DepositRequest): Response<DepositResponse> {
    return viewModel.apiService.depositIpg(request)
}

suspend fun submitDepositPos(viewModel: WalletViewModel, request: DepositRequest): Response<DepositResponse> {
    return viewModel.apiService.depositPos(request)
}

suspend fun submitDepositCash(viewModel: WalletViewModel, request: DepositRequest): Response<DepositResponse> {
    return viewModel.apiService.depositCash(request)
}

suspend fun submitDepositOther(viewModel: WalletViewModel, request: DepositRequest): Response<DepositResponse> {
    return viewModel.apiService.depositOther(request)
}
