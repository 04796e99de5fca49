/*
 * Builds the violations page as a composable lambda. A top bar with a localized title, a back
 * action and a second action sits above an area that cross-fades whenever isVisible flips. The
 * padding the lambda receives is ignored. All list, date, pager and selection arguments pass
 * unchanged into CarViolationsContent.
 */
package app.cars.ui

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import ir.ralbeto.app.data.remote.dto.CarCatalogDto
import ir.ralbeto.app.data.remote.dto.CarDto
import ir.ralbeto.app.ui.components.RalbeToPageTopBar
import ir.ralbeto.app.ui.features.cars.pickLocalizedText

internal fun CarViolationsContent2(
    carData: ParkColors,
    carPlate: String,
    onBack: () -> Unit,
    isVisible: Boolean,
    violationsState: MutableState<Boolean>,
    violations: List<LocalizedCarViolationUi>,
    fines: List<LocalizedCarFineUi>,
    carDto: CarDto?,
    carCatalog: CarCatalogDto?,
    documentItems: List<CarDocumentCardItem>,
    fromDate: Long,
    toDate: Long,
    onSelect: (Long) -> Unit,
    scrollState: MutableIntState,
    pagerState: CarViolationsPagerState,
    isExpanded: Boolean,
    filterState: MutableState<Boolean>,
    onItemClick: (CarViolationUi) -> Unit,
    selectedState: MutableState<CarViolationUi?>,
): @Composable (PaddingValues) -> Unit = { _ ->
    Column(modifier = Modifier.fillMaxSize().background(carData.background)) {
        // pickLocalizedText chooses among three translations of the page title, with carPlate
        // passed as its first argument.
        val todayTitle = pickLocalizedText(carPlate, "تخلفات و جریمه ها", "Violations & fines", "المخالفات والغرامات")
        // The third action is remembered, so one lambda instance survives recomposition. It only
        // sets violationsState to true.
        RalbeToPageTopBar(
            todayTitle,
            onBack,
            remember { { violationsState.value = true } },
        )

        // weight(1f) gives this area all the height left below the top bar. During a fade both the
        // old and new content are composed. Each receives its own target value in visible, so the
        // content must read visible rather than isVisible.
        AnimatedContent(
            targetState = isVisible,
            modifier = Modifier.weight(1f),
            transitionSpec = { fadeIn() togetherWith fadeOut() },
            label = "car_violations_content",
        ) { visible ->
            CarViolationsContent(
                visible,
                violations,
                fines,
                carDto,
                carCatalog,
                carPlate,
                documentItems,
                fromDate,
                toDate,
                onSelect,
                scrollState,
                pagerState,
                isExpanded,
                filterState,
                onItemClick,
                selectedState,
            )
        }
    }
}
