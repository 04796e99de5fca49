/*
 * Renders two tabs in one padded row for the OTP and password sign-in modes. Each tab is selected
 * when it matches the given mode and reports its own mode on click, leaving the caller to store
 * the choice.
 */
package app.auth

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ir.ralbeto.app.screens.auth.LoginTab

@Composable
private fun ColumnScope.LoginTabsContent(
        selectedTab: AuthMode,
        onTabSelected: (AuthMode) -> Unit
) {
  Row(modifier = Modifier.padding(4.dp)) {
    LoginTab(
            text = "ورود با رمز یکبار مصرف",
            isSelected = selectedTab == AuthMode.WithOtp,
            onClick = { onTabSelected(AuthMode.WithOtp) }
    )
    LoginTab(
            text = "ورود با نام کاربری",
            isSelected = selectedTab == AuthMode.WithPassword,
            onClick = { onTabSelected(AuthMode.WithPassword) }
    )
  }
}
