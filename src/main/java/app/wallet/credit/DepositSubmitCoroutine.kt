package app.wallet.credit

import ir.ralbeto.app.data.network.dto.DepositRequest

/**
 * Each helper forwards to one apiService endpoint and returns its result untyped as Any?. Callers
 * must cast it themselves.
 */
suspend fun submitDepositIpg(viewModel: WalletViewModel, request: DepositRequest): Any? {
    return viewModel.apiService.depositIpg(request)
}

suspend fun submitDepositPos(viewModel: WalletViewModel, request: DepositRequest): Any? {
    return viewModel.apiService.depositPos(request)
}

suspend fun submitDepositCash(viewModel: WalletViewModel, request: DepositRequest): Any? {
    return viewModel.apiService.depositCash(request)
}

suspend fun submitDepositOther(viewModel: WalletViewModel, request: DepositRequest): Any? {
    return viewModel.apiService.depositOther(request)
}
