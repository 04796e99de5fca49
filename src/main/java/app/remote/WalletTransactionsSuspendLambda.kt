/*
 * Produces the wallet transaction states for one page as a flow body: a loading state first, then
 * for page 1 any cached copy read from preferences, then the outcome of the network call. The
 * local cachedData decides how failures are reported, because once a cached success has been
 * emitted, every later error is left unemitted and the collector keeps showing the cached list. A
 * fresh successful result is sorted newest first before it is emitted. For page 1 it is also
 * written back under the same preferences key, so the next call's cache step reads an already
 * sorted list.
 */
package app.remote

import android.util.Log
import app.core.platform.ErrorState
import app.core.platform.LoadingState
import app.core.platform.SuccessState
import ir.ralbeto.app.data.remote.dto.WalletTransactionData
import kotlinx.coroutines.flow.FlowCollector
import org.json.JSONObject
import kotlin.coroutines.Continuation

class WalletTransactionsSuspendLambda(
    val page: Int,
    val holder: ApiErrorMapper,
    private val completion: Continuation<Unit>?
) : suspend (FlowCollector<Any?>) -> Unit {

    override suspend fun invoke(flowCollector: FlowCollector<Any?>) {
        // Stays null for every page except 1, so for those pages each failure path emits an
        // ErrorState.
        var cachedData: WalletTransactionData? = null
        // Step 1: Emit loading state
        flowCollector.emit(LoadingState<Nothing>(null, null, null))

        // Step 2: Load cache for page 1
        if (this.page == 1) {
            // Only page 1 is cached, under one fixed key, so later pages always wait for the
            // network.
            val raw = this.holder.cache.prefs.getString("wallet_transactions", null)
            if (raw != null) {
                try {
                    cachedData = this.holder.cache.json.decodeFromString(
                        WalletTransactionData.serializer(),
                        raw
                    )
                } catch (e: Exception) {
                    // A stored string that no longer decodes counts as no cache rather than
                    // failing the flow.
                    cachedData = null
                }
            }
        }

        // Step 3: Emit cached success if available
        if (cachedData != null) {
            flowCollector.emit(
                SuccessState(
                    cachedData,
                    "cached_wallet_transactions"
                )
            )
        }

        // Step 4: API Request
        try {
            Log.d("WalletDebug", "calling wallet transactions api page=" + this.page)

            val response = this.holder.api.getWalletTransactions(this.page)
            val body = response.body()

            Log.d(
                "WalletDebug",
                "wallet transactions response page=" + this.page + " code=" + response.code()
            )
            Log.d(
                "WalletDebug",
                "wallet transactions response page=" + this.page + " body=" + body
            )

            // Fallback message, used when the server gives no usable message.
            val defaultError = "خطا در دریافت تراکنش های کیف پول"

            // Step 5: Success parsing
            if (response.isSuccessful && body != null) {
                val apiResponse = body

                // If success is false while a cache was shown, nothing more is emitted after the
                // cached SuccessState.
                if (apiResponse.success) {
                    val apiData = apiResponse.data
                    // A null data field becomes an empty default instance, so sorting, caching and
                    // the success emission still run.
                    val safeData = apiData ?: WalletTransactionData()

                    // Sorts newest first. Passing second before first reverses the natural
                    // registeredAt order.
                    val sortedItems = safeData.transaction.sortedWith(
                        Comparator { first, second ->
                            compareValues(
                                second.registeredAt,
                                first.registeredAt
                            )
                        })

                    // copy keeps every other field of the response data and replaces only the
                    // list.
                    val finalData = safeData.copy(transaction = sortedItems)

                    // Step 5.1: Save cache (page 1 only)
                    if (this.page == 1) {
                        val serialized = this.holder.cache.json.encodeToString(
                            WalletTransactionData.serializer(),
                            finalData
                        )
                        // apply() writes asynchronously, and the stored value is the sorted list,
                        // not the raw response.
                        this.holder.cache.prefs.edit()
                            .putString("wallet_transactions", serialized).apply()
                    }

                    // Step 5.2: Emit fresh success
                    flowCollector.emit(
                        SuccessState(
                            finalData,
                            apiResponse.message,
                            apiResponse.code
                        )
                    )
                } else if (cachedData == null) {
                    // Step 6: Emit error if no cache exists
                    flowCollector.emit(
                        ErrorState<Nothing>(
                            apiResponse.message ?: defaultError,
                            code = apiResponse.code
                        )
                    )
                }
            } else {
                // Step 7: HTTP error handling
                var errorString: String? = null

                try {
                    // Reading the error body can throw; the failure is ignored and errorString
                    // stays null, which leads to the fallback message.
                    errorString = response.errorBody()?.string()
                } catch (e: Exception) {
                }
                Log.d(
                    "WalletDebug",
                    "wallet transactions error page=" + this.page + " body=" + errorString
                )

                // Try parsing JSON body
                var errorMsg: String? = null
                var errorCode: Int? = null

                try {
                    // A null or blank body skips parsing, and a non-JSON body throws here, which
                    // is caught below and leaves both errorMsg and errorCode null.
                    val errorJson = if (errorString != null && !errorString.isBlank()) JSONObject(
                        errorString
                    ) else null
                    if (errorJson != null) {
                        // optString gives an empty string when the key is absent, and the blank
                        // check turns that into the fallback.
                        val optMessage = errorJson.optString("message")
                        if (optMessage != null && !optMessage.isBlank()) {
                            errorMsg = optMessage
                        }
                    }
                    if (errorJson != null && errorJson.has("code")) {
                        // For example, {"code":401} gives 401, while a code that cannot be read as
                        // a number gives optInt's default of 0.
                        errorCode = errorJson.optInt("code")
                    }
                } catch (e: Exception) {
                    Log.e("WalletDebug", "failed to parse wallet transactions error body", e)
                }

                if (cachedData == null) {
                    // For example, an error body of {"message":"x"} yields the message "x" with a
                    // null code.
                    val finalMessage = if (errorMsg != null) errorMsg else defaultError
                    flowCollector.emit(
                        ErrorState<Nothing>(
                            finalMessage,
                            code = errorCode
                        )
                    )
                }
            }
        } catch (rethrown: Exception) {
            // Step 8: Exception handling
            val e = rethrown

            // Catches exceptions from the request, from reading the response and from the
            // emissions above.
            Log.e("WalletDebug", "wallet transactions request page=" + this.page + " failed", e)
            if (cachedData == null) {
                // This ErrorState carries no code; its text comes from
                // ApiErrorMapper.toErrorMessage.
                flowCollector.emit(
                    ErrorState<Nothing>(
                        ApiErrorMapper.toErrorMessage(this.holder, e)
                    )
                )
            }
        }
    }
}
