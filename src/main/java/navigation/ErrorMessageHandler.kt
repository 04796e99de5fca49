/*
 * A one-argument callback that wraps the received string in a NotificationMessage and hands it to
 * the ThemeHolder, which is invoked as a function.
 */
package navigation

import app.ui.effects.ThemeHolder
import kotlin.jvm.internal.Lambda
import app.ui.lambdas.NotificationMessage
import app.ui.lambdas.StatusType

class ErrorMessageHandler(

    private val messageSink: ThemeHolder,
    private val mode: Int

) : Lambda<Unit>(1), Function1<String, Unit>{
    /**
     * The text is passed through unchanged, so an empty string still produces an error
     * notification.
     */
    override fun invoke(p1: String) {
        // Both modes report the message as an error.
        when (mode) {
            0 -> messageSink(
                NotificationMessage(
                    message = p1,
                    type = StatusType.ERROR
                )
            )

            else -> messageSink(
                NotificationMessage(
                    message = p1,
                    type = StatusType.ERROR
                )
            )
        }
    }
}
