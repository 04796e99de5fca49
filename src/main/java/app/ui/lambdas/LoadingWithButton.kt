/*
 * Shows a full-size, vertically centered loading view with an indeterminate spinner, a localized
 * loading message and, optionally, a yellow action button labelled by the caller. Whether the
 * button appears is decided on each recomposition from two parameters.
 */
package app.ui.lambdas

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.theme.ParkColors
import app.theme.Typography
import ir.sarava.mynexpark.R

@Composable
fun LoadingWithButton(
    colors: ParkColors,
    showButton: Boolean,
    onButtonClick: (() -> Unit)?,
    buttonText: String
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = 32.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        CircularProgressIndicator(
            color = colors.yellow
        )
        Spacer(modifier = Modifier.height(16.dp))
        // The message comes from string resources and so follows the device locale, while the
        // button label arrives as a ready-made string.
        Text(
            text = stringResource(R.string.loading_information),
            color = colors.textPrimary,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.bodyLarge
        )
        // Both conditions must hold. With showButton true but a null handler, or a handler but
        // showButton false, neither the button nor its spacer is added, and the column re-centers
        // the shorter content.
        if (showButton && onButtonClick != null) {
            Spacer(modifier = Modifier.height(20.dp))
            Button(
                onClick = onButtonClick,
                shape = RoundedCornerShape(10.dp),
                colors = ButtonDefaults.buttonColors(
                    containerColor = colors.yellow,
                    contentColor = Color.Black
                )
            ) {
                Text(
                    text = buttonText,
                    fontFamily = Typography.fontFamily
                )
            }
        }
    }
}
