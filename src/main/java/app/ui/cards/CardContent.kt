/*
 * Lays out the body of a permission-gate card: an animation chosen by the reason and the active
 * flag, the model's title, message and optional hint, then a row with a dismiss action and a
 * confirm button. Text colors come from the passed ParkColors, sizes are fixed, and the font is
 * the theme Typography family. The two callbacks are wired straight to the two actions. The only
 * state it keeps is the dismiss box's interaction source, so the caller decides what dismissing or
 * confirming does.
 */
package app.ui.cards

import androidx.compose.foundation.border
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
import app.theme.ParkColors
import app.theme.Typography
import ir.ralbeto.app.ui.components.permission.AppPermissionGateAnimation
import ir.sarava.mynexpark.R

@Composable
internal fun CardContent(onDismiss: () -> Unit, onConfirm: () -> Unit, model: PermissionGateDialogModel, reason: PermissionGateReason, colors: ParkColors, isActive: Boolean) {
    val fontFamily = Typography.fontFamily
    // Content is centered horizontally and stacked from the top inside 16 dp padding on every
    // side.
    Column(
        modifier = Modifier.fillMaxWidth(1f).padding(horizontal = 16.dp, vertical = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // This is a 100 dp square slot, but the 4 dp bottom padding is applied inside that size,
        // so the animation fills 100 by 96 dp and a gap remains above the title.
        Box(modifier = Modifier.size(100.dp).padding(bottom = 4.dp), contentAlignment = Alignment.Center) {
            AppPermissionGateAnimation(reason, isActive, Modifier.fillMaxSize())
        }
        Text(
            text = model.title,
            textAlign = TextAlign.Center,
            style = TextStyle(color = colors.textPrimary, fontSize = 18.sp, fontWeight = FontWeight.Bold, fontFamily = fontFamily)
        )
        Spacer(Modifier.height(6.dp))
        Text(
            text = model.message,
            modifier = Modifier.padding(horizontal = 8.dp),
            textAlign = TextAlign.Center,
            style = TextStyle(color = colors.textSecondary, fontSize = 13.sp, fontFamily = fontFamily, lineHeight = 20.sp)
        )
        // The hint is read once into a local so the null check and the Text use the same value;
        // when it is null, both the hint and its 8 dp spacer are left out.
        val note = model.hint
        if (note != null) {
            Spacer(Modifier.height(8.dp))
            Text(
                text = note,
                modifier = Modifier.padding(horizontal = 8.dp),
                textAlign = TextAlign.Center,
                style = TextStyle(color = colors.textTertiary, fontSize = 11.sp, fontFamily = fontFamily, lineHeight = 18.sp)
            )
        }
        Spacer(Modifier.height(16.dp))
        // Both children take weight 1, so the dismiss and confirm actions split the width left
        // after the 8 dp gap evenly and share the 46 dp height.
        Row(
            modifier = Modifier.fillMaxWidth(1f),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.Top
        ) {
            // Secondary action: outlined box without a click indication
            Box(
                modifier = Modifier
                    .weight(1f)
                    .height(46.dp)
                    .clip(RoundedCornerShape(10.dp))
                    .border(1.dp, colors.border, RoundedCornerShape(10.dp))
                    .clickable(interactionSource = remember { MutableInteractionSource() }, indication = null, onClick = onDismiss),
                contentAlignment = Alignment.Center
            ) {
                // This label comes from a string resource rather than from the model, so only the
                // confirm wording changes from one model to the next.
                Text(
                    text = stringResource(R.string.later),
                    color = colors.textSecondary,
                    fontSize = 12.sp,
                    fontFamily = fontFamily,
                    softWrap = false,
                    maxLines = 1
                )
            }
            // Confirm is a filled Material button in the theme yellow with black content; its 8 dp
            // horizontal padding is narrower than the default, leaving the label more room before
            // it is cut to one line.
            Button(
                onClick = onConfirm,
                modifier = Modifier.weight(1f).height(46.dp),
                shape = RoundedCornerShape(10.dp),
                colors = ButtonDefaults.buttonColors(containerColor = colors.yellow, contentColor = Color.Black),
                contentPadding = PaddingValues(horizontal = 8.dp, vertical = 0.dp)
            ) {
                ButtonLabel(model)
            }
        }
    }
}
