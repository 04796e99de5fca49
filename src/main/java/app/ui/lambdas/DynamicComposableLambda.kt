/*
 * Stores the arguments of one composable call in generic slots so that invoke can repeat that call
 * with the same values. Each constructor places its values in kind, tint, first, second, third,
 * changed and defaults in its own fixed arrangement, and invoke casts the slots back according to
 * kind. A slot holding the wrong type for its kind fails only when invoke runs, as a cast
 * exception. The second argument of invoke is never read; the stored changed value is used
 * instead.
 */
package app.ui.lambdas

import androidx.compose.material.TextFieldImplKt
import androidx.compose.material3.IconKt
import androidx.compose.material3.pulltorefresh.PullToRefreshDefaults
import ir.ralbeto.app.ui.components.ConnectivityComponentsKt
import ir.ralbeto.app.ui.components.LoadingScreenKt
import kotlin.jvm.internal.Lambda

// Restart lambda shared by several composables; kind selects which one is composed again.
class DynamicComposableLambda : Lambda<Unit>, (Any?, Any?) -> Unit {
    /**
     * Values 0 to 4 pick a branch in invoke; any other value falls through to the pull-to-refresh
     * indicator branch.
     */
    val kind: Int
    val tint: Long
    val first: Any?
    val second: Any?
    val third: Any?
    val changed: Int
    val defaults: Int

    /**
     * Fixes kind at 2; tint here carries the first argument of TextFieldImplKt.Decoration, ahead
     * of textStyle, contentAlpha and content.
     */
    constructor(
        tint: Long,
        textStyle: p4.w0_2?,
        contentAlpha: Float?,
        content: Function2<*, *, *>?,
        changed: Int,
        defaults: Int,
    ) : super(2) {
        kind = 2
        this.tint = tint
        first = textStyle
        second = contentAlpha
        third = content
        this.changed = changed
        this.defaults = defaults
    }

    /**
     * Stores its arguments in the order given; kind 0 reads first as String and second as Map, and
     * the fallback branch reads first as PullToRefreshDefaults.
     */
    constructor(
        first: Any?,
        second: Any?,
        modifier: h3.s_2?,
        tint: Long,
        changed: Int,
        defaults: Int,
        kind: Int,
    ) : super(2) {
        this.kind = kind
        this.first = first
        this.second = second
        third = modifier
        this.tint = tint
        this.changed = changed
        this.defaults = defaults
    }

    /**
     * Stores icon in second and contentDescription in first, the reverse of the parameter order,
     * because kinds 3 and 4 cast second to the icon type and first to String.
     */
    constructor(
        icon: Any?,
        contentDescription: String?,
        modifier: h3.s_2?,
        tint: Long,
        changed: Int,
        defaults: Int,
        kind: Int,
    ) : super(2) {
        this.kind = kind
        second = icon
        first = contentDescription
        third = modifier
        this.tint = tint
        this.changed = changed
        this.defaults = defaults
    }

    /**
     * Fixes kind at 1 for LoadingScreen, with minimumDuration kept as a String in second.
     */
    constructor(
        message: String?,
        tint: Long,
        minimumDuration: String?,
        retryAction: Function0<*>?,
        changed: Int,
        defaults: Int,
    ) : super(2) {
        kind = 1
        first = message
        this.tint = tint
        second = minimumDuration
        third = retryAction
        this.changed = changed
        this.defaults = defaults
    }

    override fun invoke(composerArg: Any?, changedArg: Any?) {
        when (kind) {
            0 -> {
                // Every branch passes changed with its lowest bit set through u2.d_2.E, so a
                // stored 6 goes in as 7, and forwards defaults as stored.
                val composer = composerArg as u2.n_2?
                ConnectivityComponentsKt.CommonDynamicIcon_ww6aTOc(
                    first as String?, second as Map<*, *>?, third as h3.s_2?, tint, composer,
                    u2.d_2.E(changed or 1), defaults,
                )
            }
            1 -> {
                val composer = composerArg as u2.n_2?
                LoadingScreenKt.LoadingScreen_sW7UJKQ(
                    first as String?, tint, second as String?, third as Function0<*>?, composer,
                    u2.d_2.E(changed or 1), defaults,
                )
            }
            2 -> {
                val composer = composerArg as u2.n_2?
                TextFieldImplKt.Decoration_euL9pac(
                    tint, first as p4.w0_2?, second as Float?, third as Function2<*, *, *>?, composer,
                    u2.d_2.E(changed or 1), defaults,
                )
            }
            3 -> {
                val composer = composerArg as u2.n_2?
                IconKt.Icon_ww6aTOc(
                    second as u3.g_2?, first as String?, third as h3.s_2?, tint, composer,
                    u2.d_2.E(changed or 1), defaults,
                )
            }
            4 -> {
                val composer = composerArg as u2.n_2?
                IconKt.Icon_ww6aTOc_2(
                    second as o3.t0_2?, first as String?, third as h3.s_2?, tint, composer,
                    u2.d_2.E(changed or 1), defaults,
                )
            }
            else -> {
                // first is the receiver here and must be a non-null PullToRefreshDefaults; a null
                // or any other object makes invoke throw.
                val composer = composerArg as u2.n_2?
                (first as PullToRefreshDefaults).Indicator_FNF3uiM(
                    second as s2.f_2?, third as h3.s_2?, tint, composer,
                    u2.d_2.E(changed or 1), defaults,
                )
            }
        }
    }
}
