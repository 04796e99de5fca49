/*
 * Implements a no-argument function whose invoke switches on the integer kind. Kinds 0 and 1 call
 * openSettingsScreen, 2 builds and returns a navigation controller, 3 shows a short toast, and 4
 * opens the phone dialer. Every other path returns Unit.
 */
package app.splash

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import androidx.navigation.NavHostController
import androidx.navigation.compose.ComposeNavigator
import androidx.navigation.compose.DialogNavigator
import ir.ralbeto.app.ui.features.splash.openSettingsScreen
import camera.PlateSearchViewModel

/** Runs one of several small splash actions, selected by [kind]. */
class SplashFallbackAction(
    private val context: Context,
    private val kind: Int
) : () -> Any {

    // Kind 5 does nothing beyond returning Unit.
    constructor(viewModel: PlateSearchViewModel, context: Context) : this(context, 5)

    override fun invoke(): Any {
        // Any kind outside 0 to 4 matches no branch and falls through to the final Unit.
        when (kind) {
            0 -> openSettingsScreen(context)
            1 -> openSettingsScreen(context)
            // A nav controller with the compose and dialog navigators, as rememberNavController
            // restores it.
            2 -> return NavHostController(context).apply {
                navigatorProvider.addNavigator(ComposeNavigator())
                navigatorProvider.addNavigator(DialogNavigator())
            }
            3 -> Toast.makeText(
                context,
                "\u0627\u062b\u0631 \u0627\u0646\u06af\u0634\u062a \u0634\u0646\u0627\u062e\u062a\u0647 \u0646\u0634\u062f",
                Toast.LENGTH_SHORT
            ).show()
            // ACTION_DIAL only fills in the number in the dialer and does not place the call. Any
            // exception from startActivity is caught, so the action still returns Unit.
            4 -> try {
                val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:02100000000"))
                context.startActivity(intent)
            } catch (e: Exception) {
            }
        }
        return Unit
    }
}
