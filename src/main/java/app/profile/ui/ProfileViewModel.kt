/*
 * A ViewModel whose only member is the public sessionManager it receives.
 */
package app.profile.ui

import androidx.lifecycle.ViewModel
import app.session.SessionManager

class ProfileViewModel(
    val sessionManager: SessionManager) : ViewModel()
