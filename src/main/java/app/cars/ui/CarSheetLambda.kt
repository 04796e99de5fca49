/*
 * A two-argument function object that renders one of five composables, chosen by an integer
 * selector fixed at construction. Each target receives the same title, enabled flag and action.
 * The three-argument constructor always selects 3. The four-argument constructor takes the
 * selector from its caller, and any value outside 0 to 3 falls to the account-details action.
 */
package app.cars.ui

import androidx.compose.runtime.Composer
import ir.ralbeto.app.screens.wallet.AddCreditBottomBar
import ir.ralbeto.app.ui.features.cars.components.showSuggestionChip
import ir.ralbeto.app.ui.features.cars.showDateFilterChip
import ir.ralbeto.app.ui.features.profile.account.showAccountDetailsAction
import ir.ralbeto.app.ui.features.profile.showLanguageOptionRow
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda

/**
 * super(2) records the arity of the (Composer?, Int) function type this class implements.
 */
internal class CarSheetLambda : Lambda<Unit>, Function2<Composer?, Int, Unit> {
    /**
     * Selector for the when in invoke: 0 date filter chip, 1 suggestion chip, 2 language option
     * row, 3 credit bottom bar, anything else the account details action.
     */
    private val screenIndex: Int
    /**
     * Declared nullable, but both constructors assign title and action from non-null parameters,
     * so the !! checks in invoke cannot fail for instances built here.
     */
    private val title: String?
    private val enabled: Boolean
    private val action: (() -> Unit)?
    constructor(
        title: String,
        action: () -> Unit,
        enabled: Boolean,
    ) : super(2) {
        // Fixed at 3, so this constructor always leads to AddCreditBottomBar.
        this.screenIndex = 3
        this.title = title
        this.action = action
        this.enabled = enabled
    }

    /**
     * Unlike the first constructor, enabled comes before action here and the caller picks the
     * target screen; for example, screenIndex 7 renders showAccountDetailsAction.
     */
    constructor(
        title: String,
        enabled: Boolean,
        action: () -> Unit,
        screenIndex: Int,
    ) : super(2) {
        this.screenIndex = screenIndex
        this.title = title
        this.enabled = enabled
        this.action = action
    }

    /**
     * composer and changed are not read; only the stored fields decide what is shown.
     */
    override operator fun invoke(composer: Composer?, changed: Int) {
        when (this.screenIndex) {
            // The enabled flag goes to a differently named parameter in each target: active here,
            // selectionItem, selected, isButtonEnabled and resetAvailability below.
            0 -> showDateFilterChip(label = title!!, active = enabled, action = action!!)
            1 -> showSuggestionChip(label = title!!, action = action!!, selectionItem = enabled)
            2 -> showLanguageOptionRow(title = title!!, selected = enabled, action = action!!)
            3 -> AddCreditBottomBar(buttonText = title!!, onButtonClick = action!!, isButtonEnabled = enabled)
            else -> showAccountDetailsAction(
                message = title!!,
                resetAvailability = enabled,
                button = action!!,
            )
        }
    }
}
