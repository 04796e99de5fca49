/*
 * Packs eight callbacks into one class. The constructor kind picks the branch that invoke runs,
 * and the companion holds one shared instance per kind.
 */
package app.auth.screens

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.SizeTransform
import androidx.compose.animation.a
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.m
import androidx.compose.animation.o
import androidx.compose.animation.using
import androidx.compose.animation.core.TweenSpec
import androidx.compose.animation.core.tween

/** Shared callbacks for animated content: no-op flag handlers, slide offsets and two transition specs. */
class AnimatedContentTransitions private constructor(private val kind: Int) : (Any?) -> Any? {
  /**
   * Kind 2 returns a fifth of its Int, so 500 gives 100. Kind 3 returns minus a sixth, truncated
   * toward zero, so 500 gives -83. Kind 4 passes both of these to m and o. On entry, content fades
   * in over 180 ms after a 45 ms delay, and on exit the steps run for 120 ms. Kinds 0, 5, 6 and 7
   * only cast to Boolean.
   */
  override fun invoke(it: Any?): Any? = when (kind) { 0 -> { (it as Boolean).let {} } 1 -> { val scope = it as AnimatedContentTransitionScope<*>; val easing = k1.e0_2.a; a(fadeIn(TweenSpec(180, 45, easing)) + m(TransitionOffset(scope, 0), tween(240, easing = easing)), fadeOut(tween(120, easing = easing)) + o(TransitionOffset(scope, 1), tween(120, easing = easing))) using SizeTransform(false, EntryIterator.ScopedSizeSpec) } 2 -> { (it as Int) / 5 } 3 -> { -(it as Int) / 6 } 4 -> { it as AnimatedContentTransitionScope<*>; val easing = k1.e0_2.a; a(fadeIn(TweenSpec(180, 45, easing)) + m(ForwardSlideTransition, tween(240, easing = easing)), fadeOut(tween(120, easing = easing)) + o(BackwardSlideTransition, tween(120, easing = easing))) using SizeTransform(false, EntryIterator.SlideSizeSpec) } 5 -> { (it as Boolean).let {} } 6 -> { (it as Boolean).let {} } else -> { (it as Boolean).let {} } }
  /**
   * Kind 7 is handled by the else branch of invoke.
   */
  companion object { val ForwardTransition = AnimatedContentTransitions(0); val BackwardTransition = AnimatedContentTransitions(1); val ForwardSlideTransition = AnimatedContentTransitions(2); val BackwardSlideTransition = AnimatedContentTransitions(3); val FadeOutHandler = AnimatedContentTransitions(4); val FlagHandler = AnimatedContentTransitions(5); val SecondaryFlagHandler = AnimatedContentTransitions(6); val TertiaryFlagHandler = AnimatedContentTransitions(7) }
}
