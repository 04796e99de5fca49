package ir.ralbeto.app.ui.features.cars

import androidx.compose.foundation.clickable
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.luminance
import androidx.compose.foundation.interaction.MutableInteractionSource

import ir.ralbeto.app.data.remote.dto.CarCatalogDto
import ir.ralbeto.app.data.remote.dto.CarDto
import ir.ralbeto.app.ui.theme.RalbeToTheme
import ir.ralbeto.app.ui.features.cars.getSortOrderLabel
import ir.ralbeto.app.ui.features.cars.getCatalogName
import ir.ralbeto.app.ui.features.cars.pickByLanguage
import app.cars.ui.CarFilterField
import app.cars.ui.SortOrder
import app.cars.ui.OptionFormatter
import app.cars.ui.TicketShape
import app.cars.ui.CarPlateCard
import app.theme.Typography

@Composable
private fun CarTrafficSmallMetric(
    title: String,
    value: String,
    enabled: Boolean,
) {
    val colors = RalbeToTheme.colors

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Title and value are each limited to one line so metrics keep a fixed height.
        Text(
            text = title,
            maxLines = 1,
            style = TextStyle(
                color = colors.textSecondary.copy(alpha = 0.66f),
                fontSize = 9.8.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = Typography.fontFamily
            )
        )

        Spacer(modifier = Modifier.height(3.dp))

        Text(
            text = value,
            maxLines = 1,
            style = TextStyle(
                color = if (enabled) {
                    colors.textSecondary
                } else {
                    colors.textPrimary
                },
                fontSize = 13.3.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = Typography.fontFamily
            )
        )
    }
}

@Composable
private fun CarTrafficSortSheet(
    currentSort: SortOrder,
    language: String,
    onSelect: (SortOrder) -> Unit,
) {
    val colors = RalbeToTheme.colors
    // The labels are rebuilt only when the language changes.
    val sheetLabels = remember(language) { OptionFormatter(language) }

    val sheetBackground = colors.background
    val iconContainer = colors.iconContainer
    val selectedSurface = colors.yellow

    // Luminance under 0.5 marks the sheet as dark. This flag picks the highlight alpha and decides
    // whether the selected icon takes the accent colour.
    val isDarkSheet = sheetBackground.luminance() < 0.5f

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 20.dp)
            .padding(
                top = 8.dp,
                bottom = 18.dp
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = sheetLabels.sortTitle,
            modifier = Modifier.fillMaxWidth(),
            style = TextStyle(
                color = colors.textPrimary,
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = Typography.fontFamily,
                textAlign = TextAlign.Center
            )
        )

        Spacer(modifier = Modifier.height(4.dp))

        Text(
            text = sheetLabels.sortSubtitle,
            modifier = Modifier.fillMaxWidth(),
            style = TextStyle(
                color = colors.textSecondary.copy(alpha = 0.68f),
                fontSize = 11.5.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = Typography.fontFamily,
                textAlign = TextAlign.Center,
                lineHeight = 16.sp
            )
        )

        Spacer(modifier = Modifier.height(14.dp))

        // One row is drawn per SortOrder entry, in declaration order. No selection state is kept
        // here, so the caller must pass the chosen order back as currentSort.
        SortOrder.entries.forEach { order ->
            val selected = currentSort == order

            // Selected rows get a tinted highlight; unselected rows are dimmed on light sheets.
            val itemBackground =
                when {
                    selected && isDarkSheet ->
                        selectedSurface.copy(alpha = 0.12f)

                    selected ->
                        selectedSurface.copy(alpha = 0.11f)

                    isDarkSheet ->
                        iconContainer

                    else ->
                        iconContainer.copy(alpha = 0.48f)
                }

            val iconColor =
                if (selected && isDarkSheet) {
                    selectedSurface
                } else {
                    colors.iconPrimary
                }

            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(48.dp)
                    .clip(RoundedCornerShape(13.dp))
                    .background(itemBackground, RectangleShape)
                    .clickable(
                        indication = null,
                        interactionSource = remember { MutableInteractionSource() }
                    ) {
                        onSelect(order)
                    }
                    .padding(horizontal = 13.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Box(
                    modifier = Modifier.width(26.dp),
                    contentAlignment = Alignment.Center
                ) {
                    // This when is exhaustive over SortOrder, so a new entry will not compile
                    // until it has an icon. Both duration orders share one icon.
                    CarTrafficIconView(
                        when (order) {
                            SortOrder.Latest -> CarFilterField.Clock
                            SortOrder.HighestFee -> CarFilterField.HighestFee
                            SortOrder.LowestFee -> CarFilterField.LowestFee
                            SortOrder.MostTraffic -> CarFilterField.Traffic
                            SortOrder.LongestDuration,
                            SortOrder.ShortestDuration -> CarFilterField.Duration
                        },
                        iconColor,
                        Modifier.size(17.dp)
                    )
                }

                Spacer(modifier = Modifier.width(11.dp))

                Text(
                    text = order.getSortOrderLabel(language),
                    modifier = Modifier.weight(1f),
                    style = TextStyle(
                        color = colors.textPrimary,
                        fontSize = 12.8.sp,
                        fontWeight = FontWeight.Bold,
                        fontFamily = Typography.fontFamily
                    )
                )
            }

            Spacer(modifier = Modifier.height(7.dp))
        }
    }
}

@Composable
private fun CarTrafficSummaryCard(
    vehicle: CarDto?,
    catalog: CarCatalogDto?,
    recordsCount: Int,
    totalFee: Long?,
    allowedPlatesCount: Int,
    language: String,
    isRange: Boolean,
) {
    val colors = RalbeToTheme.colors

    val formatter = remember(
        language
    ) {
        OptionFormatter(language)
    }

    // Any tag starting with "en", in any case (for example "EN-gb"), counts as English. Every
    // other language is treated as right-to-left.
    val isEn =
        language.startsWith(
            prefix = "en",
            ignoreCase = true
        )

    val isRtl = !isEn

    // The name is recomputed only when vehicle, catalog or language changes.
    val vehicleName = remember(vehicle, catalog, language) {
        // A missing vehicle skips the catalog lookups and uses the generic word.
        if (vehicle == null) {
            language.pickByLanguage(
                "خودرو",
                "Vehicle",
                "المركبة"
            )
        } else {
            listOf(
                catalog.getCatalogName(
                    "manufacturer",
                    vehicle.carSpecs?.manufacturer?.en,
                    language
                ),
                catalog.getCatalogName(
                    "model",
                    vehicle.carSpecs?.model?.en,
                    language
                )
            ).filter {
                // Blank parts and the "_" placeholder are dropped. For example, manufacturer "X"
                // with model "_" gives "X". If both are dropped, the name falls back to the
                // generic localized word.
                it.isNotBlank() && it != "_"
            }.joinToString(" ").trim()
                .ifBlank {
                    language.pickByLanguage(
                        "خودرو",
                        "Vehicle",
                        "المركبة"
                    )
                }
        }
    }

    val plate = vehicle?.carPlate

    // The key is isRtl but the argument is isEn. Because isRtl is always !isEn, the shape is
    // rebuilt exactly when its argument changes.
    val summaryShape = remember(isRtl) {
        TicketShape(isEn)
    }

    // Children are forced to lay out left-to-right whatever the locale. Direction is instead
    // passed explicitly through isRtl and the shape.
    CompositionLocalProvider(
        LocalLayoutDirection provides LayoutDirection.Ltr
    ) {
        CarPlateCard(
            isRange = isRange,
            colors = colors,
            shape = summaryShape,
            plate = plate,
            language = language,
            isRtl = isRtl,
            vehicleName = vehicleName,
            formatter = formatter,
            recordsCount = recordsCount,
            totalFee = totalFee,
            allowedPlatesCount = allowedPlatesCount
        )
    }
}
