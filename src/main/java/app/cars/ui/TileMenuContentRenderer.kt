/*
 * Redraws one of five composables on recomposition, chosen by kind: a document item, a traffic
 * filter chip, a traffic option chip, a profile info row or a payment method card. Every variant
 * shares two flags, a click handler and the stored changed flags. Subject and payload carry the
 * two differing values as Any and are cast back in invoke. Two constructors fix kind, 4 for a tile
 * menu and 2 for a traffic option, while the general one takes kind from the caller.
 */
package app.cars.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import ir.ralbeto.app.data.network.dto.TileMenu
import ir.ralbeto.app.screens.wallet.DynamicPaymentMethodCard
import ir.ralbeto.app.ui.features.cars.CarDocumentItem
import ir.ralbeto.app.ui.features.cars.TrafficFilterChip
import ir.ralbeto.app.ui.features.cars.TrafficOptionChip
import ir.ralbeto.app.ui.features.profile.ProfileInfoRow
import kotlin.jvm.internal.Lambda

/** Recomposition callback shared by several rows; [kind] selects which content is redrawn. */
class TileMenuContentRenderer : Lambda<Unit>, Function2<Composer, Int, Unit> {
    private val kind: Int
    /**
     * A String for kinds 0 to 3 and a TileMenu for kind 4.
     */
    private val subject: Any
    private val firstFlag: Boolean
    private val secondFlag: Boolean
    /**
     * Holds a CarDocumentType, TrafficFilter, TrafficOption, String or Modifier for kinds 0 to 4
     * respectively.
     */
    private val payload: Any
    private val onClick: () -> Unit
    private val changedFlags: Int

    constructor(
        menu: TileMenu,
        firstFlag: Boolean,
        secondFlag: Boolean,
        modifier: Modifier,
        onClick: () -> Unit,
        changedFlags: Int,
    ) : super(2) {
        kind = 4
        subject = menu
        this.firstFlag = firstFlag
        this.secondFlag = secondFlag
        payload = modifier
        this.onClick = onClick
        this.changedFlags = changedFlags
    }

    /**
     * The caller must pass a kind from 0 to 3 with a payload of the matching type. Any other kind
     * reaches the TileMenu branch, where the String subject fails its cast.
     */
    constructor(
        text: String,
        payload: Any,
        firstFlag: Boolean,
        secondFlag: Boolean,
        onClick: () -> Unit,
        changedFlags: Int,
        kind: Int,
    ) : super(2) {
        this.kind = kind
        subject = text
        this.payload = payload
        this.firstFlag = firstFlag
        this.secondFlag = secondFlag
        this.onClick = onClick
        this.changedFlags = changedFlags
    }

    constructor(
        option: TrafficOption,
        text: String,
        firstFlag: Boolean,
        secondFlag: Boolean,
        onClick: () -> Unit,
        changedFlags: Int,
    ) : super(2) {
        kind = 2
        payload = option
        subject = text
        this.firstFlag = firstFlag
        this.secondFlag = secondFlag
        this.onClick = onClick
        this.changedFlags = changedFlags
    }

    override fun invoke(composer: Composer, changed: Int) {
        when (kind) {
            0 -> {
                val text = subject as String
                val documentType = payload as CarDocumentType
                // Each branch sets the lowest bit of the stored flags before updateChangedFlags
                // and does not use the changed value passed to invoke.
                CarDocumentItem(text, documentType, firstFlag, secondFlag, onClick, composer, updateChangedFlags(changedFlags or 1))
            }
            1 -> {
                val text = subject as String
                val filter = payload as TrafficFilter
                TrafficFilterChip(text, filter, firstFlag, secondFlag, onClick, composer, updateChangedFlags(changedFlags or 1))
            }
            2 -> {
                val option = payload as TrafficOption
                val text = subject as String
                // Unlike the filter chip, this call takes the option before the text.
                TrafficOptionChip(option, text, firstFlag, secondFlag, onClick, composer, updateChangedFlags(changedFlags or 1))
            }
            3 -> {
                val text = subject as String
                val value = payload as String
                ProfileInfoRow(text, value, firstFlag, secondFlag, onClick, composer, updateChangedFlags(changedFlags or 1))
            }
            else -> {
                val menu = subject as TileMenu
                val modifier = payload as Modifier
                DynamicPaymentMethodCard(menu, firstFlag, secondFlag, modifier, onClick, composer, updateChangedFlags(changedFlags or 1))
            }
        }
    }
}
