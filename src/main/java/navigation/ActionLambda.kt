/*
 * Runs one of several screen actions chosen by role, using preview, item and state as that
 * action's captured values and action as a flag. Each branch casts those fields to the types it
 * needs, so a role must be built with matching arguments or invoke throws ClassCastException. In
 * five of the eight branches a true action makes the call do nothing.
 */
package navigation

import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController
import app.ui.groups.GroupViewModel
import app.ui.groups.MembershipRequestType
import ir.ralbeto.app.data.remote.dto.CarDto
import ir.ralbeto.app.data.remote.dto.UserMenuItem
import ir.ralbeto.app.ui.features.groups.normalizeDigits
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import sheet.BottomSheetController
import sheetmotion.AnimateSheetLambda

/* Screen callbacks, selected by role. */
class ActionLambda(
    @JvmField val preview: Any?,
    @JvmField val action: Boolean,
    @JvmField val item: Any?,
    @JvmField val state: Any?,
    @JvmField val role: Int
) : Lambda<Unit>(0), Function0<Unit> {

    /**
     * Takes action before preview but fills the same fields as the primary constructor.
     */
    constructor(
        action: Boolean,
        preview: Any?,
        item: Any?,
        state: Any?,
        role: Int
    ) : this(preview, action, item, state, role)

    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        when (role) {
            // Role 0 acts only when action is false: it reports a new membership request, cancels
            // both jobs and nulls their states, and only then pops the back stack.
            0 -> {
                val o = item as GroupViewModel
                if (!action) {
                    (preview as GroupScreenCallbacks).onMembershipRequest.invoke(MembershipRequestType.NEW_MEMBERSHIP)
                    o.lookupJob?.cancel()
                    o.lookupState.value = null
                    o.requestJob?.cancel()
                    o.requestState.value = null
                    (state as NavHostController).popBackStack()
                }
            }
            // Role 1 stores a non-null car as the selection before running item; a null car does
            // nothing.
            1 -> {
                val o = preview as CarDto?
                if (o != null && !action) {
                    (state as MutableState<CarDto?>).value = o
                    (item as () -> Unit).invoke()
                }
            }
            2 -> {
                if (!action) {
                    (preview as () -> Unit).invoke()
                    (item as (CarDto?) -> Any?).invoke(state as CarDto?)
                }
            }
            3 -> {
                // The predicate runs only when action is false, and the selection is cleared only
                // when it rejects item.
                if (!action && !(preview as (CarDto?) -> Boolean).invoke(item as CarDto?)) {
                    (state as MutableState<CarDto?>).value = null
                }
            }
            4 -> {
                val o = preview as BottomSheetController
                val expanded = o.isExpanded
                val scope = o.scope
                val expandedValue = o.expandedValue
                // Only a change of expanded state resets the drag offset and animates; a repeat
                // call with the same action skips this.
                if (expanded.value != action) {
                    expanded.value = action
                    o.dragOffset.floatValue = 0f

                    // Opening animates to the expanded value, closing back to 0
                    val startProgress = if (action) expandedValue.floatValue else 0f
                    scope.launch(block = AnimateSheetLambda(o, startProgress, null, 2) as suspend CoroutineScope.() -> Unit)
                }
                // The collapsed value is copied on every call, whether the expanded state changed
                // or not.
                val o1 = item as Ref.FloatRef
                o.collapsedValue.floatValue = o1.element
                val newExpandedValue = (state as Ref.FloatRef).element
                // With an expanded value of 0.5 and a new one of 0.8, 0.8 is stored, and an
                // animation toward it starts only if the sheet is open; an opening animation
                // launched above has already used the old 0.5.
                if (expandedValue.floatValue != newExpandedValue) {
                    expandedValue.floatValue = newExpandedValue
                    if (expanded.value) {
                        scope.launch(block = AnimateSheetLambda(o, newExpandedValue, null, 2) as suspend CoroutineScope.() -> Unit)
                    }
                }
            }
            5 -> {
                val b = state as MutableState<String>
                val o = normalizeDigits((item as MutableState<String>).value)
                if (!o.isBlank()) {
                    // A single non-digit character, as in "12a", ends invoke with nothing stored
                    // or sent.
                    for (i in 0 until o.length) {
                        if (!Character.isDigit(o[i])) return
                    }
                    // Unchanged input, such as "0912" when b already holds "0912", does not call
                    // preview again.
                    if (!action && o != b.value) {
                        b.value = o
                        (preview as (String) -> Any?).invoke(o)
                    }
                }
            }
            6 -> {
                val o = item as MutableState<Boolean>
                if (action) {
                    o.value = false
                    (preview as () -> Unit).invoke()
                } else {
                    o.value = true
                    // Each false call adds one, so 3 becomes 4.
                    val counter = state as MutableState<Int>
                    counter.value = counter.value + 1
                }
            }
            else -> {
                // Any role outside 0 to 6 lands here: true raises the flag, and false hands the
                // menu item, possibly null, to preview.
                if (action) {
                    (state as MutableState<Boolean>).value = true
                } else {
                    (preview as (UserMenuItem?) -> Any?).invoke(item as UserMenuItem?)
                }
            }
        }
    }
}
