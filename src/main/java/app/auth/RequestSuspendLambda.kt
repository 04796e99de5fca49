/*
 * Dispatches one suspend call on kind to one of five routines: a login request, a read and an
 * update of the n6.a0_2 store, a car lookup and a deposit. Each routine takes its inputs from the
 * four argument slots by cast, so the caller must fill the slots with the types the chosen kind
 * expects. The login, car and deposit routines share a path: they set or check state, run the
 * network call inside ApiErrorHandler.safeCall, then branch on ApiSuccess or ErrorResult and push
 * an updated copy into a state flow.
 */
package app.auth

import app.carsearch.ui.MultipleCarsFound
import app.carsearch.ui.OtpVerificationError
import app.carsearch.ui.PlateSearchViewModel
import app.carsearch.ui.SearchError
import app.core.platform.ApiSuccess
import app.core.platform.ErrorResult
import app.core2.ApiErrorHandler
import app.core2.DigitNormalizer
import app.event.Event
import app.wallet.credit.PosLaunchRequest
import app.wallet.credit.WalletViewModel
import ir.ralbeto.app.data.network.dto.CarInformationRequest
import ir.ralbeto.app.data.network.dto.CarInformationResponse
import ir.ralbeto.app.data.network.dto.DepositRequest
import ir.ralbeto.app.data.network.dto.DepositResponse
import ir.ralbeto.app.data.network.dto.TokenResponse
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

/**
 * Runs one of several captured suspend blocks; [kind] selects which one and
 * how the captured arguments are read.
 */
class RequestSuspendLambda(
    private val kind: Int,
    private var firstArg: Any? = null,
    private var secondArg: Any? = null,
    private var thirdArg: Any? = null,
    private var fourthArg: Any? = null,
) : suspend () -> Any? {

    /**
     * Kinds 0 to 3 map one to one, and any other value, including a negative one, runs the deposit
     * routine. Only the update routine returns something other than Unit.
     */
    override suspend fun invoke(): Any? = when (kind) {
        0 -> runLogin()
        1 -> runDataStoreRead()
        2 -> runDataStoreUpdate()
        3 -> runCarSearch()
        else -> runDeposit()
    }

    /**
     * Expects firstArg to be the AppStore, and secondArg and thirdArg to be the two strings passed
     * to requestToken.
     */
    private suspend fun runLogin(): Any? {
        val store = firstArg as AppStore
        // Loading is published before the request starts, so observers see it for the whole call.
        store.uiStateFlow.update { it.copy(status = AuthState.Loading) }

        val result = ApiErrorHandler.safeCall {
            store.requestToken(secondArg as String, thirdArg as String)
        }

        if (result is ApiSuccess) {
            val token: TokenResponse = result.value
            // The session is saved before AuthSuccess is published.
            store.saveSession(token)
            store.uiStateFlow.update { it.copy(status = AuthState.AuthSuccess(token)) }
        } else if (result is ErrorResult) {
            val message = result.message
            store.uiStateFlow.update { it.copy(status = AuthState.Error(message)) }
            // A null code counts as 0, so the second argument is true only for codes of 500 or
            // more. For example, 503 gives true, while 404 or null gives false.
            store.onError(message, (result.code ?: 0) >= 500)
        }

        return Unit
    }

    @Suppress("UNCHECKED_CAST")
    private suspend fun runDataStoreRead(): Any? {
        // Results go out through the two Ref holders rather than the return value, so the caller
        // reads dataRef and versionRef after this finishes.
        val dataRef = firstArg as Ref.ObjectRef<Any?>
        val dataStore = secondArg as n6.a0_2
        val versionRef = thirdArg as Ref.IntRef
        try {
            // If i() succeeds but g().a() throws, dataRef already holds the newly read data when
            // the catch block writes it back.
            dataRef.element = dataStore.i()
            versionRef.element = dataStore.g().a()
        } catch (e: n6.b_2) {
            // on corruption the current data is written back and its version kept
            versionRef.element = dataStore.j(dataRef.element, true)
        }
        return Unit
    }

    @Suppress("UNCHECKED_CAST")
    private suspend fun runDataStoreUpdate(): Any? {
        val dataStore = firstArg as n6.a0_2
        val context = secondArg as CoroutineContext
        val transform = thirdArg as suspend (Any?) -> Any?
        val current = n6.a0_2.f(dataStore, true)
        // transform runs on the given context, but the hash check and the write below run back on
        // the caller's context.
        val newData = withContext(context) { transform(current.b) }
        val value = current.b
        // current.c is compared with the value's hash after transform has run, so a transform that
        // changed current.b in place fails this check and nothing is written. A null value hashes
        // as 0.
        if ((value?.hashCode() ?: 0) != current.c) {
            throw IllegalStateException("Data in DataStore was mutated but DataStore is only compatible with Immutable types.")
        }
        // The comparison uses equals, so a transform that returns equal data skips the write but
        // still returns newData.
        if (current.b != newData) {
            dataStore.j(newData, true)
        }
        return newData
    }

    private suspend fun runCarSearch(): Any? {
        val viewModel = firstArg as PlateSearchViewModel
        val nationalCode = secondArg as String
        val mobile = thirdArg as String
        val plate = fourthArg as String
        // All three inputs must be non-blank, so input that is only whitespace is rejected before
        // any network call.
        if (nationalCode.isBlank() || mobile.isBlank() || plate.isBlank()) {
            viewModel.stateFlow.update {
                it.copy(searchState = SearchError("\u0627\u0637\u0644\u0627\u0639\u0627\u062a \u0646\u0627\u0642\u0635 \u0627\u0633\u062a"))
            }
            return Unit
        }

        // Only the national code and mobile number pass through DigitNormalizer.toEnglishDigits;
        // the plate string is sent unchanged.
        val request = CarInformationRequest(
            "nationalCode&mobile",
            null,
            DigitNormalizer.toEnglishDigits(nationalCode),
            DigitNormalizer.toEnglishDigits(mobile),
            plate,
        )

        val response = ApiErrorHandler.safeCall {
            viewModel.submitCarInformation(request)
        }

        if (response is ApiSuccess) {
            val body: CarInformationResponse = response.value
            // A null data list is treated as empty, so a missing list and an empty list both set
            // the same SearchError.
            val cars = body.data ?: emptyList()
            if (cars.isEmpty()) {
                viewModel.stateFlow.update {
                    it.copy(searchState = SearchError("\u0627\u0637\u0644\u0627\u0639\u0627\u062a\u06cc \u06cc\u0627\u0641\u062a \u0646\u0634\u062f"))
                }
            } else {
                // The list is stored both in the MultipleCarsFound state and in foundCars.
                viewModel.stateFlow.update { it.copy(searchState = MultipleCarsFound(cars), foundCars = cars) }
            }
        } else if (response is ErrorResult) {
            val message = response.message
            viewModel.stateFlow.update { it.copy(searchState = OtpVerificationError(message)) }
            viewModel.onError(message, (response.code ?: 0) >= 500)
        }

        return Unit
    }

    private suspend fun runDeposit(): Any? {
        val viewModel = fourthArg as WalletViewModel
        // When checkAndRefreshSession reports false, the routine returns at once and changes no
        // state.
        if (!viewModel.checkAndRefreshSession()) {
            return Unit
        }

        // The slots depend on the method: secondArg names it, thirdArg holds the DepositRequest
        // for ipg, and firstArg holds the Long amount for pos. Any other method string changes
        // nothing.
        val paymentMethod = secondArg as String
        when (paymentMethod) {
            "ipg" -> {
                val request = thirdArg as DepositRequest
                val response = ApiErrorHandler.safeCall {
                    viewModel.deposit(request)
                }
                if (response is ApiSuccess) {
                    val depositData: DepositResponse = response.value
                    val gateway = depositData.data?.gateway
                    val token = depositData.data?.token
                    val directUrl = depositData.url
                    // prefer the direct URL, then the gateway with its token, then the bare gateway
                    val finalUrl = if (!directUrl.isNullOrBlank()) {
                        directUrl
                    } else if (!gateway.isNullOrBlank() && !token.isNullOrBlank()) {
                        // Adds token as a query parameter: a gateway g gives g?token=t, while
                        // g?a=1 gives g?a=1&token=t.
                        val separator = if (gateway.contains("?")) "&" else "?"
                        "$gateway${separator}token=$token"
                    } else if (!gateway.isNullOrBlank()) {
                        gateway
                    } else {
                        null
                    }

                    // A usable URL also clears any earlier error. Otherwise the response message
                    // is shown, or a fixed fallback text when that message is null.
                    if (!finalUrl.isNullOrBlank()) {
                        viewModel.uiState.update { it.copy(openPaymentUrlEvent = Event(finalUrl), error = null) }
                    } else {
                        viewModel.uiState.update {
                            it.copy(
                                error = depositData.message
                                    ?: "\u062e\u0637\u0627 \u062f\u0631 \u062f\u0631\u06cc\u0627\u0641\u062a \u0644\u06cc\u0646\u06a9 \u067e\u0631\u062f\u0627\u062e\u062a"
                            )
                        }
                    }
                } else if (response is ErrorResult) {
                    // A 401 clears the stored session and shows a fixed message, and onError is
                    // not called.
                    if (response.code == 401) {
                        viewModel.sessionManager.clearSession()
                        viewModel.uiState.update {
                            it.copy(error = "\u0646\u0634\u0633\u062a \u0634\u0645\u0627 \u0645\u0646\u0642\u0636\u06cc \u0634\u062f\u0647 \u0627\u0633\u062a. \u0644\u0637\u0641\u0627\u064b \u062f\u0648\u0628\u0627\u0631\u0647 \u0648\u0627\u0631\u062f \u0634\u0648\u06cc\u062f")
                        }
                    } else {
                        viewModel.onError(response.message, (response.code ?: 0) >= 500)
                    }
                }
            }
            "pos" -> {
                val amount = firstArg as Long
                // The amount is multiplied by 10 and sent as text, so 5000 becomes the string
                // 50000.
                val posUrl = (amount * 10).toString()
                viewModel.uiState.update { it.copy(launchPosUrlEvent = Event(PosLaunchRequest(posUrl))) }
            }
            "cash" -> {
                // Cash makes no request and only sets the success dialog flag.
                viewModel.uiState.update { it.copy(showCashSuccessDialog = true) }
            }
        }

        return Unit
    }
}
