/*
 * Draws either the group rules screen or the my-groups screen from one captured set of arguments.
 * The private primary constructor stores a mode plus two loosely typed slots, payload and extra.
 * Each public constructor fixes the mode and what those two slots hold. invoke reads the mode and
 * casts the slots back to the types that constructor stored.
 */
package app.ui.groups

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import app.ui.groups.JoinableGroupUiModel
import kotlin.jvm.internal.Lambda

/**
 * Private, so mode can only be paired with payload and extra by the two constructors below. A
 * mismatched pair would make the casts in invoke fail.
 */
class GroupScreenLambda private constructor(
    val mode: Int,
    val title: String,
    val payload: Any?,
    val isEditable: Boolean,
    val isLoading: Boolean,
    val subtitle: String?,
    val onPrimaryClick: () -> Unit,
    val onSecondaryClick: () -> Unit,
    val onTertiaryClick: () -> Unit,
    val onSelect: (Any?) -> Unit,
    val extra: Any?,
    val changedFlags: Int,
    val defaultFlags: Int,
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {

    /**
     * List form: mode 1, where payload is the memberships list and extra is onEmptyActionClick.
     */
    constructor(
        title: String,
        memberships: List<JoinableGroupUiModel>,
        isEditable: Boolean,
        isLoading: Boolean,
        subtitle: String?,
        onPrimaryClick: () -> Unit,
        onSecondaryClick: () -> Unit,
        onTertiaryClick: () -> Unit,
        onSelect: (Any?) -> Unit,
        onEmptyActionClick: () -> Unit,
        changedFlags: Int,
        defaultFlags: Int,
    ) : this(
        1,
        title,
        memberships,
        isEditable,
        isLoading,
        subtitle,
        onPrimaryClick,
        onSecondaryClick,
        onTertiaryClick,
        onSelect,
        onEmptyActionClick,
        changedFlags,
        defaultFlags,
    )

    /**
     * Rules form: mode 0, where payload is submitActionText and extra is rulesState. Its
     * parameters list onSelect before onTertiaryClick, while the primary constructor takes them
     * the other way round. The call below passes each one to its matching slot.
     */
    constructor(
        title: String,
        rulesState: JoinableGroupUiModel,
        subtitle: String?,
        isEditable: Boolean,
        isLoading: Boolean,
        submitActionText: String,
        onPrimaryClick: () -> Unit,
        onSecondaryClick: () -> Unit,
        onSelect: (Any?) -> Unit,
        onTertiaryClick: () -> Unit,
        changedFlags: Int,
        defaultFlags: Int,
    ) : this(
        0,
        title,
        submitActionText,
        isEditable,
        isLoading,
        subtitle,
        onPrimaryClick,
        onSecondaryClick,
        onTertiaryClick,
        onSelect,
        rulesState,
        changedFlags,
        defaultFlags,
    )

    override fun invoke(composer: Composer, idx: Int) {
        val flags = updateChangedFlags(changedFlags or 1)
        // Only 0 selects the rules screen. Every other mode, which from these constructors means
        // 1, draws MyGroupsScreen.
        when (mode) {
            // In this mode the shared fields take the rules screen's names: subtitle becomes
            // actionText, isEditable becomes canSelectOptions and isLoading becomes
            // canSubmitSelection.
            0 ->
                ir.ralbeto.app.ui.features.groups.GroupRulesScreen(
                    title = title,
                    rulesState = extra as JoinableGroupUiModel,
                    actionText = subtitle,
                    canSelectOptions = isEditable,
                    canSubmitSelection = isLoading,
                    submitActionText = payload as String,
                    onPlateRequestClick = onPrimaryClick,
                    onRulesActionClick = onSecondaryClick,
                    onPlateOptionSelected = onSelect,
                    onSelectedCarClick = onTertiaryClick,
                    composer = composer,
                    changed = flags,
                    default = defaultFlags,
                )
            else ->
                ir.ralbeto.app.ui.features.groups.MyGroupsScreen(
                    title = title,
                    memberships = payload as List<JoinableGroupUiModel>,
                    canSearch = isEditable,
                    canJoin = isLoading,
                    searchPlaceholder = subtitle,
                    onBrowseClick = onPrimaryClick,
                    onJoinClick = onSecondaryClick,
                    onMembershipClick = onTertiaryClick,
                    onRequestAccessClick = onSelect,
                    onEmptyActionClick = extra as () -> Unit,
                    composer = composer,
                    changed = flags,
                    default = defaultFlags,
                )
        }
    }
}
