/*
 * Builds the scrolling body of the car information screen from constructor data only. It shows a
 * heading, then a card of car details and a card of owner information. A price block with an
 * optional note follows, then a grid of menu tiles three per row, then a vouchers section. Nothing
 * is stored or changed here. The four click callbacks go into each tile's TileClickAction, so the
 * caller keeps all state and handles all clicks.
 */
package app.carsearch.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.actions.TileClickAction
import ir.ralbeto.app.data.network.dto.CarInformationData
import ir.ralbeto.app.data.network.dto.CarSpecsDto
import ir.ralbeto.app.data.network.dto.TileMenu
import ir.ralbeto.app.screens.fee.DynamicTileCard
import ir.ralbeto.app.screens.search.vouchersSection

/**
 * Scrollable content of the car information screen.
 */
class CarInfoContent(
    val title: String,
    val sections: List<Any?>,
    val subtitle: String,
    val carName: String,
    val plateNumber: String,
    val carInformation: CarInformationData,
    val carDetailsState: CarDetailsNexCardUiState,
    val carSpecs: CarSpecsDto?,
    val specRows: List<Any?>,
    val priceText: String,
    val noteText: String,
    val tileRows: List<TileMenu>,
    val onTileClick: (TileMenu) -> Unit,
    val onDetailsClick: () -> Unit,
    val onSpecsClick: (CarSpecsDto?) -> Unit,
    val onNoteClick: () -> Unit
) {
    @Composable
    operator fun invoke(paddingValues: PaddingValues) {
        // Modifier order matters here: padding(paddingValues) comes before verticalScroll, so the
        // scaffold insets stay fixed outside the scrolling viewport, while the 20.dp horizontal
        // padding comes after it and scrolls with the content.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues)
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 20.dp),
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                title,
                color = Color.Black,
                fontSize = 20.sp,
                fontWeight = FontWeight.Bold
            )
            Spacer(Modifier.height(16.dp))
            Card(
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(20.dp),
                colors = CardDefaults.cardColors(containerColor = Color(0xFFF7F8FA))
            ) {
                CarDetailsNexCard(plateNumber, carInformation, carDetailsState, carSpecs)
            }
            Spacer(Modifier.height(20.dp))
            Card(
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(20.dp),
                colors = CardDefaults.cardColors(containerColor = Color(0xFFF7F8FA))
            ) {
                OwnerInfoNexCard(carInformation, specRows)
            }
            Spacer(Modifier.height(24.dp))
            Column(Modifier.fillMaxWidth()) {
                Text(
                    priceText,
                    color = Color.Black,
                    fontWeight = FontWeight.Bold,
                    style = MaterialTheme.typography.titleMedium
                )
                // A blank note, empty or whitespace only, is skipped entirely and leaves no empty
                // line; the 12.dp spacer below is kept either way.
                if (noteText.isNotBlank()) {
                    Text(
                        noteText,
                        color = Color.Gray,
                        style = MaterialTheme.typography.bodySmall
                    )
                }
                Spacer(Modifier.height(12.dp))
                // Tiles are ordered by TileOrderComparator(0) and then split into lists of at most
                // three; for example 7 tiles give rows of 3, 3 and 1, and an empty tileRows list
                // gives no rows at all.
                val rows = tileRows.sortedWith(TileOrderComparator(0)).chunked(3)
                rows.forEachIndexed { index, tiles ->
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.spacedBy(12.dp)
                    ) {
                        // Each tile gets weight 1f in the row, and its click action is built from
                        // that tile, the car information, all four callbacks and the constant 1.
                        tiles.forEach { menu ->
                            DynamicTileCard(
                                menu,
                                Modifier.weight(1f),
                                onClick = TileClickAction(
                                    menu,
                                    carInformation,
                                    onTileClick,
                                    onDetailsClick,
                                    onSpecsClick,
                                    onNoteClick,
                                    1
                                )
                            )
                        }
                        // Pad short rows so every tile keeps a third of the width.
                        repeat(3 - tiles.size) {
                            // The repeat count is 3 minus the row size, so it is 0 for full rows
                            // and never negative because chunked(3) caps each row at three; a
                            // one-tile row gets two weighted spacers.
                            Spacer(Modifier.weight(1f))
                        }
                    }
                    // Gaps go only between rows, not after the last one; three rows get two 12.dp
                    // gaps.
                    if (index < rows.size - 1) {
                        Spacer(Modifier.height(12.dp))
                    }
                }
            }
            Spacer(Modifier.height(32.dp))
            // The vouchers section receives sections, subtitle and carName; the screen title shown
            // at the top is not passed to it.
            vouchersSection(
                sections,
                subtitle = subtitle,
                carName = carName
            )
            Spacer(Modifier.height(16.dp))
        }
    }
}
