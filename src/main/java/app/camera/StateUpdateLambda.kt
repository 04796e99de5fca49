/*
 * Callbacks that write to a shared MutableState, stateHolder, based on the incoming value and on
 * the current value of valueSource. kind picks among a one-shot string forwarder, a boolean
 * setter, a language-code updater and two builders of an INFO-level NotificationMessage. Each
 * branch casts both states to the type it needs, so a mismatched pairing fails with
 * ClassCastException when invoked.
 */
package app.camera

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.ui.lambdas.NotificationMessage
import app.ui.lambdas.StatusType
import ir.ralbeto.app.data.remote.dto.UserMenuItem
import ir.ralbeto.app.ui.features.profile.account.pickLocalizedText
import java.util.Locale
import kotlin.jvm.internal.Lambda

class StateUpdateLambda(
    val stateHolder: MutableState<*>,
    val valueSource: State<*>,
    val kind: Int,
) : Lambda<Any?>(1), (Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                val rawValue = p1 as String
                val holderValue = (stateHolder as MutableState<Boolean>).value
                // Guards a one-shot hand-off. The first string that arrives while the holder is
                // false flips it to true before the callback held in valueSource runs, so later
                // strings are dropped until something else resets the holder to false.
                if (!holderValue) {
                    (stateHolder as MutableState<Boolean>).value = true
                    (valueSource.value as Function1<String, Unit>).invoke(rawValue)
                }
            }
            1 -> {
                val active = p1 as Boolean
                (stateHolder as MutableState<Boolean>).value = active
                // Stores the flag first, then runs the callback from valueSource only on false.
                // For example, invoke(false) writes false and fires the callback, while
                // invoke(true) just writes true.
                if (!active) {
                    (valueSource.value as Function0<Unit>).invoke()
                }
            }
            // valueSource holds the locale tag that pickLocalizedText uses to choose among the three
            // message variants.
            2 -> {
                val title = p1 as String
                (stateHolder as MutableState<Any?>).value =
                    NotificationMessage(
                        pickLocalizedText(
                            valueSource.value as String,
                            "\u0628\u062e\u0634 \u00ab${title}\u00bb \u062f\u0631 \u062d\u0627\u0644 \u062d\u0627\u0636\u0631 \u063a\u06cc\u0631\u0641\u0639\u0627\u0644 \u0627\u0633\u062a.",
                            "The \u201c${title}\u201d section is currently disabled.",
                            "\u0642\u0633\u0645 \u00ab${title}\u00bb \u063a\u064a\u0631 \u0645\u0641\u0639\u0644 \u062d\u0627\u0644\u064a\u0627.",
                        ),
                        StatusType.INFO,
                    )
            }
            3 -> {
                val rawLanguage = p1 as String
                val trimmed = rawLanguage.trim()
                val normalized = trimmed.lowercase(Locale.ROOT)
                val current = (valueSource.value as String).trim().lowercase(Locale.ROOT)
                // Both sides are trimmed and lowercased, so " EN " against a current "en-US"
                // matches and writes nothing, while "fa" is stored. An empty or blank input always
                // matches and is never stored.
                if (!current.startsWith(normalized)) {
                    (stateHolder as MutableState<Any?>).value = normalized
                }
            }
            else -> {
                val item = p1 as UserMenuItem
                (stateHolder as MutableState<Any?>).value =
                    NotificationMessage(
                        pickLocalizedText(
                            valueSource.value as String,
                            "\u0628\u062e\u0634 \u00ab${item.title}\u00bb \u062f\u0631 \u062d\u0627\u0644 \u062d\u0627\u0636\u0631 \u062f\u0631 \u062f\u0633\u062a\u0631\u0633 \u0646\u06cc\u0633\u062a.",
                            "The \u201c${item.title}\u201d section is currently unavailable.",
                            "\u0642\u0633\u0645 \u00ab${item.title}\u00bb \u063a\u064a\u0631 \u0645\u062a\u0627\u062d \u062d\u0627\u0644\u064a\u0627.",
                        ),
                        StatusType.INFO,
                    )
            }
        }
        return Unit
    }

    /**
     * Takes valueSource before stateHolder, the reverse of the primary constructor.
     */
    constructor(valueSourceArg: State<*>, stateHolderArg: MutableState<*>, kindArg: Int) : this(
        stateHolder = stateHolderArg,
        valueSource = valueSourceArg,
        kind = kindArg,
    )
}
