/*
 * Serves three one-argument callbacks picked by kind: a tap handler for a text field, a
 * disposable-effect setup that styles the window's system bars, and a watcher that submits a
 * five-character code. Each kind reuses the primary constructor's untyped fields under different
 * casts, and the secondary constructor fixes kind to 2 for the code watcher.
 */
package app.ui.effects

import android.app.Activity
import android.os.Build
import android.view.View
import android.view.Window
import app.compose.focus.FocusTarget
import app.compose.geometry.Position
import app.compose.graphics.ColorTokens
import app.compose.graphics.ColorValue
import app.compose.input.FieldValue
import app.compose.input.OffsetTranslator
import app.compose.platform.KeyboardController
import app.compose.pointer.WindowUtils
import app.compose.runtime.DisposableEffectScope
import app.compose.runtime.MutableState
import app.compose.runtime.State
import app.core2.SystemBarsController
import app.core2.InsetsStyleController
import app.core2.WindowInsetsHelper
import app.launcher.ObserverResult
import app.theme.ParkColors
import app.ui.sheets.SheetController
import app.util.TextRanges
import app.viewmodel.AuthViewModel
import ir.ralbeto.app.ui.features.profile.privacy.codeLength
import kotlin.jvm.internal.Lambda

class UiCallbackLambda(
    val modifier: Any?,
    val message: Any?,
    val flag: Boolean,
    val category: Boolean,
    val snackbarHostState: Any?,
    val reduceMotion: Any?,
    val kind: Int,
) : Lambda<Any?>(1), (Any?) -> Any? {

    /**
     * Here modifier is the keyboard controller, message the view model, snackbarHostState the
     * readiness state and reduceMotion the last submitted code.
     */
    constructor(
        flag: Boolean,
        category: Boolean,
        modifier: KeyboardController?,
        message: AuthViewModel?,
        snackbarHostState: State<*>?,
        reduceMotion: MutableState<*>?,
    ) : this(modifier, message, flag, category, snackbarHostState, reduceMotion, 2)

    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                val position = (p1 as Position).packedValue
                val state = modifier as FieldState
                val focus = message as FocusTarget
                // An unfocused field only requests focus, while a focused one shows the keyboard
                // unless flag is set.
                if (!state.hasFocus()) {
                    focus.request()
                } else if (!flag) {
                    state.keyboard?.show()
                }
                // Focus is read again after the request, so the remaining steps run only for a
                // focused field with category set.
                if (state.hasFocus() && category) {
                    // Outside Selection mode the tap moves the cursor; in Selection mode it is
                    // handed to the SheetController instead.
                    if (state.handleMode() != HandleMode.Selection) {
                        val layout = state.layoutProxy()
                        if (layout != null) {
                            val mapping = reduceMotion as OffsetTranslator
                            val processor = state.processor
                            val onValueChange = state.onValueChange
                            // The tap position becomes a layout offset and is then mapped back
                            // through the translator to an original-text offset.
                            val offset = mapping.toOriginal(layout.offsetForPosition(position, true))
                            // Collapse the selection to a cursor at the tapped offset
                            onValueChange.invoke(
                                (processor.value as FieldValue).copy(selection = TextRanges.of(offset, offset))
                            )
                            // Handle mode switches to Cursor only for non-empty text; for empty
                            // text it keeps its previous value.
                            if (state.textDelegate.text.text.length > 0) {
                                state.handleModeState.value = HandleMode.Cursor
                            }
                        }
                    } else {
                        (snackbarHostState as SheetController).handleTap(Position(position))
                    }
                }
                return Unit
            }
            1 -> {
                p1 as DisposableEffectScope
                val second = reduceMotion as MutableState<Boolean>
                val first = snackbarHostState as MutableState<Boolean>
                val view = modifier as View
                val context = view.context
                // Only a context that is itself an Activity yields a window; otherwise every
                // styling step is skipped and only the result is returned.
                val activity = if (context is Activity) context else null
                val window: Window? = activity?.window
                var controller: SystemBarsController? = null
                if (window != null) {
                    controller = SystemBarsController(view, window)
                }
                if (window != null && controller != null) {
                    val insets = controller.insets as InsetsStyleController
                    WindowInsetsHelper.setDecorFitsSystemWindows(window, false)
                    val transparent = ColorValue.Transparent
                    window.statusBarColor = ColorTokens.toArgb(transparent)
                    // The navigation bar takes the theme colour only when both states are false;
                    // if either is true, it turns transparent like the status bar.
                    window.navigationBarColor = if (!first.value && !second.value) {
                        ColorTokens.toArgb((message as ParkColors).navigationBar)
                    } else {
                        ColorTokens.toArgb(transparent)
                    }
                    val sdk = Build.VERSION.SDK_INT
                    // Light status-bar icons need flag set and category clear, while light
                    // navigation icons need flag set and both states false.
                    insets.setLightStatusBars(flag && !category)
                    insets.setLightNavigationBars(flag && !first.value && !second.value)
                    if (sdk >= 29) {
                        WindowUtils.clearNavigationBarContrast(window)
                        WindowUtils.clearStatusBarContrast(window)
                    }
                }
                return ObserverResult(1)
            }
            else -> {
                val value = p1 as String
                val entered = reduceMotion as MutableState<String>
                // Codes of any other length are ignored, so typing 1234 does nothing.
                if (value.length == 5) {
                    val ready = snackbarHostState as State<Boolean>
                    codeLength
                    // Submission needs the ready state to be true, both flags false and a code
                    // different from the last one; because the code is stored first, re-entering
                    // 12345 after it was submitted is skipped.
                    if (ready.value && !flag && !category && entered.value != value) {
                        entered.value = value
                        val keyboard = modifier as KeyboardController?
                        keyboard?.hide()
                        (message as AuthViewModel).submitCode(value)
                    }
                }
                return Unit
            }
        }
    }
}
