/*
 * Builds the wallet top-up screen in Jetpack Compose. AddCreditScreen collects the WalletViewModel
 * flows and the shared payment response, and holds the form state. Keyed LaunchedEffect blocks
 * pass payment responses and results back to the view model, open redirect URLs and toast error
 * messages. It then renders AddCreditContent under a forced right-to-left layout and passes the
 * same state holders down, so the fields, bottom bar, dialogs and submit action all read and write
 * one copy. The smaller composables are presentational pieces: the top bar, chips, payment tiles,
 * a text field and dialogs that receive their actions as callbacks.
 */
package ir.ralbeto.app.screens.wallet

import android.widget.Toast
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import ir.ralbeto.app.MainApplication
import ir.ralbeto.app.R
import ir.ralbeto.app.data.network.dto.TileMenu
import app.theme.Typography.fontFamily as homeFontFamily
import app.theme.Typography as AppFonts
import app.theme.BrandColors
import app.core2.DigitsEncoder
import ir.ralbeto.app.screens.wallet.PaymentSharedViewModel
import app.wallet.credit.WalletViewModel
import app.wallet.credit.AddCreditScreenContent
import app.wallet.credit.AddCreditUiState
import app.wallet.credit.ActionButtonContent
import app.wallet.credit.AmountLabelContent
import app.wallet.credit.BalanceButtonContent
import app.wallet.credit.CurrentCreditText
import app.wallet.credit.PayButtonContent
import app.wallet.credit.SubmitDepositAction
import app.wallet.credit.TextButtonContent
import app.wallet.credit.TitleTextContent
import android.content.Context
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Scaffold
import androidx.compose.material3.TextButton
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.SoftwareKeyboardController
import coil.ImageLoader
import coil.compose.AsyncImage
import kotlinx.coroutines.flow.update

/**
 * Entry composable for the top-up route. amountCents and feeType are read inside remember, so they
 * only seed state on first composition; later changes to these arguments do not reset the amount
 * or the type.
 */
@Composable
fun AddCreditScreen(
    navController: NavController,
    amountCents: Long = 0L,
    feeType: Int = 0,
    message: String? = null,
    clearOnSuccess: Boolean = true,
    initialAmount: String? = null,
    viewModel: WalletViewModel = hiltViewModel(),
    paymentSharedViewModel: PaymentSharedViewModel
) {
    // Each collectAsState subscribes while this composable stays in composition and triggers
    // recomposition when a new value is emitted.
    val uiState = viewModel.uiState.collectAsState()
    val balance = viewModel.balance.collectAsState()
    val isLoading = viewModel.isLoading.collectAsState()
    val paymentMethods = viewModel.paymentMethods.collectAsState()
    val selectedPaymentMethod = viewModel.selectedPaymentMethod.collectAsState()
    val context = LocalContext.current
    val uriHandler = LocalUriHandler.current
    val focusManager = LocalFocusManager.current
    val keyboardController = LocalSoftwareKeyboardController.current
    // -1 when no initial amount was passed in
    val selectedType = remember { mutableIntStateOf(if (amountCents > 0L) feeType else -1) }
    // rememberSaveable keeps this input across configuration changes. The plain remember states
    // below start over in that case.
    val cardRefNumInput = rememberSaveable { mutableStateOf("") }
    // Worked example: amountCents 12345 gives 12345 / 10 = 1234 by integer division, and "1234" is
    // passed to DigitsEncoder.encode. A zero or negative amountCents starts the field empty.
    val amount = remember {
        mutableStateOf(
            if (amountCents > 0) DigitsEncoder.encode((amountCents / 10).toString()) else ""
        )
    }

    val showCancelPopup = remember { mutableStateOf(false) }
    val showSuccessDialog = remember { mutableStateOf(false) }
    val paymentResponse = paymentSharedViewModel.paymentResponse.collectAsState()

    // Runs on first composition and again whenever initialAmount changes to a different value.
    LaunchedEffect(initialAmount) {
        viewModel.checkAndRefreshSession(initialAmount)
    }
    LaunchedEffect(message) {
        // Re-runs whenever message changes, and null is passed through as it is.
        viewModel.parseCarPlate(message)
    }
    // The view model receives the state holders themselves, so it can write the amount and card
    // reference fields directly. The effect is keyed on the response value, so it runs on entry
    // and then only when a different response arrives.
    LaunchedEffect(paymentResponse.value) {
        viewModel.handlePaymentResponse(
            context, paymentResponse.value, paymentSharedViewModel, cardRefNumInput, amount
        )
    }
    // Also hands over the amount and card reference holders. It re-runs only when paymentResult
    // changes value.
    LaunchedEffect(uiState.value.paymentResult) {
        viewModel.handlePaymentResult(context, uiState.value.paymentResult, amount, cardRefNumInput)
    }
    // A null URL does nothing. The same URL is not reopened unless the key first changes to
    // another value.
    LaunchedEffect(uiState.value.redirectUrl) {
        uiState.value.redirectUrl?.let { url -> uriHandler.openUri(url) }
    }
    // Keyed on the message text, so the toast appears once per distinct value, and clearError is
    // called right after the toast is shown.
    LaunchedEffect(uiState.value.userErrorMessage) {
        uiState.value.userErrorMessage?.let { error ->
            Toast.makeText(context, error, Toast.LENGTH_SHORT).show()
            viewModel.clearError()
        }
    }
    // Forces right-to-left layout for the whole screen regardless of device locale. The
    // AutoMirrored back arrow flips with it.
    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl) {
        // Arguments map onto AddCreditContent's parameters by position. clearOnSuccess arrives
        // there as shouldShowMobile and cardRefNumInput as phone, so edits under either name touch
        // the same values.
        AddCreditContent(
            paymentMethods, navController, amount, keyboardController, focusManager, clearOnSuccess,
            context, viewModel, cardRefNumInput, showCancelPopup, showSuccessDialog, selectedType,
            balance, uiState, message, selectedPaymentMethod, isLoading
        )
    }
}

/**
 * Tappable rounded tile whose content comes from invoking the value TitleTextContent returns for
 * the amount text.
 */
@Composable
fun AmountChip(amount: String, modifier: Modifier, onClick: () -> Unit) {
    Surface(
        onClick = onClick,
        modifier = modifier,
        shape = RoundedCornerShape(12.dp),
        color = Color(0xFFF7F8FA)
    ) {
        TitleTextContent(amount)()
    }
}

@Composable
fun AddCreditTopBar(navController: NavController) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .statusBarsPadding()
            .padding(horizontal = 8.dp, vertical = 4.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Both buttons call navigateUp, so back and close leave the screen the same way.
        IconButton(onClick = { navController.navigateUp() }) {
            Icon(imageVector = Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
        }
        IconButton(onClick = { navController.navigateUp() }) {
            Icon(imageVector = Icons.Filled.Close, contentDescription = null)
        }
    }
}

/**
 * Single-line input built on BasicTextField, with Material decoration drawn through
 * TextFieldDefaults.DecorationBox. Placeholder and error styling come from Material, while the
 * empty container lambda draws no background.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CustomTextField(
    value: String,
    onValueChange: (String) -> Unit,
    placeholder: String,
    keyboardType: KeyboardType,
    enabled: Boolean = true,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    isError: Boolean = false,
) {
    // One interaction source is shared by the field and its decoration box, so the decoration sees
    // the field's focus and press state.
    val interactionSource = remember { MutableInteractionSource() }

    // DecorationBox shows the placeholder only while value is empty, so it must get the same
    // value, singleLine and visualTransformation as the field itself.
    BasicTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = Modifier
            .fillMaxWidth()
            .height(52.dp),
        enabled = enabled,
        decorationBox = { innerTextField ->
            TextFieldDefaults.DecorationBox(
                value = value,
                innerTextField = innerTextField,
                enabled = enabled,
                singleLine = true,
                visualTransformation = visualTransformation,
                interactionSource = interactionSource,
                isError = isError,
                placeholder = { Text(text = placeholder) },
                contentPadding = PaddingValues(horizontal = 12.dp, vertical = 14.dp),
                container = {}
            )
        },
        textStyle = TextStyle(
            color = Color.Black,
            fontSize = 15.sp,
            fontWeight = FontWeight.Medium,
            fontFamily = AppFonts.fontFamily,
            textAlign = TextAlign.Start,
            platformStyle = PlatformTextStyle(includeFontPadding = false)
        ),
        keyboardOptions = KeyboardOptions(keyboardType = keyboardType),
        singleLine = true,
        visualTransformation = visualTransformation,
        interactionSource = interactionSource
    )
}

/**
 * Payment method tile, 110 dp tall. It draws an accent border only while selected and uses a
 * different background colour when disabled.
 */
@Composable
fun DynamicPaymentMethodCard(
    item: TileMenu,
    selected: Boolean,
    enabled: Boolean,
    modifier: Modifier,
    onClick: () -> Unit
) {
    val context = LocalContext.current
    // The cast requires the app's Application class to be MainApplication and otherwise throws
    // ClassCastException. It supplies the shared Coil image loader.
    val application = context.applicationContext as MainApplication
    val imageLoader = application.imageLoader
    // The title falls back from the fa text to the en text, then to an empty string when both are
    // null.
    val title = item.title.fa ?: item.title.en ?: ""
    val borderStroke = if (selected) BorderStroke(2.dp, BrandColors.accentColor) else null
    // Remembered per enabled and onClick pair, so the wrapper lambda is rebuilt only when one of
    // them changes. It also drops clicks while disabled, on top of Surface's own enabled flag.
    val handleClick = remember(enabled, onClick) { { if (enabled) onClick() } }

    Surface(
        onClick = handleClick,
        modifier = modifier.height(110.dp),
        enabled = enabled,
        shape = RoundedCornerShape(12.dp),
        color = if (enabled) Color(0xFFF5F5F5) else Color(0xFFEBEBEB),
        border = borderStroke
    ) {
        PaymentMethodContent(item, title, imageLoader, enabled, selected)
    }
}

/**
 * Elevated white bar that hands the amount, the loading flag and the click callback to
 * BalanceButtonContent.
 */
@Composable
fun AddCreditBottomBar(
    amount: String,
    onPayClick: () -> Unit,
    isLoading: Boolean
) {
    Surface(
        modifier = Modifier.fillMaxWidth(),
        color = Color.White,
        shadowElevation = 8.dp
    ) {
        BalanceButtonContent(amount, isLoading, onPayClick)
    }
}

@Composable
fun InputLabel(text: String) {
    Text(
        text = text,
        color = Color.Black,
        fontSize = 14.sp,
        fontWeight = FontWeight.Bold,
        fontFamily = homeFontFamily,
        modifier = Modifier.padding(start = 4.dp, bottom = 4.dp)
    )
}

/**
 * The confirm button gets isLoading along with onConfirm. An outside tap, the back gesture and the
 * text button all call onDismiss.
 */
@Composable
fun ConfirmCashDialog(
    amount: String,
    isLoading: Boolean,
    onConfirm: () -> Unit,
    onDismiss: () -> Unit
) {
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = { PayButtonContent(onConfirm, isLoading)() },
        dismissButton = { TextButtonContent(onDismiss)() },
        title = { Text(text = stringResource(R.string.confirm_cash_title)) },
        text = { AmountLabelContent(amount = amount)() },
        shape = RoundedCornerShape(16.dp),
        containerColor = Color.White
    )
}

/**
 * Informational dialog with a single button. That button and dismissal from outside both call
 * onDismiss.
 */
@Composable
fun RefundDialog(
    onDismiss: () -> Unit
) {
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = { RefundConfirmButton(onClick = onDismiss) },
        title = { Text(text = stringResource(R.string.refund_title)) },
        text = { Text(text = stringResource(R.string.refund_message)) },
        shape = RoundedCornerShape(16.dp),
        containerColor = Color.White
    )
}

/**
 * Shows newBalance through CurrentCreditText. Its one button and dismissal from outside share the
 * same onDismiss.
 */
@Composable
fun SuccessDialog(
    newBalance: String,
    onDismiss: () -> Unit
) {
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = { ActionButtonContent(onClick = onDismiss) },
        title = { Text(text = stringResource(R.string.payment_success_title)) },
        text = { CurrentCreditText(amount = newBalance) },
        shape = RoundedCornerShape(16.dp),
        containerColor = Color.White
    )
}

/**
 * The whole top-up screen: top bar, the method tiles, phone and amount fields, the pay bar and the
 * confirm and success dialogs. Cash asks for a confirmation first; the other methods send at once.
 */
@Composable
fun AddCreditContent(
    paymentMethods: State<List<TileMenu>>,
    navController: NavController,
    amount: MutableState<String>,
    keyboardController: SoftwareKeyboardController?,
    focusManager: FocusManager,
    shouldShowMobile: Boolean,
    context: Context,
    viewModel: WalletViewModel,
    phone: MutableState<String>,
    showConfirmDialog: MutableState<Boolean>,
    showSuccessDialog: MutableState<Boolean>,
    selectedType: MutableIntState,
    balance: State<String?>,
    uiState: State<AddCreditUiState>,
    message: String?,
    selectedPaymentMethod: State<Int>,
    isLoading: State<Boolean>
) {
    // These error flags live here and are handed both to the submit action and to the form
    // content, so the two share one copy.
    val phoneError = remember { mutableStateOf(false) }
    val amountError = remember { mutableStateOf(false) }
    // A new SubmitDepositAction is built on each recomposition, so it captures the current state
    // holders. submit() is called from the bottom bar and from the cash confirm dialog.
    val submit = SubmitDepositAction(
        keyboardController, focusManager, shouldShowMobile, context, viewModel,
        phone, amount, phoneError, amountError, selectedType
    )
    Scaffold(
        topBar = { AddCreditTopBar(navController) },
        bottomBar = {
            AddCreditBottomBar(
                amount.value,
                { if (selectedType.intValue == 2) showConfirmDialog.value = true else submit() },
                isLoading.value
            )
        },
        containerColor = Color.White
    ) { paddingValues ->
        AddCreditScreenContent(
            paddingValues, shouldShowMobile, uiState, selectedType, phone, keyboardController,
            phoneError, amount, amountError
        )
    }
    // onConfirm hides the dialog first and then submits. onDismiss only hides it and leaves the
    // form as it was.
    if (showConfirmDialog.value) {
        ConfirmCashDialog(
            amount.value, isLoading.value,
            onConfirm = { showConfirmDialog.value = false; submit() },
            onDismiss = { showConfirmDialog.value = false }
        )
    }
    // Visibility comes from uiState.showSuccessDialog, not from the showSuccessDialog parameter.
    if (uiState.value.showSuccessDialog) {
        // A null balance is shown as an empty string.
        SuccessDialog(balance.value ?: "") {
            // update does an atomic read-copy-write on the state flow. Clearing the flag stops the
            // dialog condition above from holding, and the screen is then popped off the back
            // stack.
            viewModel.state.update { it.copy(showSuccessDialog = false) }
            navController.popBackStack()
        }
    }
}

/**
 * Stacks a 40 dp icon, loaded by Coil from item.image, over the title. Disabled tiles grey the
 * text and the selected tile bolds it.
 */
@Composable
fun PaymentMethodContent(
    item: TileMenu,
    title: String,
    imageLoader: ImageLoader,
    enabled: Boolean,
    selected: Boolean
) {
    Column(
        modifier = Modifier.padding(8.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center
    ) {
        // The title doubles as the image's content description for accessibility.
        AsyncImage(
            model = item.image,
            contentDescription = title,
            imageLoader = imageLoader,
            modifier = Modifier.size(40.dp)
        )
        Text(
            text = title,
            color = if (enabled) Color.Black else Color.Gray,
            fontSize = 13.sp,
            fontWeight = if (selected) FontWeight.Bold else FontWeight.Medium,
            fontFamily = homeFontFamily,
            textAlign = TextAlign.Center
        )
    }
}

/**
 * Text button labelled from R.string.refund_confirm. RefundDialog passes its onDismiss as the
 * click handler.
 */
@Composable
fun RefundConfirmButton(onClick: () -> Unit) {
    TextButton(onClick = onClick) {
        Text(text = stringResource(R.string.refund_confirm))
    }
}
