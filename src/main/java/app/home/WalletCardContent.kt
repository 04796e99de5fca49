/*
 * Lays out a wallet balance card in one of two arrangements, chosen by compact. The compact one is
 * a width-filling box with a 205dp minimum height, whose action buttons share the width. The other
 * is a size-filling box whose buttons are pinned to its bottom-start corner. Both stack the same
 * content: a bold balance caption, WalletHeader fed with title, subtitle, valueColor and
 * description, a last-update row, and deposit and withdraw buttons wired to onDeposit and
 * onWithdraw. A faded logo image sits behind the text in each, and invoke must run inside a Column
 * because it is declared on ColumnScope.
 */
package app.home

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ir.ralbeto.app.ui.features.home.WalletActionButton
import ir.ralbeto.app.ui.features.home.WalletHeader
import ir.sarava.mynexpark.R
import app.theme.Typography

/**
 * Holds the card's colours, strings, callbacks and three Float values that invoke turns into dp or
 * opacity. topOffset becomes the logo's horizontal offset, imageOffset becomes the logo's alpha,
 * and buttonTopPadding becomes the horizontal offset of the non-compact button row.
 */
class WalletCardContent(
    private val compact: Boolean,
    private val topOffset: Float,
    private val imageOffset: Float,
    private val balanceColor: Color,
    private val title: String,
    private val subtitle: String,
    private val valueColor: Color,
    private val description: String,
    private val lastUpdateColor: Color,
    private val lastUpdateValue: String,
    private val onDeposit: () -> Unit,
    private val onWithdraw: () -> Unit,
    private val buttonTopPadding: Float,
) {
    /**
     * Emits exactly one of the two layouts. Because it extends ColumnScope, it can only be called
     * from a Column's content lambda, as in Column { card() }.
     */
    @Composable
    operator fun ColumnScope.invoke() {
                    if (compact) {
                        // heightIn(min = 205.dp) lets the card grow taller when the header or
                        // buttons need room, but never shrink below 205dp. The padding leaves 20dp
                        // at each side and 18dp at top and bottom.
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .heightIn(min = 205.dp)
                                .padding(horizontal = 20.dp, vertical = 18.dp),
                        ) {
                            // Declared before the Column, so Box draws it under the text. It is
                            // anchored at the bottom-end corner, then shifted topOffset dp along x
                            // and 45dp down, which pushes part of the 150dp-wide logo below the
                            // padded area, since Box does not clip its children itself.
                            // imageOffset is applied as its alpha, so 0.2f draws it at one fifth
                            // opacity.
                            Image(
                                painter = painterResource(R.drawable.logo_ralbeto_dark),
                                contentDescription = null,
                                modifier = Modifier
                                    .align(Alignment.BottomEnd)
                                    .offset(x = topOffset.dp, y = 45.dp)
                                    .width(150.dp)
                                    .alpha(imageOffset),
                                contentScale = ContentScale.Fit,
                            )
                            Column(
                                modifier = Modifier.fillMaxWidth(),
                                verticalArrangement = Arrangement.Top,
                            ) {
                                Text(
                                    text = stringResource(R.string.wallet_balance),
                                    textAlign = TextAlign.Start,
                                    style = TextStyle(
                                        color = balanceColor,
                                        fontSize = 15.sp,
                                        fontWeight = FontWeight.Bold,
                                        fontFamily = Typography.fontFamily,
                                    ),
                                )
                                Spacer(modifier = Modifier.height(10.dp))
                                // compact = true is passed here and false in the other branch, so
                                // WalletHeader is told which arrangement is active.
                                WalletHeader(
                                    title = title,
                                    subtitle = subtitle,
                                    valueColor = valueColor,
                                    description = description,
                                    compact = true,
                                )
                                Spacer(modifier = Modifier.height(10.dp))
                                // The caption and its value sit 4dp apart, vertically centred,
                                // both in lastUpdateColor at 12sp.
                                Row(
                                    horizontalArrangement = Arrangement.spacedBy(4.dp),
                                    verticalAlignment = Alignment.CenterVertically,
                                ) {
                                    Text(
                                        text = stringResource(R.string.last_update),
                                        textAlign = TextAlign.Start,
                                        style = TextStyle(
                                            color = lastUpdateColor,
                                            fontSize = 12.sp,
                                            fontFamily = Typography.fontFamily,
                                        ),
                                    )
                                    Text(
                                        text = lastUpdateValue,
                                        textAlign = TextAlign.Start,
                                        style = TextStyle(
                                            color = lastUpdateColor,
                                            fontSize = 12.sp,
                                            fontFamily = Typography.fontFamily,
                                        ),
                                    )
                                }
                                Spacer(modifier = Modifier.height(16.dp))
                                // fillMaxWidth plus weight(1f) on each button splits the row
                                // evenly. On a 360dp-wide card, 320dp remain inside the padding,
                                // so each button gets (320 - 8) / 2 = 156dp.
                                Row(
                                    modifier = Modifier.fillMaxWidth(),
                                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                                ) {
                                    WalletActionButton(
                                        label = stringResource(R.string.wallet_recharge),
                                        iconRes = R.drawable.ic_wallet_deposit,
                                        onClick = onDeposit,
                                        modifier = Modifier.weight(1f),
                                    )
                                    WalletActionButton(
                                        label = stringResource(R.string.withdraw),
                                        iconRes = R.drawable.ic_wallet_withdraw,
                                        onClick = onWithdraw,
                                        compact = false,
                                        modifier = Modifier.weight(1f),
                                    )
                                }
                            }
                        }
                        // Ends invoke after the compact card, so the full-size layout below is not
                        // emitted as well.
                        return
                    }

                    // Here the box fills whatever space the caller offers instead of taking a
                    // minimum height. The buttons are placed against its bottom edge rather than
                    // following the text.
                    Box(
                        modifier = Modifier
                            .fillMaxSize()
                            .padding(horizontal = 20.dp, vertical = 18.dp),
                    ) {
                        // Same logo anchor, offsets, width and alpha as the compact branch, but
                        // contentScale is left at Image's default.
                        Image(
                            painter = painterResource(R.drawable.logo_ralbeto_dark),
                            contentDescription = null,
                            modifier = Modifier
                                .align(Alignment.BottomEnd)
                                .offset(x = topOffset.dp, y = 45.dp)
                                .width(150.dp)
                                .alpha(imageOffset),
                        )
                        // Pinned to the top-start corner, this text stack wraps its content
                        // instead of filling the width as in the compact branch.
                        Column(
                            modifier = Modifier.align(Alignment.TopStart),
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start,
                        ) {
                            Text(
                                text = stringResource(R.string.wallet_balance),
                                textAlign = TextAlign.Start,
                                style = TextStyle(
                                    color = balanceColor,
                                    fontSize = 15.sp,
                                    fontWeight = FontWeight.Bold,
                                    fontFamily = Typography.fontFamily,
                                ),
                            )
                            Spacer(modifier = Modifier.height(10.dp))

                            WalletHeader(
                                title = title,
                                subtitle = subtitle,
                                valueColor = valueColor,
                                description = description,
                                compact = false,
                            )

                            Spacer(modifier = Modifier.height(10.dp))
                            // align(Alignment.Start) places this row at the Column's start edge,
                            // matching the Column's horizontalAlignment.
                            Row(
                                modifier = Modifier.align(Alignment.Start),
                                horizontalArrangement = Arrangement.spacedBy(4.dp),
                                verticalAlignment = Alignment.CenterVertically,
                            ) {
                                Text(
                                    text = stringResource(R.string.last_update),
                                    textAlign = TextAlign.Start,
                                    style = TextStyle(
                                        color = lastUpdateColor,
                                        fontSize = 12.sp,
                                        fontFamily = Typography.fontFamily,
                                    ),
                                )
                                Text(
                                    text = lastUpdateValue,
                                    textAlign = TextAlign.Start,
                                    style = TextStyle(
                                        color = lastUpdateColor,
                                        fontSize = 12.sp,
                                        fontFamily = Typography.fontFamily,
                                    ),
                                )
                            }
                        }

                        // Anchored to the bottom-start corner of the padded box, then moved
                        // buttonTopPadding dp along x and 4dp up. With buttonTopPadding = 12f, the
                        // row starts 12dp past the start padding. Modifier.offset mirrors x under
                        // right-to-left layout, as the Start and End alignments do.
                        Row(
                            modifier = Modifier
                                .align(Alignment.BottomStart)
                                .offset(x = buttonTopPadding.dp, y = (-4).dp),
                            horizontalArrangement = Arrangement.spacedBy(8.dp),
                        ) {
                            // No weight here, so each button is measured at its own width and the
                            // two sit 8dp apart.
                            WalletActionButton(
                                label = stringResource(R.string.wallet_recharge),
                                iconRes = R.drawable.ic_wallet_deposit,
                                onClick = onDeposit,
                            )
                            WalletActionButton(
                                label = stringResource(R.string.withdraw),
                                iconRes = R.drawable.ic_wallet_withdraw,
                                onClick = onWithdraw,
                                compact = false,
                            )
                        }
                    }
    }
}
