package app.wallet.credit

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import callbacks.ValueChangeHandler
import h4.p3_2
import ir.ralbeto.app.screens.wallet.CustomTextField
import ir.ralbeto.app.screens.wallet.InputLabel

@Composable
private fun AnimatedVisibilityScope.PhoneFieldContent(
    fadeColor: MutableState<String>,
    keyboardController: p3_2,
    onPhoneChanged: MutableState<Boolean>
) {
    Column {
        InputLabel(text = "تلفن همراه")
        CustomTextField(
            value = fadeColor.value,
            onValueChange = remember(fadeColor, keyboardController) {
                ValueChangeHandler(keyboardController, fadeColor, onPhoneChanged, 28)
            },
            labelText = "تلفن همراه",
            keyboardType = KeyboardType.Phone,
            hasError = onPhoneChanged.value
        )
        Spacer(modifier = Modifier.height(16.dp))
    }
}
