/*
 * Draws a page header with a back button at the start edge, a single-line title centred across the
 * full width, and either a help button or an empty slot at the end edge. All three children sit in
 * one Box and are placed by alignment, so they do not push one another. The title stays clear of
 * the 40dp side slots only through its own padding. Both buttons use remembered interaction
 * sources with no indication, so presses show no ripple.
 */
package ir.ralbeto.app.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ir.ralbeto.app.ui.theme.RalbeToTheme
import app.theme.Typography
import ir.sarava.mynexpark.R

/**
 * Reusable page AppBar: Back on the start, title centered in the available space, optional help on the end.
 *
 * @param title Page heading
 * @param onBackClick Navigate back
 * @param onHelpClick Null = hide help and keep a balanced end slot
 * @param modifier [Modifier]
 */
@Composable
fun RalbeToPageTopBar(
    title: String,
    onBackClick: () -> Unit,
    onHelpClick: (() -> Unit)? = null,
    modifier: Modifier = Modifier,
) {
    // RalbeToTheme.colors is read at composition, so the bar recolors whenever the theme changes.
    val colors   = RalbeToTheme.colors
    // Remembered so each button's clickable keeps the same source across recompositions.
    val backInteraction = remember { MutableInteractionSource() }
    val helpInteraction = remember { MutableInteractionSource() }
    val fontW    = Typography.fontFamily

    // The background is applied before statusBarsPadding, so the colour also fills the area behind
    // the status bar while the buttons and title sit below it.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .background(colors.background)
            .statusBarsPadding()
            .padding(horizontal = 16.dp, vertical = 10.dp),
    ) {
        // The 40dp box is the touch target, with the 24dp icon centred inside it. CenterStart
        // follows layout direction, so in right-to-left layouts this button sits on the right.
        Box(
            modifier = Modifier
                .align(Alignment.CenterStart)
                .size(40.dp)
                .clickable(
                    interactionSource = backInteraction,
                    indication = null,
                    onClick = onBackClick,
                ),
            contentAlignment = Alignment.Center,
        ) {
            // The auto-mirrored arrow flips with layout direction, matching the side it is placed
            // on.
            Icon(
                imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                contentDescription = stringResource(R.string.cd_back),
                modifier = Modifier.size(24.dp),
                tint = colors.iconPrimary,
            )
        }
        // Long titles end with an ellipsis on one line instead of wrapping.
        Text(
            text = title,
            modifier = Modifier
                .align(Alignment.Center)
                // Leaves room for the 40dp icon slots on both sides.
                .padding(horizontal = 48.dp),
            overflow = TextOverflow.Ellipsis,
            softWrap = false,
            maxLines = 1,
            style = TextStyle(
                color      = colors.textPrimary,
                fontSize   = 18.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = fontW,
            ),
        )
        if (onHelpClick != null) {
            Box(
                modifier = Modifier
                    .align(Alignment.CenterEnd)
                    .size(40.dp)
                    .clickable(
                        interactionSource = helpInteraction,
                        indication = null,
                        onClick = onHelpClick,
                    ),
                contentAlignment = Alignment.Center,
            ) {
                // An Unspecified tint draws the drawable in its own colours rather than the
                // theme's icon colour.
                Icon(
                    painter = painterResource(id = R.drawable.ic_question),
                    contentDescription = stringResource(R.string.cd_help),
                    modifier = Modifier.size(22.dp),
                    tint = Color.Unspecified,
                )
            }
        } else {
            // Takes the same 40dp end slot the help button would fill.
            Spacer(
                modifier = Modifier
                    .align(Alignment.CenterEnd)
                    .size(40.dp),
            )
        }
    }
}
