/*
 * Draws loading placeholders for the cars screen. Each of the two public composables decides
 * between a dark and a light look from the theme background's luminance and builds an animated
 * gradient brush. It then hands that brush to a content object, which is rendered under a forced
 * layout direction. Each composable opens a restart group and skips its body when the composer
 * reports its inputs unchanged. It also registers a lambda that re-runs it with the same
 * arguments. The private block composable clips a box to a shape with the brush, and code outside
 * the class reaches it through the accessor.
 */
package ir.ralbeto.app.ui.features.cars.components;

import androidx.compose.animation.core.InfiniteTransitionKt;
import androidx.compose.foundation.a_2;
import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.runtime.CompositionLocalKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.platform.CompositionLocalsKt;

import animation.AnimationSpecs;
import animation.Easing;
import animation.RepeatMode;

import collections.CollectionsKt;

import app.car.requests.ComposeContentLambda;

import draw.ClipKt;

import app.ui.effects.SkeletonLambda;

import geometry.OffsetKt;

import graphics.Brush;
import graphics.Brushes;
import graphics.ColorKt;
import graphics.ColorTokens;
import graphics.LinearGradient;
import graphics.Shape;

import ir.ralbeto.app.ui.theme.RalbeToTheme;

import runtime.Composer;
import runtime.ComposerImpl;
import runtime.RecomposeScope;
import runtime.State;

import app.cars.ui2.GarageSkeletonWrapper;
import app.cars.ui2.SkeletonRowContent;

import app.theme.ParkColors;

import ui.Modifier;

import unit.LayoutDirection;

public final class CarsGarageSkeletonKt {

    /**
     * Animated diagonal shimmer brush; uses light tones on a dark background and
     * a dark edge with a light highlight otherwise.
     */
    private static final Brush rememberCarsSkeletonBrush(boolean isDark, Composer composer, int changed) {
        // The replace group opened next must be closed by end(false) before returning; the
        // straight path with no early return keeps the composer's groups balanced.
        ComposerImpl composerImpl = (ComposerImpl) composer;
        composerImpl.startReplaceGroup(50085853);
        // The offset runs linearly from -600 to 1400 in 1250 ms and then jumps back to -600
        // (Restart) instead of reversing. Because the transition is remembered, the sweep
        // continues across recompositions rather than starting over.
        State animateFloat2 = InfiniteTransitionKt.animateFloat(
                InfiniteTransitionKt.rememberInfiniteTransition("cars_skeleton_transition", composerImpl, 6, 0),
                -600.0F, 1400.0F,
                AnimationSpecs.infiniteRepeatable(AnimationSpecs.tween(1250, 0, Easing.Linear, 2), RepeatMode.Restart, 0L, 4),
                "cars_skeleton_offset", composerImpl, 29112, 0);
        // The edge color is white (dark) or black (light) at 5.5% alpha, and the center is white
        // at 14% or 80% alpha.
        long a2 = ColorTokens.copy(isDark ? ColorTokens.White : ColorTokens.Black, 0.055F);
        long a3 = ColorTokens.copy(ColorTokens.White, isDark ? 0.14F : 0.8F);
        // The gradient axis runs from (x - 420, 0) to (x, 520), where x is the current offset. At
        // x = -600 the band covers -1020..-600 horizontally, left of the origin. At x = 1400 it
        // covers 980..1400, so the highlight sweeps right before restarting.
        LinearGradient gradient = Brushes.linearGradient(Brush.Companion,
                CollectionsKt.listOf(new ColorTokens[]{new ColorTokens(a2), new ColorTokens(a3), new ColorTokens(a2)}),
                OffsetKt.Offset(((Number) animateFloat2.getValue()).floatValue() - 420.0F, 0.0F),
                OffsetKt.Offset(((Number) animateFloat2.getValue()).floatValue(), 520.0F), 8);
        composerImpl.end(false);
        return gradient;
    }

    public static final void CarsGarageSkeleton(Modifier modifier, Composer composer, int changed, int i2) {
        int i3;
        Modifier modifier2;
        int i4;

        ComposerImpl composerImpl = (ComposerImpl) composer;
        composerImpl.startRestartGroup(-1535738808);
        // Bit 1 of i2 means the caller omitted modifier. Its slot in changed (mask 14) then gets
        // both bits of 6, so the value is not compared.
        int i5 = i2 & 1;
        if (i5 != 0) {
            i3 = changed | 6;
            modifier2 = modifier;
        } else if ((changed & 14) == 0) {
            i4 = changed;
            modifier2 = modifier;
            i3 = i4 | (composerImpl.changed(modifier2) ? 4 : 2);
        } else {
            modifier2 = modifier;
            i3 = changed;
        }
        // The body is skipped only when the slot masked with 11 equals 2 (same) and the composer
        // allows skipping. A changed value of 4 always re-runs it.
        if ((i3 & 11) != 2 || !composerImpl.getSkipping()) {
            if (i5 != 0) {
                // The default is applied only in the executing branch. A skipped call never
                // evaluates it.
                modifier2 = Modifier.Companion;
            }
            ParkColors colors = RalbeToTheme.INSTANCE.getColors(composerImpl, 6);
            final Modifier modifier3 = modifier2;
            final ParkColors colors3 = colors;
            // A luminance below 0.5 counts as dark. For example, a near-black background picks the
            // faint-white edges and the 14% center.
            final boolean isDark = ColorKt.luminance(colors.background) < 0.5f;
            final Brush brush = rememberCarsSkeletonBrush(isDark, composerImpl, 0);
            // The content captures the modifier, darkness, palette and brush.
            // rememberComposableLambda keeps one lambda under this fixed key across recompositions
            // and updates it with new content.
            final GarageSkeletonWrapper content = new GarageSkeletonWrapper(modifier3, isDark, colors3, brush);
            // The skeleton is always laid out left-to-right.
            CompositionLocalKt.CompositionLocalProvider(CompositionLocalsKt.l.c(LayoutDirection.Ltr),
                    ComposableLambdaKt.rememberComposableLambda(-2075197560, true, content, composerImpl, 54),
                    composerImpl, 56);
        } else {
            composerImpl.skipToGroupEnd();
        }
        modifier = modifier2;
        // endRestartGroup returns null when no restart is needed. Otherwise the block re-invokes
        // this composable with the original changed and i2 flags.
        RecomposeScope scope = composerImpl.endRestartGroup();
        if (scope != null) {
            scope.block = new SkeletonLambda(modifier, changed, i2, 7);
        }
    }

    public static final void CarsMainActionsSkeleton(Modifier modifier, Composer composer, int changed, int i2) {
        int i3;
        Modifier modifier2;
        int i4;

        ComposerImpl composerImpl = (ComposerImpl) composer;
        composerImpl.startRestartGroup(-334977045);
        int i5 = i2 & 1;
        if (i5 != 0) {
            i3 = changed | 6;
            modifier2 = modifier;
        } else if ((changed & 14) == 0) {
            i4 = changed;
            modifier2 = modifier;
            i3 = i4 | (composerImpl.changed(modifier2) ? 4 : 2);
        } else {
            modifier2 = modifier;
            i3 = changed;
        }
        if ((i3 & 11) != 2 || !composerImpl.getSkipping()) {
            if (i5 != 0) {
                modifier2 = Modifier.Companion;
            }
            // This uses the same luminance test as CarsGarageSkeleton, but only the resulting
            // brush is kept. The palette itself is not passed on.
            final Brush brush = rememberCarsSkeletonBrush(ColorKt.luminance(RalbeToTheme.INSTANCE.getColors(composerImpl, 6).background) < 0.5f, composerImpl, 0);
            final Modifier modifier3 = modifier2;
            // Unlike the garage variant, the row content receives only the modifier and the brush.
            final SkeletonRowContent content = new SkeletonRowContent(modifier3, brush);
            // The skeleton is always laid out left-to-right.
            CompositionLocalKt.CompositionLocalProvider(CompositionLocalsKt.l.c(LayoutDirection.Ltr),
                    ComposableLambdaKt.rememberComposableLambda(725626027, true, content, composerImpl, 54),
                    composerImpl, 56);
        } else {
            composerImpl.skipToGroupEnd();
        }
        modifier = modifier2;
        RecomposeScope scope = composerImpl.endRestartGroup();
        if (scope != null) {
            scope.block = new SkeletonLambda(modifier, changed, i2, 8);
        }
    }

    /** Box clipped to the given shape and filled with the shared shimmer brush. */
    private static final void CarsSkeletonBlock(Brush brush, Shape shape, Modifier modifier, Composer composer, int changed, int i1) {
        ComposerImpl composerImpl = (ComposerImpl) composer;
        composerImpl.startRestartGroup(192900925);
        int i2;
        // Each parameter owns a 3-bit slot in changed: brush 0xe, shape 0x70, modifier 0x380. Bits
        // 1, 2 and 4 of i1 flag omitted arguments and set that slot fully.
        if ((i1 & 1) != 0) {
            i2 = changed | 6;
        } else if ((changed & 0xe) == 0) {
            i2 = (composerImpl.changed(brush) ? 4 : 2) | changed;
        } else {
            i2 = changed;
        }
        if ((i1 & 2) != 0) {
            i2 |= 0x30;
        } else if ((changed & 0x70) == 0) {
            i2 |= composerImpl.changed(shape) ? 32 : 16;
        }
        int i3 = i1 & 4;
        if (i3 != 0) {
            i2 |= 0x180;
        } else if ((changed & 0x380) == 0) {
            i2 |= composerImpl.changed(modifier) ? 256 : 128;
        }
        // The body is skipped only when the masked flags equal 146 = 2 + 16 + 128, which is every
        // slot reporting "same", and the composer is skipping. A changed brush (4), shape (32) or
        // modifier (256) leaves its "same" bit clear and forces a redraw.
        if ((i2 & 0x2db) == 146 && composerImpl.getSkipping()) {
            composerImpl.skipToGroupEnd();
        } else {
            if (i3 != 0) {
                modifier = Modifier.Companion;
            }
            // The clip comes first in the modifier chain, so the shape bounds whatever the
            // following call adds with the brush.
            BoxKt.Box(a_2.a(ClipKt.clip(modifier, shape), brush, null, 6), composerImpl, 0);
        }
        RecomposeScope scope = composerImpl.endRestartGroup();
        if (scope != null) {
            // The restart lambda reuses all three arguments together with the original changed and
            // i1 flags.
            scope.block = new ComposeContentLambda(brush, shape, modifier, changed, i1, 12);
        }
    }

    /** Accessor used by the skeleton content lambdas. */
    public static final void access$CarsSkeletonBlock(Brush brush, Shape shape, Modifier modifier, Composer composer, int changed, int i1) {
        // This is a plain forwarder, because the private block cannot be called from outside this
        // class.
        CarsSkeletonBlock(brush, shape, modifier, composer, changed, i1);
    }
}
