package requests

import android.util.Log
import app.core.platform.ErrorState
import app.core.platform.LoadingState
import app.core.platform.SuccessState
import app.core.platform.UiState
import app.remote.ErrorMessageMapper
import ir.ralbeto.app.data.remote.dto.GroupDto
import ir.ralbeto.app.data.remote.dto.UserGroupDto
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.FlowCollector

/**
 * Body of a flow that looks a group up by [groupId] (`GET group/{groupId}`): a LoadingState, then
 * the first group of the answer, or an error when the list is empty or the call fails.
 */
class RequestBlock(
    private val repository: ErrorMessageMapper,
    private val groupId: String,
) : suspend (FlowCollector<UiState<GroupDto>>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<UiState<GroupDto>>) {
        collector.emit(LoadingState())
        try {
            val response = repository.api.getGroup(groupId)
            val body = response.body()
            Log.d("GroupsDebug", "getGroup code=${response.code()} body=$body")
            if (response.isSuccessful && body != null) {
                if (!body.success) {
                    collector.emit(ErrorState(body.message, body.code))
                    return
                }
                // Only the first group is used; an empty list is reported as not found.
                val group = body.data?.group?.firstOrNull()
                if (group == null) {
                    collector.emit(ErrorState("گروهی با این شناسه پیدا نشد", body.code))
                } else {
                    collector.emit(SuccessState(group, body.message, body.code))
                }
                return
            }
            val error = repository.parseServerError(response.errorBody()?.string(), response.code())
            collector.emit(ErrorState(error.message, error.code))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Log.e("GroupsDebug", "getGroup failed", e)
            collector.emit(ErrorState(repository.getErrorMessage(e)))
        }
    }
}

/**
 * Body of a flow that loads the user's memberships (`GET group/my`): a LoadingState, then the
 * list. A successful answer with no body or no list is an empty list.
 */
class MyGroupsRequestBlock(
    private val repository: ErrorMessageMapper,
) : suspend (FlowCollector<UiState<List<UserGroupDto>>>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<UiState<List<UserGroupDto>>>) {
        collector.emit(LoadingState())
        try {
            val response = repository.api.getMyGroups()
            val body = response.body()
            Log.d("GroupsDebug", "getMyGroups code=${response.code()} body=$body")
            if (response.isSuccessful) {
                when {
                    body == null -> collector.emit(
                        SuccessState(emptyList(), "گروهی برای کاربر ثبت نشده است", response.code())
                    )
                    !body.success -> collector.emit(ErrorState(body.message, body.code))
                    else -> collector.emit(
                        SuccessState(body.data?.userGroups ?: emptyList(), body.message, body.code)
                    )
                }
                return
            }
            val error = repository.parseServerError(response.errorBody()?.string(), response.code())
            collector.emit(ErrorState(error.message, error.code))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Log.e("GroupsDebug", "getMyGroups failed", e)
            collector.emit(ErrorState(repository.getErrorMessage(e)))
        }
    }
}
