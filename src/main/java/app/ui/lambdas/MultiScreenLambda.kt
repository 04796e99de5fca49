/*
 * Holds the arguments for one of four composables and forwards them when invoked: kind 0 goes to
 * the user top bar, kind 2 to the membership request form, kind 1 to the material RangeSlider, and
 * any other kind to the material3 RangeSlider. The fields are typed Any? and cast back in invoke,
 * so each field means something different per kind, and the constructor used decides which types
 * are stored. changed is passed through as is, while changedFlags goes through u2.d_2.E after its
 * lowest bit is set.
 */
package app.ui.lambdas

import androidx.compose.material.SliderColors
import androidx.compose.material.SliderKt
import androidx.compose.material3.SliderKt as SliderKt3
import ir.ralbeto.app.ui.components.RalbeToUserTopBarKt
import ir.ralbeto.app.ui.features.groups.GroupMembershipRequestScreenKt
import kotlin.jvm.internal.Lambda
import model.MembershipRequest
import app.ui2.vg_2

class MultiScreenLambda : Lambda<Unit>, Function2<Any?, Any?, Unit> {

    /**
     * kind must agree with the types held by the other fields; a mismatch shows up as a
     * ClassCastException in invoke, not at construction.
     */
    val kind: Int
    val first: Any?
    val second: Any?
    val modifier: Any?
    val enabled: Boolean
    val third: Any?
    val changed: Int
    /**
     * callback may be null for every kind and is forwarded unchanged.
     */
    val callback: Function0<Unit>?
    val fourth: Any?
    val changedFlags: Int
    val defaultFlags: Int

    /**
     * Always builds kind 0, the RalbeToUserTopBar branch.
     */
    constructor(
        first: String,
        second: String,
        enabled: Boolean,
        third: String,
        callback: Function0<Unit>?,
        fourth: Function0<Unit>,
        modifier: h3.s_2,
        changed: Int,
        changedFlags: Int,
        defaultFlags: Int
    ) : super(2) {
        kind = 0
        this.first = first
        this.second = second
        this.enabled = enabled
        this.third = third
        this.callback = callback
        this.fourth = fourth
        this.modifier = modifier
        this.changed = changed
        this.changedFlags = changedFlags
        this.defaultFlags = defaultFlags
    }

    /**
     * This constructor fixes kind to 2; here third holds the Function1 callback, fourth holds a
     * MembershipRequest, and modifier holds an m3.u_2 rather than an h3.s_2.
     */
    constructor(
        first: String,
        third: Function1<Any?, Unit>,
        second: String,
        fourth: MembershipRequest,
        enabled: Boolean,
        modifier: m3.u_2,
        changed: Int,
        callback: Function0<Unit>?,
        changedFlags: Int,
        defaultFlags: Int
    ) : super(2) {
        kind = 2
        this.first = first
        this.third = third
        this.second = second
        this.fourth = fourth
        this.enabled = enabled
        this.modifier = modifier
        this.changed = changed
        this.callback = callback
        this.changedFlags = changedFlags
        this.defaultFlags = defaultFlags
    }

    /**
     * This constructor takes kind from the caller and stores slider arguments. kind must be 1 or a
     * value other than 0 and 2, because kinds 0 and 2 cast first to String and would throw.
     */
    constructor(
        first: gh.g_2<Float>,
        second: Function1<Any?, Unit>,
        modifier: h3.s_2,
        enabled: Boolean,
        third: gh.g_2<Float>,
        changed: Int,
        callback: Function0<Unit>?,
        fourth: Any?,
        changedFlags: Int,
        defaultFlags: Int,
        kind: Int
    ) : super(2) {
        this.kind = kind
        this.first = first
        this.second = second
        this.modifier = modifier
        this.enabled = enabled
        this.third = third
        this.changed = changed
        this.callback = callback
        this.fourth = fourth
        this.changedFlags = changedFlags
        this.defaultFlags = defaultFlags
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(composerArg: Any?, changedArg: Any?) {
        val composer = composerArg as u2.n_2
        val flags = u2.d_2.E(changedFlags or 1)

        when (kind) {
            0 -> {
                RalbeToUserTopBarKt.RalbeToUserTopBar(
                    first as String,
                    second as String,
                    enabled,
                    third as String,
                    callback,
                    fourth as Function0<Unit>,
                    modifier as h3.s_2,
                    changed,
                    composer,
                    flags,
                    defaultFlags
                )
            }

            // Kind 1 expects fourth to be a SliderColors from the material library.
            1 -> {
                SliderKt.RangeSlider(
                    first as gh.g_2<Float>,
                    second as Function1<Any?, Unit>,
                    modifier as h3.s_2,
                    enabled,
                    third as gh.g_2<Float>,
                    changed,
                    callback,
                    fourth as SliderColors,
                    composer,
                    flags,
                    defaultFlags
                )
            }

            2 -> {
                GroupMembershipRequestScreenKt.MembershipRequestForm(
                    first as String,
                    third as Function1<Any?, Unit>,
                    second as String,
                    fourth as MembershipRequest,
                    enabled,
                    modifier as m3.u_2,
                    changed,
                    callback,
                    composer,
                    flags,
                    defaultFlags
                )
            }

            else -> {
                // Every kind other than 0, 1 and 2 lands here, including negative or unexpected
                // values from the third constructor, so fourth must be a vg_2.
                SliderKt3.RangeSlider(
                    first as gh.g_2<Float>,
                    second as Function1<Any?, Unit>,
                    modifier as h3.s_2,
                    enabled,
                    third as gh.g_2<Float>,
                    changed,
                    callback,
                    fourth as vg_2,
                    composer,
                    flags,
                    defaultFlags
                )
            }
        }
    }
}
