/*
 * Shows a centred login button that asks the injected view model to authenticate, passing it the
 * hosting activity, a prompt helper and the context. The screen calls onAuthSuccess whenever the
 * view model publishes a state whose isAuthenticated flag is true.
 */
package ir.ralbeto.app.ui.features.auth

import android.content.Context
import android.content.ContextWrapper
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.fragment.app.FragmentActivity
import androidx.hilt.navigation.compose.hiltViewModel
import authform.AuthFormState
import authform.AuthFormViewModel
import platform.AuthPromptHelper

@Composable
fun AuthScreen(
    onAuthSuccess: () -> Unit,
    viewModel: AuthFormViewModel = hiltViewModel(),
) {
    val context = LocalContext.current
    // Walk the wrapper chain until the hosting FragmentActivity is found, if any.
    val activity = remember(context) {
        var current: Context = context
        while (current is ContextWrapper && current !is FragmentActivity) {
            current = current.baseContext
        }
        // This is null when the chain ends at a context that is neither a wrapper nor a
        // FragmentActivity, and authenticate receives that null as it is.
        current as? FragmentActivity
    }
    // There is no key, so one helper is built on first composition and reused across
    // recompositions.
    val authPromptHelper = remember { AuthPromptHelper(context) }

    val authState = viewModel.state
    val screenState: AuthFormState = authState.value

    // Keyed on the state value, so the effect restarts each time the view model publishes a
    // different state. A restart that sees an authenticated state calls onAuthSuccess; unchanged
    // states do not call it again.
    LaunchedEffect(screenState) {
        if (authState.value.isAuthenticated) {
            onAuthSuccess()
        }
    }

    Box(
        modifier = Modifier
            .fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        Column(
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = "Acme Security",
                modifier = Modifier.padding(bottom = 32.dp),
                style = MaterialTheme.typography.headlineMedium,
            )
            // The click only starts authentication. Navigation happens later, through the effect
            // above, once the view model's state changes.
            Button(
                onClick = { viewModel.authenticate(activity, authPromptHelper, context) },
                modifier = Modifier
                    .fillMaxWidth(0.7f)
                    .height(56.dp),
                colors = ButtonDefaults.buttonColors(
                    containerColor = Color(0xFFFADC00) // زرد طلایی
                )
            ) {
                Text("Login")
            }
        }
    }
}
