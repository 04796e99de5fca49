/*
 * Runs the suspend bodies behind the remote calls and state observation for authentication, fee,
 * plate search, traffic history and wallet deposits. Most methods follow one pattern: set a
 * loading or reset state, call the backend through safeApiCall, and branch on ApiSuccess or
 * ErrorResult. Each branch writes its outcome into the view model's uiState with update. On
 * failure, handleError receives the message and a flag that is true only when the code is 500 or
 * above; a null code counts as 0. A result that is neither type changes nothing after the first
 * update.
 */
package app.remote

import app.auth.AuthLoading
import app.auth.AuthSuccess
import app.auth.AuthViewModel
import app.auth.LoginCall
import app.auth.OtpErrorState
import app.calls.ChangeCollector
import app.carsearch.ui.CarInformationCall
import app.carsearch.ui.CarTrafficViewModel
import app.carsearch.ui.MultipleCarsFound
import app.carsearch.ui.NoCarFound
import app.carsearch.ui.PlateSearchViewModel
import app.carsearch.ui.SearchError
import app.carsearch.ui.SearchLoading
import app.concurrent.collectStateChanges
import app.core.platform.ApiSuccess
import app.core.platform.ErrorResult
import app.fee.payment.PayFeeViewModel
import app.startup.InitCall
import app.state.ObservedValue
import app.state.ValueSnapshot
import app.store.ObservedState
import app.store.StateSnapshot
import app.sync.StateCollector
import app.ui.shell.PlateRecord
import app.util.collectChanges
import app.util.normalizeDigits
import app.util.safeApiCall
import app.wallet.credit.DepositCall
import app.wallet.credit.WalletViewModel
import ir.ralbeto.app.data.network.dto.CalculateFeeRequest
import ir.ralbeto.app.data.network.dto.CarInformationRequest
import ir.ralbeto.app.data.network.dto.CarInformationResponse
import ir.ralbeto.app.data.network.dto.CarPlate
import ir.ralbeto.app.data.network.dto.DepositRequest
import ir.ralbeto.app.data.network.dto.DepositResponse
import ir.ralbeto.app.data.network.dto.HistoryRequest
import ir.ralbeto.app.data.network.dto.HistoryResponse
import ir.ralbeto.app.data.network.dto.InitResponse
import ir.ralbeto.app.data.network.dto.LoginUserPassRequest
import ir.ralbeto.app.data.network.dto.TokenResponse
import ir.ralbeto.app.data.remote.dto.JoinGroupRequest
import java.util.Calendar
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

/**
 * Suspend bodies launched by the repositories and view models for their remote calls
 * and state observation.
 */
internal object ApiCallContinuation {

    /**
     * Hands the token and request straight to the repository's api and returns its result
     * unchanged, with no safeApiCall wrapping.
     */
    suspend fun joinGroup(repository: GroupRepository, token: String, request: JoinGroupRequest) =
        repository.api.joinGroup(token, request)

    /**
     * Sets the value on target before collection starts. The call then suspends inside
     * collectChanges, which gets block and target through the collector.
     */
    suspend fun observeValue(target: ObservedValue, value: Any?, block: Function2<Any?, Any?, Any?>) {
        target.setValue(value)
        collectChanges(ValueSnapshot(target, 1), ChangeCollector(block, target, null, 2))
    }

    /**
     * The loading state is written before the request, so observers see it for the whole call.
     */
    suspend fun verifyLogin(viewModel: AuthViewModel, code: String) {
        val uiState = viewModel.uiState
        uiState.update { it.copy(loginStatus = AuthLoading) }
        val result = safeApiCall(LoginCall(viewModel, code, null, 0))
        if (result is ApiSuccess) {
            val token = result.data as TokenResponse
            // The token is saved before uiState reports AuthSuccess, so anything reacting to
            // success can already use the stored token.
            viewModel.saveToken(token)
            uiState.update { it.copy(loginStatus = AuthSuccess(result.data as TokenResponse)) }
        } else if (result is ErrorResult) {
            val message = result.message
            uiState.update { it.copy(loginStatus = OtpErrorState(message)) }
            // The error goes to both uiState and handleError. The server-error flag is false for a
            // null code.
            viewModel.handleError(message, (result.code ?: 0) >= 500)
        }
    }

    /**
     * Calls the service directly, so network failures are not turned into ErrorResult here.
     */
    suspend fun loginWithPassword(viewModel: AuthViewModel, username: String, password: String) =
        viewModel.apiService.login(
            LoginUserPassRequest(
                username = username,
                password = password,
                appId = "YOUR_APP_ID"
            )
        )

    /**
     * Pairs the parking id and plate into one request and returns the service result as is.
     */
    suspend fun calculateFee(viewModel: PayFeeViewModel, parkingId: String, plate: CarPlate) =
        viewModel.apiService.calculateFee(CalculateFeeRequest(parkingId, plate))

    /**
     * Same flow as observeValue, but for ObservedState through collectStateChanges and a
     * StateCollector.
     */
    suspend fun observeState(target: ObservedState, value: Any?, block: Function2<Any?, Any?, Any?>) {
        target.setValue(value)
        collectStateChanges(StateSnapshot(target, 1), StateCollector(block, target, null, 5))
    }

    suspend fun loadTrafficHistory(viewModel: CarTrafficViewModel) {
        val uiState = viewModel.uiState
        // firstOrNull takes only the first emission. If the flow is empty or emits null, the fixed
        // id is used instead.
        val parkingId = viewModel.preferences.parkingId.firstOrNull() ?: "6798c7a5fd24c0b56b1547bd"
        // first() suspends until plateTitle emits. It throws NoSuchElementException if the flow
        // completes without a value.
        val plateTitle = viewModel.plateTitle.first()
        val plate = CarPlate(
            viewModel.plateTwoDigits,
            viewModel.plateLetter,
            viewModel.plateThreeDigits,
            viewModel.plateRegionCode
        )
        // History window: from one year ago until one year ahead
        val calendar = Calendar.getInstance()
        // The calendar starts at now. After +1 year it gives the end, and after a further -2 years
        // the start.
        calendar.add(Calendar.YEAR, 1)
        val endTime = calendar.timeInMillis
        calendar.add(Calendar.YEAR, -2)
        val startTime = calendar.timeInMillis
        val request = HistoryRequest(
            parkingId,
            startTime = startTime,
            endTime = endTime,
            carPlate = plate
        )
        // The request and view model are wrapped for safeApiCall, which turns the outcome into
        // ApiSuccess or ErrorResult.
        val result = safeApiCall(RemoteCallContinuation(viewModel, request, null, 13))
        if (result is ApiSuccess) {
            // mapIndexed runs before filtering, so each record keeps its position in the server
            // list. If item 1 fails, the records get indices 0 and 2.
            val records = (result.data as HistoryResponse).data.mapIndexed { index, item ->
                try {
                    // The localized path name wins when present. Otherwise type "input" picks the
                    // first literal, and any other type picks the second.
                    val title = item.path?.name?.fa
                        ?: if (item.type == "input") "\u0648\u0631\u0648\u062f" else "\u062e\u0631\u0648\u062c"
                    // The boolean argument is true only for type "output". A type that is neither
                    // value gets the second title but false here.
                    PlateRecord(
                        index,
                        "",
                        "",
                        "",
                        "",
                        title,
                        item.registeredAt.toString(),
                        item.type == "output",
                        item.parkTime,
                        null,
                        null
                    )
                } catch (e: Exception) {
                    // An item that throws while mapping is dropped instead of failing the whole
                    // list.
                    null
                }
            }.filterNotNull()
            // Records, plate, title and the loading flag are set in one update, so the screen
            // never shows new records with the old plate.
            uiState.update {
                it.copy(records = records, plate = plate, plateTitle = plateTitle, isLoading = false)
            }
        } else if (result is ErrorResult) {
            // On failure only the loading flag is cleared, so previously shown records stay.
            uiState.update { it.copy(isLoading = false) }
            viewModel.handleError(result.message, (result.code ?: 0) >= 500)
        }
    }

    /**
     * Stored car specs are loaded on both branches, so the screen gets specs even when the init
     * call fails.
     */
    suspend fun loadInit(viewModel: PlateSearchViewModel) {
        val uiState = viewModel.uiState
        val carSpecStore = viewModel.carSpecStore
        val result = safeApiCall(InitCall(viewModel, null, 6))
        if (result is ApiSuccess) {
            val init = result.data as InitResponse
            // associateBy keeps the last url for a repeated icon name. A null icon list gives an
            // empty map.
            val icons = init.icon?.associateBy({ it.name }, { it.url }) ?: emptyMap()
            val tileMenu = init.tileMenu
            val carActions = tileMenu.filter { it.tile == "carAction" }
            val paymentActions = tileMenu.filter { it.tile == "carActionInPayment" }
            // The substring match also covers both exact tile names above. It only decides the
            // result when neither exact match exists.
            val anyActions = tileMenu.filter {
                it.tile?.contains("Action") == true || it.tile?.contains("action") == true
            }
            // Priority: "carAction" tiles, then "carActionInPayment", then any tile containing
            // "Action" or "action". If none match, the list is empty.
            val actions = if (carActions.isNotEmpty()) {
                carActions
            } else if (paymentActions.isNotEmpty()) {
                paymentActions
            } else {
                anyActions
            }
            val carSpecs = init.configuration.carSpecs
            if (carSpecs != null) {
                val loader = carSpecStore.loader
                // The specs are written on the loader's dispatcher and finish before load() below,
                // so the load reads what was just written.
                withContext(contextFor(loader.dispatcher), CarSpecsWriter(loader, carSpecs, null, 0))
            }
            val specs = carSpecStore.load()
            uiState.update {
                it.copy(icons = icons, actions = actions, carSpecs = specs, specsError = null)
            }
        } else if (result is ErrorResult) {
            // The error path still clears specsError and shows the stored specs, then reports the
            // failure.
            val specs = carSpecStore.load()
            uiState.update { it.copy(carSpecs = specs, specsError = null) }
            viewModel.handleError(result.message, (result.code ?: 0) >= 500)
        }
    }

    /**
     * The search message is cleared and the loading state set before any request work.
     */
    suspend fun searchByOwner(viewModel: PlateSearchViewModel, nationalCode: String, mobile: String) {
        viewModel.uiState.update { it.copy(searchStatus = SearchLoading, searchMessage = "") }
        // Both inputs go through normalizeDigits before being sent. The first argument names the
        // search mode.
        val request = CarInformationRequest(
            "nationalCode&mobile",
            null,
            normalizeDigits(nationalCode),
            normalizeDigits(mobile),
            null
        )
        val result = safeApiCall(CarInformationCall(viewModel, request, null, 0))
        if (result is ApiSuccess) {
            // A null data list is treated as empty, which leads to NoCarFound.
            val cars = (result.data as CarInformationResponse).data ?: emptyList()
            if (cars.isEmpty()) {
                // cars is not touched here, so a list from an earlier search stays in uiState.
                viewModel.uiState.update { it.copy(searchStatus = NoCarFound) }
            } else {
                viewModel.uiState.update { it.copy(searchStatus = MultipleCarsFound(cars), cars = cars) }
            }
        } else if (result is ErrorResult) {
            val message = result.message
            viewModel.uiState.update { it.copy(searchStatus = SearchError(message)) }
            viewModel.handleError(message, (result.code ?: 0) >= 500)
        }
    }

    suspend fun submitDeposit(viewModel: WalletViewModel, amount: String) {
        val sessionManager = viewModel.sessionManager
        val uiState = viewModel.uiState
        // Invalid input returns before any tracking, request or state change.
        if (!viewModel.isInputValid()) {
            return
        }
        // A selected package takes precedence. That request carries no amount or payment method,
        // and the else branch sends the normalized amount instead.
        val request = if (viewModel.packageId != null) {
            DepositRequest(
                packageId = viewModel.packageId,
                gatewayId = viewModel.gatewayId
            )
        } else {
            DepositRequest(
                amount = normalizeDigits(amount),
                gatewayId = viewModel.gatewayId,
                paymentMethod = viewModel.toPaymentMethodCode(viewModel.paymentMethod)
            )
        }
        // The attempt is tracked as true before the call. Each failure path below tracks the same
        // request again as false.
        viewModel.trackDeposit("ipg_balance", request, true)
        val result = safeApiCall(DepositCall(viewModel, request, null, 1))
        if (result is ApiSuccess) {
            val response = result.data as DepositResponse
            // Any status other than "success" is a failure even though the call succeeded. The
            // error text falls back from fa to message to a fixed literal.
            if (response.status != "success") {
                viewModel.trackDeposit("ipg_balance", request, false)
                uiState.update {
                    it.copy(
                        errorMessage = response.fa
                            ?: response.message
                            ?: "\u062e\u0637\u0627 \u062f\u0631 \u0628\u0631\u0648\u0632\u0631\u0633\u0627\u0646\u06cc \u0645\u0648\u062c\u0648\u062f\u06cc \u06a9\u06cc\u0641 \u067e\u0648\u0644"
                    )
                }
                return
            }
            // The session is refreshed before the success state is published.
            sessionManager.refresh()
            // Balance arrives in rials; shown in tomans
            val balance = response.data?.wallet?.balance?.let { it / 10 }
            // Example: a balance of 125000 becomes 12500 and is formatted as "12,500" with the
            // default locale's grouping. A null balance shows a fixed literal.
            uiState.update {
                it.copy(
                    isSuccess = true,
                    balanceText = if (balance != null) String.format("%,d", balance) else "\u0645\u0648\u0641\u0642"
                )
            }
        } else if (result is ErrorResult) {
            // Any code other than 401, null included, goes to handleError and returns without
            // touching uiState.
            if (result.code != 401) {
                viewModel.trackDeposit("ipg_balance", request, false)
                viewModel.handleError(result.message, (result.code ?: 0) >= 500)
                return
            }
            // For 401 the session is cleared and a fixed message is shown instead of calling
            // handleError.
            viewModel.trackDeposit("ipg_balance", request, false)
            sessionManager.clearSession()
            uiState.update {
                it.copy(
                    errorMessage = "\u0646\u0634\u0633\u062a \u0634\u0645\u0627 \u0645\u0646\u0642\u0636\u06cc \u0634\u062f\u0647 \u0627\u0633\u062a. \u0644\u0637\u0641\u0627\u064b \u062f\u0648\u0628\u0627\u0631\u0647 \u0648\u0627\u0631\u062f \u0634\u0648\u06cc\u062f"
                )
            }
        }
    }
}
