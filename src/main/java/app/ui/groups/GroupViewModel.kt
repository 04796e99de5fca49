/*
 * Holds the state of the groups screen as pairs of flows: internal mutable flows that other
 * classes in the module can write, and read-only views for the UI. Each load or request keeps its
 * Job, so a new call of the same kind cancels the one before it. The work runs through
 * MembershipActionBlock with a numeric mode, through LoadingIndicatorJob, or through a flow of
 * ApiFlowBlock collected by MembershipRequestCollector. The companion holds pure helpers for form
 * maps and plate lists.
 */
package app.ui.groups

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.core.platform.ErrorState
import app.core.platform.SuccessState
import app.core.platform.UiState
import api.ApiFlowBlock
import app.remote.ErrorMessageMapper
import ir.ralbeto.app.data.remote.dto.JoinGroupRequest
import ir.ralbeto.app.data.remote.dto.UpdateGroupRequest
import kotlinx.coroutines.flow.flow
import ir.ralbeto.app.data.remote.dto.CarPlateDto
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class GroupViewModel(
    val groupRepository: ErrorMessageMapper,
) : ViewModel() {
    /**
     * Keeps the running group lookup so that cancelGroupLoad and loadGroupRequest can stop it.
     */
    private var groupJob: Job? = null
    private var detailJob: Job? = null
    private var membersJob: Job? = null
    internal val groupErrorState: MutableStateFlow<UiState<*>?> = MutableStateFlow<UiState<*>?>(null)
    val groupErrorFlow: StateFlow<UiState<*>?> = groupErrorState.asStateFlow()
    internal val detailErrorState: MutableStateFlow<UiState<*>?> =
        MutableStateFlow<UiState<*>?>(null)
    val detailErrorFlow: StateFlow<UiState<*>?> = detailErrorState.asStateFlow()
    /**
     * Starts as a success with an empty list, so getGroups returns empty before the first load and
     * loadMembers sees a success state.
     */
    val membersState: MutableStateFlow<UiState<*>?> = MutableStateFlow(SuccessState(emptyList<Any?>()))
    val membersFlow: StateFlow<UiState<*>?> = membersState.asStateFlow()
    internal val loadingState: MutableStateFlow<Boolean> = MutableStateFlow<Boolean>(false)
    val loadingFlow: StateFlow<Boolean> = loadingState.asStateFlow()
    internal val requestErrorState: MutableStateFlow<UiState<*>?> = MutableStateFlow<UiState<*>?>(null)
    val requestErrorFlow: StateFlow<UiState<*>?> = requestErrorState.asStateFlow()
    internal val submitState: MutableStateFlow<UiState<*>?> = MutableStateFlow<UiState<*>?>(null)
    val submitFlow: StateFlow<UiState<*>?> = submitState.asStateFlow()
    /**
     * Nothing in this class launches ruleJob; isAnyJobActive reads it.
     */
    internal var ruleJob: Job? = null
    internal val ruleState: MutableStateFlow<UiState<*>?> = MutableStateFlow<UiState<*>?>(null)

    internal var requestJob: Job? = null
    internal var submitJob: Job? = null

    internal var joinJob: Job? = null
    internal val joinState: MutableStateFlow<Any?> = MutableStateFlow<Any?>(null)

    /**
     * Has no replay or buffer, so an event emitted while no one collects is dropped.
     */
    val eventChannel: MutableSharedFlow<Any> = MutableSharedFlow<Any>()
    val eventFlow: SharedFlow<Any> = eventChannel.asSharedFlow()

        companion object {
            // Example: " Car_Plate-No " becomes "carplateno". Spaces inside the key are removed
            // too, not only at the ends.
            internal fun normalizeKey(key: String): String =
                key.trim()
                    .lowercase()
                    .replace("_", "")
                    .replace("-", "")
                    .replace(" ", "")

            // Matches keys ignoring case only, with no normalizeKey, so "car_plate" does not find
            // "carPlate". A missing key or a null value gives "".
            internal fun valueForKey(values: Map<String, String?>, key: String): String {
                return values.entries
                    .firstOrNull { it.key.equals(key, ignoreCase = true) }
                    ?.value
                    ?.trim()
                    .orEmpty()
            }

            // (" a ", "x") gives "a"; (null, "x") and ("  ", "x") give "x".
            internal fun firstNonBlank(value: String?, fallback: String): String =
                value?.trim()?.takeIf { it.isNotBlank() } ?: fallback

            // Keeps only complete plates and drops repeated ones, compared by all four parts
            internal fun dedupePlates(candidates: ArrayList<CarPlateDto>): ArrayList<CarPlateDto> {
                val safeCandidates =
                    candidates.filter { plate ->
                        plate.fd != null &&
                            plate.char != null &&
                            plate.sd != null &&
                            plate.city != null
                    }
                // The first plate with a given key wins, and input order is kept. Example: fd
                // "12", char "B", sd "345", city "67" gives the key "12-B-345-67".
                val seen = HashSet<String>()
                val result = ArrayList<CarPlateDto>()
                safeCandidates.forEach { plate ->
                    val key =
                        arrayOf(
                            plate.fd,
                            plate.char,
                            plate.sd,
                            plate.city,
                        ).joinToString("-")
                    // HashSet.add returns false when the key was already seen, which skips the
                    // later duplicate.
                    if (seen.add(key)) {
                        result.add(plate)
                    }
                }
                return result
            }
        }

    /**
     * Clears the state as well as cancelling, so the UI stops showing the last result. The safe
     * call leaves things unchanged when no lookup has run.
     */
    fun cancelGroupLoad() {
        groupJob?.cancel(null)
        groupErrorState.value = null
    }

    fun cancelDetailLoad() {
        detailJob?.cancel(null)
        detailErrorState.value = null
    }

    /**
     * Returns a list only when membersFlow holds a SuccessState whose data is a list. A null,
     * error or other state gives an empty list.
     */
    fun getGroups(): List<Any?> = (membersFlow.value as? SuccessState<*>)?.data as? List<Any?> ?: emptyList<Any>()

    /**
     * Runs with mode 1. The job is not stored in detailJob, so cancelDetailLoad and selectGroup do
     * not stop it.
     */
    fun loadGroupDetail(groupId: String) {
        viewModelScope.launch {
            MembershipActionBlock(this@GroupViewModel, groupId, 1).invoke(this)
        }
    }

    /**
     * Counts only the rule, request, submit and join jobs. The group, detail and members loads are
     * not checked.
     */
    fun isAnyJobActive(): Boolean =
        ruleJob?.isActive == true ||
            requestJob?.isActive == true ||
            submitJob?.isActive == true ||
            joinJob?.isActive == true

    /**
     * A blank id sets the error and returns before cancelling, so a detail load that is already
     * running goes on. A valid id cancels the previous selection, so only the latest one reports.
     */
    fun selectGroup(groupId: String) {
        val safeGroupId = groupId.trim()
        if (safeGroupId.isBlank()) {
            detailErrorState.value = ErrorState<Nothing>("شناسه گروه معتبر نیست")
            return
        }
        detailJob?.cancel(null)
        detailJob =
            viewModelScope.launch {
                MembershipActionBlock(this@GroupViewModel, safeGroupId, 3).invoke(this)
            }
    }

    fun loadMembers(refresh: Boolean) {
        // Read before cancelling, so LoadingIndicatorJob gets the last successful list (empty if
        // the state is not a success) and knows whether a success was present.
        val currentState = membersState.value as? SuccessState<*>
        val currentContent = currentState?.data as? List<*> ?: emptyList<Any?>()
        membersJob?.cancel(null)
        // A plain load resets the loading flag before launching. A refresh leaves it as it is.
        if (!refresh) {
            loadingState.value = false
        }
        membersJob =
            viewModelScope.launch(block = LoadingIndicatorJob(refresh, this@GroupViewModel, currentState != null, currentContent))
    }

    /**
     * Same pattern as selectGroup, but with mode 4, groupJob and groupErrorState.
     */
    fun loadGroupRequest(groupId: String) {
        val safeGroupId = groupId.trim()
        if (safeGroupId.isBlank()) {
            groupErrorState.value = ErrorState<Nothing>("شناسه گروه را وارد کنید")
            return
        }
        groupJob?.cancel(null)
        groupJob =
            viewModelScope.launch {
                MembershipActionBlock(this@GroupViewModel, safeGroupId, 4).invoke(this)
            }
    }

    /**
     * Sends the membership form: a new request joins the group, an ADD_VEHICLE request replaces
     * the plates of the membership in it. The result lands in requestErrorState (join) or
     * submitState (update), and a success reloads my groups.
     */
    fun submitMembershipRequest(groupId: String, type: MembershipRequestType, request: JoinGroupRequest) {
        if (type == MembershipRequestType.ADD_VEHICLE) {
            // Each branch cancels only its own job, so a join and an update can run at the same
            // time.
            submitJob?.cancel(null)
            // Only the plate and the description of the form go into the update. Any other fields
            // of the join request are not sent.
            val update = UpdateGroupRequest(groupId, request.carPlate, request.description)
            submitJob = viewModelScope.launch {
                flow(ApiFlowBlock({ groupRepository.api.updateGroup(update) }, "updateGroup", groupRepository))
                    .collect(MembershipRequestCollector(this@GroupViewModel, 5))
            }
        } else {
            requestJob?.cancel(null)
            requestJob = viewModelScope.launch {
                flow(ApiFlowBlock({ groupRepository.api.joinGroup(groupId, request) }, "joinGroup", groupRepository))
                    .collect(MembershipRequestCollector(this@GroupViewModel, 1))
            }
        }
    }

    /** Clears the result of the last membership form, so a new form starts clean. */
    fun resetRequestState() {
        requestErrorState.value = null
        submitState.value = null
    }

    /** Finds a group by its id (a join link or a typed id); the result lands in groupErrorState. */
    fun loadGroup(groupId: String) = loadGroupRequest(groupId)

    /** Loads the user's memberships. */
    fun loadMyGroups() = loadMembers(false)

    /** Drops the found group and stops its load, once the caller has used it. */
    fun clearGroupDetailsState() = cancelGroupLoad()
}
