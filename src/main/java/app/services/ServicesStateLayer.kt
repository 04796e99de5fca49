/*
 * Draws the services screen from observed state holders, stacking its layers in one full-screen
 * box so that later children cover earlier ones. A scaffold with a top bar and a three-column tile
 * grid fades out while an error is set. A loading panel covers the grid only while no tiles exist,
 * the error screen takes its place on failure, and a connectivity overlay appears when the link
 * drops without an error. Tapping a tile routes its destination through navigateToDeepLink with
 * the held NavController and context.
 */
package app.services

import android.content.Context
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.Typography.fontFamily as saravaFontFamily
import ir.ralbeto.app.screens.services.GridItemCard
import ir.ralbeto.app.ui.components.ConnectivityStatusOverlay
import ir.ralbeto.app.ui.components.ServerErrorScreen
import app.theme.BrandColors
import app.core2.navigateToDeepLink

/**
 * Each State is read through .value inside invoke, so Compose recomposes this layer whenever any
 * of them changes. onRetry is handed to the error screen untouched.
 */
internal class ServicesStateLayer(
    private val hasError: State<Boolean>,
    private val onNavigate: androidx.navigation.NavController,
    private val uiState: State<ServicesUiState>,
    private val context: Context,
    private val isLoading: State<Boolean>,
    private val errorMessage: State<String?>,
    private val onRetry: () -> Unit,
    private val connectivityLost: State<Boolean>
) {

    @Composable
    operator fun invoke() {

        // Children of this Box are painted in order, so the loading panel, the error screen and
        // the connectivity overlay below sit on top of the scaffold.
        Box(

            modifier = Modifier

                .fillMaxSize()

                .background(

                    Color.White,

                    shape = RectangleShape

                )

        ) {

            // When hasError turns true the grid fades out rather than vanishing at once, while the
            // error screen further down appears immediately without animation.
            AnimatedVisibility(

                visible = !hasError.value,

                enter = fadeIn(),

                exit = fadeOut()

            ) {

                // A new ServicesTopBarLambda is built from the NavController and the whole uiState
                // holder each time the top bar composes, and is then invoked.
                Scaffold(

                    topBar = {
                        ServicesTopBarLambda(onNavigate, uiState)()
                    },

                    containerColor = Color.White

                ) { paddingValues ->

                    Column(

                        modifier = Modifier

                            .fillMaxSize()

                            .padding(paddingValues)

                            .padding(horizontal = 20.dp)

                            .verticalScroll(rememberScrollState())

                    ) {

                        Text(

                            text = "سرویس ها",

                            color = Color.Black,

                            fontSize = 20.sp,

                            fontWeight = FontWeight.Bold,

                            fontFamily = saravaFontFamily

                        )

                        Text(

                            text = "لطفا سرویس مورد نظر خود را انتخاب نمایید",

                            color = Color.Gray,

                            fontSize = 16.sp,

                            fontFamily = saravaFontFamily,

                            modifier = Modifier.padding(bottom = 20.dp, top = 2.dp)

                        )

                        // Grid of three tiles per row

                        val chunkedItems = uiState.value.serviceItems.chunked(3)

                        Column(

                            verticalArrangement = Arrangement.spacedBy(16.dp)

                        ) {

                            // chunked(3) splits the list into rows of at most three, and only the
                            // last row may be short. For example, 7 items give rows of 3, 3 and 1,
                            // and an empty list gives no rows at all.
                            for (rowItems in chunkedItems) {

                                Row(

                                    modifier = Modifier.fillMaxWidth(1f),

                                    horizontalArrangement = Arrangement.spacedBy(16.dp)

                                ) {

                                    for (tileMenu in rowItems) {

                                        // Weight 1f gives each tile an equal share of the row
                                        // width that is left after the 16 dp gaps.
                                        Box(

                                            modifier = Modifier.weight(1f)

                                        ) {

                                            // The click lambda captures this row's tileMenu, so
                                            // each card opens its own destination.
                                            GridItemCard(

                                                menu = tileMenu,

                                                navigateToScreen = { navigateToDeepLink(onNavigate, context, tileMenu.destination) }

                                            )

                                        }

                                    }

                                    // Padding a short final row with weighted spacers keeps its
                                    // tiles as wide as those in full rows. A row holding one tile
                                    // gets two spacers, so the tile takes a third of the width.
                                    if (rowItems.size < 3) {

                                        repeat(3 - rowItems.size) {

                                            Spacer(Modifier.weight(1f))

                                        }

                                    }

                                }

                            }

                        }

                        Spacer(Modifier.height(24.dp))

                    }

                }

            }

            // The loading panel shows only on a first load with nothing to display. Once items
            // exist, a reload keeps the grid visible instead of covering it.
            if (isLoading.value && uiState.value.serviceItems.isEmpty()) {

                Box(

                    modifier = Modifier

                        .fillMaxSize()

                        .background(

                            Color.White,

                            shape = RectangleShape

                        ),

                    contentAlignment = Alignment.Center

                ) {

                    Column(

                        horizontalAlignment = Alignment.CenterHorizontally

                    ) {

                        CircularProgressIndicator(color = BrandColors.accentColor)

                        Spacer(modifier = Modifier.height(16.dp))

                        Text(

                            text = "در حال دریافت لیست سرویس\u200cها...",

                            color = Color.Black,

                            fontFamily = saravaFontFamily,

                            style = MaterialTheme.typography.bodyLarge

                        )

                    }

                }

            }

            // A null errorMessage falls back to a fixed, generic server-connection message.
            if (hasError.value) {

                ServerErrorScreen(

                    message = errorMessage.value ?: "خطا در برقراری ارتباط با سرور",

                    onRetry = onRetry

                )

            }

            // The overlay is suppressed while the error screen shows, so the two never stack. Its
            // visibility is decided by this condition, since the visible argument is always true.
            if (connectivityLost.value && !hasError.value) {

                ConnectivityStatusOverlay(

                    visible = true,

                    null

                )

            }

        }

    }

}
