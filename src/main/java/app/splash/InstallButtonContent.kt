/*
 * Builds the row label for an install button: the continue-install string while the update state
 * awaits install permission, otherwise the get-new-version string, in white semibold 14sp with the
 * app font. The state is read inside the lambda, so the label follows its changes on
 * recomposition.
 */
package app.splash

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import app.theme.Typography
import app.viewmodel.UpdateState
import ir.sarava.mynexpark.R

private fun installButtonContent(installState: State<UpdateState>): @Composable (RowScope.() -> Unit) = {
    Text(
        text = if (installState.value is UpdateState.WaitingInstallPermission) {
            stringResource(R.string.continue_install)
        } else {
            stringResource(R.string.get_new_version)
        },
        color = Color.White,
        fontSize = 14.sp,
        fontWeight = FontWeight.SemiBold,
        fontFamily = Typography.fontFamily
    )
}
