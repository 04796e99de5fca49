/*
 * Private suspend helpers that each run one remote call or one guarded coroutine step for a view
 * model, repository or holder passed in as the first argument. Most helpers just forward to an
 * `apiService` or `groupApi` method, building the request from their other arguments.
 * `loadHomeData` and `applyCarInfo` combine calls and write the outcome into view model state. The
 * guard helpers run an action either directly or wrapped, depending on a flag, and use `finally`
 * so the reset or dismiss happens even when the action throws.
 */
package app.remote

import app.carsearch.ui.OwnerFilter
import app.carsearch.ui.OwnerSuccess
import app.carsearch.ui.PlateSearchViewModel
import app.carsearch.ui.PlateSearchViewModel2
import app.carsearch.ui.SearchError
import app.core2.ApiErrorHandler
import app.fee.payment.PayFeeViewModel
import home.HomeViewModel
import ir.ralbeto.app.data.network.dto.CarInformationData
import ir.ralbeto.app.data.network.dto.CarInformationRequest
import ir.ralbeto.app.data.network.dto.CarPlate
import ir.ralbeto.app.data.network.dto.DeviceInfoResponse
import ir.ralbeto.app.data.network.dto.HistoryRequest
import ir.ralbeto.app.data.network.dto.InitResponse
import ir.ralbeto.app.data.network.dto.RefreshTokenRequest
import ir.ralbeto.app.data.network.dto.VoucherCarPlateDto
import ir.ralbeto.app.data.network.dto.VoucherRequestDto
import ir.ralbeto.app.data.remote.dto.UpdateGroupRequest
import ir.ralbeto.app.data.repository.ActiveTraffic
import kotlinx.coroutines.flow.update
import app.core.platform.ApiSuccess
import app.core.platform.ErrorResult
import app.ui.shell.MainViewModel
import app.wallet.credit.WalletViewModel

private suspend fun fetchCarSpecs(loader: CarSpecsLoader, plate: String) =
    loader.apiService.getCarSpecs(plate)

private suspend fun updateGroupInfo(holder: WalletItemHolder, request: UpdateGroupRequest) =
    holder.groupApi.updateGroup(request)

/**
 * The request pairs the fixed key "carPlate" with the plate taken from the active traffic entry.
 */
private suspend fun loadTrafficCarInfo(repo: TrafficRepository, traffic: ActiveTraffic) =
    repo.apiService.getCarInformation(
        CarInformationRequest("carPlate", traffic.carPlate)
    )

private suspend fun showSheet(state: j2.e0_2, block: bh.f_2) {
    la.ld_2.b(j2.y(state, 0), j1.w_2(block, state, null, 1))
}

// Runs the action directly when the flag is set, otherwise wrapped; the flag is always cleared afterwards.
private suspend fun runGuarded(flag: l1.t_2, action: suspend () -> Unit) {
    try {
        if (flag.a) action()
        else lh.f0_2.H(a4.s0_2(action, null, 9))
    } finally {
        flag.a(false)
    }
}

// A failed read is turned into an error state carrying the coordinator's current value.
private suspend fun runWrapped(store: n6.a0_2): Pair<n6.s0_2, Boolean> {
    // The Boolean in the returned pair is true on both the success and the failure path.
    val state: n6.s0_2 = try {
        n6.a0_2.f(store, true) as n6.s0_2
    } catch (e: Throwable) {
        // The catch takes any `Throwable`, and the store's current value must be a `Number` for
        // the `toInt` conversion.
        n6.n0_2((store.g().a() as Number).toInt(), e)
    }
    return Pair(state, true)
}

private suspend fun fetchCarInfo(viewModel: PayFeeViewModel, plate: CarPlate) =
    viewModel.apiService.getCarInformation(
        CarInformationRequest("carPlate", plate)
    )

private suspend fun fetchHistory(viewModel: MainViewModel, request: HistoryRequest) =
    viewModel.apiService.getHistory(request)

private suspend fun runSheetAction(state: q2.s_2, block: bh.f_2) {
    ma.g7_2.b(q2.p_2(state, 0), p2.b_2(block, state, null, 4))
}

private suspend fun runWithFlag(viewModel: q2.z0_2, action: suspend () -> Unit) {
    try {
        if (viewModel.a) action()
        else lh.f0_2.H(a4.s0_2(action, null, 18))
    } finally {
        // Runs in `finally`, so `c` drops back to false whether the action completes or throws.
        viewModel.c.value = false
    }
}

private suspend fun dismissAfter(dialog: q2.on, action: suspend () -> Unit) {
    try {
        if (dialog.a) action()
        else lh.f0_2.H(a4.s0_2(action, null, 21))
    } finally {
        // The dialog is dismissed on success and on exception alike.
        dialog.dismiss()
    }
}

private suspend fun fetchDeviceInfo(viewModel: HomeViewModel, param: String) =
    viewModel.apiService.getDeviceInfo(param)

private suspend fun loadHomeData(viewModel: HomeViewModel) {
    // When the device id flow yields null, a fixed fallback parameter is sent instead.
    val deviceParam = (oh.j.m(viewModel.sessionManager.deviceIdFlow) as String?) ?: "752152"
    // Both calls run one after the other and both results are kept, so the device info call is
    // made even when the init call fails.
    val initResult = ApiErrorHandler.safeCall { loadInitResponse(viewModel) }
    val deviceInfoResult = ApiErrorHandler.safeCall { fetchDeviceInfo(viewModel, deviceParam) }

    // Init data is applied only when both results are `ApiSuccess`.
    if (initResult is ApiSuccess && deviceInfoResult is ApiSuccess) {
        viewModel.applyInitData(initResult.data as InitResponse, deviceInfoResult.data as DeviceInfoResponse)
    } else {
        // The init error takes priority, so if both calls fail, the init message is shown. If
        // neither result is an `ErrorResult`, a fixed message and code 0 are used.
        val error = (initResult as? ErrorResult) ?: (deviceInfoResult as? ErrorResult)
        // The second argument is true only for codes of 500 and above. For example, 503 gives
        // true, while 404 or a missing code (treated as 0) gives false.
        viewModel.showError(
            if (error != null) error.message else "خطا در دریافت اطلاعات",
            (error?.code ?: 0) >= 500
        )
    }
}

private suspend fun fetchCarDetails(viewModel: PlateSearchViewModel2, request: HistoryRequest) =
    viewModel.apiService.getCarDetails(request)

/**
 * The plate is wrapped in a `VoucherRequestDto` before the call.
 */
private suspend fun fetchVouchersFor(viewModel: PlateSearchViewModel, plate: VoucherCarPlateDto) =
    viewModel.apiService.getVouchers(VoucherRequestDto(plate))

private suspend fun applyCarInfo(viewModel: PlateSearchViewModel, carInfo: CarInformationData) {
    // The selected car is stored with `OwnerFilter` before vouchers load, so the selection is
    // already in state during the fetch.
    viewModel.state.update { it.copy(searchState = OwnerFilter, selectedCar = carInfo) }
    try {
        val plate = carInfo.carPlate
        // A car without a plate gets an empty voucher list and no request is made.
        val vouchers = if (plate == null) {
            emptyList()
        } else {
            // Null plate parts default to 0, while `character` is passed as it is.
            viewModel.fetchVouchers(
                plate.fd ?: 0,
                plate.character,
                plate.sd ?: 0,
                plate.city ?: 0
            )
        }
        viewModel.state.update {
            it.copy(searchState = OwnerSuccess(carInfo), vouchers = vouchers)
        }
    } catch (e: Exception) {
        viewModel.state.update {
            it.copy(searchState = SearchError("خطا در دریافت اطلاعات خودرو"))
        }
    }
}

/**
 * The token is sent as the `refresh` field of the request.
 */
private suspend fun refreshSession(viewModel: WalletViewModel, token: String) =
    viewModel.apiService.refreshToken(RefreshTokenRequest(refresh = token))
