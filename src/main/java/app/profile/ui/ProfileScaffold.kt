/*
 * Assembles the profile screen: a header built from profileState, then a column with two option
 * rows, the dark mode switch and a logout button. The screen keeps no state of its own. Dark mode
 * comes in as a parameter and changes go back out through onDarkModeChange. Navigation and logout
 * are handed to NavigateLambda and DispatchLambda objects built from navController and viewModel.
 */
package app.profile.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import app.ui2.DispatchLambda
import home.HomeUiState
import app.navigation.NavigateLambda
import ir.ralbeto.app.screens.profile.DarkModeSwitch
import ir.ralbeto.app.screens.profile.ShowLogoutButton
import ir.ralbeto.app.screens.profile.ShowProfileHeader
import ir.ralbeto.app.screens.profile.ShowProfileOption

@Composable
internal fun ProfileScaffold(
    darkMode: Boolean,
    navController: NavController,
    icons: Map<String, ImageVector>,
    profileState: State<HomeUiState>,
    onDarkModeChange: (Boolean) -> Unit,
    viewModel: ProfileViewModel) {
    // The first name, last name and typographyUrl are read from profileState.value inside the
    // topBar lambda, so those reads belong to the header's composition.
    Scaffold(
        topBar = {
            val firstName = profileState.value.userFirstName
            val lastName = profileState.value.userLastName
            val typographyUrl = profileState.value.typographyUrl
            ShowProfileHeader(navController,
                firstName,
                lastName,
                icons,
                typographyUrl
            )
        }
    ) { innerPadding ->
        Column(modifier = Modifier.fillMaxSize().padding(innerPadding).padding(16.dp)) {
            // The two option rows differ only in title, icon key and the number handed to
            // NavigateLambda with the same navController.
            ShowProfileOption("اطلاعات حساب کاربری",
                "Profile",
                icons,
                NavigateLambda(navController, 17)
            )
            Spacer(Modifier.height(12.dp))
            ShowProfileOption("تغییر رمز عبور",
                "Lock",
                icons,
                NavigateLambda(navController, 18)
            )
            Spacer(Modifier.height(12.dp))
            // The current value and its change callback pass straight through, so the switch
            // reflects only what the caller supplies.
            DarkModeSwitch(
                darkMode,
                onDarkModeChange,
                icons
            )
            // The weighted spacer takes the leftover height, pinning the logout button to the
            // bottom of the column.
            Spacer(Modifier.weight(1f))
            // The button receives viewModel, code 10 and navController bundled in a
            // DispatchLambda, so it holds only that callback.
            ShowLogoutButton(
                icons, DispatchLambda(
                    viewModel,
                    10,
                    navController
                )
            )
        }
    }
}
