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
 * The two referral reads as a flow builder block: kind 0 emits my invite code, any other kind the
 * invited users. Loading comes first, then one SuccessState or one ErrorState.
 */
class ReferralCodeFlow(
    private val repository: ApiErrorMapper2,
    private val completion: Continuation<Unit>?,
    private val kind: Int,
) : suspend (FlowCollector<Any?>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Any?>) {
        collector.emit(LoadingState<Nothing>(null, null, null))
        try {
            val response = when (kind) {
                0 -> repository.api.getReferralCode()
                else -> repository.api.getReferral()
            }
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
            val data: Any? = when (kind) {
                0 -> (body.data as? ir.ralbeto.app.data.remote.dto.ReferralCodeData)?.referralCode.orEmpty()
                // The list arrives as raw JSON; a missing list is an empty one.
                else -> (body.data as? kotlinx.serialization.json.JsonElement)?.let {
                    repository.json.decodeFromJsonElement(ListSerializer(ReferralItemDto.serializer()), it)
                } ?: emptyList<ReferralItemDto>()
            }
            collector.emit(SuccessState(data, body.message, body.code))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            collector.emit(ErrorState<Nothing>(ApiErrorMapper2.toErrorMessage(repository, e)))
        }
    }
}
