/*
 * Runs a field action with no argument, and the kind chosen at construction decides how. Kind 0
 * maps an action code to focus movement or hiding the keyboard through the controller's node. Any
 * other kind passes the code to the input session's listener and returns its answer.
 */
package app.adapters

import androidx.compose.ui.focus.b_2
import androidx.compose.ui.platform.CompositionLocalsKt
import focus.FocusController
import keyboard.KeyboardController
import kotlin.jvm.internal.Lambda
import nodes.NodeLocals
import textinput.InputSession

/**
 * Target is a TextFieldController for kind 0 and an InputSession otherwise, and index carries the
 * action code.
 */
class FocusMoveLambda(
    @JvmField val target: Any?,
    @JvmField val index: Int,
    @JvmField val kind: Int
) : Lambda<Any?>(0), Function0<Any?> {

    override fun invoke(): Any? {
        when (this.kind) {
            0 -> {
                val controller = this.target as TextFieldController
                // Composition locals are read from the controller's node, so that node must be
                // attached when the action runs.
                val node = controller.nodeRef.node
                val action = this.index
                // 6 and 5 move the focus, 7 hides the keyboard
                if (action == 6) {
                    val focusManager = NodeLocals.currentValueOf(node, CompositionLocalsKt.g) as FocusController
                    (focusManager as b_2).e(1)
                } else if (action == 5) {
                    val focusManager = NodeLocals.currentValueOf(node, CompositionLocalsKt.g) as FocusController
                    (focusManager as b_2).e(2)
                } else if (action == 7) {
                    (node.keyboardController() as KeyboardController).hide()
                }
                // True is returned for every code, including codes other than 5, 6 and 7, which do
                // nothing.
                return true
            }
            else -> return (this.target as InputSession).listener.onAction(this.index)
        }
    }
}
