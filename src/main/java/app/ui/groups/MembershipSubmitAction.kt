/*
 * Validates a membership form when it is tapped and submits it. The checks run in a fixed order
 * and stop at the first failure, which is reported through onMessage. The text comes from
 * pickLocalized, given groupTitle and Persian, English and Arabic versions. A failed description
 * or membership check also raises its error flag. Only when every check passes are both flags
 * cleared and the form passed to onSubmit. All of this runs only while isReady is false; when it
 * is true the tap does nothing.
 */
package app.ui.groups

import androidx.compose.runtime.MutableState
import ir.ralbeto.app.ui.features.groups.pickLocalized

class MembershipSubmitAction(
    private val isReady: Boolean,
    private val isLoadingVehicles: Boolean,
    private val onMessage: (String) -> Unit,
    private val groupTitle: String,
    private val vehicleState: JoinableGroupUiModel,
    private val vehiclePlate: String?,
    private val selectedVehicles: List<Any>,
    private val hasDescription: Boolean,
    private val hasMembershipFields: Boolean,
    private val onSubmit: (
        JoinableGroupUiModel,
        List<Any>,
        String,
        Map<String, String?>,
    ) -> Unit,
    private val requestId: String,
    private val membershipForm: Map<String, String?>,
    private val descriptionError: MutableState<Boolean>,
    private val membershipError: MutableState<Boolean>,
    ): () -> Unit {
    override fun invoke() {
        if (!isReady) {
            if (isLoadingVehicles) {
                onMessage(pickLocalized(groupTitle, "لطفا تا دریافت اطلاعات خودرو ها صبر کنید.", "Please wait while vehicle information is loading.", "يرجى الانتظار حتى يتم تحميل معلومات المركبات."))
            } else if (vehicleState.requiresVehicle && vehiclePlate != null && vehiclePlate.isNotBlank()) {
                val text = vehiclePlate.trim()
                onMessage(text.ifBlank { pickLocalized(groupTitle, "دریافت اطلاعات خودرو ها با خطا مواجه شد.", "Failed to load vehicle information.", "فشل تحميل معلومات المركبات.") })
            } else if (vehicleState.requiresVehicle && selectedVehicles.isEmpty()) {
                onMessage(pickLocalized(groupTitle, "لطفاً حداقل یک خودرو انتخاب کنید.", "Please select at least one vehicle.", "يرجى اختيار مركبة واحدة على الأقل."))
            } else if (!hasDescription) {
                // The flag stays true through later failing taps until a tap passes every check.
                // An earlier failure does not reset it.
                descriptionError.value = true
                onMessage(pickLocalized(groupTitle, "لطفا توضیحات درخواست را وارد کنید.", "Please enter the request description.", "يرجى إدخال وصف الطلب."))
            } else if (!hasMembershipFields) {
                // Set only when the description check has passed, so at most one of the two flags
                // is raised by a single tap.
                membershipError.value = true
                onMessage(pickLocalized(groupTitle, "لطفاً همه اطلاعات عضویت را وارد کنید.", "Please complete all membership fields.", "يرجى إكمال جميع حقول العضوية."))
            } else {
                // Both flags are cleared before submitting, so the fields lose their error marks
                // even if onSubmit fails later.
                descriptionError.value = false
                membershipError.value = false
                onSubmit(vehicleState, selectedVehicles, requestId, membershipForm)
            }
        }
    }
}
