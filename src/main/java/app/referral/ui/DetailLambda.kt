/*
 * Re-runs one of four detail composables with a label, a value, a modifier and the captured
 * changed and defaults masks, choosing by variant. The two constructors fill the same fields and
 * differ only in parameter order, so callers can use either argument order.
 */
package app.referral.ui

import androidx.compose.ui.Modifier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import ir.ralbeto.app.ui.features.auth.login.showRulesBodyContent
import ir.ralbeto.app.ui.features.parkings.DetailChip
import ir.ralbeto.app.ui.features.parkings.DetailWideRow
import ir.ralbeto.app.ui.features.referral.referralMobileStatusColumn
import kotlin.jvm.internal.Lambda

class DetailLambda : Lambda<Unit>, Function2<Composer, Int, Unit> {
    val variant: Int
    val modifier: Modifier
    val label: String
    val value: String
    val changed: Int
    val defaults: Int

    constructor(modifier: Modifier, label: String, value: String, changed: Int, defaults: Int, variant: Int) : super(2) {
        this.variant = variant
        this.modifier = modifier
        this.label = label
        this.value = value
        this.changed = changed
        this.defaults = defaults
    }

    constructor(label: String, value: String, modifier: Modifier, changed: Int, defaults: Int, variant: Int) : super(2) {
        this.variant = variant
        this.label = label
        this.value = value
        this.modifier = modifier
        this.changed = changed
        this.defaults = defaults
    }

    override fun invoke(p1: Composer, p2: Int) {
        // Variants 0 and 1 receive label, value, modifier. Variant 2 and the fallback receive
        // modifier first, and any variant other than 0, 1 or 2 lands on DetailWideRow. The Int
        // passed to invoke is ignored. The lowest bit of changed is set before updateChangedFlags,
        // and defaults passes through unchanged.
        when (variant) {
            0 -> referralMobileStatusColumn(label, value, modifier, p1, updateChangedFlags(changed or 1), defaults)
            1 -> showRulesBodyContent(label, value, modifier, p1, updateChangedFlags(changed or 1), defaults)
            2 -> DetailChip(modifier, label, value, p1, updateChangedFlags(changed or 1), defaults)
            else -> DetailWideRow(modifier, label, value, p1, updateChangedFlags(changed or 1), defaults)
        }
    }
}
