/*
 * Draws a two-card action sheet: a rounded card with a centred title, a divider and a tappable
 * subtitle row, then, after an 8dp gap, a separate rounded cancel row. All inputs are held as
 * constructor properties and are drawn each time the instance is invoked inside an
 * AnimatedVisibilityScope. Both rows follow one rule: they accept taps only when enabled is false
 * and state.isFilled() is false, and they are drawn at half opacity whenever enabled is true. The
 * subtitle row calls onClick directly, while the cancel row hands off to CarDetailsActionLambda in
 * mode 2 with the handler, both states and onDismiss.
 */
package app.cars.ui

import app.theme.Typography
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.actions.AcceptCallback
import app.theme.ParkColors
import ir.ralbeto.app.ui.features.cars.accentFallbackColor
import ir.ralbeto.app.ui.features.cars.isFilled
import ir.ralbeto.app.ui.features.cars.localize

class CarDetailsVisibilityContent(
    val backgroundColor: Color,
    val enabled: Boolean,
    val palette: ParkColors,
    val title: String,
    val dividerColor: Color,
    val onClick: () -> Unit,
    val state: MutableState<Boolean>,
    val subtitle: String,
    val actionHandler: AcceptCallback,
    val secondState: MutableState<Boolean>,
    val onDismiss: () -> Unit,
    val cancelLabel: String,
    val cancelColor: Color
) {

    @Composable
    operator fun invoke(visibilityScope: AnimatedVisibilityScope) {
        // The no-op clickable with no indication consumes any tap on the sheet's area, including
        // the gap between the cards, so such taps do nothing visible and do not reach an enclosing
        // clickable; the 10dp bottom padding is applied after the navigation bar inset, so it sits
        // above that inset.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 12.dp)
                .navigationBarsPadding()
                .padding(start = 0.dp, top = 0.dp, end = 0.dp, bottom = 10.dp)
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    onClick = {}
                )
        ) {

            // Clipping comes before background, so the card colour is cut to the 14dp rounded
            // corners.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(14.dp))
                    .background(backgroundColor)
            ) {

                Text(
                    text = title,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 20.dp, vertical = 20.dp),
                    textAlign = TextAlign.Center,
                    style = TextStyle(
                        color = palette.textSecondary,
                        fontSize = 13.sp,
                        fontWeight = FontWeight.Bold,
                        fontFamily = Typography.fontFamily,
                        lineHeight = 21.sp
                    )
                )

                HorizontalDivider(
                    thickness = 1.dp,
                    color = dividerColor
                )

                // Example: enabled false with state not filled gives true, so the row takes taps;
                // enabled false with state filled keeps full opacity but ignores taps; enabled
                // true gives false and also alpha 0.5.
                val interactionEnabled = !enabled && !state.isFilled()

                // graphicsLayer sits before background, so the 0.5 alpha fades both the row colour
                // and its subtitle text.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(58.dp)
                        .graphicsLayer { alpha = if (enabled) 0.5f else 1f }
                        .background(backgroundColor)
                        .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null,
                            enabled = interactionEnabled,
                            onClick = { onClick() }
                        ),
                    contentAlignment = Alignment.Center
                ) {

                    // The subtitle uses accentFallbackColor rather than a palette colour and is
                    // limited to one line inside the fixed 58dp row.
                    Text(
                        text = subtitle,
                        modifier = Modifier.fillMaxWidth(),
                        textAlign = TextAlign.Center,
                        maxLines = 1,
                        style = TextStyle(
                            color = accentFallbackColor,
                            fontSize = 14.sp,
                            fontWeight = FontWeight.SemiBold,
                            fontFamily = Typography.fontFamily
                        )
                    )
                }
            }

            Spacer(modifier = Modifier.height(8.dp))

            // This is the same condition as interactionEnabled above, so both rows must be changed
            // together if the rule changes.
            val trackEnabled = !enabled && !state.isFilled()

            // Here graphicsLayer comes before clip, so the faded layer still shows the rounded
            // 14dp shape; CarDetailsActionLambda receives enabled and mode 2, and it runs only
            // when trackEnabled is true.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(58.dp)
                    .graphicsLayer { alpha = if (enabled) 0.5f else 1f }
                    .clip(RoundedCornerShape(14.dp))
                    .background(backgroundColor)
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                        enabled = trackEnabled,
                        onClick = CarDetailsActionLambda(enabled, actionHandler, state, secondState, onDismiss, 2)
                    ),
                contentAlignment = Alignment.Center
            ) {

                // cancelLabel is passed to localize together with fixed fa, en and ar texts, and
                // the returned string is shown in cancelColor.
                Text(
                    text = cancelLabel.localize(
                        fa = "انصراف",
                        en = "Cancel",
                        ar = "إلغاء"
                    ),
                    modifier = Modifier.fillMaxWidth(),
                    textAlign = TextAlign.Center,
                    maxLines = 1,
                    style = TextStyle(
                        color = cancelColor,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.SemiBold,
                        fontFamily = Typography.fontFamily
                    )
                )
            }
        }
    }
}
