/*
 * Handles a four-argument membership form submission by casting the untyped arguments to a group,
 * selected cars, request text and join field values, then branching on the request type fixed at
 * construction. A join checks the group id and plates, then launches SuspendLambdaSwitch in the
 * view model scope and stores the job in ruleJob. An edit checks the membership id, finds the
 * matching user group, requires an active-like status, then launches MultiActionRoutine into
 * editJob. Both paths return without launching when view.isAnyJobActive() is true, so a submission
 * made while a job runs does nothing.
 */
package navigation

import app.car.requests.SuspendLambdaSwitch
import app.support.pickByLanguage
import app.ui.effects.ThemeHolder
import app.ui.groups.GroupMembershipDetailsUiModel
import app.ui.groups.GroupViewModel
import app.ui.groups.JoinableGroupUiModel
import app.ui.groups.MembershipRequestType
import app.ui.lambdas.MultiActionRoutine
import app.ui.lambdas.NotificationMessage
import app.ui.lambdas.StatusType
import app.ui.state.LocalProvider
import androidx.lifecycle.viewModelScope
import ir.ralbeto.app.data.remote.dto.CarDto
import kotlinx.coroutines.launch

class MembershipSubmit(
    private val mode: MembershipRequestType,
    private val view: GroupViewModel,
    private val membership: GroupMembershipDetailsUiModel?,
    private val onError: ThemeHolder,
    private val strings: LocalProvider
) : kotlin.jvm.functions.Function4<Any?, Any?, Any?, Any?, Unit> {

    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?) {

        // The arguments must arrive in this order: group, cars, text, then field values. These
        // casts throw ClassCastException if the caller passes other types.
        val group = p1 as JoinableGroupUiModel
        @Suppress("UNCHECKED_CAST")
        val selectedCars = p2 as List<CarDto>
        val requestText = p3 as String
        @Suppress("UNCHECKED_CAST")
        val joinFieldValues = p4 as Map<String, String>

        // Cars with a null carPlate are dropped, so three cars with one null plate give two
        // plates.
        val selectedPlates = selectedCars.mapNotNull { it.carPlate }

        when (mode) {

            MembershipRequestType.JOIN -> {

                val groupId = group.groupId.trim()
                val text = requestText.trim()

                if (groupId.isBlank()) {
                    view.loadGroupDetail("شناسه گروه معتبر نیست")
                    return
                }

                // This comes after the id check, so a blank id is still reported even while a job
                // runs.
                if (view.isAnyJobActive()) return

                val dedupePlates =
                    GroupViewModel.dedupePlates(selectedPlates)

                // If cars were chosen but deduplication leaves no plates, the selection is treated
                // as incomplete. Choosing no cars at all passes this check and launches with an
                // empty list.
                if (selectedPlates.isNotEmpty() && dedupePlates.isEmpty()) {
                    view.loadGroupDetail("اطلاعات پلاک انتخاب شده کامل نیست")
                    return
                }

                view.ruleJob =
                    view.viewModelScope.launch(
                        block = SuspendLambdaSwitch(
                            dedupePlates,
                            text,
                            view,
                            joinFieldValues,
                            groupId,
                            null,
                            10
                        )
                    )
            }

            MembershipRequestType.EDIT -> {

                // A null membership or a null id becomes an empty string, which then fails the
                // blank check below.
                val membershipId =
                    membership?.membershipId?.trim().orEmpty()

                if (membershipId.isBlank()) {
                    // Unlike the other failures, this one goes to onError, with one of three
                    // localized texts chosen by strings.value.
                    onError(
                        NotificationMessage(
                            message = pickByLanguage(
                                strings.value,
                                "شناسه عضویت پیدا نشد. دوباره تلاش کنید.",
                                "Membership ID was not found. Please try again.",
                                "لم يتم العثور على معرف العضوية. حاول مرة أخرى."
                            ),
                            type = StatusType.ERROR
                        )
                    )
                    return
                }

                val trimmedMembershipId = membershipId.trim()
                val text = requestText.trim()

                if (trimmedMembershipId.isBlank()) {
                    view.loadGroupDetail("شناسه عضویت معتبر نیست")
                    return
                }

                if (view.isAnyJobActive()) return

                // The trimmed id must equal a user group's id exactly. When nothing matches, edit
                // mode is also switched off.
                val userGroup =
                    view.userGroups().firstOrNull { it.id == trimmedMembershipId }

                if (userGroup == null) {
                    view.loadGroupDetail("اطلاعات عضویت پیدا نشد")
                    view.setEditMode(false)
                    return
                }

                // Only memberships in an active state may be edited
                if (!setOf("active", "confirmed", "approved")
                        .contains(GroupViewModel.normalizeStatus(userGroup.status))
                ) {
                    view.loadGroupDetail("فقط عضویت فعال قابل ویرایش است")
                    return
                }

                val dedupePlates =
                    GroupViewModel.dedupePlates(selectedPlates)

                if (selectedPlates.isNotEmpty() && dedupePlates.isEmpty()) {
                    view.loadGroupDetail("اطلاعات پلاک انتخاب شده کامل نیست")
                    return
                }

                view.editJob =
                    view.viewModelScope.launch(
                        block = MultiActionRoutine(
                            trimmedMembershipId,
                            dedupePlates,
                            text,
                            view,
                            null,
                            16
                        )
                    )
            }
        }
    }

}
