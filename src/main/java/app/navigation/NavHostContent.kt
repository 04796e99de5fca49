package app.navigation

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import ir.ralbeto.app.ParkingOpenRequest
import app.cars.ui.CarsViewModel
import app.ui.groups.GroupViewModel
import app.session2.AppPreferences
import app.theme.ParkColors
import app.viewmodel.AuthViewModel
import app.ui.screens.NotificationsViewModel
import kotlinx.coroutines.CoroutineScope

/**
 * Holds the screen-wide states and view models and passes them through to AppNavGraph. It creates
 * none of them, so changes made by destinations reach the same state objects the caller holds.
 */
class NavHostContent(
    private val navController: NavHostController,
    private val startRoute: String,
    private val contentPadding: PaddingValues,
    private val parkColors: ParkColors,
    private val authViewModel: AuthViewModel,
    private val appPreferences: AppPreferences,
    private val parkingOpenRequest: ParkingOpenRequest?,
    private val onParkingOpenRequestConsumed: () -> Unit,
    private val carsViewModel: CarsViewModel,
    private val groupViewModel: GroupViewModel,
    private val sessionState: State<Any?>,
    private val walletState: MutableState<Boolean>,
    private val profileState: MutableState<Boolean>,
    private val mapState: MutableState<Boolean>,
    private val favoriteState: MutableState<Boolean>,
    private val searchState: MutableState<String?>,
    private val filterState: MutableState<Any?>,
    private val sortState: MutableState<String?>,
    private val selectionState: MutableState<Set<Int>>,
    private val dialogState: MutableState<Boolean>,
    private val menuState: MutableState<Boolean>,
    private val countdownState: MutableState<Int>,
    private val startDestination: String,
    private val hasNetwork: MutableState<Boolean>,
    private val balanceState: MutableState<State<ir.ralbeto.app.data.remote.dto.WalletBalanceData?>?>,
    private val listState: MutableState<List<TransactionItem>>,
    private val cardState: MutableState<ir.ralbeto.app.data.remote.dto.CardData?>,
    private val pinState: MutableState<Boolean>,
    private val otpState: MutableState<Boolean>,
    private val tabRoutes: List<String>,
    private val isLoggedIn: Boolean,
    private val userName: String?,
    private val userMobile: String?,
    private val scrollState: ScrollState,
    private val scope: CoroutineScope,
    private val isDarkTheme: Boolean,
    private val tabIndex: Int,
    private val themeState: State<Boolean?>,
    private val bannerState: MutableState<Boolean>,
    private val title: String?,
    private val subtitle: String?,
    private val localeState: State<String?>,
    private val walletBalanceState: MutableState<Boolean>,
    private val siteState: NavGraphCallback,
    private val refreshState: MutableState<Boolean>,
    private val retryState: MutableState<Int>,
    private val errorState: MutableState<String?>,
    private val onRetry: () -> Unit,
    private val loadingState: MutableState<Boolean>,
    private val emptyState: MutableState<Boolean>,
    private val progressState: MutableState<Boolean?>,
    private val updateState: MutableState<Any?>,
    private val notificationsViewModel: NotificationsViewModel
) {

    @Composable
    fun Content() {
        // NavHost starts at startRoute, while startDestination is a separate value handed to
        // AppNavGraph, and the two need not match. Padding comes before background, so the
        // background fills only the area inside contentPadding. These transitions apply to every
        // destination that sets none of its own. The AppNavGraph arguments are positional and must
        // follow its parameter order; for example, parkColors sits between selectionState and
        // dialogState.
        NavHost(
            navController = navController,
            startDestination = startRoute,
            modifier = Modifier
                .padding(contentPadding)
                .background(parkColors.background),
            enterTransition = NavOptionsLambda.ENTER_SLIDE_FADE,
            exitTransition = NavOptionsLambda.EXIT_SLIDE_FADE,
            builder = AppNavGraph(
                navController,
                authViewModel,
                appPreferences,
                parkingOpenRequest,
                onParkingOpenRequestConsumed,
                carsViewModel,
                groupViewModel,
                sessionState,
                walletState,
                profileState,
                mapState,
                favoriteState,
                searchState,
                filterState,
                sortState,
                selectionState,
                parkColors,
                dialogState,
                menuState,
                countdownState,
                startDestination,
                hasNetwork,
                balanceState,
                listState,
                cardState,
                pinState,
                otpState,
                tabRoutes,
                isLoggedIn,
                userName,
                userMobile,
                scrollState,
                scope,
                isDarkTheme,
                tabIndex,
                themeState,
                bannerState,
                title,
                subtitle,
                localeState,
                walletBalanceState,
                siteState,
                refreshState,
                retryState,
                errorState,
                onRetry,
                loadingState,
                emptyState,
                progressState,
                updateState,
                notificationsViewModel
            )
        )

    }
}
