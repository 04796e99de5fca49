package app.remote

import app.core.platform.ErrorState
import app.core.platform.LoadingState
import app.core.platform.SuccessState
import ir.ralbeto.app.data.remote.dto.ReferralItemDto
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.builtins.ListSerializer
import kotlin.coroutines.Continuation

/**
 * The two referral reads as a flow body: kind 0 the user's own code (a String), any other kind
 * the invited users (a list of ReferralItemDto). Emits LoadingState, then one SuccessState or one
 * ErrorState; a thrown call becomes an ErrorState with the mapper's message.
 */
class ReferralCodeFlow(
    private val repository: ApiErrorMapper2,
    private val completion: Continuation<Unit>?,
    private val kind: Int
) : suspend (FlowCollector<Any?>) -> Unit {

    override suspend fun invoke(collector: FlowCollector<Any?>) {
        collector.emit(LoadingState<Nothing>())
        try {
            val response = if (kind == 0) repository.api.getReferralCode() else repository.api.getReferral()
            val body = response.body()
            if (!response.isSuccessful || body == null) {
                val error = ApiErrorMapper2.toApiError(repository, response)
                collector.emit(ErrorState<Nothing>(error.message, error.code))
                return
            }
            if (!body.success) {
                collector.emit(ErrorState<Nothing>(body.message, body.code))
                return
            }
            val data = body.data
            val value: Any = when {
                kind == 0 -> (data as ir.ralbeto.app.data.remote.dto.ReferralCodeData?)?.referralCode.orEmpty()
                data == null -> emptyList<ReferralItemDto>()
                else -> repository.json.decodeFromJsonElement(
                    ListSerializer(ReferralItemDto.serializer()),
                    data as kotlinx.serialization.json.JsonElement
                )
            }
            collector.emit(SuccessState(value, body.message, body.code))
        } catch (e: CancellationException) {
            // A collector that takes only the first result aborts the flow; that is no error.
            throw e
        } catch (e: Exception) {
            collector.emit(ErrorState<Nothing>(ApiErrorMapper2.toErrorMessage(repository, e)))
        }
    }
}
