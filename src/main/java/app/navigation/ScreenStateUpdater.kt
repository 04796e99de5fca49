/*
 * Packs several unrelated suspend callbacks into one class, where kind picks the branch and seven
 * untyped slots carry its inputs. Each slot is cast to the type its branch expects, so a wrong
 * type fails only when that branch runs. Branches 0 and 1 clear the flags of screens other than
 * the current route, 2 reacts to SMS and application request states, 3 preloads five slide images,
 * 4 writes session fields into preferences, and any other kind resets a password form. Only kind 4
 * reads the invoked argument.
 */
package app.navigation

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.datastore.preferences.core.MutablePreferences
import app.core.platform.ErrorState
import app.core.platform.SuccessState
import app.session.SessionManager
import app.ui.features.dashboard.preloadImage
import app.ui.features.profile.privacy.isPasswordChanged
import app.viewmodel.AuthViewModel
import app.viewmodel.DashboardSlide
import app.viewmodel.ShowSnackbarEvent
import coil.ImageLoader

class ScreenStateUpdater<T>(
    private val kind: Int,
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
    private val fourth: Any?,
    private val fifth: Any?,
    private val sixth: Any?,
    private val seventh: Any?,
) : suspend (T) -> Unit {

    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(p1: T) {
        when (kind) {
            // A flag is cleared unless the route names its screen; for "cars_screen" every flag
            // except second is cleared, and only "parkings_screen" keeps both fifth and sixth.
            0 -> {
                val route = first as String

                if (route != "home_screen") (seventh as MutableState<Boolean>).value = false
                if (route != "cars_screen") (second as MutableState<Boolean>).value = false
                if (route != "dashboard_screen") (third as MutableState<Boolean>).value = false
                if (route != "profile") (fourth as MutableState<Boolean>).value = false
                if (route != "parkings_screen") {
                    (fifth as MutableState<Boolean>).value = false
                    (sixth as MutableState<Boolean>).value = false
                }
            }

            1 -> {
                val route = first as String?

                if (route != "login_screen") (seventh as MutableState<Boolean>).value = false
                // The expression evaluates to "otp_screen", so only that exact string keeps
                // second; a full route such as "otp_screen/{phoneNumber}" clears it.
                if (route != "otp_screen/{phoneNumber}".substringBefore("/")) (second as MutableState<Boolean>).value = false
                if (route != "set_password_screen") (third as MutableState<Boolean>).value = false
                if (route != "rules_screen") (fourth as MutableState<Boolean>).value = false
                // This flag is governed by sixth, a separate route value, not by first.
                if ((sixth as String?) != "profile") (fifth as MutableState<Boolean>).value = false
            }

            2 -> {
                val authViewModel = fourth as AuthViewModel
                val sendSmsState = (fifth as State<*>).value as? ErrorState
                val applicationFailure = (sixth as State<*>).value as? ErrorState

                // Code 2040 in either state hides the keyboard, runs the second callback and
                // returns, skipping every snackbar and reset below.
                if (sendSmsState?.code == 2040 || applicationFailure?.code == 2040) {
                    (first as SoftwareKeyboardController?)?.hide()
                    (second as () -> Unit).invoke()
                    return
                }

                when {
                    (fifth as State<*>).value is SuccessState<*> ->
                        (third as (String) -> Unit).invoke((seventh as MutableState<String>).value)

                    // A success in fifth passes seventh's current text to the third callback;
                    // otherwise an SMS error shows its message and, for any code other than 2010,
                    // resets the view model.
                    sendSmsState != null -> {
                        authViewModel.emitEvent(ShowSnackbarEvent(sendSmsState.message))
                        if (sendSmsState.code != 2010) {
                            authViewModel.resetAll()
                        }
                    }
                }

                // This check runs independently of the SMS branch, so two errors yield two
                // snackbars and up to two resets.
                if (applicationFailure != null) {
                    authViewModel.emitEvent(ShowSnackbarEvent(applicationFailure.message))
                    if (applicationFailure.code != 2010) {
                        authViewModel.resetAll()
                    }
                }
            }

            3 -> {
                val imageLoader = fifth as ImageLoader
                val context = sixth as Context

                // Images are preloaded in the order first, seventh, second, third, fourth, all
                // through the same loader and context.
                preloadImage(imageLoader, context, (first as DashboardSlide).imageUrl)
                preloadImage(imageLoader, context, (seventh as DashboardSlide).imageUrl)
                preloadImage(imageLoader, context, (second as DashboardSlide).imageUrl)
                preloadImage(imageLoader, context, (third as DashboardSlide).imageUrl)
                preloadImage(imageLoader, context, (fourth as DashboardSlide).imageUrl)
            }

            4 -> {
                val preferences = p1 as MutablePreferences
                val sessionManager = second as SessionManager
                val accessToken = third as String?
                val expiresAt = fourth as Long?

                preferences[sessionManager.userIdKey] = first as String
                // A null or blank token and a null expiry leave previously stored values
                // untouched. The user id and names are always written, and a null in any of them
                // makes its cast throw.
                if (accessToken != null && !accessToken.isBlank()) {
                    preferences[sessionManager.accessTokenKey] = accessToken
                }
                if (expiresAt != null) {
                    preferences[sessionManager.accessTokenExpiresAtKey] = expiresAt
                }
                preferences[sessionManager.firstNameKey] = fifth as String
                preferences[sessionManager.lastNameKey] = sixth as String
            }

            else -> {
                // Any kind outside 0 to 4 lands here; when the password check passes, the keyboard
                // hides and the form holders reset to empty strings, null and false.
                if (isPasswordChanged(sixth as State<Boolean>)) {
                    (first as SoftwareKeyboardController?)?.hide()
                    (seventh as MutableState<String>).value = ""
                    (second as MutableState<String?>).value = null
                    (third as MutableState<String>).value = ""
                    (fourth as MutableState<String>).value = ""
                    (fifth as MutableState<Boolean>).value = false
                }
            }
        }
    }
}
