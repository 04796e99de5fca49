/*
 * Draws a loading surface whose optional retry button is handled by a composable. LoadingDialog
 * fills in defaulted arguments: showRetry becomes false, retryText comes from the retry string
 * resource and onRetry becomes null. It then tints the theme background to 0.88 alpha and passes
 * the colors, retry flag, callback and text to a LoadingWithButton content lambda. Change bits
 * collected in a dirty mask decide whether drawing is skipped, and afterwards a
 * ScreenContentLambda3 holding the same arguments is registered on the recompose scope.
 */
package ir.ralbeto.app.ui.components;

import app.ui.lambdas.LoadingWithButton;
import app.ui.lambdas.ScreenContentLambda3;

import androidx.compose.foundation.layout.d_2;
import androidx.compose.material3.SurfaceKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.res.StringResources_androidKt;

import functions.Function0;

import app.theme.ParkColors;

import ir.ralbeto.app.ui.theme.RalbeToTheme;
import ir.sarava.mynexpark.R;

import graphics.ColorAlpha;

import runtime.Composer;
import runtime.ComposerImpl;
import runtime.RecomposeScope;

public final class LoadingDialogKt {

    public static final void LoadingDialog(boolean showRetry, String retryText, Function0 onRetry, Composer composer, int changed, int defaults) {
        int dirty;
        ComposerImpl scopeComposer;
        ComposerImpl composerImpl = (ComposerImpl) composer;
        composerImpl.Z(1516797990);
        // Each parameter has its own 3-bit slot in changed and dirty: showRetry uses mask 14,
        // retryText 112 and onRetry 896. A defaulted argument is marked 6, 16 or 384 without being
        // inspected.
        if ((defaults & 1) != 0) {
            dirty = changed | 6;
        } else if ((changed & 14) == 0) {
            dirty = changed | (composerImpl.h(showRetry) ? 4 : 2);
        } else {
            dirty = changed;
        }
        if ((changed & 112) == 0) {
            if ((defaults & 2) != 0) {
                dirty |= 16;
            } else {
                dirty |= composerImpl.g(retryText) ? 32 : 16;
            }
        }
        int onRetryDefault = defaults & 4;
        if (onRetryDefault != 0) {
            dirty |= 384;
        } else if ((changed & 896) == 0) {
            dirty |= composerImpl.i(onRetry) ? 256 : 128;
        }
        // Skip recomposition when no parameter changed and skipping is allowed.
        if ((dirty & 731) == 146 && composerImpl.D()) {
            composerImpl.Q();
            scopeComposer = composerImpl;
        } else {
            composerImpl.S();
            if ((changed & 1) != 0 && !composerImpl.C()) {
                composerImpl.Q();
            } else {
                // Defaults are applied only on this path. When bit 0 of changed is set and C()
                // returns false, the arguments stay exactly as passed.
                if ((defaults & 1) != 0) {
                    showRetry = false;
                }
                if ((defaults & 2) != 0) {
                    retryText = StringResources_androidKt.stringResource(R.string.retry, composerImpl, 0);
                }
                if (onRetryDefault != 0) {
                    onRetry = null;
                }
            }
            composerImpl.t();
            ParkColors colors = RalbeToTheme.INSTANCE.getColors(composerImpl, 6);
            SurfaceKt.Surface_T9BRK9s(d_2.c, null, ColorAlpha.withAlpha(colors.background, 0.88f), 0L, 0.0f, 0.0f, null, ComposableLambdaKt.rememberComposableLambda(-1838966037, true, new LoadingWithButton(colors, showRetry, onRetry, retryText), composerImpl, 54), composerImpl, 12582918, 122);
            scopeComposer = composerImpl;
        }
        RecomposeScope scope = scopeComposer.w();
        if (scope != null) {
            // The lambda captures the resolved argument values but passes changed and defaults
            // through untouched, so a rerun resolves the defaults again.
            scope.d = new ScreenContentLambda3(showRetry, retryText, onRetry, changed, defaults, 1);
        }
    }
}
