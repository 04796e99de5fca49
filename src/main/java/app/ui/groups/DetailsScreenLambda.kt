/*
 * Keeps up to eight untyped arguments and a changed-flags value so that one of three composables
 * can be called again with the same inputs when Compose restarts its scope. The constructor fixes
 * which target runs. `invoke` then casts each stored value back to that target's parameter type
 * and forwards the composer.
 */
package app.ui.groups

import androidx.compose.material3.DatePickerColors
import androidx.compose.material3.DatePickerFormatter
import androidx.compose.material3.DateRangeInputKt
import androidx.compose.material3.SelectableDates
import androidx.compose.runtime.Composer
import ir.ralbeto.app.screens.search.SearchByPlateSectionKt
import ir.ralbeto.app.ui.features.groups.GroupMembershipDetailsScreenKt

/**
 * Recompose-scope lambda shared by three composables; [variant] 0 is the membership details,
 * 1 the date range input and any other value the search-by-plate section.
 */
class DetailsScreenLambda : (Composer, Int) -> Unit {
    /**
     * The nine-argument constructor always sets this to 2, so objects built with it always take
     * the search-by-plate branch.
     */
    private val variant: Int
    /**
     * These are typed as Any? so one class can carry the argument lists of all three targets. The
     * casts in `invoke` give the types back.
     */
    private val first: Any?
    private val second: Any?
    private val third: Any?
    private val fourth: Any?
    private val fifth: Any?
    private val sixth: Any?
    private val seventh: Any?
    private val eighth: Any?
    private val changed: Int

    /**
     * This is the general constructor, and the caller picks the variant. The third argument is
     * typed as a function here.
     */
    constructor(
        first: Any?,
        second: Any?,
        third: Function<*>?,
        fourth: Any?,
        fifth: Any?,
        sixth: Any?,
        seventh: Any?,
        eighth: Any?,
        changed: Int,
        variant: Int
    ) {
        this.variant = variant
        this.first = first
        this.second = second
        this.third = third
        this.fourth = fourth
        this.fifth = fifth
        this.sixth = sixth
        this.seventh = seventh
        this.eighth = eighth
        this.changed = changed
    }

    /**
     * Every branch builds its flags from the stored `changed` with the lowest bit set, not from
     * the `changedFlags` argument.
     */
    override fun invoke(composer: Composer, changedFlags: Int) {
        when (variant) {
            // In the membership details call, the third through eighth values are all passed as
            // zero-argument callbacks.
            0 -> GroupMembershipDetailsScreenKt.GroupMembershipDetailsContent(
                first as GroupMembershipDetails?, second as String?, third as Function0<*>?,
                fourth as Function0<*>?, fifth as Function0<*>?, sixth as Function0<*>?,
                seventh as Function0<*>?, eighth as Function0<*>?, composer, u2.d_2.E(changed or 1)
            )
            // In the date range call, first and second are nullable Longs that are passed straight
            // through, and third is a two-argument function.
            1 -> DateRangeInputKt.DateRangeInputContent(
                first as Long?, second as Long?, third as Function2<*, *, *>?, fourth as q2.m2?,
                fifth as IntRange?, sixth as DatePickerFormatter?, seventh as SelectableDates?,
                eighth as DatePickerColors?, composer, u2.d_2.E(changed or 1)
            )
            else -> SearchByPlateSectionKt.SearchByPlateSection(
                second as String?, first as String?, third as String?, fourth as String?,
                fifth as Function1<*, *>?, sixth as Function1<*, *>?, seventh as Function1<*, *>?,
                eighth as Function1<*, *>?, composer, u2.d_2.E(changed or 1)
            )
        }
    }

    /**
     * The parameters are ordered second, first, matching how the else branch passes second before
     * first. For example, calling this constructor with ("a", "b", …) stores second = "a", and
     * SearchByPlateSection gets "a" as its first argument.
     */
    constructor(
        second: String?,
        first: String?,
        third: String?,
        fourth: String?,
        fifth: Function1<*, *>?,
        sixth: Function1<*, *>?,
        seventh: Function1<*, *>?,
        eighth: Function1<*, *>?,
        changed: Int
    ) {
        variant = 2
        this.second = second
        this.first = first
        this.third = third
        this.fourth = fourth
        this.fifth = fifth
        this.sixth = sixth
        this.seventh = seventh
        this.eighth = eighth
        this.changed = changed
    }
}
