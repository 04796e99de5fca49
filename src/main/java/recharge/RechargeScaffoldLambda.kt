/*
 * Builds the recharge screen: a top bar, an intro block, an amount field, a row of quick-amount
 * chips, a pay button and a help sheet host. Every value the screen reads arrives through the
 * constructor. amountState holds the raw typed text and is written both by the field and by each
 * chip, while amountError and configState are only read. The typed text reaches onAmountChange
 * only when the pay button is pressed, followed by onPayClick. navState is shared: the top bar
 * action sets it true, and the help sheet host receives its value and a callback that sets it
 * false.
 */
package recharge

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import ir.ralbeto.app.ui.components.RalbeToPageTopBar
import ir.ralbeto.app.ui.components.help.HelpCenterSheetHost
import ir.ralbeto.app.ui.features.wallet.recharge.showSingleLineButtonText
import ir.ralbeto.app.ui.features.wallet.recharge.showRechargeAmountChip
import ir.ralbeto.app.ui.features.wallet.recharge.showWalletRechargeIntro
import ir.ralbeto.app.data.remote.dto.ConfigResponse
import ir.ralbeto.app.ui.components.fields.RalbeToOutlinedField
import ir.sarava.mynexpark.R
import textformat.AmountVisualTransformation
import app.theme.ParkColors

class RechargeScaffoldLambda(
    private val colors: ParkColors,
    private val onBackClick: () -> Unit,
    private val navState: MutableState<Boolean>,
    private val horizontalPadding: Dp,
    private val verticalPadding: Dp,
    private val amountState: MutableState<String>,
    private val chipSpacing: Dp,
    private val fieldSpacing: Dp,
    private val amounts: List<Long>,
    private val onAmountChange: (String) -> Unit,
    private val amountError: State<String>,
    private val onPayClick: (String) -> Unit,
    private val buttonHeight: Dp,
    private val enabled: Boolean,
    private val fieldWidth: Dp,
    private val configState: State<ConfigResponse?>,
) {

    /**
     * State values are read during composition, so a change to amountState, amountError,
     * configState or navState recomposes the parts that read it.
     */
    @Composable
    operator fun invoke() {
        // The third top bar argument is remembered once, so the bar gets the same lambda on every
        // recomposition. The background is applied before any padding, so it fills the area under
        // the Scaffold insets as well. imePadding precedes navigationBarsPadding so that the two
        // do not add the same bottom inset twice.
        Scaffold(
            topBar = {
                RalbeToPageTopBar(
                    stringResource(R.string.wallet_recharge),
                    onBackClick,
                    remember { { navState.value = true } }
                )
            },
            containerColor = colors.background
        ) { paddingValues ->
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .background(colors.background)
                    .padding(paddingValues)
                    .imePadding()
                    .navigationBarsPadding()
                    .padding(horizontal = horizontalPadding),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Spacer(Modifier.height(verticalPadding))

                showWalletRechargeIntro()

                Spacer(Modifier.height(32.dp))

                // The field writes each edit straight into amountState without validation. The
                // number keyboard only affects which keys are offered, not what text is accepted.
                // Its width comes from chipSpacing.
                RalbeToOutlinedField(
                    value = amountState.value,
                    onValueChange = { amountState.value = it },
                    label = stringResource(R.string.amount_toman),
                    singleLine = true,
                    keyboardType = KeyboardType.Number,
                    visualTransformation = AmountVisualTransformation(amountError.value),
                    width = chipSpacing,
                    cornerRadius = 8.dp,
                    horizontalPadding = 14.dp,
                    labelStartPadding = 13.dp,
                    verticalPadding = 10.dp,
                    labelOffset = (-10).dp,
                    labelHorizontalPadding = 12.dp
                )

                Spacer(Modifier.height(18.dp))

                val chipGap = 8
                // Gaps shrink to 6dp once five or more amounts are shown; for example, five chips
                // leave four gaps totalling 24dp instead of 32dp.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = fieldSpacing),
                    // Tighter spacing once five or more quick amounts share the row
                    horizontalArrangement = Arrangement.spacedBy(
                        when {
                            amounts.size >= 5 -> (chipGap * 0.75f).dp
                            else -> chipGap.dp
                        }
                    ),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Each chip takes weight 1f, so chips share the width left after the gaps
                    // equally. A chip tap replaces the typed text, turning 500000L into "500000".
                    // It also receives the same five-or-more flag.
                    amounts.forEach { amt ->
                        showRechargeAmountChip(
                            amt,
                            amountError.value,
                            Modifier.weight(1f),
                            fieldWidth,
                            amounts.size >= 5,
                            { amountState.value = amt.toString() })
                    }
                }

                Spacer(Modifier.height(96.dp))

                // onAmountChange runs first, so onPayClick receives whatever amountError holds
                // once onAmountChange has returned.
                Button(
                    onClick = {
                        onAmountChange(amountState.value)
                        onPayClick(amountError.value)
                    },
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(buttonHeight),
                    shape = RoundedCornerShape(8.dp),
                    colors = ButtonDefaults.buttonColors(
                        containerColor = if (enabled) colors.yellow else colors.disabledBackground,
                        contentColor = if (enabled) Color.White else colors.textDisabled
                    )
                ) {
                    // The label colour repeats the button's content colour choice, so the two
                    // match for both values of enabled.
                    showSingleLineButtonText(
                        stringResource(R.string.go_to_payment_gateway),
                        if (enabled) Color.White else colors.textDisabled,
                        Modifier.fillMaxWidth()
                    )
                }
            }

            // When configState holds null, the safe call passes null as the support number.
            HelpCenterSheetHost(
                navState.value,
                configState.value?.supportNumber,
                amountError.value,
                remember { { navState.value = false } }
            )
        }
    }
}
