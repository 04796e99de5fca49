/*
 * Draws the wallet top-up form: a row of payment-method cards built from uiState, an animated
 * phone field, an amount field and up to four suggested-amount chips. The composable keeps no
 * state of its own. Every choice is written into the caller's holders: the selected method goes
 * into paymentMethods, the amount text into otpSuccessMessage and the error flag into otpError.
 * The caller reads the inputs back from those holders. Each recomposition reads uiState.value, so
 * new payment methods or prices from the view model redraw the cards and chips.
 */
package app.wallet.credit

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.consumeWindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.core.ui.AmountVisualTransformation
import app.core2.DigitsEncoder
import app.core2.LongFormatter
import ir.ralbeto.app.data.network.dto.TileMenu
import app.theme.Typography.fontFamily as saravaFontFamily
import ir.ralbeto.app.screens.wallet.AmountChip
import ir.ralbeto.app.screens.wallet.CustomTextField
import ir.ralbeto.app.screens.wallet.DynamicPaymentMethodCard
import ir.ralbeto.app.screens.wallet.InputLabel

@OptIn(ExperimentalLayoutApi::class)
@Composable
fun AddCreditScreenContent(
    paddingValues: PaddingValues,
    visible: Boolean,
    uiState: State<AddCreditUiState>,
    paymentMethods: MutableIntState,
    controller: MutableState<String>,
    onLoginPhoneChanged: SoftwareKeyboardController?,
    otpText: MutableState<Boolean>,
    otpSuccessMessage: MutableState<String>,
    otpError: MutableState<Boolean>,
) {
    // The scaffold padding is applied and then consumed before imePadding, so the keyboard inset
    // is not added twice. imePadding comes before verticalScroll, so the scrollable area shrinks
    // above the keyboard and the lower fields can still be scrolled into view.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(paddingValues)
            .consumeWindowInsets(paddingValues)
            .imePadding()
            .verticalScroll(rememberScrollState())
            .padding(horizontal = 20.dp)
    ) {
        Text(
            text = "شارژ کیف پول",
            color = Color.Black,
            fontSize = 20.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = saravaFontFamily
        )
        Text(
            text = "لطفا روش افزایش اعتبار را انتخاب کنید",
            modifier = Modifier.padding(top = 2.dp, bottom = 20.dp),
            color = Color.Gray,
            fontSize = 16.sp,
            fontFamily = saravaFontFamily
        )

        Row(
            modifier = Modifier.fillMaxWidth(1.0f),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The cards are drawn in the order of the list; the view model already filters and
            // sorts it by position.
            val unmodifiable: List<TileMenu> = uiState.value.paymentMethods

            // A card counts as selected when its internal id equals the caller's paymentMethods
            // value, and tapping it writes that id back. The selection therefore lives only in the
            // caller's MutableIntState.
            unmodifiable.forEach { service ->
                val typeStr = service.name.en ?: ""
                // The English name picks a fixed id: "ipg" gives 0, "pos" gives 1 and "cash" gives
                // 2. A null name becomes "" and, like any other name, gives -1.
                val internalId = when (typeStr) {
                    "ipg" -> 0
                    "pos" -> 1
                    "cash" -> 2
                    else -> -1
                }
                DynamicPaymentMethodCard(
                    item = service,
                    selected = paymentMethods.intValue == internalId,
                    enabled = true,
                    modifier = Modifier.weight(weight = 1.0f, fill = true),
                    onClick = { paymentMethods.intValue = internalId }
                )
            }

            // Fill the remaining slots so the cards keep the same width
            val missingSlots = (3 - uiState.value.paymentMethods.size).coerceAtLeast(minimumValue = 0)
            // Each card and each filler has weight 1, so with two methods one Spacer is added and
            // each card takes a third of the row. With three or more methods no filler is added
            // and the cards share the width equally.
            for (i in 0 until missingSlots) {
                Spacer(Modifier.weight(weight = 1.0f, fill = true))
            }
        }

        Spacer(modifier = Modifier.height(24.dp))

        // The phone field expands in when visible turns true and shrinks out when it turns false.
        // It edits the caller's controller text and receives the keyboard controller and otpText
        // unchanged.
        AnimatedVisibility(
            visible = visible,
            enter = expandVertically(),
            exit = shrinkVertically()
        ) {
            PhoneNumberField(controller, onLoginPhoneChanged, otpText)
        }

        InputLabel(text = "مبلغ (تومان)")

        // The amount text lives in otpSuccessMessage. Every edit writes it back and clears
        // otpError, so an error mark disappears as soon as the user types. The field uses a number
        // keyboard and AmountVisualTransformation for display.
        CustomTextField(
            otpSuccessMessage.value,
            {
                otpSuccessMessage.value = it
                otpError.value = false
            },
            "مبلغ به تومان",
            KeyboardType.Number,
            false,
            AmountVisualTransformation(),
            otpError.value
        )

        Spacer(modifier = Modifier.height(24.dp))

        if (uiState.value.suggestPrices.isNotEmpty()) {
            Row(
                modifier = Modifier.fillMaxWidth(1.0f),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // At most the first four suggested prices become chips, each with weight 1 so they
                // share the row evenly.
                for (amount in uiState.value.suggestPrices.take(4)) {
                    // The label shows ten times the price, grouped and passed through
                    // DigitsEncoder. For example, 5000 is formatted from 50000.
                    val normalizedLabel = DigitsEncoder.encode(
                        LongFormatter.formatGrouped(10 * amount)
                    )

                    // Tapping a chip puts the unscaled price into the amount field (5000 in the
                    // example above) and clears the error flag.
                    AmountChip(
                        amount = normalizedLabel,
                        modifier = Modifier.weight(1.0f, true),
                        onClick = {
                            otpSuccessMessage.value = amount.toString()
                            otpError.value = false
                        }
                    )
                }
            }
        }
        Spacer(modifier = Modifier.height(24.dp))
    }
}
