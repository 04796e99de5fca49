/*
 * Draws a traffic-history screen from observed Compose state. A Scaffold with a top bar shows one
 * of four bodies: a server error screen with retry, a loading screen, an empty-state message, or a
 * lazy list of entries. A dimmed progress overlay and a connectivity overlay are drawn after the
 * Scaffold inside an outer Box, so they sit above it, top bar included. Every input is a State
 * holder read inside invoke, so the screen recomposes when those states change; the class keeps no
 * state of its own.
 */
package app.carsearch.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import androidx.compose.foundation.lazy.LazyListScope
import ir.ralbeto.app.screens.search.CarTrafficItemContent
import ir.ralbeto.app.ui.components.ConnectivityStatusOverlay
import ir.ralbeto.app.ui.components.LoadingScreen
import ir.ralbeto.app.ui.components.ServerErrorScreen

/**
 * Holds only read-only State references plus the navigation and view-model objects that the bars
 * and the retry action need.
 */
class SearchScaffold(
    val viewModel: NavController,
    val hasError: State<Boolean>,
    val errorMessage: State<String?>,
    val viewModel2: PlateSearchViewModel2,
    val searchState: State<CarTrafficUiState>,
    val showProgress: State<Boolean>,
    val isOffline: State<Boolean>,

    ) {
    @Composable
    operator fun invoke() {
        // Children of a Box stack in declaration order, so the overlays declared after the
        // Scaffold are painted on top of it.
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
            Scaffold(
                topBar = { CarTrafficTopBarContent(viewModel)() },
                containerColor = Color.White,
                content = { padding ->
                    if (hasError.value) {
                        // When hasError is true but no message was supplied, a fixed fallback text
                        // is shown instead of an empty screen.
                        val errorMessage1 = errorMessage.value ?: "خطای ناشناخته سرور"
                        // The retry callback goes to viewModel2, not to the NavController field.
                        ServerErrorScreen(errorMessage1) { viewModel2.retry() }
                    } else {
                        // The Scaffold's inner padding is applied here so the body starts below
                        // the top bar.
                        Box(
                            modifier = Modifier.fillMaxSize().padding(padding).background(Color.White, RectangleShape),
                            contentAlignment = Alignment.TopStart
                        ) {
                            // The initializing check comes before the empty check, so an empty
                            // list that is still loading shows the loading screen rather than the
                            // "no entries" message.
                            if (searchState.value.isInitializing) {
                                LoadingScreen("در حال دریافت تاریخچه تردد...")
                            } else if (searchState.value.entries.isEmpty()) {
                                Box(
                                    modifier = Modifier.fillMaxSize(),
                                    contentAlignment = Alignment.Center
                                ) {
                                    Text(
                                        "هیچ ترددی برای این خودرو ثبت نشده است.",
                                        Modifier.fillMaxWidth().padding(horizontal = 24.dp),
                                        Color.Gray,
                                        textAlign = TextAlign.Center
                                    )
                                }
                            } else {
                                val contentPadding = PaddingValues(16.dp)
                                val modifier4 = Modifier.fillMaxSize()
                                val arrangement = Arrangement.spacedBy(12.dp)
                                // The remember key is the State holder, not its value, so the same
                                // lambda is reused across recompositions. Entries are read through
                                // searchState.value when the lambda runs rather than being
                                // captured once.
                                val listContent: LazyListScope.() -> Unit = remember(searchState) {
                                    {
                                        val entries = searchState.value.entries
                                        // Items are addressed by index. Each row receives the
                                        // whole entry list, the state, and its position; for three
                                        // entries, rows 0, 1 and 2 are emitted.
                                        items(entries.size) { CarTrafficItemContent(entries, searchState)(this, it) }
                                    }
                                }
                                LazyColumn(
                                    modifier4,
                                    contentPadding = contentPadding,
                                    verticalArrangement = arrangement,
                                    content = listContent
                                )
                            }
                        }
                    }
                })
            // The overlay is suppressed during initialization because LoadingScreen already covers
            // that case. For example, with showProgress true and isInitializing true, nothing
            // extra is drawn.
            if (showProgress.value && !searchState.value.isInitializing) {
                Box(modifier = Modifier.fillMaxSize().background(Color.Black.copy(alpha = 0.1f), RectangleShape), contentAlignment = Alignment.Center) {
                    CircularProgressIndicator(color = Color.Gray)
                }
            }
            // The error text reaches the connectivity overlay only while hasError is true;
            // otherwise it gets null.
            ConnectivityStatusOverlay(isOffline.value, if (hasError.value) errorMessage.value else null)
        }

    }
}
