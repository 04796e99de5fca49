/*
 * Repeats a header call with the stored texts and flags, and the mode is fixed by the constructor
 * that built it.
 */
package app.cars.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import ir.ralbeto.app.ui.features.cars.DocumentsListHeader
import ir.ralbeto.app.ui.features.groups.drawMembershipSectionTitle
import kotlin.jvm.internal.Lambda

/** Recompose callback shared by two screens; [mode] selects which one is redrawn. */
class HeaderContentLambda private constructor(
    val mode: Int,
    val label: String,
    val number: Int,
    val subtitle: String,
    val flags: Int
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {

    /**
     * Putting number before subtitle gives mode 0, which calls DocumentsListHeader with the count.
     */
    constructor(label: String, number: Int, subtitle: String, flags: Int) : this(0, label, number, subtitle, flags)

    /**
     * Putting subtitle before number gives mode 1. In that mode number carries the changed flags
     * and flags carries the defaults for drawMembershipSectionTitle, which takes no count.
     */
    constructor(label: String, subtitle: String, number: Int, flags: Int) : this(1, label, number, subtitle, flags)

    override fun invoke(composer: Composer, changed: Int) {
        when (mode) {
            0 -> DocumentsListHeader(label, number, subtitle, composer, updateChangedFlags(flags or 1))
            else -> drawMembershipSectionTitle(label, subtitle, composer, updateChangedFlags(number or 1), flags)
        }
    }
}
