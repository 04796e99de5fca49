/*
 * Lays out a wallet card as a clipped, coloured column that stacks two lines of text above a row
 * of two action buttons, each wired straight to one of the caller's callbacks. It holds no state.
 * The caller supplies the background, texts, corner radius and both actions, and the text and
 * button colours come from RalbeToTheme.
 */
package ir.ralbeto.app.ui.features.home

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.Typography
import ir.ralbeto.app.R
import ir.ralbeto.app.ui.theme.RalbeToTheme

/**
 * The wallet section: title and subtitle over the recharge (primary) and withdraw (secondary)
 * buttons, on backgroundColor with corners of cornerRadius dp.
 */
@Composable
fun WalletSectionLayout(
    backgroundColor: Color,
    title: String,
    subtitle: String,
    onPrimaryAction: () -> Unit,
    onSecondaryAction: () -> Unit,
    cornerRadius: Float,
) {
    // Read once from the theme and handed to both buttons, so the texts and buttons use the same
    // palette in one composition.
    val colors = RalbeToTheme.colors
    // Modifier order matters here. clip comes before background, so the fill takes the rounded
    // shape. padding comes last, so it insets the content inside the coloured area rather than
    // around it.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(cornerRadius.dp))
            .background(backgroundColor)
            .padding(horizontal = 20.dp, vertical = 18.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        Text(text = title, style = TextStyle(color = colors.textPrimary, fontSize = 15.sp, fontWeight = FontWeight.Bold, fontFamily = Typography.fontFamily))
        Text(text = subtitle, style = TextStyle(color = colors.textSecondary, fontSize = 13.sp, fontFamily = Typography.fontFamily))
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // Button labels come from string resources and follow the device locale, while title
            // and subtitle arrive from the caller as plain strings.
            WalletActionButton(stringResource(R.string.wallet_recharge), R.drawable.ic_wallet_deposit, false, onPrimaryAction, colors)
            WalletActionButton(stringResource(R.string.withdraw), R.drawable.ic_wallet_withdraw, false, onSecondaryAction, colors)
        }
    }
}
