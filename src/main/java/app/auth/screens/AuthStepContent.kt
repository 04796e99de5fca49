/*
 * Chooses between two inputs for an image-code step from imagesEnabled and keeps no state of its
 * own. When the flag is true, it shows a centred info text and a tappable icon-and-text row that
 * calls onImageCodeChange. When the flag is false, it shows a single-line outlined field bound to
 * imageCode, and each edit goes to onImageCodeChangeValue. The caller owns every value and
 * callback, so the field changes only when the caller passes back the updated imageCode.
 */
package app.auth.screens

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.Typography as AppTypography
import app.theme.ParkColors
import ir.ralbeto.app.ui.features.auth.login.RalbeToOutlinedField
import app.core2.actionIcon

@Composable
fun AnimatedContentScope.AuthStepContent(imagesEnabled: Boolean,
                                         colors: ParkColors,
                                         infoText: String,
                                         onImageCodeChange: () -> Unit,
                                         actionText: String,
                                         imageCode: String,
                                         onImageCodeChangeValue: (String) -> Unit,
                                         imageCodeHint: String) {

    // When imagesEnabled is true, the field is not composed at all, only the prompt and the
    // tappable action; the field exists only in the else branch.
    if (imagesEnabled) {

        Column(
            modifier = Modifier.fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            Text(
                text = infoText,
                modifier = Modifier.fillMaxWidth(),
                textAlign = TextAlign.Center,
                style = TextStyle(
                    color = colors.textSecondary,
                    fontSize = 14.sp,
                    fontFamily = AppTypography.fontFamily
                )
            )

            Spacer(Modifier.height(8.dp))

            // Modifiers apply in order, so fillMaxWidth before clickable makes the whole width of
            // the row the tap target, not just the icon and text.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable(
                        indication = null,
                        interactionSource = remember { MutableInteractionSource() },
                        onClick = onImageCodeChange
                    ),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // A null contentDescription keeps accessibility services from announcing the icon,
                // so only the action text beside it is read.
                Icon(
                    imageVector = actionIcon,
                    contentDescription = null,
                    tint = colors.primary,
                    modifier = Modifier.size(15.dp)
                )

                Spacer(Modifier.width(6.dp))

                Text(
                    text = actionText,
                    color = colors.primary,
                    textAlign = TextAlign.Center,
                    style = TextStyle(
                        fontSize = 14.sp,
                        fontWeight = FontWeight.SemiBold,
                        fontFamily = AppTypography.fontFamily
                    )
                )
            }

            // Ends with the same 16dp gap as the field branch, so content below this composable
            // sits at the same offset whichever branch is shown.
            Spacer(Modifier.height(16.dp))
        }

    } else {

        Column(modifier = Modifier.fillMaxWidth()) {

            // The field is fully hoisted: it shows imageCode as given. If the caller does not
            // store the string passed to onImageCodeChangeValue, typing leaves the field
            // unchanged.
            RalbeToOutlinedField(
                value = imageCode,
                onValueChange = onImageCodeChangeValue,
                label = imageCodeHint,
                singleLine = true
            )

            Spacer(Modifier.height(16.dp))
        }
    }

}
