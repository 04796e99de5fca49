/*
 * Navigates from the plate search screen to the car info screen once a search has succeeded. It
 * runs only when searchState is OwnerSuccess and the current route still contains
 * "plate_search_screen", so a later run after leaving that screen does nothing. The plate parts
 * are encoded into route arguments, and the vouchers travel separately as JSON in the current
 * back-stack entry's SavedStateHandle.
 */
package app.carsearch.ui

import androidx.compose.runtime.State
import androidx.navigation.NavController
import app.core2.DigitsEncoder
import app.navigation2.Routes
import app.support.mapDigitToLetter
import ir.ralbeto.app.data.network.dto.VoucherDataDto
import kotlinx.coroutines.CoroutineScope
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json

internal class SendPlateResultCoroutine(
    private val owner: NavController,
    private val state: State<PlateSearchUiState>,
    private val l: Int
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val onSearchScreen = owner.currentDestination?.route?.contains("plate_search_screen") == true
        if (state.value.searchState !is OwnerSuccess || !onSearchScreen) return
        val carData = (state.value.searchState as OwnerSuccess).data.carPlate ?: return
        // Each missing plate part becomes an empty string rather than stopping navigation.
        val p1 = carData.fd?.toString()?.let { DigitsEncoder.encode(it) }.orEmpty()
        val pChar = carData.character?.toString()?.let { mapDigitToLetter(it) }.orEmpty()
        val p2 = carData.sd?.toString()?.let { DigitsEncoder.encode(it) }.orEmpty()
        val p3 = carData.city?.toString()?.let { DigitsEncoder.encode(it) }.orEmpty()
        // Pass the vouchers list to the next screen through the back-stack entry's SavedStateHandle
        owner.currentBackStackEntry?.savedStateHandle?.set(
            "transfer_vouchers",
            Json.encodeToString(ListSerializer(VoucherDataDto.serializer()), state.value.vouchers)
        )
        // An l of 0 selects the "owner" route argument; any other value selects "plate".
        owner.navigate(
            Routes.carInfoScreenRoute(
                p1,
                pChar,
                p2,
                p3,
                if (l == 0) "owner" else "plate"
            )
        )
    }
}
