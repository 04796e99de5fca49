/*
 * Lays out the gate dialog body from top to bottom: an animation picked by the permission gate
 * reason, then the title, the message, an optional error-coloured hint and a row of two equal
 * actions. The first action is a bordered box without a ripple that calls onDismiss. The second is
 * a filled button that calls onConfirm. Colours come from the palette and texts from the model and
 * resources.
 */
package app.parking

import androidx.compose.foundation.border
import app.ui.cards.PermissionGateReason
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.ParkColors as ParkingColors
import app.theme.Typography as AppFonts
import ir.ralbeto.app.ui.features.parkings.location.ParkingGateAnimation
import ir.sarava.mynexpark.R

@Composable
internal fun ParkingGateCardContent(
    model: ParkingGateDialogModel,
    details: ParkingColors,
    state: PermissionGateReason,
    isLoading: Boolean,
    onConfirm: () -> Unit,
    onDismiss: () -> Unit
) {
    // Centres every child horizontally, and the 16dp padding on all sides frames the body inside
    // the card.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 16.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The padding sits inside the fixed 100dp size, so the animation fills a 100 by 96dp area
        // and the 4dp gap stays within the box.
        Box(
            modifier = Modifier
                .size(100.dp)
                .padding(bottom = 4.dp),
            contentAlignment = Alignment.Center
        ) {
            // isLoading carries the dialog's dark flag, which picks the dark animations; the 100dp
            // box keeps the text below in place.
            ParkingGateAnimation(
                reason = state,
                dark = isLoading,
                color = details.textPrimary,
                modifier = Modifier.fillMaxSize()
            )
        }

        // TextAlign.Center keeps wrapped title lines centred under the animation.
        Text(
            text = model.title,
            textAlign = TextAlign.Center,
            style = TextStyle(
                color = details.textPrimary,
                fontSize = 18.sp,
                fontWeight = FontWeight.Black,
                fontFamily = AppFonts.fontFamily
            )
        )
        Spacer(Modifier.height(6.dp))
        // The message is inset another 8dp on each side and uses a 20sp line height for multi-line
        // text.
        Text(
            text = model.message,
            modifier = Modifier.padding(horizontal = 8.dp),
            textAlign = TextAlign.Center,
            style = TextStyle(
                color = details.textSecondary,
                fontSize = 13.sp,
                fontFamily = AppFonts.fontFamily,
                lineHeight = 20.sp
            )
        )

        // With a null hint, neither the 8dp spacer nor the text is composed, so the message is
        // followed directly by the 16dp gap.
        if (model.hint != null) {
            Spacer(Modifier.height(8.dp))
            // The hint uses the palette's error colour at a smaller size than the message.
            Text(
                text = model.hint,
                modifier = Modifier.padding(horizontal = 8.dp),
                textAlign = TextAlign.Center,
                style = TextStyle(
                    color = details.error,
                    fontSize = 11.sp,
                    fontFamily = AppFonts.fontFamily,
                    lineHeight = 18.sp
                )
            )
        }

        Spacer(Modifier.height(16.dp))
        // Both children take weight 1f, so each gets half of the row width left after the 8dp gap.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Remembered so the same source survives recomposition; with indication null, the
            // dismiss box shows no ripple.
            val laterInteractionSource = remember { MutableInteractionSource() }

            // Clip and border share the 10dp rounded shape, and a tap anywhere in the 46dp box
            // calls onDismiss.
            Box(
                modifier = Modifier
                    .weight(1f)
                    .height(46.dp)
                    .clip(RoundedCornerShape(10.dp))
                    .border(
                        1.dp, details.border,
                        RoundedCornerShape(10.dp)
                    )
                    .clickable(
                        interactionSource = laterInteractionSource,
                        indication = null,
                        onClick = onDismiss
                    ),
                contentAlignment = Alignment.Center
            ) {
                // The label comes from resources and is forced onto one line to fit the 46dp
                // height.
                Text(
                    stringResource(R.string.later),
                    color = details.textSecondary,
                    fontSize = 12.sp,
                    fontFamily = AppFonts.fontFamily,
                    softWrap = false,
                    maxLines = 1
                )
            }

            // Vertical padding is set to 0 and horizontal padding to 8dp, leaving more of the
            // half-width button for its one-line label.
            Button(
                onClick = onConfirm,
                modifier = Modifier
                    .weight(1f)
                    .height(46.dp),
                shape = RoundedCornerShape(10.dp),
                colors = ButtonDefaults.buttonColors(
                    containerColor = details.yellow,
                    contentColor = Color.White
                ),
                contentPadding = PaddingValues(horizontal = 8.dp, vertical = 0.dp)
            ) {
                // ConfirmButtonText styles the label and reads the model's confirmText.
                ConfirmButtonText(model)
            }
        }
    }
}
