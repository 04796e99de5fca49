/*
 * Packs screen callbacks into one zero-argument function object. Each constructor fixes caseIndex
 * and puts its arguments into three untyped slots. Later, invoke switches on caseIndex and casts
 * the slots back to the types that branch expects. Slot order differs from one constructor to
 * another, so each branch reads the slots its own constructor filled. If caseIndex and the stored
 * values disagree, a cast throws when invoke runs, not at construction. Most branches return Unit;
 * branches 9 and 11 return a computed value, and 11 can return null.
 */
package app.ui.screens

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.platform.UriHandler
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection
import androidx.core.content.ContextCompat
import androidx.navigation.NavController
import app.core2.DeepLinkHandler
import app.core2.DigitNormalizer
import ir.ralbeto.app.data.network.dto.DepositRequest
import ir.ralbeto.app.data.network.dto.TileMenu
import ir.ralbeto.app.data.network.dto.ViolationTypeDto
import ir.ralbeto.app.util.directionForLanguage
import java.util.Locale
import app.parking.ui.ParkingListItemUiModel
import platesearch.CarsRoute
import platesearch.ComposeApplier
import app.carsearch.ui.MultipleCarsFound
import app.carsearch.ui.PlateSearchUiState
import app.carsearch.ui.PlateSearchViewModel
import app.carsearch.ui.QueryMode
import violation.ViolationReportViewModel
import app.services.VoucherViewModel
import app.wallet.credit.WalletViewModel

/**
 * Actions shared by several screens; [caseIndex] selects the action and
 * [first], [second] and [third] hold the values it works on.
 */
public class ScreenActions : () -> Any? {
    /**
     * Set once at construction. Indexes 0 to 11 each have their own branch, and every other value
     * runs the wallet deposit branch.
     */
    private val caseIndex: Int
    private val first: Any?
    private val second: Any?
    private val third: Any?

    @Suppress("NOTHING_TO_INLINE")
    public constructor(
        callback: ((Boolean) -> Unit)?,
        dismiss: (() -> Unit)?,
        showDatePicker: MutableState<Boolean>?,
    ) {
        // Branch 10 reads third as the date-picker flag, first as the callback and second as
        // dismiss.
        caseIndex = 10
        this.first = callback
        this.second = dismiss
        this.third = showDatePicker
    }

    @Suppress("NOTHING_TO_INLINE")
    public constructor(
        navController: NavController?,
        selectedTab: String?,
        viewModel: PlateSearchViewModel?,
    ) {
        // Branch 1 expects the view model in first, so these arguments are stored out of parameter
        // order.
        caseIndex = 1
        this.first = viewModel
        this.second = navController
        this.third = selectedTab
    }

    /**
     * This general form serves the branches that have no typed constructor; its first parameter
     * fills second, not first.
     */
    public constructor(
        secondValue: Any?,
        firstValue: Any?,
        thirdValue: Any?,
        caseIndex: Int,
    ) {
        this.caseIndex = caseIndex
        this.first = firstValue
        this.second = secondValue
        this.third = thirdValue
    }

    @Suppress("NOTHING_TO_INLINE")
    public constructor(
        children: State<*>?,
        currentState: State<*>?,
        itemCount: (() -> Number)?,
    ) {
        // Branch 9 calls the count function from second, so itemCount and currentState swap slots
        // here.
        caseIndex = 9
        this.first = children
        this.second = itemCount
        this.third = currentState
    }

    @Suppress("NOTHING_TO_INLINE")
    public constructor(
        coordinates: y1.e_2?,
        bringIntoViewRequestLayoutCoordinates: LayoutCoordinates?,
        selfLayoutCoordinates: (() -> Rect?)?,
    ) {
        // Branch 11 reads second as the y1.e_2 node, first as the request coordinates and third as
        // the rect supplier.
        caseIndex = 11
        this.first = bringIntoViewRequestLayoutCoordinates
        this.second = coordinates
        this.third = selfLayoutCoordinates
    }

    public override fun invoke(): Any? {
        when (caseIndex) {
            // Runs the second-slot callback before opening the URI held in third.
            0 -> {
                (second as () -> Unit)()
                (first as UriHandler)
                    .openUri(third as String)
                return Unit
            }
            1 -> {
                val vm = first as PlateSearchViewModel
                val nav = second as NavController
                val selectedTab = third as String
                // Pops the back stack in every case, and only then decides whether to restore the
                // owner results or reset.
                nav.popBackStack()
                // With the owner tab and a non-empty car list, the state is rewritten to show
                // those cars under BY_OWNER. An empty list or any other tab resets the view model.
                if (selectedTab == "owner") {
                    val stateRef = vm.state
                    val state = stateRef.value as PlateSearchUiState
                    val cars = state.cars
                    if (cars.isNotEmpty()) {
                        // Compare-and-set loop: if another writer replaced the value between the
                        // read and the swap, it rereads and retries, so that writer's update is
                        // not overwritten.
                        while (true) {
                            val old = stateRef.value
                            val new = old.copy(searchState = MultipleCarsFound(cars), selectedTab = QueryMode.BY_OWNER)
                            if (stateRef.compareAndSet(old, new)) break
                        }
                    } else {
                        vm.resetState()
                    }
                } else {
                    vm.resetState()
                }
                return Unit
            }
            2 -> {
                val ctx = second as Context
                val nav = first as NavController
                val requestPermissionLauncher = third as ActivityResultLauncher<String>
                // 0 is PackageManager.PERMISSION_GRANTED. Without the camera permission this
                // branch asks for it instead of navigating.
                if (ContextCompat.checkSelfPermission(ctx, "android.permission.CAMERA") == 0) {
                    nav.navigate("camera_screen")
                } else {
                    requestPermissionLauncher.launch("android.permission.CAMERA")
                }
                return Unit
            }
            3 -> {
                val nav = first as NavController
                val vm = second as PlateSearchViewModel
                val state = third as State<PlateSearchUiState>
                val cars = state.value.searchState
                // While one of these three result states is shown, this resets the search without
                // leaving; from any other state it pops the back stack.
                if (cars is MultipleCarsFound || cars is CarsRoute || cars is ComposeApplier) {
                    vm.resetState()
                } else {
                    nav.popBackStack()
                }
                return Unit
            }
            // Sets the int state, then passes the current national id and phone number (either may
            // be null) to the search callback.
            4 -> {
                (first as MutableIntState).intValue = 120
                val onCarPlateSearch = second as (Pair<String?, String?>) -> Unit
                val state = third as State<PlateSearchUiState>
                val nationalId = state.value.nationalId
                val phoneNumber = state.value.phoneNumber
                onCarPlateSearch(Pair(nationalId, phoneNumber))
                return Unit
            }
            // A TileMenu with a null destination does nothing. Otherwise the deep link is handled
            // with the nav controller and the context.
            5 -> {
                val nav = first as NavController
                val context = third as Context
                (second as TileMenu).destination?.let {
                    destination ->
                    DeepLinkHandler.navigateToDeepLink(nav, context, destination)
                }
                return Unit
            }
            // Clears focus first, then applies the discount code text as it stands when invoked.
            6 -> {
                (second as FocusManager).clearFocus()
                (first as VoucherViewModel)
                    .applyDiscountCode((third as MutableState<String>).value)
                return Unit
            }
            7 -> {
                // The parking item may be null; it is passed on as is.
                shareParking(first as Context, second as ParkingListItemUiModel?, third as String)
                return Unit
            }
            8 -> {
                val vm = second as ViolationReportViewModel
                // Takes the first non-null of suggestPrice, amount, price, cost and fee. For
                // example, suggestPrice null and amount 5000 gives "5000".
                val suggestedPrice =
                    (first as ViolationTypeDto).let {
                        it.suggestPrice ?: it.amount ?: it.price ?: it.cost ?: it.fee
                    }
                // No price at all gives "0". Below, "0" is stored as an empty amount, so a price
                // whose text is exactly "0" is blanked as well.
                val amount = suggestedPrice?.toString() ?: "0"
                val stateRef = vm.state
                // Uses the same retry loop as branch 1 and clears all three error flags for the
                // newly chosen type. After the swap, the third-slot flag is set to false.
                while (true) {
                    val old = stateRef.value
                    val new = old.copy(
                        selectedViolationType = first as ViolationTypeDto,
                        amount = if (amount == "0") "" else amount,
                        isAmountError = false,
                        isDescriptionError = false,
                        isImageError = false,
                    )
                    if (stateRef.compareAndSet(old, new)) break
                }
                (third as MutableState<Boolean>).value = false
                return Unit
            }
            // Returns x1.r_2's result for the current values of both State slots. The count from
            // second is converted with toInt, which drops any fraction.
            9 -> {
                return x1.r_2(
                    (first as State<*>).value as Function4<*, *, *, *, *>,
                    (third as State<*>).value as Function1<*, *>?,
                    (second as () -> Number)().toInt(),
                )
            }
            // Order matters here: the flag is cleared first, then the callback gets false, then
            // dismiss runs.
            10 -> {
                (third as MutableState<Boolean>).value = false
                (first as (Boolean) -> Unit)(false)
                (second as () -> Unit)()
                return Unit
            }
            11 -> {
                val node = second as y1.e_2
                // If y1.e_2.D0 gives no rect, the branch returns null. Otherwise it throws when
                // responder.U is IntSize.Zero, and if not, it returns the rect shifted by the
                // negated H0 offset.
                val localRect = y1.e_2.D0(node, first as LayoutCoordinates, third as () -> Rect?)
                if (localRect != null) {
                    val responder = node.a
                    if (responder.U == IntSize.Zero) {
                        throw IllegalStateException("Expected BringIntoViewRequester to not be used before parents are placed.")
                    }
                    return localRect.translate(-responder.H0(responder.U, localRect))
                }
                return null
            }
            else -> {
                // This default branch builds a deposit from the amount and phone text states held
                // in first and third.
                val vm = second as WalletViewModel
                val amount = (first as MutableState<String>).value
                val phoneNumber = (third as MutableState<String>).value
                val uiStateRef = vm.uiState
                // Clears hasError with the same compare-and-set retry before the new request
                // starts.
                while (true) {
                    val old = uiStateRef.value
                    val new = old.copy(hasError = false)
                    if (uiStateRef.compareAndSet(old, new)) break
                }
                // Empty or non-numeric text, or a number too large for a Long, becomes 0. The
                // value sent is multiplied by 10, so "250" becomes 2500.
                val amountNum =
                    DigitNormalizer.toEnglishDigits(amount).toLongOrNull() ?: 0L
                // If the view model has a card number, the request carries it. Otherwise it
                // carries the normalized phone number and a car plate parsed from carPlateText.
                val deposit =
                    if (vm.cardNumber != null) {
                        DepositRequest(
                            amount_wallet = amountNum * 10,
                            card_number = vm.cardNumber,
                            payment_method_id = "cash",
                            merchant_id = vm.merchantId,
                        )
                    } else {
                        DepositRequest(
                            amountNum * 10,
                            DigitNormalizer.toEnglishDigits(phoneNumber),
                            payment_method_id = "cash",
                            merchant_id = vm.merchantId,
                            car_plate = WalletViewModel.parseCarPlate(vm.carPlateText),
                        )
                    }
                // The deposit call is wrapped in a lambda, so launchRequest decides when
                // requestDeposit runs; true is passed as its second argument.
                vm.launchRequest({ vm.requestDeposit(deposit) }, true)
                return Unit
            }
        }
    }
}
