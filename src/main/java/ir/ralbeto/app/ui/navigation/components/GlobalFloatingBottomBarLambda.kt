/*
 * Re-runs GlobalFloatingBottomBar with every captured argument, the composer it receives, flags
 * with its lowest bit set via E(flags or 1), and changed.
 */
package ir.ralbeto.app.ui.navigation.components

import h3.s_2

import ir.ralbeto.app.data.remote.dto.ConfigResponse

import kotlin.jvm.internal.Lambda

import ng.j0_2

import x1.d0_2

class GlobalFloatingBottomBarLambda(
    val expanded: Boolean,
    val title: String,
    val config: ConfigResponse?,
    val subtitle: String,
    val state: d0_2,
    val onItemClick: bh.c_2,
    val onSettingsClick: bh.c_2,
    val onMoreClick: bh.c_2,
    val modifier: s_2,
    val flags: Int,
    val changed: Int,
    val switchId: Int,
) : Lambda<Any?>(2), bh.e_2 {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        // Both branches make the identical call, so switchId has no effect on behaviour.
        when (switchId) {
            0 -> {
                val composer = p1 as u2.n_2
                (p2 as Number).toInt()
                GlobalFloatingBottomBar(expanded, title, config, subtitle, state, onItemClick, onSettingsClick, onMoreClick, modifier, composer, u2.d_2.E(flags or 1), changed)
                return j0_2.a
            }
            else -> {
                val composer = p1 as u2.n_2
                (p2 as Number).toInt()
                GlobalFloatingBottomBar(expanded, title, config, subtitle, state, onItemClick, onSettingsClick, onMoreClick, modifier, composer, u2.d_2.E(flags or 1), changed)
                return j0_2.a
            }
        }
    }
}
