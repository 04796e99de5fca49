/*
 * Shows a shimmering placeholder for the active-devices screen while the real data is missing. It
 * builds a lazy list of one hero block, a titled current-device card and a titled section with two
 * other-device cards. A single animated gradient brush is made at the top and passed down to every
 * placeholder box, so all boxes shimmer in step. The brush colors and the card backgrounds both
 * switch to their dark variants when the theme background luminance is below 0.5.
 */
package ir.ralbeto.app.ui.features.profile.privacy

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.luminance
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import ir.ralbeto.app.ui.theme.RalbeToTheme

/**
 * Flat card fills, picked by activeDevicesSkeletonCardBackground from the same luminance test the
 * brush uses.
 */
private val lightCardBackground = Color(0xFFF8F8F8)
private val darkCardBackground = Color(0xFF171717)

@Composable
fun ActiveDevicesSkeletonContent() {
  // Made once here rather than per box, so every bar reads the same animated offset; this
  // composable recomposes on each animation frame.
  val brush = rememberActiveDevicesSkeletonBrush()
  LazyColumn(
    modifier = Modifier.fillMaxSize().navigationBarsPadding(),
    contentPadding = PaddingValues(start = 20.dp, top = 12.dp, end = 20.dp, bottom = 34.dp),
  ) {
    item { ActiveDevicesHeroSkeleton(brush = brush) }
    item {
      Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(12.dp),
      ) {
        ActiveDevicesSectionTitleSkeleton(brush = brush, width = 106.dp)
        CurrentDeviceSkeletonCard(brush = brush)
      }
    }
    item {
      Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(12.dp),
      ) {
        ActiveDevicesSectionTitleSkeleton(brush = brush, width = 88.dp)
        // The other-devices section always shows exactly two placeholder cards.
        repeat(2) { OtherDeviceSkeletonCard(brush = brush) }
      }
    }
  }
}

@Composable
internal fun ActiveDevicesHeroSkeleton(brush: Brush) {
  // The hero placeholder is always laid out left-to-right
  CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
    // The texts are empty, and each slot's modifier paints a fixed-size shimmer bar in its place.
    ActiveDevicesHero(
      title = "",
      subtitle = "",
      supportMessage = "",
      titleModifier = Modifier.skeleton(brush, RoundedCornerShape(8.dp)).width(132.dp).height(16.dp),
      subtitleModifier = Modifier.skeleton(brush, RoundedCornerShape(8.dp)).width(238.dp).height(12.dp),
      supportModifier = Modifier.skeleton(brush, RoundedCornerShape(8.dp)).width(74.dp).height(12.dp),
    )
  }
}

@Composable
internal fun ActiveDevicesSectionTitleSkeleton(brush: Brush, width: Dp) {
  ActiveDevicesSkeletonBox(Modifier.width(width).height(10.dp), brush, RoundedCornerShape(5.dp))
}

@Composable
internal fun CurrentDeviceSkeletonCard(brush: Brush) {
  // The background comes before the padding, so the card color also fills the 16 dp top and 8 dp
  // bottom padding.
  Column(
    modifier = Modifier.fillMaxWidth().background(activeDevicesSkeletonCardBackground(), RoundedCornerShape(14.dp)).padding(top = 16.dp, bottom = 8.dp),
  ) {
    // The Column pads only vertically, so this row gets its own horizontal inset, and it has no
    // trailing status bar.
    ActiveDeviceSkeletonRow(brush = brush, showTrailingStatus = false, modifier = Modifier.padding(horizontal = 18.dp))
    Spacer(Modifier.height(12.dp))
    // The weighted spacers on both sides share the spare width equally, which centers the 17 dp
    // square and the 145 dp bar.
    Row(modifier = Modifier.fillMaxWidth().padding(horizontal = 14.dp, vertical = 9.dp), verticalAlignment = Alignment.CenterVertically) {
      Spacer(Modifier.weight(1f))
      ActiveDevicesSkeletonBox(Modifier.size(17.dp), brush, RoundedCornerShape(4.dp))
      Spacer(Modifier.width(7.dp))
      ActiveDevicesSkeletonBox(Modifier.width(145.dp).height(10.dp), brush, RoundedCornerShape(5.dp))
      Spacer(Modifier.weight(1f))
    }
  }
}

@Composable
internal fun OtherDeviceSkeletonCard(brush: Brush) {
  Box(
    modifier = Modifier.fillMaxWidth().background(activeDevicesSkeletonCardBackground(), RoundedCornerShape(14.dp)).padding(horizontal = 18.dp, vertical = 14.dp),
  ) {
    // The Box already pads on every side, so the row takes the default empty modifier.
    ActiveDeviceSkeletonRow(brush = brush, showTrailingStatus = true)
  }
}

@Composable
private fun ActiveDeviceSkeletonRow(brush: Brush, showTrailingStatus: Boolean, modifier: Modifier = Modifier) {
  Row(modifier = modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
    ActiveDevicesSkeletonBox(Modifier.size(40.dp), brush, RoundedCornerShape(10.dp))
    Spacer(Modifier.width(14.dp))
    // The weight gives this column all the width left after the icon, which keeps the optional 8
    // dp status bar pinned to the end.
    Column(modifier = Modifier.weight(1f)) {
      ActiveDevicesSkeletonBox(Modifier.width(145.dp).height(12.dp), brush, RoundedCornerShape(6.dp))
      Spacer(Modifier.height(4.dp))
      ActiveDevicesSkeletonBox(Modifier.width(96.dp).height(9.dp), brush, RoundedCornerShape(5.dp))
      Spacer(Modifier.height(4.dp))
      ActiveDevicesSkeletonBox(Modifier.width(128.dp).height(8.dp), brush, RoundedCornerShape(4.dp))
    }
    if (showTrailingStatus) {
      Spacer(Modifier.width(8.dp))
      ActiveDevicesSkeletonBox(Modifier.width(8.dp).height(16.dp), brush, RoundedCornerShape(4.dp))
    }
  }
}

@Composable
internal fun ActiveDevicesSkeletonBox(modifier: Modifier, brush: Brush, shape: Shape) {
  // Passing the shape to background clips the brush to the rounded outline without any extra clip
  // modifier.
  Box(modifier = modifier.background(brush, shape))
}

/**
 * Does the same as ActiveDevicesSkeletonBox, but as a modifier, so it can lead the chained size
 * modifiers passed into the hero.
 */
private fun Modifier.skeleton(brush: Brush, shape: Shape): Modifier =
  background(brush, shape)

@Composable
private fun rememberActiveDevicesSkeletonBrush(): Brush {
  // Any theme background darker than mid luminance counts as dark.
  val isDark = RalbeToTheme.colors.background.luminance() < 0.5f
  // The colors are translucent, so the card background shows through the bars.
  val base = if (isDark) Color.White.copy(alpha = 0.07f) else Color.Black.copy(alpha = 0.055f)
  val highlight = if (isDark) Color.White.copy(alpha = 0.18f) else Color.Black.copy(alpha = 0.12f)
  val transition = rememberInfiniteTransition(label = "active_devices_skeleton_transition")
  // The offset runs linearly from 0 to 1000 over 1150 ms, then jumps back to 0.
  val translate by transition.animateFloat(
    initialValue = 0f,
    targetValue = 1000f,
    animationSpec = infiniteRepeatable(animation = tween(1150, easing = LinearEasing), repeatMode = RepeatMode.Restart),
    label = "active_devices_skeleton_translate",
  )
  // The gradient spans a 1000 px window that ends at translate, with the highlight in its middle.
  // At translate 0 the window is -1000..0, so the highlight sits at x = -500, off screen. At
  // translate 600 the highlight is at x = 100. Points past the window take the edge color, which
  // is the base.
  return Brush.linearGradient(
    colors = listOf(base, highlight, base),
    start = Offset(translate - 1000f, 0f),
    end = Offset(translate, 0f),
  )
}

@Composable
private fun activeDevicesSkeletonCardBackground(): Color =
  if (RalbeToTheme.colors.background.luminance() < 0.5f) darkCardBackground else lightCardBackground
