/*
 * Wraps the group membership request screen and all of its arguments in one object that can be
 * passed wherever a `@Composable () -> Unit` is expected. Each call forwards every captured value
 * unchanged to GroupMembershipRequestScreen.
 */
package app.ui.groups

import androidx.compose.runtime.Composable
import ir.ralbeto.app.data.remote.dto.CarCatalogDto
import ir.ralbeto.app.ui.features.groups.GroupMembershipRequestScreen

/**
 * Values are fixed at construction and invoke reads only these fields, so showing new state means
 * building a new instance.
 */
private class GroupMembershipRequestScreenLambda(
    private val groupName: String,
    private val uiState: JoinableGroupUiModel,
    private val actions: MembershipRequestType,
    private val members: List<MemberDto>,
    private val selectedIds: Set<String>,
    private val pendingIds: Set<String>,
    private val requestIds: Set<String>,
    private val message: String?,
    private val count: Int?,
    private val car: CarCatalogDto?,
    private val isLoading: Boolean,
    private val isEnabled: Boolean,
    private val token: String?,
    private val onConfirm: () -> Unit,
    private val onBack: () -> Unit,
    private val onSubmit: (String) -> Unit,
    private val onRetry: (String, String, String) -> Unit,
) : @Composable () -> Unit {
    /**
     * The annotation matches the composable supertype, which lets invoke call other composables.
     */
    @Composable
    override fun invoke() {
        GroupMembershipRequestScreen(
            groupName = groupName,
            uiState = uiState,
            actions = actions,
            members = members,
            selectedIds = selectedIds,
            pendingIds = pendingIds,
            requestIds = requestIds,
            message = message,
            count = count,
            car = car,
            isLoading = isLoading,
            isEnabled = isEnabled,
            token = token,
            onConfirm = onConfirm,
            onBack = onBack,
            onSubmit = onSubmit,
            onRetry = onRetry,
        )
    }
}
