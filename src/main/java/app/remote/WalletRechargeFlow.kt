/*
 * Starts a wallet deposit for an amount and turns the reply into a payment link, as a flow that
 * first emits loading. A non-2xx or empty response, a body whose success flag is false, or a
 * missing gateway or token each produce an ErrorState and end the flow. Otherwise a SuccessState
 * carries the gateway URL with the token appended as a query parameter. Thrown exceptions are
 * logged and mapped through ApiErrorMapper.toErrorMessage.
 */
package app.remote

import android.util.Log
import app.core.platform.ErrorState
import app.core.platform.LoadingState
import app.core.platform.SuccessState
import app.core.platform.UiState
import ir.ralbeto.app.data.remote.dto.BaseResponse
import ir.ralbeto.app.data.remote.dto.WalletRechargeData
import ir.ralbeto.app.data.remote.dto.WalletRechargeRequest
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import org.json.JSONObject

internal class WalletRechargeFlow {

    /**
     * Because this is a member extension, callers need both a WalletRechargeFlow and an
     * ApiErrorMapper as receivers, for example through with(...). The call to api resolves on the
     * ApiErrorMapper.
     */
    suspend fun ApiErrorMapper.initWalletRecharge(
        amount: Long
    ): Flow<UiState<Any?>> = flow {
        emit(LoadingState(null, null, null))

        try {
            Log.d("WalletDebug", "initWalletRecharge called with amount = $amount")

            val response = api.depositWallet(WalletRechargeRequest(amount = amount))

            val bodyRaw: BaseResponse<WalletRechargeData>? = response.body()

            Log.d(
                "WalletDebug",
                "initWalletRecharge response code = ${response.code()}"
            )
            Log.d("WalletDebug", "initWalletRecharge response body = $bodyRaw")

            // The error body is read once here. A failure while reading it yields null, which
            // leads to the fallback message.
            if (!response.isSuccessful || bodyRaw == null) {
                val errorMessage = try {
                    response.errorBody()?.string()
                } catch (_: Exception) {
                    null
                }

                Log.d("WalletDebug", "initWalletRecharge error body = $errorMessage")

                // Pull "message" and "code" out of the JSON error body, if any
                var parsedMessage: String? = null
                var parsedCode: Int? = null
                try {
                    // A null or blank body skips parsing. Non-JSON text throws, is logged, and
                    // leaves both parsed fields null.
                    val json = if (errorMessage != null && errorMessage.isNotBlank()) {
                        JSONObject(errorMessage)
                    } else {
                        null
                    }
                    // optString returns an empty string for a missing key, which takeIf turns into
                    // null so the fallback applies.
                    parsedMessage = json?.optString("message")?.takeIf { it.isNotBlank() }
                    // The has check keeps an absent code null instead of taking optInt's default
                    // of 0.
                    if (json != null && json.has("code")) {
                        parsedCode = json.optInt("code")
                    }
                } catch (e: Exception) {
                    Log.e("WalletDebug", "failed to parse recharge error body", e)
                }

                emit(
                    ErrorState(
                        message = parsedMessage ?: "خطا در ایجاد جلسه پرداخت",
                        code = parsedCode
                    )
                )
                return@flow
            }

            // The HTTP call succeeded but the body reports failure, so the body's own message and
            // code are forwarded.
            if (!bodyRaw.success) {
                emit(
                    ErrorState(
                        message = bodyRaw.message ?: "خطا در ایجاد جلسه پرداخت",
                        code = bodyRaw.code
                    )
                )
                return@flow
            }

            val data = bodyRaw.data
            // Both values are trimmed, and orEmpty maps null data or fields to "", which routes to
            // the else branch below.
            val gateway = data?.gateway?.trim().orEmpty()
            val token = data?.token?.trim().orEmpty()

            val finalLink = when {
                gateway.isNotBlank() && token.isNotBlank() -> {
                    if (gateway.contains("?")) {
                        "$gateway&token=$token"
                    } else {
                        "$gateway?token=$token"
                    }
                }
                else -> null
            }

            // Only the null case can reach this, since two non-blank parts always form a non-blank
            // link.
            if (finalLink.isNullOrBlank()) {
                emit(
                    ErrorState(
                        message = bodyRaw.message ?: "لینک پرداخت معتبر نیست",
                        code = bodyRaw.code
                    )
                )
                return@flow
            }

            emit(
                SuccessState(
                    data = finalLink,
                    message = bodyRaw.message ?: "جلسه پرداخت با موفقیت ایجاد گردید.",
                    code = bodyRaw.code
                )
            )
        } catch (e: Exception) {
            // This catches network failures and any other exception raised after loading was
            // emitted, and reports them as one ErrorState.
            Log.e("WalletDebug", "initWalletRecharge failed", e)
            emit(
                ErrorState(
                    message = ApiErrorMapper.toErrorMessage(this@initWalletRecharge, e)
                )
            )
        }
    }
}
